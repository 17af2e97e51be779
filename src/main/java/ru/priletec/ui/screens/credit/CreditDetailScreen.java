/*
 * Shows one credit agreement's detail screen: payment amounts, a tappable clock that flips between
 * days left and due date, bottom navigation, and the nearest bank branch found from the device
 * location. onShow binds the views, connects a Google API client and fills everything from the
 * agreement looked up in the constructor. If the session data has not been refreshed yet, it also
 * asks the server for credits and on success moves to the credits list with history cleared. Once
 * the client connects and fine-location permission is granted, location fixes drive branch
 * requests whose result, or the cached list on failure, fills the branch panel. onHide disconnects
 * the client and resets the last fetch location.
 */
package ru.priletec.ui.screens.credit;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.realm.SmsCommands;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.CreditsDataInteractor;
import ru.priletec.repository.cache.CacheRepository;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.screens.PreferencesScreen;
import ru.priletec.ui.screens.SMSBankingScreen;
import ru.priletec.ui.screens.map.MapScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.PayTime;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.DistanceUtils;
import ru.priletec.utils.MarketRater;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.NotificationUtils;
import ru.priletec.utils.ViewUtils;
import ru.priletec.utils.data.LocationInfo;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Payment;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * The screen itself is the connection and location listener, so the same instance is registered
 * with the API client in onShow and with the location request in startLocationUpdates.
 */
