/*
 * Builds, steps and shortens the date strings used by the date views. Each step parses with a
 * non-lenient SimpleDateFormat whose pattern follows the Calendar field, adds the amount, and
 * formats back with the same pattern, so a value keeps its form. The public steppers only map a
 * caller's mode to a field: previous and next for rangeType, getPreviousDate and getNextDate for
 * mode, subtractDate and addDate for type. Formatters are created per call, so the class holds no
 * shared state.
 */
package manager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date strings the date views hold and the requests send: a day "yyyy-MM-dd", a month
 * "yyyy-MM", a year "yyyy". The server's chart points carry a "date" in one of these forms or an
 * "at" timestamp "yyyy-MM-dd HH:mm:ss"; the format* methods turn them into short axis labels:
 * a day "12-15", a month "12月", a year "2026年", a time "14:30".
 */
public final class DateUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";
    private static final String YEAR = "yyyy";

    /**
     * A new SimpleDateFormat per call, so no formatter instance is shared between threads.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * Moves date by amount units of field (Calendar.DAY_OF_MONTH, MONTH or YEAR); the pattern
     * follows the field. A string that doesn't parse comes back unchanged.
     */
    private static String shift(String date, int field, int amount) {
        // Year uses "yyyy", month "yyyy-MM", any other field "yyyy-MM-dd", so a month string
        // stepped by MONTH stays a month string.
        String pattern = field == Calendar.YEAR ? YEAR : field == Calendar.MONTH ? MONTH : DAY;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range parts instead of rolling them over, so such
        // input reaches the catch and is returned unchanged.
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            // Calendar.add carries across boundaries: "2026-01-31" plus one day gives
            // "2026-02-01", and "2026-01" minus one month gives "2025-12".
            calendar.add(field, amount);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // A string that fails the pattern comes back as given, so the view shows the old value
            // rather than an error.
            return date;
        }
    }

    /** mode 0 day, 1 month, 2 year (PlantEnergyFragment's timeMode). */
    private static int fieldOf(int mode) {
        // Any mode other than 1 or 2, including negatives, steps by day.
        return mode == 2 ? Calendar.YEAR : mode == 1 ? Calendar.MONTH : Calendar.DAY_OF_MONTH;
    }

    /**
     * The short label of a "date" or of an "at" timestamp's date part: "2026-12-15" gives
     * "12-15", "2026-12" gives "12月", "2026" gives "2026年"; anything else comes back as is.
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        // The trailing ".*" lets a full timestamp through: "2026-12-15 14:30:00" also gives
        // "12-15".
        if (date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return date.substring(5, 10);
        }
        if (date.matches("\\d{4}-\\d{2}")) {
            // Parsing to int drops the leading zero: "2026-03" gives "3月".
            return Integer.parseInt(date.substring(5)) + "月";
        }
        if (date.matches("\\d{4}")) {
            return date + "年";
        }
        return date;
    }

    public static String today() {
        return now(DAY);
    }

    /** The first day of the current month, start of the default date range. */
    public static String defaultStartDate() {
        // Built from the month string rather than through Calendar, so it is always "yyyy-MM-01",
        // for example "2026-12-01".
        return now(MONTH) + "-01";
    }

    public static String getCurrentMonth() {
        return now(MONTH);
    }

    public static String getCurrentYear() {
        return now(YEAR);
    }

    /** EnergyFragment's rangeType: 2 steps a year, any other a day. */
    public static String previous(String date, int rangeType) {
        // Any rangeType but 2 steps by day with the "yyyy-MM-dd" pattern, so it needs a full day
        // string to move.
        return shift(date, rangeType == 2 ? Calendar.YEAR : Calendar.DAY_OF_MONTH, -1);
    }

    public static String next(String date, int rangeType) {
        return shift(date, rangeType == 2 ? Calendar.YEAR : Calendar.DAY_OF_MONTH, 1);
    }

    /** mode 0 day, 1 month, 2 year. */
    public static String getPreviousDate(String date, int mode) {
        return shift(date, fieldOf(mode), -1);
    }

    public static String getNextDate(String date, int mode) {
        return shift(date, fieldOf(mode), 1);
    }

    /** PlantIncomeFragment's timeType: 2 steps a year, any other a month. */
    public static String subtractDate(String date, int type) {
        // Any type but 2 steps by month with the "yyyy-MM" pattern.
        return shift(date, type == 2 ? Calendar.YEAR : Calendar.MONTH, -1);
    }

    public static String addDate(String date, int type) {
        return shift(date, type == 2 ? Calendar.YEAR : Calendar.MONTH, 1);
    }

    public static String getPreviousDate(String date) {
        return shift(date, Calendar.DAY_OF_MONTH, -1);
    }

    public static String getNextDate(String date) {
        return shift(date, Calendar.DAY_OF_MONTH, 1);
    }

    /** "yyyy-MM-dd HH:mm:ss" gives "HH:mm"; a string without a time comes back as is. */
    public static String formatTime(String at) {
        if (at == null) {
            return "";
        }
        int space = at.indexOf(' ');
        // Needs at least five characters after the first space: "2026-12-15 14:30:00" gives
        // "14:30", while "2026-12-15 9:5" is too short and comes back whole.
        return space >= 0 && at.length() >= space + 6 ? at.substring(space + 1, space + 6) : at;
    }
}
