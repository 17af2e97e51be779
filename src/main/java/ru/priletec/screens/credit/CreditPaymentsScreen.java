/*
 * Shows the details of the current credit agreement, which is read from the shared "settings"
 * data, across three tabs: planned payments, accepted operations and a summary. The screen also
 * offers a renamable title, an instant-payment entry and a paperless email form. onShow finds
 * every view, wires the handlers and opens on the summary tab, and each tab method rebuilds its
 * own list every time it is shown. Two requests run asynchronously through the API service, one to
 * send paperless documents and one to rename the agreement. Both treat a result code of exactly
 * 100 as success and update the views from their callbacks. The credit field is the shared state:
 * every part reads it, and only a confirmed rename writes to it.
 */
package ru.priletec.screens.credit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

import ru.priletec.R;
import ru.priletec.api.request.ARequest;
import ru.priletec.api.request.WrappedRequest;
import ru.priletec.api.response.Response;
import ru.priletec.api.retrofit.API;
import ru.priletec.screens.ContactsScreen;
import ru.priletec.screens.CreditsScreen;
import ru.priletec.screens.graphics.PaymentDetailScreen;
import ru.priletec.screens.notifications.NotificationsScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.UiUtils;
import ru.priletec.utils.Utils;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Operation;
import ru.priletec.utils.data.cdata.Payment;

/**
 * Every method besides getView assumes onShow has already run, because each one dereferences the
 * views and the credit that onShow assigns.
 */
public class CreditPaymentsScreen extends Screen {

    private TextView plannedTab;
    private TextView acceptedTab;
    private TextView aboutTab;

    private View plannedContent;
    private View acceptedContent;
    private View aboutContent;

    /**
     * The agreement is fetched in onShow and then read by the title, the tabs and both requests; a
     * successful rename writes its replaceName.
     */
    private Agreement credit;
    private TextView aboutCredit;
    /**
     * When true, each planned payment shows its recommendDate, and when false its operDate.
     * Tapping the date title flips it, and the planned-list adapter reads it every time it binds a
     * row.
     */
    private boolean dataRecMode = true;

