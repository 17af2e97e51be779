/*
 * onShow does all the work in one pass. It sends analytics labels, sets the title and builds an
 * optional date prefix. It marks the item read locally, then remotely outside demo mode. It writes
 * the message as HTML, with newlines turned into <br> so they survive parsing, and starts the
 * image load. The isPersonal flag picks the repository method, the kind sent to the server and the
 * analytics names, so it has to match the kind of notification passed in.
 */
package ru.priletec.ui.screens.notifications;

import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.realm.Notification;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.ImageUtils;

/**
 * Shows one notification; personal ones get a validity date prefix. Opening it marks it read, here
 * and on the server, and may load an image.
 */
public class NotificationDetailScreen extends DemoScreen {

    private Notification notification;
    private boolean isPersonal;

    public NotificationDetailScreen(Notification notification, boolean isPersonal) {
        this.notification = notification;
        this.isPersonal = isPersonal;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_notification_detail);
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
        // Stays empty for general notifications and for unparseable dates, so the message is then
        // shown without a prefix.
        String date = "";
        try {
            if (isPersonal) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Personal dates come as yyyy-MM-dd and are put into valid_till as dd.MM.yyyy. The
                // result is joined straight onto the message, so any spacing or break has to come
                // from that string.
                date = getContext().getString(R.string.valid_till, new SimpleDateFormat("dd.MM.yyyy").format(sdf.parseObject(notification.getDate())));
            } else date = "";
        } catch (ParseException e) {}

        // The local read mark is set before the network call and does not depend on its outcome.
        if (isPersonal) {
            DataRepository.getInstance().setCampaignNotificationReaded(notification.getId());
        } else {
            DataRepository.getInstance().setNotificationReaded(notification.getId());
        }
        // The mark is sent whether or not the user stays on this screen.
        if (!Prefs.getInstance().isDemo()) {
            // Both callbacks are empty, so a failed server mark is ignored and the local read
            // state stays set.
            ApiService.getInstance().markNotification(notification, isPersonal)
                    .subscribe(new ErrorSubscriber<WrapperResponse>() {
                        @Override
                        public void onNext(WrapperResponse response) {
                        }

                        @Override
                        public void onError(String description, String result_note, Integer result) {
                        }
                    });
        }

        ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml((date + notification.getMessage()).replaceAll("\\n", "<br>")));

        // The spinner is started here and handed to ImageUtils.setImage together with the target
        // image view.
        view.findViewById(R.id.updating).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        ImageUtils.setImage(getContext(), notification.getImage(), (ImageView) view.findViewById(R.id.image),
                view.findViewById(R.id.updating));
    }
}
