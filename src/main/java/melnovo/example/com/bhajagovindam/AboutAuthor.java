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

public class AboutAuthor extends AppCompatActivity {

    public TextView aboutAuthorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_author);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        aboutAuthorText = findViewById(R.id.aboutAuthorText);
        // No text is set in code, so the view shows whatever the layout gives it.
        aboutAuthorText.setMovementMethod(new ScrollingMovementMethod());
    }
}