public class CreditDetailScreen extends DemoScreen implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Looked up once in the constructor; onShow and every display method dereference it without a
     * check, so the id must match a stored agreement.
     */
    private final Agreement agreement;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.preferences)
    ImageView preferences;

    @BindView(R.id.creditName)
    AssetFontTextView creditName;

    @BindView(R.id.pay)
    AssetFontTextView pay;

    @BindView(R.id.moreinfo)
    AssetFontTextView moreInfo;

    @BindView(R.id.necessaryPayment)
    AssetFontTextView necessaryPayment;

    @BindView(R.id.payTimeContainer)
    RelativeLayout payTimeContainer;

    @BindView(R.id.payTime)
    PayTime payTime;

    @BindView(R.id.graphics_bloc)
    LinearLayout graphicsBloc;
    @BindView(R.id.graphics)
    AssetFontTextView graphics;
    @BindView(R.id.nonpay)
    AssetFontTextView nonpay;
    @BindView(R.id.penalty)
    AssetFontTextView penalty;
    @BindView(R.id.overpay)
    AssetFontTextView overpay;

    @BindView(R.id.actuality)
    AssetFontTextView actuality;

    @BindView(R.id.open_map)
    ViewGroup openMap;

    @BindView(R.id.payTimeHint)
    AssetFontTextView payTimeHint;
    @BindView(R.id.payTimeLr)
    AssetFontTextView payTimeLr;
    /**
     * payTimeAnim is true for the whole flip animation and blocks further taps; payTimeNormalMode
     * true means the clock shows the due date, false means the days count.
     */
    boolean payTimeAnim = false;
    boolean payTimeNormalMode = false;

    @BindView(R.id.smsBar)
    LinearLayout smsBar;
    @BindView(R.id.smsBanking)
    AssetFontTextView smsBankingText;

    public CreditDetailScreen(String agreementId) {
        // Only the lookup happens here; no view exists until onShow binds one.
        this.agreement = DataRepository.getInstance().getAgreement(agreementId);
    }

    @Override
    public View getView() {
        // Inflates the layout that every @BindView id in this class is resolved against.
        return ContextUtils.getView(getContext(), R.layout.screen_balance);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);

        // Must run before any view field below is touched, since all of them are filled by this
        // binding.
        ButterKnife.bind(this, view);

        NotificationUtils.checkNotificationCount(view);

        // The client is built only once per screen instance and reused; connect runs on every show
        // and is paired with disconnect in onHide.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();

        // Rebuilt on each show: a fix every 10 s, never faster than every 5 s, at high accuracy;
        // it is used only once permission is granted in onConnected.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        AnalyticsUtils.trackScreen(this, "Home");
        AnalyticsUtils.trackEvent(this, "screen", "home", "show");

        back.setOnClickListener(v -> getParent().back());

        creditName.setText(agreement.getCreditName(getContext()));

        showPaymentInfo();

        initBottomNavBar();

        openMap.setOnClickListener(v -> getParent().go(new MapScreen()));
        preferences.setOnClickListener(v -> getParent().go(new PreferencesScreen()));
        smsBar.setOnClickListener(v -> getParent().go(new SMSBankingScreen()));

        initPayTime();

        // Shows the sum due, which is also what the pay button leads to through PayCreditScreen
        // for this agreement id.
        necessaryPayment.setText(MoneyUtils.formatMoneyCopWith0(agreement.getPaySum()));
        pay.setOnClickListener(v -> getParent().go(new PayCreditScreen(agreement.realmGet$agreementId()), true, "PayCreditScreen"));
        moreInfo.setOnClickListener(v -> getParent().go(new CreditPaymentsScreen(agreement.realmGet$agreementId())));

        // The spinner keeps rotating until showNearestBranchInfo has a non-empty branch list; only
        // then is it stopped and hidden.
        searchBranchProgress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));

        SmsCommands smsCommands = DataRepository.getInstance().getSmsCommands();
        // The SMS bar appears only when SMS commands exist and this session has not refreshed data
        // yet, and it shows the date of the last stored update.
        if (smsCommands != null && smsCommands.getCommandsList() != null && smsCommands.getCommandsList().size() > 0 && !CacheRepository.getInstance().isSessionUpdated()) {
            String date = DateTimeUtils.longDateToActualityDate(DataRepository.getInstance().getCreditsData().getLastUpdate());
            smsBankingText.setText(getContext().getString(R.string.sms_banking_last_update_message, date));

            smsBar.setVisibility(View.VISIBLE);
        }

        // Fetches credits only while the session is not yet updated; on success it saves the
        // response, then navigates to the credits list and clears history, so this screen is left
        // behind.
        if (!CacheRepository.getInstance().isSessionUpdated()) {
            addSubscription(
                    ApiService.getInstance()
                            .getCredits()
                            .subscribe(new ErrorSubscriber<WrapperResponse>() {
                                @Override
                                public void onNext(WrapperResponse responseWrapper) {
                                    ViewUtils.toast(getContext(), R.string.update_data_complete, Toast.LENGTH_LONG);
                                    CreditsDataInteractor.saveCreditsDataFromServer(responseWrapper);
                                    getParent().go(new CreditsScreen());
                                    getParent().clearHistory();
                                }
                            }));
        }

        MarketRater rater = new MarketRater(getContext());
        rater.show();

        // Shown once per main account and never in demo mode; the shown flag is written only from
        // the dialog's button callback.
        if (!Prefs.getInstance().hasNewPaymentDialogShown(agreement.realmGet$reqst().realmGet$mainAccount()) && !Prefs.getInstance().isDemo()) {
            DialogUtil.showOkLeftDialog(getContext(), getContext().getString(R.string.new_payment_dialog_title), getContext().getString(R.string.new_payment_dialog_message), v -> {
                Prefs.getInstance().setNewPaymentDialogShown(agreement.realmGet$reqst().realmGet$mainAccount());
            });
        }
    }

    /**
     * Takes amounts from out_standing_comp when present, otherwise from deppt, and in the second
     * case hides the scheduled-payment block.
     */
    private void showPaymentInfo() {
        if (agreement.realmGet$out_standing_comp() != null) {
            Payment payment = null;

            // The scheduled payment is the first entry whose operDate equals the write-off date;
            // if none matches, zero is shown.
            for (Payment p : agreement.realmGet$paymentList()) {
                if (p.realmGet$operDate().equals(agreement.realmGet$out_standing_comp().realmGet$dateWriteOff())) {
                    payment = p;
                    break;
                }
            }

            graphics.setText(MoneyUtils.formatMoneyCopWith0(payment == null ? 0 : payment.realmGet$sum()));
            // Unpaid amount is overDue minus ovdloanint, e.g. overDue 1500 and ovdloanint 200 show
            // 1300; penalty adds overdueloanInit to penalty.
            nonpay.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$out_standing_comp().realmGet$overDue() - agreement.realmGet$out_standing_comp().realmGet$ovdloanint()));
            penalty.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$out_standing_comp().realmGet$overdueloanInit() + agreement.realmGet$out_standing_comp().realmGet$penalty()));
        } else {
            graphicsBloc.setVisibility(View.GONE);
            // Without out_standing_comp the unpaid amount is the sum of six deppt fields: amount
            // to pay, interest debt, insurance, SMS fee, overdue commission and commission.
            nonpay.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$deppt().realmGet$amountToPay() + agreement.realmGet$deppt().realmGet$interestDebt() + agreement.realmGet$deppt().realmGet$insPayment() + agreement.realmGet$deppt().realmGet$smsPay() + agreement.realmGet$deppt().realmGet$commissionOverDue() + agreement.realmGet$deppt().realmGet$commission()));
            penalty.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$deppt().realmGet$overdueLoanInit() + agreement.realmGet$deppt().realmGet$penalty()));
        }

        // Remaining debt balance, and the date of the stored data so the user can tell how current
        // the figures are.
        overpay.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$debtBalance()));
        actuality.setText(getContext().getString(R.string.credit_detail_actual_on, DateTimeUtils.longDateToSimpleDate(DataRepository.getInstance().getCreditsData().getLastUpdate())));
    }

    /**
     * Each show starts in days-left mode regardless of the mode the previous show ended in.
     */
    private void initPayTime() {
        payTimeNormalMode = false;
        payTimeLeft();

        payTimeContainer.setOnClickListener(v -> {
            if (!payTimeAnim) {
                payTimeAnim = true;

                // First half of the flip squashes the clock horizontally from full width to zero
                // around its centre over 300 ms.
                Animation animation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Content is swapped while the width is zero, so the change is hidden
                        // between the two halves.
                        payTimeNormalMode = !payTimeNormalMode;

                        if (payTimeNormalMode) {
                            payTimeNormal();
                        } else {
                            payTimeLeft();
                        }

                        Animation animationBack = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animationBack.setDuration(300);
                        animationBack.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Taps are accepted again only after both halves, about 600 ms
                                // after the tap.
                                payTimeAnim = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        payTimeContainer.startAnimation(animationBack);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                payTimeContainer.startAnimation(animation);
            }
        });
    }

    /**
     * Due-date mode uses a smaller 35 dip text than the 50 dip count so the date fits.
     */
    final void payTimeNormal() {
        AnalyticsUtils.trackEvent(this, "action", "clock", "switch_date");
        payTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
        payTimeHint.setText(R.string.credit_detail_payment_day);
        setupColorAndProgress();
        payTime.setText(DateTimeUtils.serverToVisiblePayTimeDate(agreement.realmGet$dateMainScreen()));
    }

    /**
     * Progress is 1 - days/30 inside 0..30, e.g. 6 days gives 0.8, 30 gives 0 and 0 gives 1; any
     * other value, including overdue negatives, gives 0. Five days or fewer, overdue included,
     * switches to the error colour.
     */
    private void setupColorAndProgress() {
        int daysToPay = agreement.getDaysToPay();

        if (daysToPay >= 0 && daysToPay <= 30) {
            payTime.setProgress((1 - ((daysToPay * 1F) / 30)));
        } else {
            payTime.setProgress(0F);
        }

        if (daysToPay <= 5) {
            int color = ContextCompat.getColor(getContext(), R.color.errorBg);
            payTime.setColor(color);
            payTimeHint.setTextColor(color);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.accent);
            payTime.setColor(color);
            payTimeHint.setTextColor(color);
        }
    }

    /**
     * Also called from initPayTime on every show, so its analytics event fires on show as well as
     * on taps.
     */
    final void payTimeLeft() {
        AnalyticsUtils.trackEvent(this, "action", "clock", "switch_days_left");
        int daysToPay = agreement.getDaysToPay();
        payTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);

        setupColorAndProgress();

        // The count is shown without sign; e.g. -3 shows 3 with the expired hint, while 3 shows 3
        // with the days-left hint.
        payTime.setText(String.valueOf(Math.abs(daysToPay)));
        payTimeHint.setText(daysToPay >= 0 ? R.string.credit_detail_days_left : R.string.credit_detail_expired);
    }

    @BindView(R.id.mainTab)
    ImageButton mainTab;
    @BindView(R.id.contactsTab)
    ImageButton contactsTab;
    @BindView(R.id.notificationsTab)
    ImageButton notificationsTab;

    /**
     * Each tab clears history after navigating, so back does not return to this screen.
     */
    private void initBottomNavBar() {
        mainTab.setSelected(true);
        mainTab.setOnClickListener(v -> {
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
        });
        contactsTab.setOnClickListener(v -> {
            getParent().go(new ContactsScreen(true));
            getParent().clearHistory();
        });
        notificationsTab.setOnClickListener(v -> {
            getParent().go(new NotificationsScreen());
            getParent().clearHistory();
        });
    }

    //location info
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    @BindView(R.id.branchLabel)
    TextView nearestBranchLabel;
    @BindView(R.id.branchDistance)
    TextView nearestBranchDistance;
    @BindView(R.id.branchName)
    TextView nearestBranchName;
    @BindView(R.id.branchAddress)
    TextView nearestBranchAddress;

    /**
     * Updates start only when the hosting activity is a MainActivity and grants fine location
     * under request code 100; on denial no updates start and the branch panel stays as it is.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Activity activity = getParent().getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    100, new MainActivity.PermissionCallback() {
                @Override
                public void onSuccess(int requestCode) {
                    startLocationUpdates();
                }

                @Override
                public void onDenied(int requestCode) {

                }
            }, getContext().getString(R.string.rationale_location));
        }
    }

    /**
     * Needs the connected client and the request built in onShow; fixes arrive in
     * onLocationChanged.
     */
    protected void startLocationUpdates() {

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, locationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Without a connection the panel falls back to branches cached by an earlier successful
     * search.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        showNearestBranchInfo(null);
    }

    /**
     * Position of the last branch request; null forces the next fix to trigger a request.
     */
    private Location lastUpdateLocation;

    /**
     * Поиск отделения, находящегося рядом
     */
    @BindView(R.id.loadProgress)
    ImageView searchBranchProgress;
    @BindView(R.id.searchBranchLabel)
    TextView searchBranchLabel;

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("location changed, location = %s", location);
        // обновляем список отделений, только если сместились более чем на 300 м
        if (lastUpdateLocation == null || lastUpdateLocation.distanceTo(location) > 300) {
            lastUpdateLocation = location;

            addSubscription(
                    ApiService.getInstance()
                            .getBranchesBank(location, null)
                            .flatMap(new Func1<WrapperResponse, Observable<List<LocationInfo>>>() {
                                @Override
                                public Observable<List<LocationInfo>> call(WrapperResponse wrapperResponse) {
                                    // Copies the branches into a new list, caches it for the
                                    // fallback paths, and emits it to the subscriber.
                                    final ArrayList<LocationInfo> locs = new ArrayList<>(wrapperResponse.response.branches.size());

                                    locs.addAll(wrapperResponse.response.branches);
                                    CacheRepository.getInstance().setNearbyLocations(locs);

                                    return Observable.fromCallable(() -> locs);
                                }
                            })
                            .subscribe(new Subscriber<List<LocationInfo>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On any error the cached list from an earlier search is shown
                                    // instead.
                                    showNearestBranchInfo(null);
                                }

                                @Override
                                public void onNext(List<LocationInfo> locations) {
                                    Timber.d("Location info updated locations = " + locations);
                                    showNearestBranchInfo(locations);
                                }
                            }));
        }
    }


    /**
     * Null means use the cache; with an empty list or no cache nothing changes and the spinner
     * keeps running. Otherwise the first entry is shown.
     */
    private void showNearestBranchInfo(List<LocationInfo> locations) {
        if (locations == null) {
            locations = CacheRepository.getInstance().getNearbyLocations();
        }

        if (locations != null && locations.size() > 0) {
            final LocationInfo location = locations.get(0);

            searchBranchLabel.setVisibility(View.GONE);
            searchBranchProgress.clearAnimation();
            searchBranchProgress.setVisibility(View.GONE);

            nearestBranchLabel.setVisibility(View.VISIBLE);
            nearestBranchDistance.setVisibility(View.VISIBLE);
            nearestBranchDistance.setText(DistanceUtils.toDistanceString(location.distance));
            nearestBranchName.setVisibility(View.VISIBLE);
            nearestBranchName.setText(location.title);
            nearestBranchAddress.setVisibility(View.VISIBLE);
            nearestBranchAddress.setText(location.address);

            // Replaces the listener set in onShow so the map opens centred on this branch together
            // with the agreement id.
            openMap.setOnClickListener(v -> getParent().go(new MapScreen(location, agreement.realmGet$agreementId())));
        }
    }

    @Override
    public void onHide(View view) {
        // Disconnecting here balances the connect in onShow, since the same client is reused on
        // the next show.
        super.onHide(view);

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // the next show searches again for its new view
        lastUpdateLocation = null;
    }
}
