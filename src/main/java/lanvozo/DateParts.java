/*
 * Builds Dates and reads their calendar fields in UTC. Each getter passes the date through utc,
 * which sets a fresh UTC Calendar to that instant, and reads one field from it. createDate goes
 * the other way, from UTC fields to a Date.
 */
package lanvozo;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates and their UTC parts.
 */
public class DateParts {

    private static Calendar utc(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        return calendar;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * A Date holds no zone, so this gives the same kind of instant as now.
     */
    public static Date utcNow() {
        return new Date();
    }

    public static Date getDefaultDate() {
        return new Date(0);
    }

    /**
     * month is 1-based here. clear() runs first so that milliseconds and any unset fields are zero
     * rather than taken from the current time.
     */
    public static Date createDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // Calendar months start at 0, so a month of 1 becomes Calendar.JANUARY, which is 0.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    public static int getYear(Date date) {
        return utc(date).get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        // Adds 1 to turn Calendar's 0-based month into the 1-based month that createDate accepts.
        return utc(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return utc(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return utc(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return utc(date).get(Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return utc(date).get(Calendar.SECOND);
    }

    public static int getMillisecond(Date date) {
        return utc(date).get(Calendar.MILLISECOND);
    }
}
