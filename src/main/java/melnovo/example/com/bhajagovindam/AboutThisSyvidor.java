/*
 * Shows a static text screen under an app toolbar, and lets the text view scroll by itself when
 * its content overflows.
 */
package melnovo.example.com.bhajagovindam;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class AboutThisSyvidor extends AppCompatActivity {

    public TextView aboutThisSyvidorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_this_syvidor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The view is looked up by the id aboutthisStothramText; if the layout lacks that id,
        // findViewById returns null and the next line throws NullPointerException.
        aboutThisSyvidorText = findViewById(R.id.aboutthisStothramText);
        aboutThisSyvidorText.setMovementMethod(new ScrollingMovementMethod());
    }
}
