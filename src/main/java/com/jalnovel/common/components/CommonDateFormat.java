package com.jalnovel.common.components;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The one way the client shows dates and times: the time zone they are shown in (the local one
 * of the user's computer) and the format of refresh times.
 */
public final class CommonDateFormat {

    /** The format of refresh times, e.g. 2024-03-01 14:05:09. */
    private static final String REFRESH_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private CommonDateFormat() {
    }

    /** A calendar, set to now, in the time zone dates are shown in. */
    public static Calendar getDisplayCalendar() {
        return Calendar.getInstance();
    }

    /** aDate as a refresh time in the display time zone; "" for null. */
    public static String refreshFormat(Date aDate) {
        if (aDate == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(REFRESH_PATTERN);
        format.setTimeZone(getDisplayCalendar().getTimeZone());
        return format.format(aDate);
    }
}
