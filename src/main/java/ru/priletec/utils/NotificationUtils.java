package ru.priletec.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ru.priletec.R;
import ru.priletec.models.realm.Notification;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.service.IFreeService;
import ru.priletec.service.RegistrationIFreeService;

/**
 * The unread badge of the tab bars and the switches of push messages.
 */
public class NotificationUtils {

    /**
     * Shows the number of unread notifications and offers on the notifications tab of this
     * screen's view, or hides the badge when all are read.
     */
    public static void checkNotificationCount(View root) {
        // A null root, or a layout without the badge, is skipped quietly.
        TextView badge = root == null ? null : (TextView) root.findViewById(R.id.notifications_count);
        if (badge == null) {
            return;
        }
        // Status 0 counts as unread in both lists. For example, 2 unread notifications and 1
        // unread offer show "3".
        int count = countUnread(DataRepository.getInstance().getNotifications())
                + countUnread(DataRepository.getInstance().getCampaignNotificationsAsNotifications());
        badge.setText(String.valueOf(count));
        // GONE also removes the badge's space, so no empty bubble remains.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private static int countUnread(List<Notification> notifications) {
        int count = 0;
        for (Notification notification : notifications) {
            if (notification.getStatus() == 0) {
                count++;
            }
        }
        return count;
    }

    public static boolean isNotificationEnabled(Context context) {
        // This reads the system switch for the whole app, not the push setting kept by the server.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Registers this device for push messages and switches them on at the server.
     */
    public static void startIFreeService(Context context) {
        context.startService(new Intent(context, RegistrationIFreeService.class));
    }

    /**
     * Stops fetching push messages and removes those shown.
     */
    public static void disablePushNotification(Context context) {
        context.stopService(new Intent(context, IFreeService.class));
        NotificationManagerCompat.from(context).cancelAll();
    }

    public static void showApplicationNotificationSettings(Context context) {
        Intent intent;
        // The per-app notification settings screen and its package extra exist from Android 8.0
        // (API 26). Older systems open the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent);
    }
}
