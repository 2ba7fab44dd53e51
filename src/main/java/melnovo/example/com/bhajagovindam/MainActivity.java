/*
 * Main screen of the app: it plays one bundled audio track with a seek bar, hosts SyvidorFragment
 * content, a navigation drawer and a toolbar menu, and records one row per calendar date in the
 * "chart" table that ReminderActivity later counts for its charts. onCreate writes that date row
 * and wires the views, the seek bar listener and the Handler; onClickPlayButton then creates the
 * MediaPlayer when needed and schedules a ProgressUpdater on that Handler. The player and the
 * pending runnable are shared fields, and track completion, the exit dialog and onDestroy all
 * release the player, null the field and remove the pending runnable, so the next play builds a
 * new player.
 */
package melnovo.example.com.bhajagovindam;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.syvidor.DatabaseHelper;
import app.syvidor.ProgressUpdater;
import app.syvidor.SyvidorFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null whenever no track is loaded: it is created on first play and set back to null by each
     * release path, which is how onClickPlayButton knows it must create a fresh player.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Its position and maximum are in whole seconds, not milliseconds.
     */
    public SeekBar seekBar;
    /**
     * Created once in onCreate; onClickPlayButton posts progressRunnable on it one second after
     * each start.
     */
    public Handler progressHandler;
    public Runnable progressRunnable;


    /**
     * Opened in onCreate to check for and insert today's chart row.
     */
    public DatabaseHelper dbHelper;
    public Calendar calendar;
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat monthFormat;
    /**
     * Today formatted as dd-MM-yyyy; this string is the key that keeps chart rows to one per date.
     */
    public String dateText;
    /**
     * Abbreviated month name in the device's default locale, stored as c_month.
     */
    public String monthText;
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // A back press while the drawer is open only closes the drawer; the exit dialog appears
        // only when the drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            Toast.makeText(MainActivity.this, "Press back once more to exit", Toast.LENGTH_SHORT).show();
        } else {

          /*
          Alert dialog with title and icon
           */

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setIcon(R.drawable.ic_action_notification_important);
            builder.setTitle("Exit " + getResources().getString(R.string.app_name));
            builder.setMessage("Are you sure you want to exit?");
            // Confirming finishes the activity and at once releases the player and drops the
            // pending progress update, rather than leaving that to onDestroy.
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            finish();
                            if(mediaPlayer!=null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            if (progressHandler != null) {
                                progressHandler.removeCallbacks(progressRunnable);
                            }

                        }


                        });

            // A null listener on No just lets the dialog close with no further action.
            builder.setNegativeButton("No", null);
            builder.create().show();

        }

    }

    /**
     * Backs the ViewPager with exactly one page, a new SyvidorFragment, so the TabLayout set up
     * from it gets a single tab.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new SyvidorFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class<?> screen;
        // Maps each drawer item to the activity it opens; any id not listed here opens
        // ReminderActivity.
        switch (item.getItemId()) {
            case R.id.nav_about_author:
                screen = AboutAuthor.class;
                break;
            case R.id.nav_about_syvidor:
                screen = AboutThisSyvidor.class;
                break;
            case R.id.nav_about_us:
                screen = AboutUs.class;
                break;
            case R.id.nav_credits:
                screen = CreditsActivity.class;
                break;
            default:
                screen = ReminderActivity.class;
                break;
        }
        // The drawer is closed after the new screen starts, so it is shut when the user returns;
        // returning true marks the item as selected.
        startActivity(new Intent(this, screen));
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back from Settings: the fragments build their views again, so the text follows the
        // chosen language and size. The saved state holds no view, so nothing is lost.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.detach(fragment).attach(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed without the exit dialog, as on rotation: the player and the pending progress
        // update go with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Handles the play button: shows the pause button and seek bar, creates the player on first
     * use or after a release, then starts it unless it is already playing.
     */
    public void onClickPlayButton(View v){


        ((FloatingActionButton) findViewById(R.id.pauseButtonid)).show();
        findViewById(R.id.seek_bar).setVisibility(View.VISIBLE);
        if (mediaPlayer == null) {
            // MediaPlayer.create returns a player already prepared from the raw track, so start
            // can follow without a separate prepare step.
            mediaPlayer = MediaPlayer.create(this, R.raw.bhajagovindamms);

            // At the end of the track the player is released and nulled and progress updates stop,
            // so the next press on play starts from the beginning with a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (progressHandler != null ) {
                        progressHandler.removeCallbacks(progressRunnable);
                    }
                }
            });
        }
        // Now we can check if the MediaPlayer is already playing or not. And also, we can assign it to the total seekBar duration
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // The bar works in seconds: a track of 245,300 ms gives a maximum of 245, as integer
            // division drops the remainder.
            seekBar.setMax(mediaPlayer.getDuration() / 1000);

            // A new ProgressUpdater, given this activity, is made on every start, including a
            // start after a pause.
            progressRunnable = new ProgressUpdater(this);
            // We update seekBar after every second
            progressHandler.postDelayed(progressRunnable, 1000);
        } else {
            Toast.makeText(MainActivity.this, "Audio already playing!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The calendar is read once, so every value below describes the same moment.
        calendar = Calendar.getInstance();
        dbHelper=new DatabaseHelper(this);
        dayFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateText = dayFormat.format(calendar.getTime());
        monthFormat = new SimpleDateFormat("MMM");
        monthText = monthFormat.format(calendar.getTime());

        // Number of days in the current month, for example 29 for a leap-year February; saved as
        // c_monthday.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Week number follows the default locale's week rules.
        int weekNo = calendar.get(Calendar.WEEK_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the split below maps 0 to 2 to quarter 1, 3 to 5 to
        // quarter 2, 6 to 8 to quarter 3 and 9 to 11 to quarter 4; May (4) becomes quarter 2.
        int month = calendar.get(Calendar.MONTH);
        int period = 0;
        if (month <= 2) {
            period = 1;
        } else if (month > 2 && month <= 5) {
            period = 2;
        } else if (month > 5 && month <= 8) {
            period = 3;
        } else {
            period = 4;
        }

  /*
  Repeated data row not entering in database
   */

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select c_date from chart where c_date= ?", new String[]{dateText});
        // The cursor is closed before the writable database is opened; when today's row already
        // exists nothing is written, so reopening the app on the same day adds nothing to the
        // chart counts.
        boolean dateExists = cursor.getCount() > 0;
        cursor.close();
        if (!dateExists) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("c_date", dateText);
            // Every value is stored as text, numbers included, and ReminderActivity groups on
            // these text columns.
            values.put("c_weekno", String.valueOf(weekNo));
            values.put("c_year", String.valueOf(year));
            values.put("c_month", monthText);
            values.put("c_quater", String.valueOf(period));
            values.put("c_monthday", String.valueOf(days));
            db.insert("chart", null, values);
            db.close();
            Log.d("insert into Table","After insert");
        }


        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);



        // setupWithViewPager builds the tabs from the adapter that was just set on the pager.
        tabLayout.setupWithViewPager(mViewPager);



        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.nav_open_drawer, R.string.nav_close_drawer);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is currently open.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
