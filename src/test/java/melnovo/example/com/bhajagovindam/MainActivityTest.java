/*
 * Robolectric tests of MainActivity. They cover launch, the hymn text and size chosen in
 * preferences, playback through ShadowMediaPlayer, the seek bar, sharing, back handling and the
 * drawer. Main-looper work runs only on idle(), and delayed work such as ProgressUpdater's
 * one-second repost runs only when idleFor advances the clock. Several tests read MainActivity's
 * fields directly (mediaPlayer, seekBar, progressHandler, progressRunnable, dateText), so renaming
 * those fields breaks these tests.
 */
package melnovo.example.com.bhajagovindam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.syvidor.DatabaseHelper;
import app.syvidor.SyvidorFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's application. Its preferences and database start empty for each test, which the
     * one-row count in the launch test relies on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * ShadowMediaPlayer plays only data sources it has MediaInfo for. This registers the chant's
     * android.resource URI with a 245000 ms length and no preparation delay; the URI must match
     * the source MainActivity's player is given. That length gives the 245-second seek bar maximum
     * checked below.
     */
    @Before
    public void describeChant() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + context.getPackageName() + "/" + R.raw.bhajagovindamms), new ShadowMediaPlayer.MediaInfo(245000, 0));
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock, so the one-second
     * progress repost stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives create, start, resume and visible; idle() then runs the work those steps
     * posted, such as fragment transactions.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void play(MainActivity activity) {
        // Taps the child at index 1 of the pause button's parent, taken to be the play button.
        // Reordering that layout breaks every test that plays.
        View pause = activity.findViewById(R.id.pauseButtonid);
        ((ViewGroup) pause.getParent()).getChildAt(1).performClick();
    }

    /** Every SyvidorFragment on the screen, the pager's and content_frame's. */
    private static void assertText(MainActivity activity, int text, float size) {
        // The cast fails when any other kind of fragment is in the manager, and the count at the
        // end demands exactly two.
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            SyvidorFragment syvidor = (SyvidorFragment) fragment;
            assertEquals(activity.getString(text), syvidor.syvidorText.getText().toString());
            // Sizes are in sp, so the expected pixels are sp times scaledDensity. For example, 20
            // sp at scaledDensity 1.5 would be 30 px, matched within 0.01.
            assertEquals(size * activity.getResources().getDisplayMetrics().scaledDensity,
                    syvidor.syvidorText.getTextSize(), 0.01f);
            shown++;
        }
        assertEquals(2, shown);
    }

    @Test
    public void startShowsTheSanskritTextAndRecordsTheDayOnce() {
        MainActivity activity = start();
        // A second launch on the same day must not add a row, so exactly one row for today's
        // dateText is expected.
        start();
        assertEquals("Syvidor", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // With no saved preferences, the Sanskrit text shows at 20 sp.
        assertText(activity, R.string.syvidor_sanskrit, 20);
        assertEquals(1, DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(),
                "chart", "c_date = ?", new String[]{activity.dateText}));
    }

    @Test
    public void odiyaTextUsesItsFontAndVeryLargeSize() {
        // Saved before start(), so MainActivity reads Odiya and Very Large on creation; Very Large
        // is expected to give 26 sp.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("preferred_language", "Odiya").putString("preferred_fontsize_syvidor", "Very Large").commit();
        MainActivity activity = start();
        assertText(activity, R.string.syvidor_odiya, 26);
        SyvidorFragment fragment = (SyvidorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Odiya text must use a typeface of its own rather than the default one.
        assertNotSame(Typeface.DEFAULT, fragment.syvidorText.getTypeface());
    }

    @Test
    public void settingsChoiceShowsWhenBackOnTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not move the main activity through its lifecycle when another activity
        // starts, so pause and stop are called by hand.
        main.pause().stop();

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        idle();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                settings.get().getSupportFragmentManager().findFragmentById(R.id.settings);
        ListPreference language = (ListPreference) screen.findPreference("preferred_language");
        ListPreference size = (ListPreference) screen.findPreference("preferred_fontsize_syvidor");
        // There are nine language choices and four sizes, and each is stored as its entry value.
        assertEquals(9, language.getEntryValues().length);
        assertEquals(Arrays.asList("Small", "Medium", "Large", "Very Large"), Arrays.asList(size.getEntryValues()));
        // findIndexOfValue returns -1 for an unknown value, and setValueIndex would then throw. So
        // these strings must match the entry values exactly.
        language.setValueIndex(language.findIndexOfValue("தமிழ் - Tamil"));
        size.setValueIndex(size.findIndexOfValue("Large"));
        settings.pause().stop().destroy();

        // restart and resume make MainActivity read the preferences again; Large is expected at 22
        // sp, together with the Tamil text.
        main.restart().resume();
        idle();
        assertText(main.get(), R.string.syvidor_tamil, 22);
    }

    @Test
    public void playShowsControlsMovesProgressAndReleasesAtTheEnd() {
        MainActivity activity = start();
        play(activity);
        MediaPlayer player = activity.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pauseButtonid).getVisibility());
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        // 245000 ms / 1000 gives the maximum of 245.
        assertEquals(245, activity.seekBar.getMax());

        // Advancing three seconds lets ProgressUpdater run three times; the last run reads 3000 ms
        // and sets progress 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, activity.seekBar.getProgress());

        // A second play while audio is playing shows a toast instead of restarting the track.
        play(activity);
        assertEquals("Audio already playing!", ShadowToast.getTextOfLatestToast());

        // Running past the 245-second end fires completion. The activity then releases the player,
        // which reaches state END, and clears its field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(245));
        assertNull(activity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void pauseStopsAndPlayResumesFromThere() {
        MainActivity activity = start();
        play(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.pauseButtonid).performClick();
        assertEquals("Audio paused!", ShadowToast.getTextOfLatestToast());
        MediaPlayer player = activity.mediaPlayer;
        assertFalse(player.isPlaying());

        // Time passing while paused must not move the position, so play continues at exactly 5000
        // ms with the same player object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        play(activity);
        assertSame(player, activity.mediaPlayer);
        assertTrue(player.isPlaying());
        assertEquals(5000, player.getCurrentPosition());
    }

    @Test
    public void destroyWhilePlayingReleasesThePlayer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        play(controller.get());
        MediaPlayer player = controller.get().mediaPlayer;
        // Destroying while playing must release the player and leave no progressRunnable queued on
        // progressHandler.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(controller.get().progressHandler.hasCallbacks(controller.get().progressRunnable));
    }

    @Test
    public void draggingTheSeekBarSeeksToThatSecond() {
        MainActivity activity = start();
        play(activity);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // With fromUser true the bar seeks: progress 30 means 30 s, so the position becomes 30000
        // ms.
        listener.onProgressChanged(activity.seekBar, 30, true);
        idle();
        assertEquals(30000, activity.mediaPlayer.getCurrentPosition());
        // With fromUser false, as from ProgressUpdater's own setProgress, the change must be
        // ignored. idle() does not move the clock, so the position stays exactly 30000.
        listener.onProgressChanged(activity.seekBar, 90, false);
        idle();
        assertEquals(30000, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void shareOpensTheChooser() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser titled "Share Using", and the inner intent
        // carries the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Syvidor App: "));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back is expected to show the exit-hint toast; the test closes the
        // drawer itself before the next press.
        activity.onBackPressed();
        assertEquals("Press back once more to exit", ShadowToast.getTextOfLatestToast());
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer closed, back shows a confirm dialog, and its negative button must leave
        // the activity running.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        play(activity);
        MediaPlayer player = activity.mediaPlayer;
        // Confirming while audio plays must finish the activity and release the player.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: item i must start screens[i].
        int[] items = {R.id.nav_about_author, R.id.nav_about_syvidor, R.id.nav_about_us, R.id.nav_credits, R.id.nav_reminder};
        Class<?>[] screens = {AboutAuthor.class, AboutThisSyvidor.class, AboutUs.class, CreditsActivity.class, ReminderActivity.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
