package com.mt.qualanex.utils;

import java.util.Calendar;

/**
 * Calendar helpers of the date pickers.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * The number of days in the month (1-12) of the year.
     */
    public static int getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0. With the day fixed at 1, month 2 of 2024 gives 29.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
