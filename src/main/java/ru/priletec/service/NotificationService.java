/*
 * Runs a self-rescheduling check that shows a payment reminder notification. The first
 * onStartCommand starts a Runnable on a Handler, and the active flag stops later starts from
 * beginning a second loop. Outside hour 10 the Runnable re-posts itself every 5 minutes. During
 * hour 10 it needs credits data to be loaded, at least one agreement whose daysToPay is 5, and
 * pushes enabled in Prefs; then it notifies and waits 23 hours. ServiceStarter is a broadcast
 * receiver that starts the service.
 */
package ru.priletec.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.data.cdata.Agreement;

public class NotificationService extends Service {

    /**
     * Напоминание о платеже проверяется в 10 часов,
     * в остальное время проверка повторяется раз в 5 минут.
     */
    private final int DEFAULT_WAIT_INTERVAL =   1000 * 60 * 5;          // 5 min
    /**
     * 23 hours rather than 24 lands the next check an hour early. For example, a reminder at 10:02
     * leads to a check at 09:02 the next day, and the 5-minute polls then reach hour 10 again.
     */
    private final int BIG_WAIT_INTERVAL     =   1000 * 60 * 60 * 23;    // 23 hours

    /**
     * Set on the first start and never reset here, so each later onStartCommand skips creating
     * another Handler loop.
     */
    private boolean active = false;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (!active) {
            active = true;
            // A Handler made without a Looper binds to the calling thread, here the service's main
            // thread, so every run and postDelayed executes there.
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Any hour except 10 re-polls in 5 minutes. Within hour 10 the check repeats
                    // every 5 minutes until a reminder is sent.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != 10) {
                        handler.postDelayed(this, DEFAULT_WAIT_INTERVAL);
                    } else {
                        // Null credits data means nothing has been loaded yet, so the agreement
                        // list is not read and the check retries in 5 minutes.
                        if (DataRepository.getInstance().getCreditsData() == null) {
                            // если мы еще ничего не запрашивали - как бы
                            // у нас и ничего нет, проверять - бессмысленно
                            handler.postDelayed(this, DEFAULT_WAIT_INTERVAL);
                        } else {
                            // напоминание нужно, если хотя бы для одного договора daysToPay вернул 5
                            boolean needRemember = false;
                            for (Agreement i : DataRepository.getInstance().getAgreementList()) {
                                // A value of 5 from daysToPay for any one agreement is
                                // enough to trigger the reminder.
                                if (DateTimeUtils.daysToPay(i.realmGet$dateMainScreen()) == 5) {
                                    needRemember = true;
                                    break;
                                }
                            }


                            // Notification id 0 is reused, so each reminder replaces the previous
                            // one.
                            if (needRemember && Prefs.getInstance().isPushEnabled()) {

                                // The MAIN action and LAUNCHER category make the tap open
                                // MainActivity the way the launcher does.
                                Intent notificationIntent = new Intent( NotificationService.this.getApplicationContext(), MainActivity.class );
                                notificationIntent.setAction("android.intent.action.MAIN");
                                notificationIntent.addCategory("android.intent.category.LAUNCHER");

                                Notification notification = new NotificationCompat.Builder( NotificationService.this.getApplicationContext() )
                                        .setAutoCancel(true)
                                        .setTicker( NotificationService.this.getApplicationContext().getString( R.string.payRemember ) )
                                        .setContentTitle( NotificationService.this.getApplicationContext().getString( R.string.app_name ) )
                                        .setContentText( NotificationService.this.getApplicationContext().getString( R.string.payRemember ) )
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setSmallIcon(R.drawable.ic_stat_edit_text)
                                        .setStyle( new NotificationCompat.BigTextStyle().bigText( NotificationService.this.getApplicationContext().getString( R.string.payRemember ) ) )
                                        .setContentIntent( PendingIntent.getActivity(NotificationService.this.getApplicationContext(), 0, notificationIntent, 0))
                                        .setLargeIcon(BitmapFactory.decodeResource( NotificationService.this.getResources(),
                                                R.drawable.balance))
                                        .build();
                                NotificationManager notificationManager = (NotificationManager) NotificationService.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.notify(0, notification);

                                // следующая проверка через 23 часа
                                handler.postDelayed(this, BIG_WAIT_INTERVAL);
                            } else {
                                // напоминание не нужно
                                handler.postDelayed(this, DEFAULT_WAIT_INTERVAL);
                            }
                        }
                    }
                }
            };

            // The first check runs immediately inside onStartCommand rather than after a delay.
            runnable.run();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * May fire any number of times; repeated starts reach onStartCommand but the active flag keeps
     * a single check loop.
     */
    public static class ServiceStarter extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.startService(new Intent(context, NotificationService.class));
        }
    }
}
