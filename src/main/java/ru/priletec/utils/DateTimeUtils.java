/*
 * Converts between millisecond timestamps, server date strings and display strings, and counts
 * days until a due date. Server strings take the form yyyy-MM-dd or yyyy-MM-dd HH:mm:ss. All
 * formats are shared static SimpleDateFormat instances built with the device default locale and
 * time zone. A parse or format failure is logged through Timber and returns null (or 0 from
 * daysToPay) instead of being thrown. transformDate is the common parse-then-format step behind
 * the server-to-display methods.
 */
package ru.priletec.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class DateTimeUtils {

    /**
     * MMM and MMMM month names come from the device default locale, so the text of these outputs
     * changes with the device language.
     */
    public static final SimpleDateFormat VISIBLE_SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd MM yyyy", Locale.getDefault());
    public static final SimpleDateFormat VISIBLE_HALF_FULL_MONTH_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat VISIBLE_FULL_MONTH_DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat VISIBLE_MONTH_POINTS_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    public static final SimpleDateFormat VISIBLE_ACTUALITY_DATE_FORMAT = new SimpleDateFormat("d MMMM", Locale.getDefault());
    public static final SimpleDateFormat VISIBLE_PAY_TIME_DATE_FORMAT = new SimpleDateFormat("dd MMM", Locale.getDefault());

    /**
     * The server formats also use the device time zone, so a yyyy-MM-dd string parses to local
     * midnight of that day.
     */
    public static final SimpleDateFormat SERVER_SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat SERVER_FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String longDateToSimpleDate(long date) {
        return longDateToSimpleDate(date, false);
    }

    /**
     * points selects day.month.year with dots, two digits each for day and month. Otherwise the
     * same fields are separated by spaces.
     */
    public static String longDateToSimpleDate(long date, boolean points) {
        String visibleDate = null;
        try {
            if (points) {
                visibleDate = VISIBLE_MONTH_POINTS_DATE_FORMAT.format(new Date(date));
            } else {
                visibleDate = VISIBLE_SIMPLE_DATE_FORMAT.format(new Date(date));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return visibleDate;
    }

    public static String longDateToActualityDate(long date) {
        String visibleDate = null;
        try {
            visibleDate = VISIBLE_ACTUALITY_DATE_FORMAT.format(new Date(date));
        } catch (Exception e) {
            Timber.e(e);
        }
        return visibleDate;
    }

    /**
     * Only ParseException is caught here, so a null string is not turned into a null result the
     * way transformDate does it.
     */
    public static Date serverDatetoDate(String serverDate) {
        Date date = null;
        try {
            date = SERVER_SIMPLE_DATE_FORMAT.parse(serverDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return date;
    }

    /**
     * Needs the time part as well. A date-only string fails to parse, and the method returns null.
     */
    public static Date serverFullDatetoDate(String serverDate) {
        Date date = null;
        try {
            date = SERVER_FULL_DATE_FORMAT.parse(serverDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return date;
    }

    public static String serverToHalfFullMonthDate(String serverDate) {
        String visibleDate = DateTimeUtils.transformDate(serverDate, SERVER_SIMPLE_DATE_FORMAT,
                VISIBLE_HALF_FULL_MONTH_DATE_FORMAT);
        // Removing dots strips the period that some locales put after abbreviated month names in
        // MMM output.
        if (!TextUtils.isEmpty(visibleDate))
            visibleDate = visibleDate.replace(".", "");
        return visibleDate;
    }

    public static String serverToFullMonthDate(String serverDate) {
        return DateTimeUtils.transformDate(serverDate, SERVER_SIMPLE_DATE_FORMAT,
                VISIBLE_FULL_MONTH_DATE_FORMAT);
    }

    public static String serverToMonthPointsDate(String serverDate) {
        return DateTimeUtils.transformDate(serverDate, SERVER_SIMPLE_DATE_FORMAT,
                VISIBLE_MONTH_POINTS_DATE_FORMAT);
    }

    public static String serverToVisiblePayTimeDate(String serverDate) {
        String visibleDate = DateTimeUtils.transformDate(serverDate, SERVER_SIMPLE_DATE_FORMAT,
                VISIBLE_PAY_TIME_DATE_FORMAT);
        if (!TextUtils.isEmpty(visibleDate))
            visibleDate = visibleDate.replace(".", "");
        return visibleDate;
    }

    /**
     * Both formats are used as given, so their locales and time zones decide the result. A null
     * string or format (NullPointerException), a bad format argument (IllegalArgumentException)
     * and unparseable text all log and return null.
     */
    public static String transformDate(String serverDate, SimpleDateFormat serverFormat,
                                       SimpleDateFormat visibleFormat) {
        String visibleDate = null;
        try {
            Date date = serverFormat.parse(serverDate);
            visibleDate = visibleFormat.format(date);
        } catch (NullPointerException | IllegalArgumentException | ParseException e) {
            Timber.e(e);
        }
        return visibleDate;
    }

    /**
     * Counts whole days until local midnight of the given date, rounding any part of a day up. The
     * gap in milliseconds becomes hours, rounded up with ceil; the result is hours/24, plus one if
     * hours are left over. Example: 30.2 hours ahead → 31 → 31/24 = 1, remainder 7 > 0 → 2. For
     * past dates integer division truncates toward zero and a negative remainder adds nothing.
     * Example: -30.2 hours → -30 → -1, remainder -6 → -1.
     */
    public static int daysToPay(String data) {
        int res = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date dateNew = format.parse(data);
            long timeToPayInMiliSecond = dateNew.getTime() - System.currentTimeMillis();
            int timeToPayInHrs = (int) Math.ceil(timeToPayInMiliSecond / 1000D / 60 / 60);
            res = timeToPayInHrs / 24;
            if (timeToPayInHrs % 24 > 0)
                res++;
        } catch (ParseException | NullPointerException e) {
            Timber.e(e);
        }
        return res;
    }
}
