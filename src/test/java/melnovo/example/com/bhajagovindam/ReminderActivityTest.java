/*
 * Robolectric tests of ReminderActivity: the habit chart built from the chart table, the daily
 * reminder alarm, the notification the alarm posts, and cancelling the reminder. The database is
 * filled before start(), and labels are read right after, so the chart is expected to be built
 * during startup. The spinner then switches between the week, month, quarter and year views, and
 * activity.labels and activity.entries are read directly.
 */
package melnovo.example.com.bhajagovindam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;
import android.widget.TimePicker;

import app.syvidor.DatabaseHelper;

import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ReminderActivity start() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Writes days rows of one month into the app's chart table, as MainActivity would. */
    private static void record(SQLiteDatabase db, int days, String firstWeek, String year, String month,
                               String quarter, String monthDays) {
        // c_weekno advances every seven rows from firstWeek. For example, 30 rows from week 14
        // give weeks 14 to 18, with rows 28 and 29 in week 18. c_date uses the loop index, so
        // every row of a month has a distinct date.
        for (int day = 0; day < days; day++) {
            ContentValues values = new ContentValues();
            values.put("c_date", day + "-" + month + "-" + year);
            values.put("c_weekno", String.valueOf(Integer.parseInt(firstWeek) + day / 7));
            values.put("c_year", year);
            values.put("c_month", month);
            values.put("c_quater", quarter);
            values.put("c_monthday", monthDays);
            db.insert("chart", null, values);
        }
    }

    /**
     * The cast truncates each bar value toward zero, so the expected lists hold whole percents.
     */
    private static List<Integer> bars(ReminderActivity activity) {
        List<Integer> values = new ArrayList<>();
        for (BarEntry entry : activity.entries) {
            values.add((int) entry.value);
        }
        return values;
    }

    @Test
    public void chartShowsHabitStrengthByWeekMonthQuarterAndYear() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        record(db, 3, "1", "2025", "Jan", "1", "31");
        record(db, 1, "51", "2025", "Dec", "4", "31");
        record(db, 3, "1", "2026", "Jan", "1", "31");
        record(db, 30, "14", "2026", "Apr", "2", "30");
        record(db, 16, "19", "2026", "May", "2", "31");
        db.close();
        ReminderActivity activity = start();

        // Week bars expect days out of 7. The 3 days in week 1 are 42.86%, shown as 43; the single
        // day of week 51 is 14.29%, shown as 14; a full week 14 is 100. The first label of each
        // year carries the year in brackets.
        assertEquals(Arrays.asList("1(2025)", "51", "1(2026)", "14"), activity.labels.subList(0, 4));
        assertEquals(Arrays.asList(43, 14, 43, 100), bars(activity).subList(0, 4));

        activity.spinner.setSelection(1);
        idle();
        assertEquals(Arrays.asList("Jan(2025)", "Dec", "Jan(2026)", "Apr", "May"), activity.labels);
        // Month bars use c_monthday as the whole. Jan 2025 is 3/31 = 9.68%, shown as 10; Dec is
        // 1/31 = 3.23%, shown as 3; April is 30/30 = 100; May is 16/31 = 51.6%, shown as 52.
        assertEquals(Arrays.asList(10, 3, 10, 100, 52), bars(activity));

        activity.spinner.setSelection(2);
        idle();
        assertEquals(Arrays.asList("1(2025)", "4", "1(2026)", "2"), activity.labels);
        assertEquals(Arrays.asList(3, 1, 3, 50), bars(activity));

        activity.spinner.setSelection(3);
        idle();
        assertEquals(Arrays.asList("2025", "2026"), activity.labels);
        // The year bars cover the 4 days recorded in 2025 and the 49 recorded in 2026.
        assertEquals(Arrays.asList(1, 13), bars(activity));
        // The chart must hold the very data set object the activity exposes.
        assertEquals(activity.dataSet, activity.barChart.data.dataSet);
    }

    @Test
    public void roundToPercentRoundsHalfDown() {
        // Rounds half down: 50.5 gives 50 and 42.4 gives 42, while 42.86 still goes up to 43.
        assertEquals(43, ReminderActivity.roundToPercent(42.86f));
        assertEquals(42, ReminderActivity.roundToPercent(42.4f));
        assertEquals(50, ReminderActivity.roundToPercent(50.5f));
    }

    @Test
    public void pickedTimeSetsADailyAlarmThatPostsTheReminder() throws Exception {
        ReminderActivity activity = start();
        // The button opens a TimePickerDialog. updateTime(0, 0) picks midnight, and the positive
        // button delivers that time to the activity's onTimeSet.
        activity.findViewById(R.id.button_timepicker).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Built with the default locale's short time style.
        String text = "Daily reminder set for: " + DateFormat.getTimeInstance(DateFormat.SHORT).format(midnight.getTime());
        assertEquals(text, activity.timeTextView.getText().toString());
        // The text is also saved under setReminderText in the sharedPrefs file.
        assertEquals(text, activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("setReminderText", null));
        assertEquals("Daily Reminder Saved", ShadowToast.getTextOfLatestToast());

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Midnight today has already passed, so the first trigger is expected at tomorrow's
        // midnight. Whole seconds are compared because this calendar keeps the current
        // milliseconds.
        midnight.add(Calendar.DATE, 1);
        assertEquals(midnight.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The alarm must repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the PendingIntent delivers the broadcast, and idle() lets the receiver run and
        // post its notification.
        alarm.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channelID", notification.getChannelId());
        // The channel must exist; NotificationContext creates it on O and later.
        assertNotNull(manager.getNotificationChannel("channelID"));
        assertEquals("Divine Intervention", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's time to chant Syvidor", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelRemovesTheAlarmAndTheTextStaysOnReopen() {
        ReminderActivity activity = start();
        // onTimeSet is called directly with 7:30, without going through the dialog.
        activity.onTimeSet(new TimePicker(activity), 7, 30);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Cancel must remove the alarm and reset the shown text.
        activity.findViewById(R.id.button_cancel).performClick();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals("Daily Reminder Cancelled", ShadowToast.getTextOfLatestToast());
        String none = activity.getString(R.string.no_reminder_text);
        assertEquals(none, activity.timeTextView.getText().toString());
        // A freshly started ReminderActivity must also show the no-reminder text, so cancelling
        // overwrites the stored text as well.
        assertEquals(none, ((TextView) start().findViewById(R.id.timeSetTextView)).getText().toString());
    }
}
