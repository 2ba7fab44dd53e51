/*
 * Shows how regularly the app has been used as bar charts drawn from the chart table, which
 * MainActivity fills with one row per date, and lets the user set or cancel a daily reminder
 * alarm. Choosing Week, Month, Quarter or Year in the spinner reads grouped day counts from that
 * table, turns each group's count into a percentage of the period's length, rounds it with
 * roundToPercent and redraws the chart. The time picker's result reaches onTimeSet, which
 * schedules a repeating alarm to AlertReceiver and saves the status text in the "sharedPrefs"
 * preferences; cancelReminder cancels that same alarm and overwrites the text, which onCreate
 * shows on the next visit.
 */
package melnovo.example.com.bhajagovindam;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.syvidor.DatabaseHelper;
import app.syvidor.MonthData;
import app.syvidor.SyvidorTimePickerFragment;
import app.syvidor.StringHolder;
import app.syvidor.StringPair;
import app.syvidor.WeekData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ReminderActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    /**
     * Holds the reminder status line; its text is exactly what gets stored under setReminderText.
     */
    public TextView timeTextView;
    public String reminderText;
    // Bar chart
    public String[] periods = {"Week", "Month", "Quarter", "Year"};
    public Spinner spinner;
    public BarChart barChart;
    /**
     * Rebuilt from scratch on every spinner selection; entries and labels share indices, so bar i
     * carries label i.
     */
    public ArrayList<BarEntry> entries;
    public BarDataSet dataSet;
    public ArrayList<String> labels;
    public DatabaseHelper dbHelper;
    /**
     * These lists hold the rows last read for each period; each stays null until that period has
     * been charted.
     */
    public List<WeekData> weekData;
    public List<MonthData> monthData;
    public List<StringHolder> yearData;
    public List<StringPair> quarterData;

    /**
     * Resets the reminder for the given activity: cancels the alarm, shows the no-reminder text
     * and saves that text, even when no alarm service is returned, so the next onCreate shows it.
     */
    public static void cancelReminder(ReminderActivity reminderActivity) {
      /*
    Cancel alarms
     */
        AlarmManager manager = (AlarmManager) reminderActivity.getSystemService(ALARM_SERVICE);
        // The same receiver intent and request code 1 that onTimeSet uses produce a matching
        // PendingIntent, so the alarm set there is the one cancelled here.
        Intent intent = new Intent(reminderActivity, AlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(reminderActivity, 1, intent, 0);
        if (manager != null) {
            manager.cancel(pendingIntent);
            Toast.makeText(reminderActivity, "Daily Reminder Cancelled", Toast.LENGTH_SHORT).show();
        }
        reminderActivity.timeTextView.setText(R.string.no_reminder_text);
        SharedPreferences settings = reminderActivity.getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setReminderText", reminderActivity.timeTextView.getText().toString());
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_reminder);
        Toolbar reminderToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(reminderToolbar);
      /*
  spinner for barchart
   */
        spinner = findViewById(R.id.spinner);
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, periods);
        periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(periodAdapter);
