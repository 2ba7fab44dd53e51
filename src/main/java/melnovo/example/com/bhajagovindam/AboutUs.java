/*
 * Shows a scrolling text screen with a toolbar menu that offers two actions. One opens a website
 * in whatever app handles view links; the other composes an email aimed only at the Gmail app. The
 * email path asks the package manager for activities that accept a text/html send, searches them
 * for Gmail, and launches only if it finds one.
 */
package melnovo.example.com.bhajagovindam;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class AboutUs extends AppCompatActivity {

    public TextView aboutUsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        aboutUsText = findViewById(R.id.aboutUsText);
        aboutUsText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_about, menu);
        // The base implementation returns true, so passing its result through keeps the menu
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_gotoWebsite:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This is an implicit view intent, so the system picks the app that opens the
                // link.
                intent.setData(Uri.parse("http://lotusworks.example/"));
                startActivity(intent);
                return true;
            case R.id.action_email_us:

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                final PackageManager pm = getPackageManager();
                // Only the MIME type is set when the query runs, so the matches are every activity
                // that accepts a text/html send, Gmail or not.
                final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                // Stays null when no Gmail activity is among the matches, and a null value skips
                // the launch below.
                String className = null;
                // pick the Gmail activity that can handle the send intent
                for (final ResolveInfo info : matches) {
                    // Entries from other packages are skipped. A Gmail entry with an empty name is
                    // kept but the search goes on, so a later Gmail entry can replace it.
                    if (!info.activityInfo.packageName.equals("com.google.android.gm")) {
                        continue;
                    }
                    className = info.activityInfo.name;
                    if (className != null && !className.isEmpty()) {
                        break;
                    }
                }
                emailIntent.setData(Uri.parse("mailto:" + getResources().getString(R.string.emailId)));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hello Lotus Works team!");
                // With no Gmail match nothing is launched, yet true is still returned, so the tap
                // is consumed silently.
                if (className != null) {
                    emailIntent.setClassName("com.google.android.gm", className);
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        // Gmail cannot be opened; nothing else is tried
                    }
                }
                return true;
            default:
                // Items not handled above go to the base class.
                return super.onOptionsItemSelected(item);
        }
    }
}
