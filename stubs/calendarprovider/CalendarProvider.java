/*
 * Stand-in for Android's calendar provider (Robolectric has none): an in-memory provider of the
 * calendars and events tables under CalendarContract.AUTHORITY, holding one visible local calendar
 * to begin with. The start and the tests register it the way the system would.
 */
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalendarProvider extends ContentProvider {
    private static final int CALENDARS = 1, CALENDAR = 2, EVENTS = 3, EVENT = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT);
    }

    /** table -> id -> row */
    private final Map<Integer, TreeMap<Long, ContentValues>> tables = new TreeMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        tables.put(CALENDARS, new TreeMap<>());
        tables.put(EVENTS, new TreeMap<>());
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Календарь");
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, "local");
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        return true;
    }

    private int table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match == CALENDAR || match == EVENT ? match - 1 : match;
    }

    private static boolean single(Uri uri) {
        int match = MATCHER.match(uri);
        return match == CALENDAR || match == EVENT;
    }

    /**
     * Rows of the URI's table (or its one row), kept by a selection of the form "column = value".
     */
    private List<Map.Entry<Long, ContentValues>> rows(Uri uri, String selection) {
        List<Map.Entry<Long, ContentValues>> rows = new ArrayList<>();
        for (Map.Entry<Long, ContentValues> row : tables.get(table(uri)).entrySet()) {
            if (single(uri) && row.getKey() != ContentUris.parseId(uri)) {
                continue;
            }
            if (selection != null) {
                // Only a single "column = value" condition is understood, compared as text. The
                // real provider takes any SQL WHERE clause with ? filled from selectionArgs, which
                // every method here ignores, as query also ignores sortOrder.
                String[] condition = selection.split("=");
                if (!String.valueOf(row.getValue().get(condition[0].trim())).equals(condition[1].trim())) {
                    continue;
                }
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map.Entry<Long, ContentValues> row : rows(uri, selection)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = projection[i].equals("_id") ? row.getKey() : row.getValue().get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // One counter numbers calendars and events alike, so their ids never overlap, unlike the
        // real provider, whose tables number their rows separately.
        long id = nextId++;
        tables.get(table(uri)).put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map.Entry<Long, ContentValues>> rows = rows(uri, selection);
        for (Map.Entry<Long, ContentValues> row : rows) {
            tables.get(table(uri)).remove(row.getKey());
        }
        return rows.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map.Entry<Long, ContentValues>> rows = rows(uri, selection);
        for (Map.Entry<Long, ContentValues> row : rows) {
            row.getValue().putAll(values);
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null, where the real provider reports a MIME type for each URI.
        return null;
    }
}
