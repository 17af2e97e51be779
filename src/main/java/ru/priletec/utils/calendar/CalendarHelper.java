/*
 * Links a credit agreement's future payments to the device calendar and remembers which calendar
 * events belong to which agreement. The user picks a calendar in a dialog, then addEvents writes
 * one day-long event per upcoming payment through the calendar provider and records the new event
 * ids in a JSON string in the "calendar_pref" shared preferences. That JSON, under the key
 * "calendar_saved_credits", is the state shared by every storage method here, shaped as
 * {"calendars":[{"id":calendarId,"credits":[{"id":agreementId,"events":[eventIds]}]}]}.
 * removeEvents reads those ids back, deletes each event from the provider, and then prunes the
 * agreement from the JSON.
 */
package ru.priletec.utils.calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.priletec.R;
import ru.priletec.ui.adapter.CalendarsAdapter;
import ru.priletec.utils.data.calendar.CalendarInfo;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Payment;

import timber.log.Timber;

public class CalendarHelper {
    /**
     * Columns requested from the Calendars table; the cursor code reads them by position, so only
     * index 0 (id) and index 2 (display name) are used and reordering this array changes what is
     * read.
     */
    private static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                 // 3
            CalendarContract.Calendars.ACCOUNT_TYPE                   // 4
    };

    public static void showSelectCalendarDialog(final Context context, final View.OnClickListener onClickListener) {
        // Calendars are read once, before the dialog exists, so the spinner shows a snapshot taken
        // when this method is called.
        final List<CalendarInfo> calendars = getCalendarsForCheckBox(context);
        final CalendarsAdapter adapter = new CalendarsAdapter(context, calendars);

        // An anonymous Dialog subclass builds its layout in onCreate, which runs when show() is
        // first called.
        new Dialog(context) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.dialog_choice_calendar);

                final Spinner spinner = (Spinner) findViewById(R.id.spinner);
                spinner.setAdapter(adapter);
                spinner.setSelection(0);

                findViewById(R.id.btn_ok).setOnClickListener(v -> {
                    // The chosen CalendarInfo travels to the caller as the tag of the clicked OK
                    // view, so the listener must read v.getTag() rather than expect an argument.
                    v.setTag(spinner.getSelectedItem());
                    onClickListener.onClick(v);
                    // Dismissal happens after the listener returns, so the listener runs while the
                    // dialog is still showing.
                    dismiss();
                });
                findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
            }
        }.show();
    }

    @SuppressLint("SimpleDateFormat")
    public static void addEvents(Context context, Agreement credit, CalendarInfo item) throws ParseException, JSONException {
        // Does nothing, and stores nothing, when the calendar, the agreement or its payment list
        // is missing.
        if (item != null && credit != null && credit.realmGet$paymentList() != null) {
            Set<Long> events = new HashSet<>();
            Date today = new Date();
            for (Payment payment : credit.realmGet$paymentList()) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Parses as midnight local time; a value not matching yyyy-MM-dd throws
                // ParseException, which aborts the loop, and no ids are saved even for events
                // already inserted.
                Date paymentDate = dateFormat.parse(payment.realmGet$recommendDate());
                // Only payments strictly after the current instant get an event; a payment dated
                // today parses to 00:00 today, which is already before now, so it is skipped.
                if (today.compareTo(paymentDate) < 0) {
                    long eventID = addEvent(context, String.valueOf(item.getId()),
                            String.format(context.getString(R.string.notification_credit_description), String.valueOf(credit.realmGet$creditSum())),
                            String.format(context.getString(R.string.push_calendar_msg), String.valueOf(payment.realmGet$sum())),
                            paymentDate);
                    // -1 means the insert did not happen, so it is kept out of the stored ids.
                    if (eventID != -1) {
                        events.add(eventID);
                    }
                }
            }
            // Saved even when the set is empty, which still creates the calendar and agreement
            // entries in the stored JSON.
            saveCalendarReminder(context, credit.realmGet$agreementId(), item.getId(), events);
        }
    }

    /**
     * Returns the provider's new event id, or -1 when WRITE_CALENDAR is not granted or the insert
     * returns null.
     */
    private static Long addEvent(Context context, String calendarId, String title, String description, Date date) throws ParseException {
        Uri uri = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Moves the time to the first instant of the payment day in the default time zone.
            cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
            cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
            cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
            long startTime = cal.getTimeInMillis();
            // The end is the next day's midnight; for a 2024-03-05 payment the event spans
            // 2024-03-05 00:00 to 2024-03-06 00:00, and on a daylight-saving change day that span
            // is 23 or 25 hours rather than 24.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            long endTime = cal.getTimeInMillis();

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            // Written as a timed event with explicit local start and end, not as an all-day event.
            event.put(CalendarContract.Events.ALL_DAY, 0);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.DTSTART, startTime); // long
            event.put(CalendarContract.Events.DTEND, endTime); // long
            ContentResolver contentResolver = context.getContentResolver();
            uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, event);
        }

        // The inserted row's id is the last segment of the returned content URI.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Returns an empty list, never null, when READ_CALENDAR is not granted or the query yields no
     * cursor.
     */
    public static List<CalendarInfo> getCalendarsForCheckBox(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cur = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Only calendars flagged visible are listed, ordered by id ascending, which fixes the
            // spinner's order.
            cur = cr.query(CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION, "visible = 1", null, CalendarContract.Calendars._ID + " ASC");
        }
        List<CalendarInfo> calendarInfos = new ArrayList<>();
        if (cur != null) {
            while (cur.moveToNext()) {
                // Get the field values
                long calID = cur.getLong(0);
                // Only the id and display name are kept; account name, owner and account type are
                // fetched but not used.
                String displayName = cur.getString(2);
                calendarInfos.add(new CalendarInfo(calID, displayName));
            }
            cur.close();
        }
        return calendarInfos;
    }

    /**
     * Gives the set of agreement ids recorded under any calendar; an id stored under several
     * calendars appears once, an empty set means nothing is stored, and null means the stored JSON
     * could not be read.
     */
    public static Set<String> getStoredCredits(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("calendar_pref", Context.MODE_PRIVATE);
        Set<String> creditIDs = new HashSet<>();
        try {
            String jString = prefs.getString("calendar_saved_credits", null);
            JSONObject jObject = jString == null ? new JSONObject() : new JSONObject(jString);
            if (jObject.has("calendars")) {
                JSONArray jCalendars = jObject.getJSONArray("calendars");
                for (int i = 0; i < jCalendars.length(); i++) {
                    JSONObject jCalendar = jCalendars.getJSONObject(i);
                    if (jCalendar.has("credits")) {
                        JSONArray jCredits = jCalendar.getJSONArray("credits");
                        for (int n = 0; n < jCredits.length(); n++) {
                            // Credit entries lacking an "id" are skipped rather than treated as
                            // errors.
                            if (jCredits.getJSONObject(n).has("id"))
                                creditIDs.add(jCredits.getJSONObject(n).getString("id"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
            creditIDs = null;
        }
        return creditIDs;
    }

    /**
     * Finds or creates the entry for calendarId, then the entry for creditId inside it, and
     * appends the given event ids; a malformed stored string makes the JSONObject constructor
     * throw here, and that exception reaches the caller.
     */
    public static void saveCalendarReminder(Context context, String creditId, long calendarId, Set<Long> events) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("calendar_pref", Context.MODE_PRIVATE);
        String jString = prefs.getString("calendar_saved_credits", null);
        JSONObject jObject = jString == null ? new JSONObject() : new JSONObject(jString);
        if (!jObject.has("calendars")) {
            JSONArray jCalendars = new JSONArray();
            jObject.put("calendars", jCalendars);
        }

        JSONArray jCalendars = jObject.getJSONArray("calendars");
        JSONObject jCalendar = null;
        for (int i = 0; i < jCalendars.length(); i++)
            if (jCalendars.getJSONObject(i).has("id") && jCalendars.getJSONObject(i).getLong("id") == calendarId) {
                jCalendar = jCalendars.getJSONObject(i);
                break;
            }

        if (jCalendar == null) {
            jCalendar = new JSONObject();
            jCalendars.put(jCalendar);
            jCalendar.put("id", calendarId);
        }

        if (!jCalendar.has("credits")) {
            JSONArray jCredits = new JSONArray();
            jCalendar.put("credits", jCredits);
        }
        JSONArray jCredits = jCalendar.getJSONArray("credits");
        JSONObject jCredit = null;
        for (int i = 0; i < jCredits.length(); i++)
            if (jCredits.getJSONObject(i).has("id") && jCredits.getJSONObject(i).getString("id").equals(creditId)) {
                jCredit = jCredits.getJSONObject(i);
                break;
            }

        // A new agreement entry gets a fresh "events" array holding exactly the given ids.
        if (jCredit == null) {
            jCredit = new JSONObject();
            jCredits.put(jCredit);
            jCredit.put("id", creditId);
            JSONArray arr = new JSONArray();
            for (Long eID : events) arr.put(eID);
            jCredit.put("events", arr);
        } else {
            // For an existing entry the ids are appended without checking what is already there,
            // so the same event id can be stored twice.
            JSONArray arr = jCredit.getJSONArray("events");
            for (Long eID : events) arr.put(eID);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("calendar_saved_credits", jObject.toString());
        // apply() writes asynchronously, but a later read of these preferences in the same process
        // already sees the new string.
        editor.apply();
    }

    /**
     * Event ids must be read before removeEventIDsForCredit runs, because that call drops them
     * from storage and they could no longer be found to delete.
     */
    public static void removeEvents(Context context, String agreementId) {
        Set<Long> events = getStoredEventsByCreditID(context, agreementId);
        if (events != null) for (long eventID : events) {
            removeEvent(context, eventID);
        }
        removeEventIDsForCredit(context, agreementId);
    }

    private static void removeEventIDsForCredit(Context context, String agreementId) {
        SharedPreferences prefs = context.getSharedPreferences("calendar_pref", Context.MODE_PRIVATE);
        try {
            String jString = prefs.getString("calendar_saved_credits", null);
            JSONObject jObject = jString == null ? new JSONObject() : new JSONObject(jString);
            if (jObject.has("calendars")) {
                JSONArray jCalendars = jObject.getJSONArray("calendars");
                for (int i = 0; i < jCalendars.length(); i++) {
                    JSONObject jCalendar = jCalendars.getJSONObject(i);
                    if (jCalendar.has("credits")) {
                        JSONArray jCredits = jCalendar.getJSONArray("credits");
                        // Each credits array is rebuilt rather than edited in place; entries
                        // without an "id" are dropped as well as those matching agreementId.
                        JSONArray newCredits = new JSONArray();
                        for (int n = 0; n < jCredits.length(); n++) {
                            JSONObject jCredit = jCredits.getJSONObject(n);
                            if (jCredit.has("id") && !agreementId.equals(jCredit.getString("id"))) {
                                newCredits.put(jCredit);
                            }
                        }
                        // Calendar entries stay even when their credits array ends up empty.
                        jCalendar.put("credits", newCredits);
                    }
                }
            }
            // Reached only if parsing succeeded; on JSONException the stored string is left
            // untouched.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("calendar_saved_credits", jObject.toString());
            editor.apply();
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * Returns null when nothing matches, so callers must check for null before iterating.
     */
    private static Set<Long> getStoredEventsByCreditID(Context context, String agreementId) {
        SharedPreferences prefs = context.getSharedPreferences("calendar_pref", Context.MODE_PRIVATE);
        Set<Long> eventIDs = null;
        try {
            String jString = prefs.getString("calendar_saved_credits", null);
            JSONObject jObject = jString == null ? new JSONObject() : new JSONObject(jString);
            if (jObject.has("calendars")) {
                JSONArray jCalendars = jObject.getJSONArray("calendars");
                for (int i = 0; i < jCalendars.length(); i++) {
                    JSONObject jCalendar = jCalendars.getJSONObject(i);
                    if (jCalendar.has("credits")) {
                        JSONArray jCredits = jCalendar.getJSONArray("credits");
                        for (int n = 0; n < jCredits.length(); n++) {
                            JSONObject jCredit = jCredits.getJSONObject(n);
                            // Searches every calendar and collects the ids of each match.
                            if (agreementId.equals(jCredit.getString("id")) && jCredit.has("events")) {
                                JSONArray jEvents = jCredit.getJSONArray("events");
                                if (jEvents != null && jEvents.length() > 0) {
                                    if (eventIDs == null)
                                        eventIDs = new HashSet<>(jEvents.length());
                                    for (int e = 0; e < jEvents.length(); e++) {
                                        eventIDs.add(jEvents.getLong(e));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        return eventIDs;
    }

    /**
     * The row is addressed by appending the id to the Events URI; unlike addEvent, no permission
     * check is made before deleting.
     */
    public static void removeEvent(Context context, Long eventID) {
        ContentResolver cr = context.getContentResolver();
        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                eventID);
        cr.delete(eventUri, null, null);
    }
}
