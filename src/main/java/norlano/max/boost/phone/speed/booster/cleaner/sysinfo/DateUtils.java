/*
 * Formats dates with a pattern the caller supplies and gives today's weekday as a three-letter
 * English abbreviation. Both return an empty string for a null date or an unmatched day.
 */
package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    /**
     * A new SimpleDateFormat is built on every call with the default locale. An invalid pattern
     * makes its constructor throw IllegalArgumentException.
     */
    public static String formatDate(Date date, String pattern) {
        if (date != null) {
            return new SimpleDateFormat(pattern).format(date);
        }

        return "";
    }

    public static String getTodayWeekday() {
        // The value follows the default time zone of Calendar.getInstance(). For example, 1
        // (SUNDAY) maps to SUN.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (weekday) {
            case Calendar.SUNDAY:
                return "SUN";
            case Calendar.MONDAY:
                return "MON";
            case Calendar.TUESDAY:
                return "TUE";
            case Calendar.WEDNESDAY:
                return "WED";
            case Calendar.THURSDAY:
                return "THU";
            case Calendar.FRIDAY:
                return "FRI";
            case Calendar.SATURDAY:
                return "SAT";
            default:
                break;
        }
        return "";
    }
}
