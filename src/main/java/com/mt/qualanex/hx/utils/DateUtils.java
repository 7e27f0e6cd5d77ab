package com.mt.qualanex.hx.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat and visitor lists.
 */
public class DateUtils {

    /**
     * A time relative to today: "14:05" today, "昨天 14:05" yesterday, "3月8日 14:05" earlier this
     * year, "2015年3月8日 14:05" in an earlier year. Times in the future count as today.
     */
    public static String getTimestampString(Date messageDate) {
        if (messageDate == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(messageDate);
        String pattern;
        // Counted in calendar days: yesterday 23:50 against today 00:10 is 1, not 0.
        int dayDiff = daysBetween(then, now);
        // Negative means a future time, shown like today.
        if (dayDiff <= 0) {
            pattern = "HH:mm";
        } else if (dayDiff == 1) {
            pattern = "昨天 HH:mm";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        // A new format per call, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
    }

    /**
     * Whole calendar days from the day of "from" to the day of "to".
     */
    private static int daysBetween(Calendar from, Calendar to) {
        // Midnights are compared, so the time of day does not change the count.
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        // Rounded so a daylight-saving day of 23 or 25 hours still counts as one day.
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