//bar chart design
        barChart = findViewById(R.id.barchart);
        // Pinch zoom scales both axes together.
        barChart.setPinchZoom(true);
        dbHelper = new DatabaseHelper(this);


        //spinner on item select
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each branch builds a fresh entry list, data set and label list, fills them from the
            // database and hands them to the same chart, replacing what it showed before.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                //Week chart

                if (position == 0) {
                    entries = new ArrayList<>();
                    dataSet = new BarDataSet(entries, "Habit Strength (%)");

                    labels = new ArrayList<String>();
                    ArrayList<WeekData> weekList = new ArrayList<>();
                    // One row per year and week group; count(*) is the number of dated rows in
                    // that week, which is the number of days recorded, since MainActivity writes
                    // at most one row per date. Columns come back as day, c_weekno, c_year and are
                    // read by index below.
                    Cursor cursor = dbHelper.getWritableDatabase()
                            .rawQuery("SELECT count(*) as day, c_weekno,c_year FROM chart group by c_year, c_weekno", null);
                    if (cursor.moveToFirst()) {
                        do {
                            WeekData week = new WeekData();
                            week.weekNo = cursor.getString(1);
                            week.dayCount = cursor.getString(0);
                            week.year = cursor.getString(2);
                            weekList.add(week);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    Log.d("Contact data", weekList.toString());
                    weekData = weekList;


                    for (int index = 0; index < weekData.size(); index++) {
                        Log.e("dataday" + index, "" + weekData.get(index).dayCount);
                        // Share of a 7-day week: 5 recorded days give 5 / 7 times 100 = 71.43,
                        // which roundToPercent turns into 71.
                        Float percent = Float.valueOf(weekData.get(index).dayCount) / 7f * 100;
                        Log.e("dataday2" + index, "" + percent);
                        Log.e("dataweek" + index, "" + weekData.get(index).weekNo);
                        int roundPer = roundToPercent(percent);
                        // BarEntry takes the value first and the bar's x index second; that index
                        // also picks the matching label.
                        entries.add(new BarEntry(roundPer, index));
                        // The first bar and any week 1 show the year in brackets, as weekNo(year),
                        // so a change of year is visible on the axis; other bars show only the
                        // week number.
                        if (index == 0 || weekData.get(index).weekNo.equalsIgnoreCase("1")) {
                            labels.add(weekData.get(index).weekNo + "(" + weekData.get(index).year + ")");
                        } else {
                            labels.add(weekData.get(index).weekNo);
                        }

                    }
                    // The labels list supplies the x values of the chart data, one per entry.
                    BarData data = new BarData(labels, dataSet);

                    // Colour of the value text drawn above each bar.
                    int textColor = getResources().getColor(R.color.colorAccent);
                    for (IDataSet dataSet : data.getDataSets()) {
                        dataSet.setValueTextColor(textColor);
                    }

                    // Both Y axes are fixed to 0 to 100 percent; these limits stay on the chart's
                    // axis objects for later redraws of the other periods.
                    YAxis leftAxis = barChart.getAxisLeft();
                    leftAxis.setAxisMaxValue(100f);
                    //Setting the min point as 0
                    leftAxis.setAxisMinValue(0f);

                    // Right axis
                    YAxis rightAxis = barChart.getAxisRight();
                    rightAxis.setAxisMaxValue(100f);
                    //Setting the min point as 0
                    rightAxis.setAxisMinValue(0f);
                    barChart.setData(data);
                    barChart.setDescription(" ");

                    // All bars share one colour taken from resources.
                    dataSet.setColors(Collections.singletonList(getResources().getColor(R.color.chartclr)));


                    barChart.animateY(2000);


                }
                //Months Chart
                else if (position == 1) {

                    if (monthData != null) {
                        monthData.clear();
                    }
                    entries = new ArrayList<>();
                    dataSet = new BarDataSet(entries, "Habit Strength (%)");

                    labels = new ArrayList<String>();
                    // getMonthData supplies each month's recorded day count, its total days, its
                    // name and its year.
                    monthData = dbHelper.getMonthData();
                    for (int index = 0; index < monthData.size(); index++) {
                        Log.e("dataday" + index, "" + monthData.get(index).dayCount);
                        // Each month is measured against its own totalDays: 15 recorded days in a
                        // 30-day month give 50.
                        Float percent = Float.valueOf(monthData.get(index).dayCount) / Float.valueOf(monthData.get(index).totalDays) * 100;
                        Log.e("dataday2" + index, "" + percent);
                        Log.e("dataweek" + index, "" + monthData.get(index).month);
                        int roundPer = roundToPercent(percent);
                        entries.add(new BarEntry(roundPer, index));
                        // The first bar and each "Jan" bar carry the year, in the same way as the
                        // week labels.
                        if (index == 0 || monthData.get(index).month.equalsIgnoreCase("Jan")) {
                            labels.add(monthData.get(index).month + "(" + monthData.get(index).year + ")");
                        } else {
                            labels.add(monthData.get(index).month);
                        }

                    }
                    BarData data = new BarData(labels, dataSet);
                    barChart.setData(data);
                    barChart.setDescription("");

                    dataSet.setColors(Collections.singletonList(getResources().getColor(R.color.chartclr)));

                    barChart.animateY(2000);

                } else if (position == 2) {
                    //Quarter chart
                    entries = new ArrayList<>();
                    dataSet = new BarDataSet(entries, "Habit Strength (%)");

                    labels = new ArrayList<String>();
                    ArrayList<StringPair> quarterList = new ArrayList<>();
                    ArrayList<String> quarterDays = new ArrayList<>();
                    // Grouped by year and quarter, with quarters as MainActivity stored them, 1 to
                    // 4.
                    Cursor cursor = dbHelper.getWritableDatabase()
                            .rawQuery("SELECT count(*) as day, c_quater,c_year FROM chart group by c_year, c_quater", null);
                    if (cursor.moveToFirst()) {
                        do {
                            StringPair quarter = new StringPair();
                            quarter.first = cursor.getString(1);
                            // The day count goes into a separate list with the same index as
                            // quarterList, since each StringPair holds only the quarter (first)
                            // and the year (second).
                            quarterDays.add(cursor.getString(0));
                            quarter.second = cursor.getString(2);
                            quarterList.add(quarter);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    Log.d("Contact data", quarterList.toString());
                    quarterData = quarterList;


                    for (int index = 0; index < quarterData.size(); index++) {
                        Log.e("dataday" + index, "" + quarterDays.get(index));
                        // Every quarter is measured against 92 days: 46 recorded days give 50.
                        Float percent = Float.valueOf(quarterDays.get(index)) / 92f * 100;
                        Log.e("dataday2" + index, "" + percent);
                        Log.e("dataweek" + index, "" + quarterData.get(index).first);
                        int roundPer = roundToPercent(percent);
                        entries.add(new BarEntry(roundPer, index));
                        // As with weeks and months, the first bar and quarter 1 carry the year.
                        if (index == 0 || quarterData.get(index).first.equals("1")) {
                            labels.add(quarterData.get(index).first + "(" + quarterData.get(index).second + ")");
                        } else {
                            labels.add(quarterData.get(index).first);
                        }

                    }
                    BarData data = new BarData(labels, dataSet);
                    barChart.setData(data);
                    barChart.setDescription(" ");

                    dataSet.setColors(Collections.singletonList(getResources().getColor(R.color.chartclr)));

                    barChart.animateY(2000);

                } else {

                    //Year chart
                    entries = new ArrayList<>();
                    dataSet = new BarDataSet(entries, "Habit Strength (%)");

                    labels = new ArrayList<String>();
                    ArrayList<StringHolder> yearList = new ArrayList<>();
                    // Grouped by year only; in each StringHolder the count goes in first and the
                    // year in second, the reverse of the quarter pairs.
                    Cursor cursor = dbHelper.getWritableDatabase()
                            .rawQuery("SELECT count(*) as day,c_year FROM chart group by c_year", null);
                    if (cursor.moveToFirst()) {
                        do {
                            StringHolder yearRow = new StringHolder();
                            yearRow.second = cursor.getString(1);
                            yearRow.first = cursor.getString(0);
                            yearList.add(yearRow);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    Log.d("Contact data", yearList.toString());
                    yearData = yearList;


                    for (int index = 0; index < yearData.size(); index++) {
                        Log.e("dataday" + index, "" + yearData.get(index).first);
                        // Measured against 365 days: 73 recorded days give 20. The label is just
                        // the year.
                        Float percent = Float.valueOf(yearData.get(index).first) / 365f * 100;
                        Log.e("dataday2" + index, "" + percent);
                        int roundPer = roundToPercent(percent);
                        entries.add(new BarEntry(roundPer, index));

                        labels.add(yearData.get(index).second);

                    }
                    BarData data = new BarData(labels, dataSet);
                    barChart.setData(data);
                    barChart.setDescription(" ");

                    dataSet.setColors(Collections.singletonList(getResources().getColor(R.color.chartclr)));

                    barChart.animateY(2000);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        timeTextView = findViewById(R.id.timeSetTextView);
        Button btnTimePicker = findViewById(R.id.button_timepicker);
        btnTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Opening time picker dialog
                DialogFragment timePicker = new SyvidorTimePickerFragment();
                // Opens the picker fragment; this activity implements
                // TimePickerDialog.OnTimeSetListener, which supplies onTimeSet.
                timePicker.show(getSupportFragmentManager(), "time picker");
            }
        });
        Button canceler = findViewById(R.id.button_cancel);
        canceler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReminder(ReminderActivity.this);
            }
        });
        SharedPreferences settings = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        // Restores the last saved status line; with nothing saved yet, the empty default leaves
        // the text view blank.
        reminderText = settings.getString("setReminderText", "");
        timeTextView.setText(reminderText);
    }


    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        //Formatting to get time in string variable
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Uses the short time style of the default locale; this exact text is saved and shown
        // again later.
        String reminderTime = "Daily reminder set for: " + timeFormat.format(calendar.getTime());
        timeTextView.setText(reminderTime);
        SharedPreferences settings = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setReminderText", timeTextView.getText().toString());
        editor.apply();
        Toast.makeText(this, "Daily Reminder Saved", Toast.LENGTH_SHORT).show();

        //AlarmManager setup
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlertReceiver.class);
        // Request code 1 with this intent is shared with cancelReminder; setting an alarm with an
        // equal PendingIntent replaces any earlier one, so only one daily reminder is ever
        // scheduled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, 0);
        // A time already past today starts tomorrow
        if (calendar.before(Calendar.getInstance())) {
            // For example, choosing 07:30 when it is 18:00 moves the first trigger to 07:30 the
            // next day.
            calendar.add(Calendar.DATE, 1);
        }
        if (manager != null) {
            // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the alarm
            // every 24 hours from the first trigger.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Rounds a non-negative percentage to the nearest whole number, with exact halves going down.
     * Adding 0.5 and truncating gives the nearest value: 71.43 becomes 71.93 and then 71, and
     * 42.86 becomes 43.36 and then 43. When f ends in exactly .5, r is a whole number and (int) f
     * is returned instead, so 12.5 gives 12 rather than 13.
     */
    public static int roundToPercent(float f) {
        float r = f + 0.5f;
        int roundedNumber = (int) r;

        // r minus roundedNumber is the fraction left after truncation, always below 1, so the
        // remainder by 2 is zero only when that fraction is zero.
        if ((r - roundedNumber) % 2 == 0)
            return (int) f;
        else
            return roundedNumber;
    }

}
