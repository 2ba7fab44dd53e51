/*
 * Shows the credits text under an app toolbar.
 */
package melnovo.example.com.bhajagovindam;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class CreditsActivity extends AppCompatActivity {

    public TextView creditsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        creditsText = findViewById(R.id.creditsText);
        // LinkMovementMethod makes links in the text tappable and also lets the view scroll; the
        // text itself comes from the layout.
        creditsText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
