/*
 * Displays one loan agreement, looked up by its id when the screen is shown, as three switchable
 * panels: a summary of its terms, the payment schedule with a paid-so-far bar, and the list of
 * accepted operations. onShow binds the views, loads the agreement into a shared field and then
 * runs the setup methods, all of which read that field, so the load must come before them. Besides
 * the panels, the screen lets the user rename the loan and request paperless documents by email
 * through ApiService, with each request registered by addSubscription. It also offers an early
 * payment link and bottom-bar navigation to other screens. In demo mode both server requests are
 * replaced by a login prompt.
 */
package ru.priletec.ui.screens.credit;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.adapter.AcceptedPaymentsAdapter;
import ru.priletec.ui.adapter.PaymentsScheduleAdapter;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.NotificationUtils;
import ru.priletec.utils.ViewUtils;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Operation;
import ru.priletec.utils.data.cdata.Payment;

import ru.priletec.utils.UiUtils;

public class CreditPaymentsScreen extends DemoScreen {
    /**
     * Only the id is kept at construction; the Agreement is fetched from DataRepository in onShow,
     * so the agreement field is null until then.
     */
    private final String agreementId;
    /**
     * Set in onShow and read by every show method and listener; setCreditName also writes the new
     * name into it after the server accepts it.
     */
    private Agreement agreement;
    @BindView(R.id.about_content)
    View aboutContent;
    @BindView(R.id.planned_content)
    View plannedContent;
    @BindView(R.id.accepted_content)
    View acceptedContent;
    @BindView(R.id.pay_list)
    ListView payList;
    @BindView(R.id.accepted_list)
    ListView acceptedList;
    @BindView(R.id.payed_text)
    TextView payedText;
    @BindView(R.id.about_credit)
    TextView aboutCredit;
    @BindView(R.id.early_payment)
    TextView earlyPayment;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.credit_name)
    TextView creditNameText;
    @BindView(R.id.about_tab)
    TextView aboutTab;
    @BindView(R.id.planned_tab)
    TextView plannedTab;
    @BindView(R.id.accepted_tab)
    TextView acceptedTab;
    @BindView(R.id.send_button)
    TextView sendButton;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.contacts_tab)
    ImageView contactsTab;
    @BindView(R.id.main_tab)
    ImageView mainTab;
    @BindView(R.id.notifications_tab)
    ImageView notificationsTab;
    @BindView(R.id.send_paperless_progress)
    ImageView sendPaperLessProgress;
    @BindView(R.id.edit_credit_name)
    ImageView editCreditName;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.email_layout)
    View emailLayout;
    @BindView(R.id.email)
    EditText emailView;
    /**
     * Created anew each time the planned tab is opened, and null until that tab is first opened.
     */
    private PaymentsScheduleAdapter scheduleAdapter;

    public CreditPaymentsScreen(String agreementId) {
        this.agreementId = agreementId;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_credit_payments);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);
        // Binding must come before any use of the annotated view fields below, which are all null
        // until it runs.
        ButterKnife.bind(this, view);
        NotificationUtils.checkNotificationCount(view);
        AnalyticsUtils.trackScreen(this, "Current Payment");
        AnalyticsUtils.trackEvent(this, "screen", "current_payment", "show");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns through the parent container rather than finishing anything itself.
                getParent().back();
            }
        });
        // Fetched before any show method is called, because each of them dereferences agreement.
        agreement = DataRepository.getInstance().getAgreement(agreementId);
        aboutTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutCredit();
            }
        });
        plannedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlannedPayments();
            }
        });
        acceptedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcceptedPayments();
            }
        });
        // The name, early payment link and paperless block are set up once per show; later tab
        // switches only redraw the panels.
        showCreditName();
        showEarlyPayment();
        showPaperless();
        // The summary tab opens first, so the schedule adapter is not built until the user picks
        // the planned tab.
        showAboutCredit();
        initBottomNavBar();
    }

    private void showPaperless() {
        // The watcher undoes the sent state. After a successful send the button stays invisible
        // and a mail icon sits in its place, and any edit to the address swaps them back so that
        // another request can be made.
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the address brings the send button back
                if (sendButton.getVisibility() != View.VISIBLE) {
                    sendButton.setVisibility(View.VISIBLE);
                    sendPaperLessProgress.setVisibility(View.GONE);
                }
            }
        });
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In demo mode nothing is validated or sent; the login prompt takes the place of
                // the request.
                if (Prefs.getInstance().isDemo()) {
                    showDemoLoginDialog();
                    return;
                }
                // The raw text is checked for emptiness but the trimmed text is matched, so spaces
                // around a valid address are accepted; the same trimmed text is what gets sent.
                if (TextUtils.isEmpty(emailView.getText()) ||
                        !Patterns.EMAIL_ADDRESS.matcher(emailView.getText().toString().trim()).matches()) {
                    ViewUtils.toast(getContext(), R.string.toast_invalide_mail, Toast.LENGTH_LONG);
                    return;
                }
                // While the request runs, the button is hidden and the field is locked, so a
                // second request cannot be started from the button; the rotating icon shows
                // progress.
                sendButton.setVisibility(View.INVISIBLE);
                emailView.setEnabled(false);
                sendPaperLessProgress.setImageResource(R.drawable.ic_animated_progress);
                sendPaperLessProgress.setVisibility(View.VISIBLE);
                sendPaperLessProgress.startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation));
                addSubscription(ApiService.getInstance()
                        .sendPaperless(emailView.getText().toString().trim(), agreement)
                        .subscribe(new ErrorSubscriber<WrapperResponse>() {
                            @Override
                            public void onNext(WrapperResponse wrapperResponse) {
                                // On success the field is unlocked but the button is left hidden,
                                // and the icon stops and becomes a mail icon, marking the address
                                // as sent until it is edited.
                                emailView.setEnabled(true);
                                sendPaperLessProgress.clearAnimation();
                                sendPaperLessProgress.setImageResource(R.drawable.ic_send_mail);
                                DialogUtil.showOkDialog(getContext(), null,
                                        getContext().getString(R.string.paper_less_dialog_success_text),
                                        null);
                            }

                            @Override
                            public void onError(String description, String result_note, Integer result) {
                                // On failure the views go back to their pre-send state before the
                                // inherited handler reports the error.
                                emailView.setEnabled(true);
                                sendButton.setVisibility(View.VISIBLE);
                                sendPaperLessProgress.clearAnimation();
                                sendPaperLessProgress.setVisibility(View.GONE);
                                super.onError(description, result_note, result);
                            }
                        }));
            }
        });
        // equalsIgnoreCase returns false for null, so an agreement with no form technology hides
        // the email block. When the block is shown, the field is prefilled with the stored email
        // if there is one.
        if ("paperless".equalsIgnoreCase(agreement.realmGet$formTechnology())) {
            emailLayout.setVisibility(View.VISIBLE);
            String email = Prefs.getInstance().getEmail();
            if (!TextUtils.isEmpty(email)) {
                emailView.setText(email);
            }
        } else {
            emailLayout.setVisibility(View.GONE);
        }
    }

    private void showCreditName() {
        creditNameText.setText(agreement.getCreditName(getContext()));
        editCreditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText inputCreditName = new EditText(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                inputCreditName.setLayoutParams(lp);
                // Names are capped at 23 characters by the length filter.
                inputCreditName.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(23)});
                inputCreditName.setFocusable(true);

                // The field starts from the current custom name, so confirming without edits sends
                // that same name again.
                if (!TextUtils.isEmpty(agreement.realmGet$replaceName())) {
                    inputCreditName.setText(agreement.realmGet$replaceName());
                }
                // The dialog is not cancelable, so it closes only through its two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.edit_credit_name)
                        .setMessage(R.string.edit_credit_name_message)
                        .setView(inputCreditName)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The name is trimmed before the empty check, so whitespace-only
                                // input counts as empty and shows a message instead of sending a
                                // request.
                                String creditName = inputCreditName.getText().toString().trim();
                                if (TextUtils.isEmpty(creditName)) {
                                    DialogUtil.showOkDialog(getContext(), getContext().getString(R.string.paper_less_edit_title));
                                } else {
                                    // Demo mode shows the login prompt instead of saving; either
                                    // way the dialog is dismissed once the name is non-empty.
                                    if (Prefs.getInstance().isDemo()) {
                                        showDemoLoginDialog();
                                    } else {
                                        setCreditName(creditName);
                                        UiUtils.hideKeyboard(inputCreditName);
                                    }
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                UiUtils.hideKeyboard(inputCreditName);
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    private void showEarlyPayment() {
        // Only the pos, cashoncard and cash types, compared in lower case, can show the early
        // payment link, and only while the planned close date parses and lies in the future. Every
        // other case leaves the link's visibility as the layout sets it.
        switch (agreement.realmGet$creditType().toLowerCase()) {
            case "pos":
            case "cashoncard":
            case "cash":
                final Date closeDate = DateTimeUtils.serverDatetoDate(agreement.realmGet$planCloseDate());
                final Date now = new Date(System.currentTimeMillis());
                if (closeDate != null && closeDate.after(now)) {
                    earlyPayment.setVisibility(View.VISIBLE);
                    earlyPayment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The early payment screen receives the whole Agreement object, not
                            // its id.
                            getParent().go(new EarlyPaymentScreen(agreement));
                        }
                    });
                }
                break;
        }
    }

    private void setCreditName(final String creditName) {
        // Errors are left to ErrorSubscriber's inherited handling; the local name changes only
        // after the server answers with a success.
        addSubscription(ApiService.getInstance()
                .updateAgreementName(creditName, agreement)
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onNext(WrapperResponse wrapperResponse) {
                        // Writing replaceName and calling showCreditName again refreshes the title
                        // from the stored value; that call also sets a new edit listener, which
                        // replaces the old one.
                        agreement.realmSet$replaceName(creditName.trim());
                        showCreditName();
                        ViewUtils.toast(getContext(), R.string.credit_name_saved_success, Toast.LENGTH_LONG);
                    }
                }));
    }

    private void showPlannedPayments() {
        // One tab is selected and its panel made visible, while the other two panels are set
        // INVISIBLE rather than GONE, so they keep their layout space.
        aboutTab.setSelected(false);
        plannedTab.setSelected(true);
        acceptedTab.setSelected(false);
        plannedContent.setVisibility(View.VISIBLE);
        acceptedContent.setVisibility(View.INVISIBLE);
        aboutContent.setVisibility(View.INVISIBLE);

        AnalyticsUtils.trackScreen(this, "Payments");
        AnalyticsUtils.trackEvent(this, "screen", "paymentList", "show");
        // The paid amount is the debt's totalPaid, or 0 when the agreement has no debt object. It
        // is shown against the full credit sum, with both values formatted by
        // MoneyUtils.toMoneyNoCop.
        payedText.setText(Html.fromHtml(getContext().getString(R.string.payed_mounthly_text,
                MoneyUtils.toMoneyNoCop(agreement.realmGet$deppt() == null ? 0.0 : agreement.realmGet$deppt().realmGet$totalPaid()),
                MoneyUtils.toMoneyNoCop(agreement.realmGet$creditSum()))));
        // The bar gets the paid share as a whole percentage, truncated by the int cast: a
        // totalPaid of 25,500 against a creditSum of 100,000 gives 25.5, shown as 25.
        progress.setProgress((int) ((agreement.realmGet$deppt() != null ? agreement.realmGet$deppt().realmGet$totalPaid() : 0.0)
                *100.0/(agreement.realmGet$creditSum())));
        dateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header click reads scheduleAdapter, which exists only after this tab has been
                // opened once; the listener is attached in the same call that creates the adapter.
                scheduleAdapter.changeRecommendedDateMode();
                AnalyticsUtils.trackEvent(CreditPaymentsScreen.this, "action", "payment_detail_date",
                        scheduleAdapter.isRecommendedDateMode() ? "switch_recommended" : "switch_operation");
                dateTitle.setText(scheduleAdapter.isRecommendedDateMode()
                        ? R.string.payment_date_recommended
                        : R.string.payment_date_operation);
                scheduleAdapter.notifyDataSetChanged();
            }
        });
        // A fresh adapter replaces any earlier one on every visit to this tab, and the header is
        // reset to the operation-date label right after.
        scheduleAdapter = new PaymentsScheduleAdapter(agreement.realmGet$paymentList());
        payList.setAdapter(scheduleAdapter);
        dateTitle.setText(R.string.payment_date_operation);
        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped entry; the cast relies on the adapter
                // returning Payment items.
                getParent().go(new PaymentDetailScreen((Payment) parent.getItemAtPosition(position)));
            }
        });
    }

    private void showAcceptedPayments() {
        AnalyticsUtils.trackEvent(this, "action", "current_payment_details", "switch_accepted");
        plannedTab.setSelected(false);
        acceptedTab.setSelected(true);
        aboutTab.setSelected(false);
        plannedContent.setVisibility(View.INVISIBLE);
        acceptedContent.setVisibility(View.VISIBLE);
        aboutContent.setVisibility(View.INVISIBLE);

        List<Operation> ops = agreement.realmGet$operationList();
        // With no operations the list is made INVISIBLE, though an adapter over the empty list is
        // still set.
        acceptedList.setVisibility(ops.size() != 0 ? View.VISIBLE : View.INVISIBLE);
        acceptedList.setAdapter(new AcceptedPaymentsAdapter(ops));
    }

    private void showAboutCredit() {
        plannedTab.setSelected(false);
        acceptedTab.setSelected(false);
        aboutTab.setSelected(true);
        plannedContent.setVisibility(View.INVISIBLE);
        acceptedContent.setVisibility(View.INVISIBLE);
        aboutContent.setVisibility(View.VISIBLE);

        AnalyticsUtils.trackScreen(this, "About Credit");
        AnalyticsUtils.trackEvent(this, "screen", "about_credit", "show");

        // Both dates are converted from the server format by DateTimeUtils, and the six values
        // fill the about_credit string in the order listed.
        final String agreementNum = agreement.realmGet$agreementNum();
        final String startOn = DateTimeUtils.serverToMonthPointsDate(agreement.realmGet$agreeOpenDate());
        final String endOn = DateTimeUtils.serverToMonthPointsDate(agreement.realmGet$planCloseDate());
        // The remaining amount is principalDebt plus the debt's amountToPay, using 0 when there is
        // no debt object; for example, a principal of 80,000 and 5,000 due give 85,000.
        aboutCredit.setText(Html.fromHtml(getContext().getString(
                R.string.about_credit,
                agreementNum,
                MoneyUtils.toMoneyCopWith0(agreement.realmGet$creditSum()),
                startOn,
                agreement.realmGet$basicRate(),
                MoneyUtils.toMoneyCopWith0(
                        agreement.realmGet$principalDebt() +
                                (agreement.realmGet$deppt() != null ? agreement.realmGet$deppt().realmGet$amountToPay() : 0.0)),
                endOn)));
    }

    private void initBottomNavBar() {
        // The main tab is shown as selected on this screen, and each tab opens a new screen
        // through getParent().go instead of going back.
        mainTab.setSelected(true);
        mainTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new CreditsScreen());
            }
        });
        contactsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new ContactsScreen(true));
            }
        });
        notificationsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new NotificationsScreen());
            }
        });
    }
}
