/*
 * Robolectric tests of the calendar icon in the credits list. setUp activates a number, launches
 * MainActivity and waits for CreditsScreen; each test then taps the icon in the row at adapter
 * position 2 and counts rows of CalendarContract.Events through the activity's content resolver.
 * Permission results are handed to the activity directly, with both calendar permissions granted
 * in one test and one denied in the other. The granting test confirms adding and expects 17 events
 * and the on icon, then confirms removing and expects no events and the off icon.
 */
package ru.priletec;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.priletec.ui.screens.CreditsScreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Both calendar permissions in this order, since assertArrayEquals below compares the
     * requested array element by element.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        Harness.activate("79161234567");
        activity = Harness.launch().get();
        waitForScreen(activity, CreditsScreen.class);
    }

    private ImageView calendarIcon() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.credits_list);
        // This is the third row. findViewHolderForAdapterPosition returns null when that row is
        // not laid out, which would end the test with a NullPointerException.
        return (ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.calendar_ico);
    }

    private int events() {
        // Only _ID is asked for because just the count matters, and try-with-resources closes the
        // cursor after counting.
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void theCalendarIconAsksForBothPermissionsThenAddsAndRemovesTheReminders() {
        click(calendarIcon());
        assertArrayEquals(CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Application application = RuntimeEnvironment.getApplication();
        // Granting through the shadow application comes before the callback, so a permission check
        // made while the result is handled finds both granted.
        shadowOf(application).grantPermissions(CALENDAR);
        // Robolectric shows no system permission dialog, so the result is delivered by calling the
        // callback directly, with 200 as the request code.
        activity.onRequestPermissionsResult(200, CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Yes in the confirmation dialog that follows the grant.
        click(Harness.latestDialog().findViewById(R.id.buttonYes));

        assertEquals(activity.getString(R.string.reminders_added), Harness.message(Harness.latestDialog()));
        // 18 unpaid instalments; the nearest is recommended for today, which has begun
        assertEquals(17, events());
        // getCreatedFromResId names the drawable resource the icon now shows.
        assertEquals(R.drawable.ic_calendar_on, shadowOf(calendarIcon().getDrawable()).getCreatedFromResId());

        // A second tap, with the permissions already granted, leads to the removal confirmation.
        click(calendarIcon());
        click(Harness.latestDialog().findViewById(R.id.buttonYes));
        assertEquals(activity.getString(R.string.reminders_removed), Harness.message(Harness.latestDialog()));
        assertEquals(0, events());
        assertEquals(R.drawable.ic_calendar_off, shadowOf(calendarIcon().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deniedCalendarPermissionAddsNothing() {
        click(calendarIcon());
        activity.onRequestPermissionsResult(200, CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_calendar_permission), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, events());
        // The icon stays shown after the refusal.
        assertEquals(View.VISIBLE, calendarIcon().getVisibility());
    }
}
