/*
 * Turns a location's WorkPattern list into one display string. Each entry becomes a line built
 * from localized templates and closed by an HTML "<br/>". The day code is first mapped to an
 * index, and that index then picks a name from the weekDays string array.
 */
package ru.priletec.utils.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.priletec.R;

public class WorkPatternUtil {

    public static String toString(Context context, List<WorkPattern> workPatterns) {
        // Returns null for a missing context or for a null or empty list, so callers must handle
        // null, not an empty string.
        if (context == null || workPatterns == null || workPatterns.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (WorkPattern workPattern : workPatterns) {
            // The work part is added only when both ends are non-empty, so an entry with just one
            // time shows no working hours.
            if (!TextUtils.isEmpty(workPattern.getWorkFrom()) && !TextUtils.isEmpty(workPattern.getWorkTo())) {
                builder.append(context.getString(R.string.stores_schedule_work,
                        patternToStringDay(context, workPattern),
                        workPattern.getWorkFrom(),
                        workPattern.getWorkTo()));
            }

            if (!TextUtils.isEmpty(workPattern.getLunchFrom()) && !TextUtils.isEmpty(workPattern.getLunchTo())) {
                // The space separates lunch from the work text; when the work part was skipped,
                // the line starts with this space.
                builder.append(" ");
                builder.append(context.getString(R.string.stores_schedule_lunch,
                        workPattern.getLunchFrom(),
                        workPattern.getLunchTo()));
            }

            // Appended for every entry, even one with no times, so two entries give two "<br/>"
            // tags, the last one trailing.
            builder.append("<br/>");
        }

        return builder.toString();
    }

    private static String patternToStringDay(Context context, WorkPattern workPattern) {
        if (context == null || workPattern == null || TextUtils.isEmpty(workPattern.getDay())) {
            return null;
        }

        String day = null;
        // Maps mo, tu, we, th, fr, sa, su to indices 0 to 6, so "we" gives index 2; any other code
        // leaves day null.
        switch (workPattern.getDay()) {
            case "mo":
                day = toDay(context, 0);
                break;
            case "tu":
                day = toDay(context, 1);
                break;
            case "we":
                day = toDay(context, 2);
                break;
            case "th":
                day = toDay(context, 3);
                break;
            case "fr":
                day = toDay(context, 4);
                break;
            case "sa":
                day = toDay(context, 5);
                break;
            case "su":
                day = toDay(context, 6);
                break;
        }

        return day;
    }

    private static String toDay(Context context, int index) {
        // Reads the array on each call; the index is the array position chosen by
        // patternToStringDay.
        String[] daysOfWeek = context.getResources().getStringArray(R.array.weekDays);
        return daysOfWeek[index];
    }
}
