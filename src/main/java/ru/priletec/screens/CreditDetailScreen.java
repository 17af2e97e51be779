/*
 * Shows the current credit agreement: a countdown dial or a "paid" panel, payment amounts,
 * navigation, and hints for SMS banking and the nearest location. onShow reads a shared Settings
 * object from the parent and fills the layout from its current Agreement. It then starts two
 * self-rescheduling Runnables on the updater Handler: one waits for a nearby location, the other
 * refreshes credit data from the server and retries every 5 seconds. The showed flag is set in
 * onShow and cleared in onHide, and both loops and the network callback check it. Tapping the dial
 * runs a two-phase flip animation that switches it between days-left and due-date modes.
 */
package ru.priletec.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

import ru.priletec.R;
import ru.priletec.api.request.ARequest;
import ru.priletec.api.request.WrappedRequest;
import ru.priletec.api.response.Response;
import ru.priletec.api.retrofit.API;
import ru.priletec.screens.credit.CreditPaymentsScreen;
import ru.priletec.screens.notifications.NotificationsScreen;
import ru.priletec.screens.pay.PayCreditScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.MarketRater;
import ru.priletec.utils.Settings;
import ru.priletec.utils.Utils;
import ru.priletec.utils.data.LocationInfo;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.CreditsData;
import ru.priletec.utils.data.cdata.Payment;
import ru.priletec.widgets.PayTime;

public class CreditDetailScreen extends Screen {

