/*
 * Formats a Date as text in the form YYYY-MM-DDTHH:MM:SS.mmmZ. Each field is read through
 * DateParts, turned into decimal text and padded on the left with zeros. The trailing Z is literal
 * text and is always appended.
 */
package fm.lanvozo;

import lanvozo.IntegerStrings;

import lanvozo.StringUtil;

import java.util.Date;

public class IsoDateFormatter {

    public static String formatIsoDate(Date date) {
        String year = IntegerStrings.toDecimalString(lanvozo.DateParts.getYear(date));
        String month = IntegerStrings.toDecimalString(lanvozo.DateParts.getMonth(date));
        String day = IntegerStrings.toDecimalString(lanvozo.DateParts.getDay(date));
        String hour = IntegerStrings.toDecimalString(lanvozo.DateParts.getHour(date));
        String minute = IntegerStrings.toDecimalString(lanvozo.DateParts.getMinute(date));
        String second = IntegerStrings.toDecimalString(lanvozo.DateParts.getSecond(date));
        String milli = IntegerStrings.toDecimalString(lanvozo.DateParts.getMillisecond(date));

        // Zeros are added until each field reaches its minimum width: four digits for the year,
        // three for milliseconds and two for the rest. For example, month 3 becomes "03" and
        // millisecond 7 becomes "007". Wider values are left as they are.
        while (StringUtil.length(year) < 4)
        {
            year = StringUtil.concat("0", year);
        }
        while (StringUtil.length(month) < 2)
        {
            month = StringUtil.concat("0", month);
        }
        while (StringUtil.length(day) < 2)
        {
            day = StringUtil.concat("0", day);
        }
        while (StringUtil.length(hour) < 2)
        {
            hour = StringUtil.concat("0", hour);
        }
        while (StringUtil.length(minute) < 2)
        {
            minute = StringUtil.concat("0", minute);
        }
        while (StringUtil.length(second) < 2)
        {
            second = StringUtil.concat("0", second);
        }
        while (StringUtil.length(milli) < 3)
        {
            milli = StringUtil.concat("0", milli);
        }

        // Placeholders {0} to {6} take the padded fields in order: year, month, day, hour, minute,
        // second, millisecond.
        return StringUtil.format("{0}-{1}-{2}T{3}:{4}:{5}.{6}Z", new Object[] { year, month, day, hour, minute, second, milli });
    }
}
