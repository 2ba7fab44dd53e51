/*
 * Robolectric checks of the info screens. Each test builds an activity through create, start and
 * resume with setupActivity. It then inspects the activity's text views, or reads back the intent
 * a menu click fired with getNextStartedActivity. The email test must click once while the shadow
 * package manager has no mail handler, and only then register one. So the order of its two clicks
 * matters.
 */
package melnovo.example.com.bhajagovindam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutScreensShowTheirText() throws Exception {
        AboutAuthor author = Robolectric.setupActivity(AboutAuthor.class);
        // The expected text comes from the string resource, so the check follows the resource
        // rather than fixed wording.
        assertEquals(author.getString(R.string.about_author_text), author.aboutAuthorText.getText().toString());
        assertNotNull(author.getSupportActionBar());
        AboutThisSyvidor syvidor = Robolectric.setupActivity(AboutThisSyvidor.class);
        assertEquals(syvidor.getString(R.string.about_this_syvidor_text), syvidor.aboutThisSyvidorText.getText().toString());
    }

    @Test
    public void creditsLinkCanBeTapped() {
        TextView credits = Robolectric.setupActivity(CreditsActivity.class).creditsText;
        // Without LinkMovementMethod the URLSpan is drawn, but tapping it does nothing.
        assertTrue(credits.getMovementMethod() instanceof LinkMovementMethod);
        // links[0] throws ArrayIndexOutOfBoundsException, which fails the test, when the text
        // holds no URLSpan.
        URLSpan[] links = ((Spanned) credits.getText()).getSpans(0, credits.length(), URLSpan.class);
        assertEquals("http://lotusworks.example/credits", links[0].getURL());
    }

    @Test
    public void aboutUsOpensTheWebsite() {
        AboutUs aboutUs = Robolectric.setupActivity(AboutUs.class);
        // clickMenuItem sends the item through the activity's menu-selection callback, as a tap in
        // the options menu would.
        shadowOf(aboutUs).clickMenuItem(R.id.action_gotoWebsite);
        // Returns and removes the oldest intent the activity started, or null when nothing was
        // started.
        Intent site = shadowOf(aboutUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://lotusworks.example/", site.getDataString());
    }

    @Test
    public void aboutUsEmailsOnlyThroughGmail() throws Exception {
        AboutUs aboutUs = Robolectric.setupActivity(AboutUs.class);
        shadowOf(aboutUs).clickMenuItem(R.id.action_email_us);
        // No activity can handle the mail intent yet, so the click must start nothing at all.
        assertNull(shadowOf(aboutUs).getNextStartedActivity());

        // Registers the Gmail compose activity with an ACTION_SEND filter for text/html, so the
        // second click can resolve to it.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        ShadowPackageManager packages = shadowOf(aboutUs.getPackageManager());
        packages.addActivityIfNotPresent(gmail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/html");
        packages.addIntentFilterForActivity(gmail, send);
        shadowOf(aboutUs).clickMenuItem(R.id.action_email_us);
        Intent email = shadowOf(aboutUs).getNextStartedActivity();
        // The intent must target that component directly rather than go through a chooser, and it
        // must carry the mailto address and the subject.
        assertEquals(gmail, email.getComponent());
        assertEquals("mailto:" + aboutUs.getString(R.string.emailId), email.getDataString());
        assertEquals("Hello Lotus Works team!", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
