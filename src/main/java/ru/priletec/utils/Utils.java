/*
 * Static helpers for several jobs: money strings with grouped thousands and copecks in a small
 * tag, day counts to a due date, a custom toast, a transparent dialog that cannot be cancelled,
 * distance text, charset reinterpretation, and push registration. getAccessToken chains two
 * blocking server calls on a new thread. The first fetches an access token and stores it in
 * Settings, and the second registers the push token with it. The result is a single Boolean on the
 * main thread, or no value when the first reply has no token.
 */
package ru.priletec.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.utils.ContextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.priletec.R;
import ru.priletec.api.request.ARequest;
import ru.priletec.api.request.WrappedRequest;
import ru.priletec.api.response.Response;
import ru.priletec.api.retrofit.API;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Utils {

    private static final String TAG = "Utils";

    public static String toMoneyNoCop(double money) {
        return toMoney(money, true, true);
    }

    /**
     * Copecks are shown only when they are not zero: 5.0 gives "5" and 5.3 gives
     * "5.<small>30</small>".
     */
    public static String toMoneyCopNo0(double money) {
        return toMoney(money, true, false);
    }

    /**
     * Copecks are always shown, including "00".
     */
    public static String toMoneyCopWith0(double money) {
        return toMoney(money, false, false);
    }

    /**
     * clearCopAlways drops the copecks; otherwise clearCopIf0 drops them only when they are zero.
     * Example: 1234567.891 rounds to 123456789 copecks and groups to "1 234 567", so with copecks
     * kept the result is "1 234 567.<small>89</small>".
     */
    public static String toMoney(double money, boolean clearCopIf0, boolean clearCopAlways) {
        // Rounded to copecks once, so a fraction that rounds up carries into the whole part; a
        // leading space after a full three-digit group is removed by trim below.
        long total = Math.round(money * 100);
        String whole = "" + Math.abs(total / 100);
        String grouped = "";
        int count = 0;
        for (int i = whole.length() - 1; i >= 0; i--) {
            // Walks the digits from right to left and puts a space before every third one, so
            // "1234567" becomes "1 234 567".
            grouped = (++count % 3 == 0 ? " " : "") + (whole.charAt(i)) + grouped;
        }
        // Math.abs keeps the copecks positive for negative amounts; the sign goes before the
        // whole part.
        long copecks = Math.abs(total % 100);
        String cop = String.format("%02d", copecks);
        // total keeps the sign while both parts are absolute values, so -0.5 gives total -50, a
        // whole part of "0" and 50 copecks, shown as "-0.<small>50</small>".
        String result = (total < 0 ? "-" : "") + grouped.trim();
        if (!clearCopAlways && (!clearCopIf0 || copecks > 0)) {
            result += "." + "<small>" + cop + "</small>";
        }
        return result;
    }
    /**
     * Resolves the string resource id and delegates to the String overload.
     */
    public static void toast(Context context, int message, int duration){
        toast(context,context.getString(message), duration);
    }
    public static void toast(Context context,String message, int duration){
        Toast toast = new Toast(context);
        // The cast means the root of the toast layout must be a TextView.
        TextView view = (TextView) ContextUtils.getView(context, R.layout.toast);
        view.setText(message);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
    /**
     * Expects "yyyy-MM-dd". Returns whole days from now until that date,
     * counting a partial day as a full one; past dates give zero or negative values, and a parse
     * failure gives 0.
     */
    public static int daysToPay(String data) {
        int days = 0;
        try {
            // With no time in the pattern, the parsed date is midnight of that day in the device's
            // default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data);
            int hours = (int) ((date.getTime() - System.currentTimeMillis()) / 1000 / 60 / 60);
            // Hours are truncated toward zero, and any positive remainder adds one day: 53 hours
            // ahead gives 2 + 1 = 3, while 30 hours in the past gives -1 + 0 = -1.
            days = (hours / 24) + ((hours % 24 > 0) ? 1 : 0);
        } catch (ParseException ignored) {
        }
        return days;
    }

    /**
     * Returns a dialog that is not yet shown, with a transparent, title-less and undimmed window
     * that the user cannot cancel, so the caller must both show and dismiss it.
     */
    public static Dialog createScreenBlocker(Context context) {
        return new Dialog(context) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(false);

            }
        };
    }

    /**
     * Values of 1 and above pass the raw double to the km string. Values above 0.1 pass whole
     * metres (0.25 gives 250). Values of 0.1 or less pass metres as a double (0.05 gives 50.0).
     */
    public static String toDistanceString(Context context, double distance) {
        return distance >= 1 ? context.getString(R.string.distance_km, distance) :
                distance > 0.1 ? context.getString(R.string.distance_m, (int) (distance * 1000)) :
                        context.getString(R.string.distance_m, distance * 1000);
    }

    /**
     * Encodes the string to UTF-8 and decodes those bytes as ISO-8859-1, one char per byte: ASCII
     * text is unchanged, and each non-ASCII character becomes two to four chars.
     */
    public static String utfToIso(String s) {
        Charset utf8charset = Charset.forName("UTF-8");
        Charset iso88591charset = Charset.forName("ISO-8859-1");
        byte[] iso88591bytes = s.getBytes(utf8charset);
        return new String(iso88591bytes, iso88591charset);

    }

    /**
     * Returns null when Firebase has no token yet or when getting the token throws.
     */
    public static String getFireBaseToken() {
        String refreshedToken = null;
        try {
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {

        }
        return refreshedToken;
    }

    /**
     * Same as the two-argument form with start false, so the pushes setting is not checked first.
     */
    public static Observable<Boolean> getAccessToken(final Settings settings) {
        return getAccessToken(settings, false);
    }

    public static Observable<Boolean> getAccessToken(final Settings settings, final boolean start) {

        return Observable
                .create(new Observable.OnSubscribe<Response.Body.Data>() {
                    @Override
                    public void call(Subscriber<? super Response.Body.Data> subscriber) {

                        // When start is set and pushes are off in settings, the chain fails at
                        // once, and onErrorResumeNext turns that failure into false.
                        if (start && !settings.isPushesEnabled()) {
                            subscriber.onError(new RuntimeException());
                        } else {
                            ARequest request = new ARequest("get_push_token");
                            request.params = new ARequest.Builder()
                                    .setMsisdn(settings.getPhone())
                                    .setGuid(settings.getGuid())
                                    .build();


                            try {
                                // execute() blocks, which is why the chain subscribes on a new
                                // thread. A non-2xx reply, or any exception (including one from a
                                // body without a response), becomes an error.
                                retrofit2.Response<Response> wrappedResponse = API.getService().getAccessToken(new WrappedRequest(request)).execute();
                                Log.d(TAG, "wrappedResponse.isSuccessful()");
                                if (!wrappedResponse.isSuccessful()) {
                                    subscriber.onError(new RuntimeException());
                                    return;
                                }
                                Log.d(TAG, "ack_token received");
                                subscriber.onNext(wrappedResponse.body().response.data);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    }
                })
                .filter(new Func1<Response.Body.Data, Boolean>() {
                    @Override
                    public Boolean call(Response.Body.Data data) {
                        // Replies without an access token are dropped; the chain then completes
                        // with no value and writes nothing to settings.
                        return data != null && !TextUtils.isEmpty(data.access_token);
                    }
                })
                .flatMap(new Func1<Response.Body.Data, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response.Body.Data data) {
                        Log.d(TAG, "access_token received");
                        // The token, its expiry and its timestamp are stored before the second
                        // call, which reads the token back from settings.
                        settings.getAccessToken().setAccessToken(data.access_token);
                        settings.getAccessToken().setExpiresIn(data.expires_in);
                        settings.getAccessToken().setTimestamp(data.timestamp);
                        return Observable
                                .create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(Subscriber<? super Boolean> subscriber) {
                                        try {
                                            ARequest request = new ARequest("set_push");
                                            request.params = new ARequest.Builder()
                                                    .setDeviceId(settings.getAccessToken().getPushToken())
                                                    .setMsisdn(settings.getPhone())
                                                    .setGuid(settings.getGuid())
                                                    .setAccessToken(settings.getAccessToken().getAccessToken())
                                                    .setStatus(1)
                                                    .build();

                                            // set_push goes through the same getAccessToken
                                            // service call, and only a successful reply whose
                                            // result is 100 enables pushes.
                                            retrofit2.Response<Response> wrappedResponse = API.getService().getAccessToken(new WrappedRequest(request)).execute();
                                            Log.d(TAG, "wrappedResponse.isSuccessful()");
                                            if (wrappedResponse.isSuccessful() && wrappedResponse.body().response != null &&
                                                    wrappedResponse.body().response.result == 100) {
                                                settings.setPushesEnabled(true);
                                                subscriber.onNext(true);
                                            } else {
                                                settings.setPushesEnabled(false);
                                                subscriber.onNext(false);
                                            }
                                        } catch (Exception e) {
                                            // An exception here still emits false but leaves the
                                            // pushes flag as it was.
                                            subscriber.onNext(false);
                                        }
                                        subscriber.onCompleted();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        settings.setPushesEnabled(false);
                        return Observable.just(false);
                    }
                });
    }
}
