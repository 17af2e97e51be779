/*
 * A spinner adapter over CalendarInfo items using the platform's simple spinner layouts;
 * ArrayAdapter labels each item with its toString result.
 */
package ru.priletec.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import ru.priletec.utils.data.calendar.CalendarInfo;

/**
 * The device's calendars in a spinner, by their display names.
 */
public class CalendarsAdapter extends ArrayAdapter<CalendarInfo> {

    public CalendarsAdapter(Context context, List<CalendarInfo> calendars) {
        super(context, android.R.layout.simple_spinner_item, calendars);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
