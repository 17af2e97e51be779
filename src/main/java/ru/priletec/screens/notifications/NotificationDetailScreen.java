package ru.priletec.screens.notifications;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.Notification;

/**
 * Shows one notification; personal ones get a validity date prefix, are marked read on open and
 * may load an image.
 */
public class NotificationDetailScreen extends Screen {

    private Notification notification;
    private boolean isPersonal;

    public NotificationDetailScreen(Notification notification, boolean isPersonal) {
        this.notification = notification;
        this.isPersonal = isPersonal;
    }

    @Override
    public View getView() {
        View v = ContextUtils.getView(getContext(), R.layout.screen_notification_detail);

        return v;
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        AnalyticsUtils.trackScreen(this, (isPersonal ? "Notification Details Campaign" : "Notification Details Notify"));
        AnalyticsUtils.trackEvent(this, "screen", (isPersonal? "notification_details_campaign" : "notification_details_notify"), "show");

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        ((TextView) view.findViewById(R.id.title)).setText(notification.getTitle());
        // Stays empty for non-personal notifications and when the personal date cannot be parsed,
        // so the message shows without a prefix.
        String date = "";
        try {
            if (isPersonal) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Reformats the ISO date into day.month.year inside the validity text that
                // precedes the message.
                date = getContext().getString(R.string.valid_till, new SimpleDateFormat("dd.MM.yyyy").format(sdf.parseObject(notification.getDate())));
            } else date = "";
        } catch (ParseException e) {}

        if (isPersonal) {
            Settings s = (Settings) getParent().getData("settings", Settings.class);
            // Marking as read is saved at once so the unread count is correct when the list opens
            // next time.
            s.setNotificationReaded(notification.getId());
            s.commit(getContext());
        }

        ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml((date + notification.getMessage()).replaceAll("\\n", "<br>")));

        // A null image value passes this check and reaches new URL, which throws
        // MalformedURLException, an IOException, in the background and is handled as a failed
        // load.
        if (!"".equals(notification.getImage())) {
            new AsyncTask<Object, Object, Bitmap>() {
                @Override
                protected void onPreExecute() {
                    View v = view.findViewById(R.id.updating);
                    v.setVisibility(View.VISIBLE);
                    v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
                }

                @Override
                protected Bitmap doInBackground(Object... voids) {
                    Bitmap icon = null;
                    try {
                        URL url = new URL(notification.getImage());
                        // Runs off the main thread; any IO failure yields null so the spinner is
                        // still removed.
                        icon = BitmapFactory.decodeStream(url.openStream());
                    } catch (IOException e) {
                        icon = null;
                    }
                    return icon;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    // On failure the layout's default image stays.
                    if (bitmap != null) {
                        image.setImageBitmap(bitmap);
                    }

                    View v = view.findViewById(R.id.updating);
                    v.clearAnimation();
                    v.setVisibility(View.GONE);
                }

            }.execute(0);
        }
    }
}
