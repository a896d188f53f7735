package fm.lanvozo;

import java.util.Date;

public class IsoDateFormatter {

    /**
     * Each part is left-padded with zeros to a fixed width: year 5 becomes "0005", month 3 "03",
     * millisecond 7 "007".
     */
    public static String formatIsoDate(Date date) {
        String year = ValueBoxing.intToString(IdGenerator.getYear(date));
        String month = ValueBoxing.intToString(IdGenerator.getMonth(date));
        String day = ValueBoxing.intToString(IdGenerator.getDay(date));
        String hour = ValueBoxing.intToString(IdGenerator.getHour(date));
        String minute = ValueBoxing.intToString(IdGenerator.getMinute(date));
        String second = ValueBoxing.intToString(IdGenerator.getSecond(date));
        String milli = ValueBoxing.intToString(IdGenerator.getMillisecond(date));

        // Padding only adds digits. A part already at or past its width is left as it is.
        while (StringHelper.getLength(year) < 4)
        {
            year = StringHelper.concat("0", year);
        }
        while (StringHelper.getLength(month) < 2)
        {
            month = StringHelper.concat("0", month);
        }
        while (StringHelper.getLength(day) < 2)
        {
            day = StringHelper.concat("0", day);
        }
        while (StringHelper.getLength(hour) < 2)
        {
            hour = StringHelper.concat("0", hour);
        }
        while (StringHelper.getLength(minute) < 2)
        {
            minute = StringHelper.concat("0", minute);
        }
        while (StringHelper.getLength(second) < 2)
        {
            second = StringHelper.concat("0", second);
        }
        while (StringHelper.getLength(milli) < 3)
        {
            milli = StringHelper.concat("0", milli);
        }

        return StringHelper.format("{0}-{1}-{2}T{3}:{4}:{5}.{6}Z", new Object[] { year, month, day, hour, minute, second, milli });
    }
}
