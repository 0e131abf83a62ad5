/*
 * Formats and parses dates with SimpleDateFormat in the default time zone. An English locale keeps
 * digits and month names independent of the device language. Also tests whether the clock lies in
 * a daily window.
 */
package cn.com.broadlink.tool.libs.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time texts in the device's time zone.
 */
public class BLDateUtils {

    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE      = "yyyy-MM-dd";

    public static String getStringByFormat(Date date, String format) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * Null when the text does not match the format.
     */
    public static Date strToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" text to a date.
     */
    public static Date strToYearDate(String text) {
        return strToDate(text, FORMAT_DATE_TIME);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd" meaning its midnight.
     */
    public static long dateToMillis(String text) throws ParseException {
        Date date = strToDate(text, FORMAT_DATE_TIME);
        if (date == null) {
            // When neither format matches, this parse throws ParseException to the caller.
            date = new SimpleDateFormat(FORMAT_DATE, Locale.ENGLISH).parse(text);
        }
        return date.getTime();
    }

    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static int getCurrrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrrentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Whether now lies in [start, end), both "HH:mm"; an end before the start runs over midnight,
     * so "22:00"-"07:00" holds at 23:30 and at 06:00.
     */
    public static boolean isCurrentInTimeScope(String start, String end) {
        // Both ends and now become minutes since midnight. For example, 22:00 is 1320, 07:00 is
        // 420 and 23:30 is 1410.
        int now = getCurrrentHour() * 60 + getCurrrentMin();
        int from = minuteOfDay(start);
        int to = minuteOfDay(end);
        // Equal start and end take this branch and match no time at all.
        if (from <= to) {
            return now >= from && now < to;
        }
        // A window over midnight holds from the start to the day's end, or from midnight up to the
        // end.
        return now >= from || now < to;
    }

    private static int minuteOfDay(String time) {
        String[] parts = time.trim().split(":");
        // Text without a colon, or with non-digits, throws.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
