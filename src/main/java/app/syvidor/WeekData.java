/*
 * Plain holder for one week's counts, each value kept as text.
 */
package app.syvidor;

/**
 * One week of the chart table: its week number, the days recorded in it and its year.
 */
public class WeekData {
    public String weekNo;
    public String dayCount;
    public String year;
}