    /**
     * True from onShow until onHide; the location loop, the refresh loop and the server callback
     * all stop rescheduling or navigating once it is false.
     */
    private boolean showed = false;
    /**
     * Set while the flip animation runs and cleared when its second half ends, so taps during the
     * 600 ms flip are ignored instead of starting an overlapping animation or toggling the mode
     * twice.
     */
    private boolean payTimeAnim = false;
    /**
     * False means the dial shows days left, which is the state initPayTime sets up; it is inverted
     * at the midpoint of each flip, so the first tap switches to the due date.
     */
    private boolean payTimeNormalMode = false;
    /**
     * Bound to the looper of the thread that constructs the screen; both polling Runnables post
     * their delayed retries here.
     */
    private Handler updater = new Handler();

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_credit_details);
    }

    @Override
    public void onShow(View v) {
        super.onShow(v);
        AnalyticsUtils.trackScreen(this, "Home");
        AnalyticsUtils.trackEvent(this, "screen", "home", "show");

        // Must be set before the Runnables below first run, because each checks it before doing
        // any work.
        showed = true;
        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });
        // Shared by every listener and Runnable below; there is no null check, so the parent must
        // already hold a Settings under this key.
        final Settings settings = getParent().getData("settings", Settings.class);

        // With no agreements, the paid panel shows the no-credit text and a call button; execution
        // continues, and the agreement check below can still override visibility.
        if (settings.getCreditsData().agreements.size() == 0) {
            v.findViewById(R.id.pay_time_layout).setVisibility(View.GONE);
            v.findViewById(R.id.paid_layout).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.is_paid_text)).setText(R.string.no_credit);
            v.findViewById(R.id.call).setVisibility(View.VISIBLE);
            v.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user must
                    // place the call.
                    intent.setData(Uri.parse("tel:88000000000"));
                    getContext().startActivity(intent);
                }
            });
        }

        // A null agreement leaves only the paid panel visible and skips the dial, amounts and
        // welcome alert.
        final Agreement agreement = settings.getCurrentAgreement();

        if (agreement == null) {
            v.findViewById(R.id.pay_time_layout).setVisibility(View.GONE);
            v.findViewById(R.id.paid_layout).setVisibility(View.VISIBLE);
        } else {
            // isPaid 1 hides the dial and 0 hides the paid panel; any other value leaves both
            // visible.
            v.findViewById(R.id.pay_time_layout).setVisibility(agreement.isPaid == 1 ? View.GONE : View.VISIBLE);
            v.findViewById(R.id.paid_layout).setVisibility(agreement.isPaid == 0 ? View.GONE : View.VISIBLE);

            TextView creditNameText = (TextView) v.findViewById(R.id.credit_name);
            showCreditName(creditNameText, agreement);
            showPaymentInfo(v, agreement);

            // The alert appears once per main account: the flag is stored only when OK is pressed,
            // and setCancelable(false) blocks the back button and outside taps, so OK is the only
            // way out.
            if (!settings.isAgreementNewPayAlertShown(agreement.requisite.mainAccount)) {
                new AlertDialog.Builder(getContext()).setTitle(R.string.dear_user).setMessage(R.string.change_payment_dialog_welcome).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        settings.setAgreementNewPayAlertShown(agreement.requisite.mainAccount);
                        settings.commit(getContext());
                    }
                }).show();
            }
        }
        initBottomNavBar(v);

        // The tips overlay appears on one show only: the flag is cleared and committed at once,
        // and tapping the overlay hides it for the current show.
        v.findViewById(R.id.tips_overlay).setVisibility(settings.isShowTips() ? View.VISIBLE : View.GONE);
        if (settings.isShowTips()) {
            settings.setShowTips(false).commit(getContext());
        }

        v.findViewById(R.id.open_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new MapScreen());
            }
        });
        v.findViewById(R.id.preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new PreferencesScreen());
            }
        });
        v.findViewById(R.id.tips_overlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        v.findViewById(R.id.sms_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new SMSBankingScreen());
            }
        });

        settings.getUnreadedNotificationsCount();

        final View view = v;
        // Display size in pixels: for example, 320x480 counts as low-res, while 480x800 does not,
        // because neither its width nor its height reaches the thresholds.
        Rect rect = new Rect();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRectSize(rect);
        boolean isLowRes = false;

        if (agreement != null) {
            if (rect.height() <= 480 || rect.width() <= 320) {
                isLowRes = true;
            }

            // Must run after isLowRes is known, because the dial's container height and text
            // placement depend on it.
            initPayTime(v, agreement, isLowRes);

            // Amount still due: with outStandingComp it is amount minus debtBalance, floored at
            // zero (5000 − 1200 = 3800; 5000 − 6000 gives 0); otherwise it is dept.amount.
            // payTimeNormal and payTimeLeft repeat this to choose the dial colour.
            double necessaryPayment = 0.0;
            if (agreement.outStandingComp == null) {
                necessaryPayment = agreement.dept.amount;
            } else {
                necessaryPayment = Math.max(agreement.outStandingComp.amount - agreement.debtBalance, 0.0);
            }

            ((TextView) v.findViewById(R.id.necessary_payment)).setText(Html.fromHtml(Utils.toMoneyCopWith0(necessaryPayment) + " " + getContext().getString(R.string.r)));
        }

        // The SMS-banking bar appears only when SMS commands exist and the session has not been
        // refreshed, and it names the day of the last update.
        if (settings.getSmsCommands().size() > 0) {
            if (!settings.isSessionUpdated()) {
                // The formatter shows the stored update time in the default zone.
                String date = new SimpleDateFormat("d MMMM").format(new Date(settings.getLastUpdate()));
                ((TextView) view.findViewById(R.id.sms_banking_text)).setText(getContext().getString(R.string.go_sms_banking, date));
                view.findViewById(R.id.sms_bar).setVisibility(View.VISIBLE);
            }
        }

        view.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new PayCreditScreen(), true, "PayCreditScreen");
            }
        });

        view.findViewById(R.id.more_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new CreditPaymentsScreen());
            }
        });

        // The spinning tip1 shows that a location is still awaited; the Runnable below clears the
        // animation once a location arrives.
        view.findViewById(R.id.tip1).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        // Polls every second until the nearest location is known, then shows it
        final Runnable showNearbyLocation = new Runnable() {
            @Override
            public void run() {
                // After the screen is hidden, the pending post runs once and stops; once a
                // location is found, it shows the first list entry and does not reschedule.
                if (showed) {
                    if (settings.getNearbyLocations() != null && settings.getNearbyLocations().size() > 0) {
                        final LocationInfo location = settings.getNearbyLocations().get(0);
                        view.findViewById(R.id.tip0).setVisibility(View.GONE);
                        view.findViewById(R.id.tip1).clearAnimation();
                        view.findViewById(R.id.tip1).setVisibility(View.GONE);
                        view.findViewById(R.id.tip2).setVisibility(View.VISIBLE);
                        TextView tv = (TextView) view.findViewById(R.id.distance);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(Utils.toDistanceString(getContext(), location.distance));
                        tv = (TextView) view.findViewById(R.id.name);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(location.title);
                        tv = (TextView) view.findViewById(R.id.address);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(location.address);
                        // Replaces the earlier open_map listener so the map opens centred on this
                        // location rather than with its default view.
                        view.findViewById(R.id.open_map).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getParent().go(new MapScreen(location));
                            }
                        });
                    } else {
                        updater.postDelayed(this, 1000);
                    }
                }
            }
        };
        // The first check runs synchronously, so a location already in Settings shows without a
        // one-second delay.
        showNearbyLocation.run();

        final Runnable updateDataRunnable = new Runnable() {
            @Override
            public void run() {
                // Fetches only while the screen is shown and the session has not been refreshed;
                // each retry re-checks both, so the loop ends when either changes.
                if (showed && !settings.isSessionUpdated()) {
                    ARequest request = new ARequest("auth");
                    request.params = new ARequest.Builder().setMsisdn(settings.getPhone()).setGuid(settings.getGuid()).build();
                    // Holds this Runnable so the asynchronous callbacks below can reschedule the
                    // same request.
                    final Runnable retry = this;
                    // Retrofit on Android delivers these callbacks on the main thread, so they may
                    // touch views and navigate directly.
                    API.getService().getCreditsData(new WrappedRequest(request)).enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            // an HTTP error has no body: retried as a failure is
                            if (response.body() == null) {
                                onFailure(call, null);
                                return;
                            }
                            Response.Body body = response.body().response;
                            // The analytics event fires before the visibility and result checks,
                            // so it is sent even when the screen is already hidden.
                            if (body.agreements.size() > 0) {
                                sendAgreementNum(body.agreements.get(0).agreementNum);
                            }

                            if (showed) {
                                // Only result 100 counts as success; any other code schedules
                                // another attempt in 5 seconds.
                                if (body.result != 100) {
                                    updater.postDelayed(retry, 5000);
                                } else {
                                    // A successful reply with no agreements leads to the error
                                    // screen, and the history is cleared so back cannot return
                                    // here.
                                    if (body.agreements.size() == 0) {
                                        getParent().go(new ErrorScreen(ErrorScreen.Error.NoAgriments));
                                        getParent().clearHistory();
                                    } else {
                                        // Stores the fresh data and replaces this screen with a
                                        // new instance that rebuilds itself from the updated
                                        // Settings; clearing the history drops the old instance.
                                        settings.setCreditsData(new CreditsData(body.agreements, body.campaign));
                                        settings.commit(getContext());
                                        getParent().go(new CreditDetailScreen());
                                        getParent().clearHistory();
                                        Utils.toast(getContext(), R.string.data_updated, Toast.LENGTH_LONG);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            // Network errors and body-less HTTP errors retry after 5 seconds, for
                            // as long as the Runnable's own checks allow.
                            updater.postDelayed(retry, 5000);
                        }
                    });
                }
            }
        };
        updateDataRunnable.run();

        MarketRater rater = new MarketRater(getContext());
        rater.show();
    }

    private void showCreditName(TextView creditNameText, Agreement credit) {
        // A non-empty replaceName wins; otherwise the title is credit_r filled with the rounded
        // sum, so 149999.6 gives "150000".
        String title = credit.replaceName;
        if (TextUtils.isEmpty(title)) {
            title = String.format(getContext().getString(R.string.credit_r), (Math.round(credit.creditSum)) + "");
        }
        creditNameText.setText(title);
    }

    private void showPaymentInfo(View v, Agreement credit) {
        // Falls back to a literal suffix when there is no Context, but the last line of this
        // method still calls getContext() unconditionally.
        String currencySuffix = " ";
        if (getContext() != null) {
            currencySuffix += getContext().getString(R.string.small_r);
        } else {
            currencySuffix += "р";
        }
        // With outStandingComp, the scheduled amount is the payment whose operDate string equals
        // dateWriteOff, or 0 if none matches; overdue is overDue minus ovdloanint (1500 − 200 =
        // 1300), and penalty is overdueloanInit plus penalty.
        if (credit.outStandingComp != null) {
            Payment nextPayment = null;
            for (Payment p : credit.payments) {
                if (p.operDate.equals(credit.outStandingComp.dateWriteOff)) {
                    nextPayment = p;
                    break;
                }
            }
            ((TextView) v.findViewById(R.id.graphics)).setText(Html.fromHtml(Utils.toMoneyCopWith0(nextPayment == null ? 0.0 : nextPayment.sum) + currencySuffix));
            ((TextView) v.findViewById(R.id.nonpay)).setText(Html.fromHtml(Utils.toMoneyCopWith0(credit.outStandingComp.overDue - credit.outStandingComp.ovdloanint) + currencySuffix));
            ((TextView) v.findViewById(R.id.penalty)).setText(Html.fromHtml(Utils.toMoneyCopWith0(credit.outStandingComp.overdueloanInit + credit.outStandingComp.penalty) + currencySuffix));
        } else {
            // Without outStandingComp, the schedule block is hidden, and overdue is the sum of six
            // dept components.
            v.findViewById(R.id.graphics_bloc).setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.nonpay)).setText(Html.fromHtml(
                    Utils.toMoneyCopWith0(credit.dept.amountToPay + credit.dept.interestDebt + credit.dept.insPayment + credit.dept.smsPay + credit.dept.commissionOverDue + credit.dept.commission) + currencySuffix));
            ((TextView) v.findViewById(R.id.penalty)).setText(Html.fromHtml(Utils.toMoneyCopWith0(credit.dept.overdueLoanInit + credit.dept.penalty) + currencySuffix));
        }
        ((TextView) v.findViewById(R.id.overpay)).setText(Html.fromHtml(Utils.toMoneyCopWith0(credit.debtBalance) + currencySuffix));
        ((TextView) v.findViewById(R.id.actuality)).setText(getContext().getString(R.string.actuality, new SimpleDateFormat("dd MMMM yyyy").format(getParent().getData("settings", Settings.class).getLastUpdate())));
    }

    /**
     * Starts the dial in days-left mode; on low-res screens the container is reduced to 80 dp
     * high.
     */
    private void initPayTime(final View v, final Agreement agreement, final boolean isLowResolution) {
        payTimeLeft(v, agreement, isLowResolution);
        final View payTime = v.findViewById(R.id.pay_time_container);
        if (isLowResolution) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) payTime.getLayoutParams();
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        }
        payTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener v is the clicked container, so the mode methods look up
                // pay_time and its hint within that container only.
                if (!payTimeAnim) {
                    payTimeAnim = true;
                    // The first half squeezes the width from 1 to 0 around the centre over 300 ms;
                    // the content is swapped while the view is flat, then a second 300 ms scale
                    // restores the width.
                    Animation scale = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(300);
                    scale.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            payTimeNormalMode = !payTimeNormalMode;
                            if (payTimeNormalMode) {
                                payTimeNormal(v, agreement, isLowResolution);
                            } else {
                                payTimeLeft(v, agreement, isLowResolution);
                            }
                            Animation scale = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scale.setDuration(300);
                            scale.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Only the end of the second half releases the guard, so a tap
                                    // is accepted again 600 ms after the previous one started.
                                    payTimeAnim = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            payTime.startAnimation(scale);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    payTime.startAnimation(scale);
                }
            }
        });
    }

    /**
     * Due-date mode: the dial arc fills as the date nears, where diff 12 gives 1 − 12/30 = 0.6;
     * diff 30 gives 0, and values outside 0..30 also give 0.
     */
    private void payTimeNormal(View v, Agreement agreement, boolean isLowResolution) {
        AnalyticsUtils.trackEvent(this, "action", "clock", "switch_date");
        double necessaryPayment = 0.0;
        if (agreement.outStandingComp == null) {
            necessaryPayment = agreement.dept.amount;
        } else {
            necessaryPayment = Math.max(agreement.outStandingComp.amount - agreement.debtBalance, 0.0);
        }
        int diff = Utils.daysToPay(agreement.dateMainScreen);
        PayTime payTime = (PayTime) v.findViewById(R.id.pay_time);
        // The text is smaller than the 50 dp used in days-left mode, because a date is longer than
        // a day count.
        payTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
        TextView payTimeHint = (TextView) v.findViewById(R.id.pay_time_hint);
        payTimeHint.setText(R.string.pay_time);
        if (diff >= 0 && diff <= 30) {
            payTime.setProgress(1 - (1f * diff / 30f));
        } else {
            payTime.setProgress(0);
        }

        // Red only when at most 5 days remain (overdue, negative diffs included) and something is
        // still owed; otherwise the theme green.
        if (diff <= 5 && necessaryPayment > 0) {
            payTime.setColor(Color.RED);
            payTimeHint.setTextColor(Color.RED);
        } else {
            int color = getContext().getResources().getColor(R.color.green);
            payTime.setColor(color);
            payTimeHint.setTextColor(color);
        }
        // On low-res screens the text moves to pay_time_lr beside the dial, the hint is placed to
        // the right of the dial and below that text, and the dial itself stays blank.
        if (isLowResolution) {
            TextView payTimeLR = (TextView) v.findViewById(R.id.pay_time_lr);
            payTimeLR.setVisibility(View.VISIBLE);
            payTimeLR.setPadding(10, 0, 0, 0);
            payTimeHint.setPadding(10, 0, 0, 0);
            RelativeLayout.LayoutParams payTimeHintLP = (RelativeLayout.LayoutParams) payTimeHint.getLayoutParams();
            payTimeHintLP.addRule(RelativeLayout.RIGHT_OF, payTime.getId());
            payTimeHintLP.addRule(RelativeLayout.BELOW, payTimeLR.getId());
            payTimeHintLP.bottomMargin = 0;
            payTime.setText("");
            payTimeHint.setGravity(Gravity.LEFT);
            try {
                // The "yyyy-MM-dd" date is reformatted as day and short month, with periods
                // removed from abbreviated month names; if parsing fails, the previous text stays.
                payTimeLR.setText(new SimpleDateFormat("dd MMM").format(new SimpleDateFormat("yyyy-MM-dd").parseObject(agreement.dateMainScreen)).replaceAll("\\.", ""));
            } catch (ParseException e) {
            }
        } else {
            try {
                payTime.setText(new SimpleDateFormat("dd MMM").format(new SimpleDateFormat("yyyy-MM-dd").parseObject(agreement.dateMainScreen)).replaceAll("\\.", ""));
            } catch (ParseException e) {
            }
        }
    }

    /**
     * Days-left mode shows the absolute day count, and the hint tells apart time remaining from
     * time overdue: diff −3 shows "3" with the overdue hint.
     */
    private void payTimeLeft(View v, Agreement agreement, boolean isLowResolution) {
        AnalyticsUtils.trackEvent(this, "action", "clock", "switch_days_left");
        double necessaryPayment = 0.0;
        if (agreement.outStandingComp == null) {
            necessaryPayment = agreement.dept.amount;
        } else {
            necessaryPayment = Math.max(agreement.outStandingComp.amount - agreement.debtBalance, 0.0);
        }
        int diff = Utils.daysToPay(agreement.dateMainScreen);
        PayTime payTime = (PayTime) v.findViewById(R.id.pay_time);
        payTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        TextView payTimeHint = (TextView) v.findViewById(R.id.pay_time_hint);
        if (diff >= 0 && diff <= 30) {
            payTime.setProgress(1 - (1f * diff / 30f));
        } else {
            payTime.setProgress(0);
        }

        if (diff <= 5 && necessaryPayment > 0) {
            payTime.setColor(Color.RED);
            payTimeHint.setTextColor(Color.RED);
        } else {
            int color = getContext().getResources().getColor(R.color.green);
            payTime.setColor(color);
            payTimeHint.setTextColor(color);
        }
        if (isLowResolution) {
            TextView payTimeLR = (TextView) v.findViewById(R.id.pay_time_lr);
            payTimeLR.setVisibility(View.VISIBLE);
            payTimeLR.setText(Math.abs(diff) + "");
            payTimeLR.setPadding(10, 0, 0, 0);
            payTimeHint.setPadding(10, 0, 0, 0);
            RelativeLayout.LayoutParams payTimeParams = (RelativeLayout.LayoutParams) payTime.getLayoutParams();
            // Low-res also fixes the dial at 80x80 dp; these layout changes are reapplied on every
            // switch back to this mode.
            payTimeParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
            payTimeParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams payTimeHintLP = (RelativeLayout.LayoutParams) payTimeHint.getLayoutParams();
            payTimeHintLP.addRule(RelativeLayout.RIGHT_OF, payTime.getId());
            payTimeHintLP.addRule(RelativeLayout.BELOW, payTimeLR.getId());
            payTimeHintLP.bottomMargin = 0;
            payTime.setText("");
        } else {
            payTime.setText(Math.abs(diff) + "");
        }
        // diff 0 counts as remaining time, not overdue.
        payTimeHint.setText(diff >= 0 ? R.string.pay_time_for : R.string.pay_time_over);
    }

    @Override
    public void onHide(View v) {
        super.onHide(v);
        // Stops both polling loops at their next run; a server request already in flight still
        // completes, but its callback checks this flag before retrying or navigating.
        showed = false;
    }

    private void sendAgreementNum(String agreementNum) {
        AnalyticsUtils.trackScreenAgreement(this, "Home", agreementNum);
    }

    private void initBottomNavBar(View v) {
        // The Home tab is marked selected here; each tab opens its screen and clears history, and
        // Home leads to the credits list, not back to this detail screen.
        View mainTab = v.findViewById(R.id.main_tab);
        mainTab.setSelected(true);
        mainTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new CreditsScreen());
                getParent().clearHistory();
            }
        });
        v.findViewById(R.id.notifications_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new NotificationsScreen());
                getParent().clearHistory();
            }
        });
        v.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new ContactsScreen());
                getParent().clearHistory();
            }
        });
    }
}
