package ru.priletec.utils.data.calendar;

/**
 * A calendar of the device that reminders can be added to.
 */
public class CalendarInfo {
    private final long id;
    private final String displayName;

    public CalendarInfo(long id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        // The display name is returned, so adapters that print items with toString list calendars
        // by name.
        return displayName;
    }
}