//Fragment inside activity
        SyvidorFragment mFragment = new SyvidorFragment();
        // This second SyvidorFragment goes into content_frame, separate from the one the pager
        // creates.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mFragment).commit();

        // Initializing seekBar and handler of main activity
        seekBar = this.findViewById(R.id.seek_bar);
        // A Handler made here is bound to the main thread's looper, so runnables posted to it run
        // on the UI thread.
        progressHandler = new Handler();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pos, boolean changed) {
              /*User should be able to seek through the MediaPlayer. So, we check that the
                MediaPlayer exists, and that the changes were made by the user*/
                if (mediaPlayer != null && changed) {
                    mediaPlayer.seekTo(pos * 1000);
                    // The seek bar position is in seconds, so it is multiplied by 1000 for the MediaPlayer.
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Settings opens as its own activity; on return, onRestart rebuilds the fragments.
            case R.id.action_settings: {
                Intent startSettingsActivity = new Intent(this, SettingsActivity.class);
                startActivity(startSettingsActivity);
                return true;
            }
            case R.id.action_share: {
                try {
                    // Shares a plain-text message containing the app name and a store listing
                    // address built from this app's package name, through the system chooser.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/*");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareBody = "This app is great. I recommend this! " + getResources().getString(R.string.app_name) + " App: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    startActivity(Intent.createChooser(i, "Share Using"));

                } catch (Exception e) {
                    e.toString();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void onClickPauseButton(View view) {
        /*
        Pause button is also available on main activity
         */
        if (mediaPlayer != null) {
            // Pausing keeps the player loaded, so the next play resumes from the same position;
            // the seek bar stays visible.
            mediaPlayer.pause();
            Toast.makeText(MainActivity.this, "Audio paused!", Toast.LENGTH_SHORT).show();

        }
    }
}