    //  NOTE: CreditName = AgreementName
    private TextView creditNameText;
    /**
     * The paperless form is visible only for agreements whose formTechnology is paperless. While a
     * send is in flight, sendButton and sendPaperLessProgress take turns being visible.
     */
    private View emailLayout;
    private ImageView sendPaperLessProgress;
    private TextView sendButton;
    private EditText emailView;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_payment);
    }

    @Override
    public void onShow(final View root) {
        super.onShow(root);

        // A screen view and a show event are recorded on each onShow, before any tab is chosen.
        AnalyticsUtils.trackScreen(this, "Current Payment");
        AnalyticsUtils.trackEvent(this, "screen", "current_payment", "show");

        root.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });
        // This is read once per show, and every later step uses it without a null check.
        credit = getParent().getData("settings", Settings.class).getCurrentAgreement();

        plannedTab = (TextView) root.findViewById(R.id.planned_tab);
        acceptedTab = (TextView) root.findViewById(R.id.accepted_tab);
        aboutTab = (TextView) root.findViewById(R.id.about_tab);

        plannedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlannedPayments(root);
            }
        });
        acceptedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcceptedPayments(root);
            }
        });
        aboutTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutCredit(root);
            }
        });

        plannedContent = root.findViewById(R.id.planned_content);
        acceptedContent = root.findViewById(R.id.accepted_content);
        aboutContent = root.findViewById(R.id.about_content);
        emailLayout = root.findViewById(R.id.email_content);

        aboutCredit = (TextView) root.findViewById(R.id.about_credit);

        creditNameText = (TextView) root.findViewById(R.id.credit_name);
        sendPaperLessProgress = (ImageView) root.findViewById(R.id.send_paperless_progress);
        emailView = (EditText) root.findViewById(R.id.email_edit);
        sendButton = (TextView) root.findViewById(R.id.send_paperless_button);
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit after a send brings the button back and hides the progress or check
                // icon, so the same or a new address can be sent again.
                if (sendButton.getVisibility() != View.VISIBLE) {
                    sendButton.setVisibility(View.VISIBLE);
                    sendPaperLessProgress.setVisibility(View.GONE);
                }
            }
        });

        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        root.findViewById(R.id.send_paperless_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text must be non-empty and must match the platform email pattern once
                // trimmed. Otherwise only a toast appears and no request is made.
                if (!TextUtils.isEmpty(emailView.getText()) && Patterns.EMAIL_ADDRESS.matcher(emailView.getText().toString().trim()).matches()) {
                    // INVISIBLE keeps the button's layout space. Disabling the field means the
                    // address cannot change while its request is pending.
                    sendButton.setVisibility(View.INVISIBLE);

                    emailView.setEnabled(false);
                    sendPaperLessProgress.setImageResource(R.drawable.ic_updating_green);
                    sendPaperLessProgress.setVisibility(View.VISIBLE);
                    sendPaperLessProgress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));

                    Settings settings = getParent().getData("settings", Settings.class);

                    // The request carries the phone and guid from settings, the trimmed email and
                    // the agreement id.
                    ARequest request = new ARequest("send_paperless");
                    request.params = new ARequest.Builder().setMsisdn(settings.getPhone())
                            .setGuid(settings.getGuid())
                            .setEmail(emailView.getText().toString().trim())
                            .setAgreementId(credit.agreementId)
                            .build();

                    API.getService().sendPaperless(new WrappedRequest(request)).enqueue(new retrofit2.Callback<ru.priletec.api.response.Response>() {
                        @Override
                        public void onResponse(Call<ru.priletec.api.response.Response> call, retrofit2.Response<ru.priletec.api.response.Response> wrappedResponse) {
                            // The field is unlocked and the spinner stopped before the result is
                            // checked. On success the progress view stays visible with a check
                            // icon in place of the button until the email text changes.
                            emailView.setEnabled(true);
                            sendPaperLessProgress.clearAnimation();

                            Response.Body response = wrappedResponse.body() != null ? wrappedResponse.body().response : null;
                            // Success needs an HTTP success, a non-null inner response and a
                            // result of exactly 100. For example, a result of 101 or an HTTP 500
                            // falls through to the error branch.
                            if (wrappedResponse.isSuccessful() && response != null && response.result != null && response.result == 100) {
                                sendPaperLessProgress.setImageResource(R.drawable.ic_good);

                                new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.send_paperless_success)
                                        .setPositiveButton(R.string.ok, null).show();
                            } else {
                                sendButton.setVisibility(View.VISIBLE);
                                sendPaperLessProgress.setVisibility(View.GONE);

                                // The server's result_note is preferred, and the generic paperless
                                // error is used when the note is null or empty.
                                String message = response != null ? response.result_note : null;
                                if (TextUtils.isEmpty(message)) {
                                    message = getContext().getResources().getString(R.string.send_paperless_error);
                                }

                                new AlertDialog.Builder(getContext()).setMessage(message)
                                        .setPositiveButton(R.string.ok, null).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<ru.priletec.api.response.Response> call, Throwable t) {
                            emailView.setEnabled(true);

                            sendButton.setVisibility(View.VISIBLE);
                            sendPaperLessProgress.clearAnimation();
                            sendPaperLessProgress.setVisibility(View.GONE);

                            // A ConnectException gets the network-specific message, and any other
                            // Throwable gets the generic one. Both paths have already restored the
                            // button and the field.
                            if (t instanceof ConnectException) {
                                new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.send_paperless_network_error)
                                        .setPositiveButton(R.string.ok, null).show();
                            } else {
                                new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.send_paperless_error)
                                        .setPositiveButton(R.string.ok, null).show();
                            }
                        }
                    });
                } else {
                    Utils.toast(getContext(), R.string.incorrect_email, Toast.LENGTH_LONG);
                }
            }
        });

        // This must come after creditNameText is assigned above.
        showCreditName();

        final View instantPayment = root.findViewById(R.id.instant_payment);
        instantPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new InstantPaymentScreen(credit));
            }
        });

        // Cash credits get no instant payment. The match ignores case, and a null creditType
        // leaves the entry visible.
        if (credit.creditType != null) {
            switch (credit.creditType.toLowerCase()) {
                case "cash":
                    instantPayment.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        // Today is formatted and then parsed again to drop the time of day, so the comparison is
        // by calendar day. If the plan close date is day D, the entry stays through D and is
        // hidden from D+1 onward.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date plan = sdf.parse(credit.planCloseDate);
            Date date = sdf.parse(sdf.format(new Date()));

            if (date.after(plan)) {
                instantPayment.setVisibility(View.GONE);
                instantPayment.setEnabled(false);
            }
        } catch (ParseException e) {
            // A planCloseDate that cannot be parsed also hides and disables the entry.
            instantPayment.setVisibility(View.GONE);
            instantPayment.setEnabled(false);
        }

        // The bottom bar is wired first, and then the summary tab becomes the initially selected
        // tab.
        initBottomNavBar(root);
        showAboutCredit(root);

        ImageView editCreditName = (ImageView) root.findViewById(R.id.edit_credit_name);
        editCreditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input is built fresh for each dialog. It is capped at 23 characters by
                // LengthFilter and is prefilled with the current custom name, if one exists.
                final EditText inputCreditName = new EditText(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                inputCreditName.setLayoutParams(lp);
                inputCreditName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                inputCreditName.setFocusable(true);

                if (!TextUtils.isEmpty(credit.replaceName)) {
                    inputCreditName.setText(credit.replaceName);
                }

                // Because the dialog cannot be cancelled, only OK or Cancel closes it, so the
                // keyboard is always hidden through one of those two handlers.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.enter_name_of_your_credit)
                        .setMessage(R.string.name_credit_less_than_23)
                        .setView(inputCreditName)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The title does not change here; it changes only after the server
                                // confirms, inside setCreditName.
                                setCreditName(inputCreditName.getText().toString());
                                UiUtils.hideKeyboard(inputCreditName);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UiUtils.hideKeyboard(inputCreditName);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        // The check ignores case. When the stored settings email is non-empty it prefills the
        // field, which also makes the send button visible through the text watcher.
        if ("paperless".equalsIgnoreCase(credit.formTechnology)) {
            emailLayout.setVisibility(View.VISIBLE);

            String email = getParent().getData("settings", Settings.class).getEmail();
            if (!TextUtils.isEmpty(email)) {
                emailView.setText(email);
            }

        } else {
            emailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty replaceName wins. Otherwise the credit_r format is filled with creditSum rounded
     * to a whole number, so 150000.6 becomes 150001.
     */
    private void showCreditName() {
        String creditName = credit.replaceName;

        if (TextUtils.isEmpty(creditName)) {
            creditName = String.format(getContext().getString(R.string.credit_r), "" + Math.round(credit.creditSum));
        }
        creditNameText.setText(creditName);
    }

    /**
     * The trimmed name is sent, and the local credit is changed only in the success branch, so any
     * failure leaves the shown title as it was. For example, "  Car  " is sent and stored as
     * "Car".
     */
    private void setCreditName(final String creditName) {
        Settings settings = getParent().getData("settings", Settings.class);

        ARequest aRequest = new ARequest("update_client_agreement_name");
        aRequest.params = new ARequest.Builder()
                .setMsisdn(settings.getPhone())
                .setGuid(settings.getGuid())
                .setReplaceName(creditName.trim())
                .setAgreementId(credit.agreementId)
                .build();

        API.getService().updateAgreementName(new WrappedRequest(aRequest)).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> wrappedResponse) {
                // an HTTP error or an empty body is told as a failure is
                if (wrappedResponse.body() == null || wrappedResponse.body().response == null) {
                    // Passing a null Throwable is acceptable here because onFailure ignores its
                    // arguments and only shows a toast.
                    onFailure(call, null);
                    return;
                }
                Response.Body response = wrappedResponse.body().response;

                // Any result code other than 100, or none, is an error. The server's result_note
                // is preferred, with the generic internet error as the fallback.
                if (!Integer.valueOf(100).equals(response.result)) {
                    String error;
                    if (response.result_note == null) {
                        error = getContext().getString(R.string.error_internet);
                    } else {
                        error = response.result_note;
                    }
                    Utils.toast(getContext(), error, Toast.LENGTH_LONG);
                } else {
                    // The same trimmed value that was sent is stored, and the title is then
                    // redrawn from it.
                    credit.replaceName = creditName.trim();
                    showCreditName();
                    Utils.toast(getContext(), R.string.successfully_updated_credit_name, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Utils.toast(getContext(), R.string.error_update_credit_name, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Each call rebuilds the adapter and attaches the listeners again, so switching back to this
     * tab re-reads credit.payments.
     */
    private void showPlannedPayments(final View root) {
        aboutTab.setSelected(false);
        plannedTab.setSelected(true);
        acceptedTab.setSelected(false);

        plannedContent.setVisibility(View.VISIBLE);
        acceptedContent.setVisibility(View.INVISIBLE);
        aboutContent.setVisibility(View.INVISIBLE);

        AnalyticsUtils.trackScreen(this, "Payments");
        AnalyticsUtils.trackEvent(this, "screen", "payments", "show");

        ((TextView) root.findViewById(R.id.payed_text))
                .setText(Html.fromHtml(getContext().getString(R.string.payed,
                        Utils.toMoneyNoCop(credit.dept.totalPaid),
                        Utils.toMoneyNoCop(credit.creditSum))));

        ProgressBar progress = ((ProgressBar) root.findViewById(R.id.progress));
        // The percentage is truncated, so totalPaid 37500 of creditSum 150000 gives 25. The
        // division is done in double, so a creditSum of zero yields an infinity or NaN rather than
        // an exception before the cast.
        progress.setProgress((int) (100.0 * credit.dept.totalPaid / credit.creditSum));

        root.findViewById(R.id.date_title).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After the toggle, notifyDataSetChanged rebinds the visible rows so every date
                // switches source without a new adapter. The list is looked up at click time, by
                // which point the adapter below has been set.
                dataRecMode = !dataRecMode;

                AnalyticsUtils.trackEvent(CreditPaymentsScreen.this, "action", "payment_detail_date", dataRecMode ? "switch_recommended" : "switch_operation");

                ((TextView) v).setText(dataRecMode ? R.string.pay_date_recommendation : R.string.pay_date_agreement);
                ((BaseAdapter) ((ListView) root.findViewById(R.id.list)).getAdapter()).notifyDataSetChanged();
            }
        });

        ListView list = (ListView) root.findViewById(R.id.list);
        list.setAdapter(new BaseAdapter() {

            // The formatters belong to this adapter instance and use the default locale. They turn
            // an ISO year-month-day string into day, abbreviated month and year.
            SimpleDateFormat to = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd");

            @Override
            public int getCount() {
                return credit.payments.size();
            }

            @Override
            public Payment getItem(int i) {
                return credit.payments.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Every id is 0. The click handler relies on the position through
                // getItemAtPosition instead.
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A recycled row is reused as it is, so every property set below must be set on
                // every branch.
                if (view == null) {
                    view = ContextUtils.getView(getContext(), R.layout.item_graphics);
                }

                Payment payment = getItem(i);

                ImageView image = (ImageView) view.findViewById(R.id.image);
                TextView amount = (TextView) view.findViewById(R.id.amount);
                TextView date = (TextView) view.findViewById(R.id.date);

                String amountText = Utils.toMoneyCopWith0(payment.sum);

                // Status 1 gets a check icon in gray, status 2 a cross in red, and any other code
                // a neutral icon in gray.
                if (payment.statuscode == 1) {
                    image.setImageResource(R.drawable.ic_good);
                    amount.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                    date.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                } else if (payment.statuscode == 2) {
                    image.setImageResource(R.drawable.ic_bad);
                    amount.setTextColor(Color.RED);
                    date.setTextColor(Color.RED);
                } else {
                    image.setImageResource(R.drawable.ic_none);
                    amount.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                    date.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                }

                // The strike flag is cleared explicitly on the else branch because a recycled row
                // may still carry it from a status-1 payment.
                if (payment.statuscode == 1) {
                    amount.setPaintFlags(amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    amount.setPaintFlags(amount.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }

                amount.setText(Html.fromHtml(amountText));

                String dateText = "";
                try {
                    // Any dots in the formatted date, such as those some locales put after
                    // abbreviated month names, are stripped. If parsing fails, the date cell is
                    // left empty.
                    dateText = to.format(from.parse(dataRecMode ? payment.recommendDate : payment.operDate)).replaceAll("\\.", "");
                } catch (ParseException e) {
                }
                date.setText(dateText);

                return view;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped Payment is passed to the detail screen.
                getParent().go(new PaymentDetailScreen((Payment) adapterView.getItemAtPosition(i)));
            }
        });
    }

    private void showAcceptedPayments(View root) {
        // Unlike the other two tabs, this one records only an action event and no screen view.
        AnalyticsUtils.trackEvent(this, "action", "current_payment_details", "switch_accepted");

        plannedTab.setSelected(false);
        acceptedTab.setSelected(true);
        aboutTab.setSelected(false);

        plannedContent.setVisibility(View.INVISIBLE);
        acceptedContent.setVisibility(View.VISIBLE);
        aboutContent.setVisibility(View.INVISIBLE);
        // The adapter holds this same list, and the whole list view is hidden when it has no
        // operations.
        final ArrayList<Operation> ops = credit.operations;

        ListView listView = (ListView) root.findViewById(R.id.accepted_list);
        listView.setVisibility(ops.size() != 0 ? View.VISIBLE : View.INVISIBLE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ops.size();
            }

            @Override
            public Operation getItem(int i) {
                return ops.get(i);
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = ContextUtils.getView(getContext(), R.layout.item_payment);
                }

                Operation operation = getItem(i);

                // Any exception while reformatting the date is ignored, so on failure the date
                // text is not set for that row.
                try {
                    ((TextView) view.findViewById(R.id.date))
                            .setText(new SimpleDateFormat("dd.MM.yyyy")
                                    .format(new SimpleDateFormat("yyyy-MM-dd")
                                            .parse(operation.operdate))
                            );
                } catch (Exception ignored) {
                }
                ((TextView) view.findViewById(R.id.amount)).setText(Html.fromHtml(Utils.toMoneyCopWith0(operation.operSumCurr) + " " + getContext().getString(R.string.small_r)));
                return view;
            }
        });
    }

    /**
     * Unlike the planned tab, this one builds no adapter; it fills a single HTML-formatted text
     * view.
     */
    private void showAboutCredit(View root) {
        plannedTab.setSelected(false);
        acceptedTab.setSelected(false);
        aboutTab.setSelected(true);

        plannedContent.setVisibility(View.INVISIBLE);
        acceptedContent.setVisibility(View.INVISIBLE);
        aboutContent.setVisibility(View.VISIBLE);

        AnalyticsUtils.trackScreen(this, "About Credit");
        AnalyticsUtils.trackEvent(this, "screen", "about_credit", "show");

        String agreementNum = credit.agreementNum;

        String startOn = "";
        String endOn = "";

        try {
            // Both dates are converted from ISO form to dd.MM.yyyy. If the first parse fails, both
            // stay empty; if only the second fails, just endOn stays empty.
            startOn = new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parseObject(credit.agreeOpenDate));
            endOn = new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parseObject(credit.planCloseDate));
        } catch (ParseException ignored) {
        }

        // The fifth argument is the remaining amount, computed as principalDebt plus
        // dept.amountToPay.
        aboutCredit.setText(Html.fromHtml(getContext().getString(R.string.detail_info_text,
                agreementNum,
                Utils.toMoneyCopWith0(credit.creditSum),
                startOn,
                credit.basicRate,
                Utils.toMoneyCopWith0(credit.principalDebt + credit.dept.amountToPay),
                endOn))
        );
    }

    /**
     * The main tab is marked as selected, and each tab pushes a new screen instance through the
     * parent's go.
     */
    private void initBottomNavBar(View root) {
        root.findViewById(R.id.main_tab).setSelected(true);
        root.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new CreditsScreen());
            }
        });

        root.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new ContactsScreen());
            }
        });

        root.findViewById(R.id.notifications_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().go(new NotificationsScreen());
            }
        });
    }
}
