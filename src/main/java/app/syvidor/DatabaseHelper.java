/*
 * Creates syvidor.db with one chart table that has six text columns for each recorded day: date,
 * week number, year, month, quarter and month length. getMonthData is the only reader here. It
 * groups the rows by calendar month and builds a new MonthData list on each call.
 */
package app.syvidor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chart table: one row for each day the app was opened, all values stored as text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "syvidor.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chart (c_date TEXT, c_weekno TEXT, c_year TEXT, c_month TEXT, c_quater TEXT, c_monthday TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * One entry a month of each year, in the order the months were first recorded.
     */
    public List<MonthData> getMonthData() {
        List<MonthData> monthList = new ArrayList<>();
        // Rows are grouped by year and month and ordered by each group's smallest rowid, so months
        // appear in the order their first day was inserted. c_monthday is a bare column, so it is
        // taken from one row of the group; this relies on every row of a month holding the same
        // value. Example: three Jan 2025 rows give day "3" and c_monthday "31".
        Cursor cursor = getReadableDatabase()
                .rawQuery("SELECT count(*) as day, c_month, c_year, c_monthday FROM chart group by c_year, c_month order by min(rowid)", null);
        // An empty table has no first row, so the loop is skipped and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                MonthData month = new MonthData();
                month.dayCount = cursor.getString(0);
                month.month = cursor.getString(1);
                month.year = cursor.getString(2);
                month.totalDays = cursor.getString(3);
                monthList.add(month);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return monthList;
    }
}
