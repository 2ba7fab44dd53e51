/*
 * DatabaseHelper.getMonthData fills these fields; each keeps SQLite's text, so any numeric use
 * needs parsing.
 */
package app.syvidor;

/**
 * One month of the chart table: its short name, its year, the days recorded in it and the
 * month's total days.
 */
public class MonthData {
    public String month;
    public String year;
    public String dayCount;
    public String totalDays;
}
