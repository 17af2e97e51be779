/*
 * Turns a list of credit agreements into a RecyclerView list: a header string before the unpaid
 * group and another before the paid group. Each item's row layout is chosen from its runtime type
 * and, for agreements, its paid flag. Open rows show a traffic-light colour from the days left to
 * the next payment, the next payment amount and a calendar icon. Tapping the icon adds or removes
 * payment reminders, first asking a demo user to log in or requesting calendar permission. Closed
 * rows show the name or sum and the closing date. Row taps go to the open or closed listener with
 * the agreement id.
 */
package ru.priletec.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.calendar.CalendarHelper;
import ru.priletec.utils.data.calendar.CalendarInfo;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Payment;

import timber.log.Timber;

public class CreditsTrafficLightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_OPEN_CREDIT = 2;
    private final static int TYPE_CLOSED_CREDIT = 3;

    private final LayoutInflater lInflater;
    final Context context;
    /**
     * A mixed list in which String entries are section headers and Agreement entries are credit
     * rows; getItemViewType and the configure methods cast on exactly these two types.
     */
    private List<Object> data = new ArrayList<>();

    private final OnOpenAgreementClickListener openListener;
    private final OnClosedAgreementClickListener closedListener;
    private final OnLoginClickListener onLoginClickListener;

    public interface OnOpenAgreementClickListener {
        void onAgreementClicked(View view, String id);
    }

    public interface OnClosedAgreementClickListener {
        void onAgreementClicked(View view, String id);
    }

    public interface OnLoginClickListener {
        void onLoginClick();
    }

    public CreditsTrafficLightAdapter(Context ctx, List<Agreement> cData, OnOpenAgreementClickListener openListener,
                                      OnClosedAgreementClickListener closedListener,
                                      OnLoginClickListener onLoginClickListener) {
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // context must be assigned before makeDataFromAgreementList runs, because that method
        // reads the header strings through it.
        context = ctx;
        data = makeDataFromAgreementList(cData);
        this.openListener = openListener;
        this.closedListener = closedListener;
        this.onLoginClickListener = onLoginClickListener;
    }

    /**
     * Splits agreements by isPaid and appends them to the data field, then returns that same list.
     * For example, [unpaid A, paid B, unpaid C] becomes [my_credits text, A, C, closed_credits
     * text, B], keeping input order within each group.
     */
    public List<Object> makeDataFromAgreementList(List<Agreement> agreementList) {
        List<Agreement> openedCredits = new ArrayList<>();
        List<Agreement> closedCredits = new ArrayList<>();

        for (Agreement credit : agreementList) {
            if (credit.isPaid()) {
                closedCredits.add(credit);
            } else {
                openedCredits.add(credit);
            }
        }

        // A header is added only when its group has items, so an empty agreement list leaves data
        // empty and getItemCount returns 0.
        if (!openedCredits.isEmpty()) {
            data.add(context.getString(R.string.my_credits));
            data.addAll(openedCredits);
        }

        if (!closedCredits.isEmpty()) {
            data.add(context.getString(R.string.closed_credits));
            data.addAll(closedCredits);
        }

        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Any code other than the two credit types, including TYPE_HEADER, gets the header layout.
        switch (viewType) {
            case TYPE_OPEN_CREDIT:
                view = lInflater.inflate(R.layout.item_open_credit, parent, false);
                viewHolder = new OpenCreditViewHolder(view);
                break;
            case TYPE_CLOSED_CREDIT:
                view = lInflater.inflate(R.layout.item_closed_credit, parent, false);
                viewHolder = new ClosedCreditViewHolder(view);
                break;
            case TYPE_HEADER:
            default:
                view = lInflater.inflate(R.layout.item_credits_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type keeps each cast in step with the holder class
        // created in onCreateViewHolder for that type.
        switch (holder.getItemViewType()) {
            case TYPE_OPEN_CREDIT:
                OpenCreditViewHolder openCreditViewHolder = (OpenCreditViewHolder) holder;
                configureOpenCreditViewHolder(openCreditViewHolder, position);
                break;
            case TYPE_CLOSED_CREDIT:
                ClosedCreditViewHolder closedCreditViewHolder = (ClosedCreditViewHolder) holder;
                configureClosedCreditViewHolder(closedCreditViewHolder, position);
                break;
            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                configureHeaderViewHolder(headerViewHolder, position);
                break;
        }
    }

    private void configureHeaderViewHolder(HeaderViewHolder holder, int position) {
        String header = (String) data.get(position);
        holder.title.setText(header);
    }

    private void configureOpenCreditViewHolder(OpenCreditViewHolder holder, int position) {
        final Agreement credit = (Agreement) data.get(position);

        // Codes from getOpenCreditType: 0 (due today or overdue) is red, 1 (due within five days)
        // is yellow, 2 is green.
        switch (getOpenCreditType(credit)) {
            case 0:
                holder.signalView.setBackgroundResource(R.drawable.traffic_light_red);
                break;
            case 1:
                holder.signalView.setBackgroundResource(R.drawable.traffic_light_yellow);
                break;
            case 2:
                holder.signalView.setBackgroundResource(R.drawable.traffic_light_green);
                break;
            default:
                holder.signalView.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // A null set from CalendarHelper is treated the same as a set without this agreement id,
        // meaning no reminder is stored.
        Set<String> storedCredits = CalendarHelper.getStoredCredits(context);
        boolean reminderStored = storedCredits != null
                && storedCredits.contains(credit.realmGet$agreementId());

        // Название кредита
        final String creditReplaceName = credit.realmGet$replaceName();
        // Both branches set both text views because holders are recycled and would otherwise keep
        // the text of a previous row. Without a replacement name, the default name is shown along
        // with the rounded credit sum.
        if (TextUtils.isEmpty(creditReplaceName)) {
            String creditName = context.getString(R.string.credit_default_name);
            holder.creditName.setText(creditName);
            holder.creditSum.setText(Html.fromHtml(MoneyUtils.toMoneyCopNo0(Math.round(credit.realmGet$creditSum()))));
        } else {
            holder.creditName.setText(creditReplaceName);
            holder.creditSum.setText("");
        }

        // Дата ежемесячного платежа
        String nextPaymentDate = DateTimeUtils.serverToHalfFullMonthDate(credit.realmGet$dateMainScreen());
        // An empty formatted date still goes through the format string, so the label text appears
        // with an empty date.
        if (TextUtils.isEmpty(nextPaymentDate)) {
            nextPaymentDate = "";
        }
        holder.nextPaymentDate.setText(context.getString(R.string.next_payment_date, nextPaymentDate));

        // Сумма ежемесячного платежа
        Payment outstandingPayment = null;
        // Picks the first payment whose operation date equals the outstanding record's write-off
        // date. When out_standing_comp is null, nothing matches and the amount below shows 0.
        for (Payment payment : credit.realmGet$paymentList()) {
            if (credit.realmGet$out_standing_comp() != null && payment.realmGet$operDate()
                    .equals(credit.realmGet$out_standing_comp().realmGet$dateWriteOff())) {
                outstandingPayment = payment;
                break;
            }
        }

        holder.nextPaymentAmount.setText(
                Html.fromHtml(MoneyUtils.toMoneyCopWith0(
                        outstandingPayment == null ? 0 : outstandingPayment.realmGet$sum()
                )));

        // The icon reflects reminders stored at bind time. showAddRemoveRemindersDialog reads the
        // set again when tapped and updates the icon itself.
        holder.calendarIco.setImageResource(reminderStored ? R.drawable.ic_calendar_on : R.drawable.ic_calendar_off);
        holder.calendarIco.setOnClickListener(view -> {
            if (Prefs.getInstance().isDemo()) {
                // Demo mode only offers a login prompt; confirming it calls onLoginClickListener,
                // and no calendar action is taken.
                DialogUtil.showYesNoDialog(context, null, context.getString(R.string.demo_login_message),
                        v -> onLoginClickListener.onLoginClick(), null,
                        context.getString(R.string.demo_login), context.getString(R.string.btn_cancel));
                return;
            }

            // Both read and write calendar permission are needed before the add/remove dialog is
            // shown.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                showAddRemoveRemindersDialog((ImageView) view, credit);
            } else {
                ((MainActivity) context).checkCalendarPermission(200, new MainActivity.PermissionCallback() {
                    public void onSuccess(int token) {
                        showAddRemoveRemindersDialog((ImageView) view, credit);
                    }

                    public void onDenied(int requestCode) {
                        Toast.makeText(context, R.string.no_calendar_permission, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        holder.creditLayout.setOnClickListener(v ->
                openListener.onAgreementClicked(v, credit.realmGet$agreementId()));
    }

    /**
     * Reads the stored reminder set again so the choice between removing and adding matches the
     * current state. The icon changes only after the calendar call succeeds; on an exception, the
     * error is logged and an error dialog is shown instead.
     */
    final void showAddRemoveRemindersDialog(ImageView imageView, Agreement credit) {
        Set<String> storedCredits = CalendarHelper.getStoredCredits(context);
        boolean reminderStored = storedCredits != null && storedCredits.contains(credit.realmGet$agreementId());

        if (reminderStored) {
            DialogUtil.showYesNoDialog(context, context.getResources().getString(R.string.calendar_remove_title),
                    context.getResources().getString(R.string.calendar_remove_message),
                    view -> {
                        try {
                            CalendarHelper.removeEvents(context, credit.realmGet$agreementId());
                            DialogUtil.showOkDialog(context,
                                    context.getResources().getString(R.string.reminders_done_title),
                                    context.getResources().getString(R.string.reminders_removed));
                            imageView.setImageResource(R.drawable.ic_calendar_off);
                        } catch (Exception exc) {
                            Timber.e(exc);
                            DialogUtil.showOkDialog(context,
                                    context.getResources().getString(R.string.error_title),
                                    context.getResources().getString(R.string.reminders_remove_failed));
                        }
                    },
                    null);
        } else {
            DialogUtil.showYesNoDialog(context,
                    context.getResources().getString(R.string.calendar_add_title),
                    context.getResources().getString(R.string.calendar_add_message),
                    view -> {
                        List<CalendarInfo> calendarInfoList = CalendarHelper.getCalendarsForCheckBox(context);
                        // With no calendars found or more than one, the user picks a calendar.
                        // With exactly one calendar, events go straight into it.
                        if (calendarInfoList == null || calendarInfoList.size() != 1) {
                            CalendarHelper.showSelectCalendarDialog(context, view1 -> {
                                Object tag = view1.getTag();
                                // Each choice in the selection dialog carries its CalendarInfo as
                                // the view tag. A view without a tag adds nothing.
                                if (tag != null) {
                                    try {
                                        CalendarHelper.addEvents(context, credit, (CalendarInfo) tag);
                                        DialogUtil.showOkDialog(context,
                                                context.getResources().getString(R.string.reminders_done_title),
                                                context.getResources().getString(R.string.reminders_added));
                                        imageView.setImageResource(R.drawable.ic_calendar_on);
                                    } catch (Exception exc) {
                                        Timber.e(exc);
                                        DialogUtil.showOkDialog(context,
                                                context.getResources().getString(R.string.error_title),
                                                context.getResources().getString(R.string.reminders_add_failed));
                                    }
                                }
                            });
                        } else {
                            try {
                                CalendarHelper.addEvents(context, credit, calendarInfoList.get(0));
                                DialogUtil.showOkDialog(context,
                                        context.getResources().getString(R.string.reminders_done_title),
                                        context.getResources().getString(R.string.reminders_added));
                                imageView.setImageResource(R.drawable.ic_calendar_on);
                            } catch (Exception exc) {
                                Timber.e(exc);
                                DialogUtil.showOkDialog(context,
                                        context.getResources().getString(R.string.error_title),
                                        context.getResources().getString(R.string.reminders_add_failed));
                            }
                        }
                    },
                    null);
        }
    }

    /**
     * Like the open row, both branches set both text views so that recycled holders show no stale
     * name or sum.
     */
    private void configureClosedCreditViewHolder(ClosedCreditViewHolder holder, int position) {
        final Agreement credit = (Agreement) data.get(position);
        final String creditReplaceName = credit.realmGet$replaceName();

        if (TextUtils.isEmpty(creditReplaceName)) {
            String creditName = context.getString(R.string.credit_default_name);
            holder.creditName.setText(creditName);
            holder.creditSum.setText(Html.fromHtml(MoneyUtils.toMoneyCopNo0(Math.round(credit.realmGet$creditSum()))));
        } else {
            holder.creditName.setText(creditReplaceName);
            holder.creditSum.setText("");
        }

        // Shows the actual agreement close date when one is present and otherwise falls back to
        // the planned close date.
        String dateClose = credit.realmGet$planCloseDate();
        if (!TextUtils.isEmpty(credit.realmGet$agreementCloseDate())) {
            dateClose = credit.realmGet$agreementCloseDate();
        }

        holder.closePaymentDate.setText(DateTimeUtils.serverToHalfFullMonthDate(dateClose));

        holder.creditLayout.setOnClickListener(v ->
                closedListener.onAgreementClicked(v, credit.realmGet$agreementId()));

    }

    // Разделение на хедеры, открытые и закрытые кредиты
    @Override
    public int getItemViewType(int position) {
        // String items map to headers and Agreement items map by isPaid, in step with how
        // makeDataFromAgreementList grouped them. Any other object also gets the header type.
        int viewType = TYPE_HEADER;
        Object object = data.get(position);

        if (object instanceof String) {
            viewType = TYPE_HEADER;
        } else if (object instanceof Agreement) {
            Agreement agreement = (Agreement) object;
            viewType = agreement.isPaid() ? TYPE_CLOSED_CREDIT : TYPE_OPEN_CREDIT;
        }

        return viewType;
    }

    /**
     * Maps days until the next payment to a light code. For example, -2 or 0 gives 0, 3 or 5 gives
     * 1, and 6 gives 2.
     */
    private int getOpenCreditType(Agreement credit) {
        int type;
        int dayToPay = DateTimeUtils.daysToPay(credit.realmGet$dateMainScreen());

        if (dayToPay <= 0) {
            type = 0;
        } else if (dayToPay <= 5) {
            type = 1;
        } else {
            type = 2;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields from the item view, as the generated binding
     * class for the closed holder does.
     */
    public static class OpenCreditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.credit_layout) ViewGroup creditLayout;
        @BindView(R.id.ico_right) View signalView;

        @BindView(R.id.credit_name) TextView creditName;
        @BindView(R.id.credit_date) TextView creditSum;

        @BindView(R.id.month_payment_date) TextView nextPaymentDate;
        @BindView(R.id.month_payment_sum) TextView nextPaymentAmount;

        @BindView(R.id.calendar_ico) ImageView calendarIco;

        public OpenCreditViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Holder for paid agreements; it has no signal or calendar views.
     */
    public static class ClosedCreditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.credit_layout) ViewGroup creditLayout;

        @BindView(R.id.credit_name) TextView creditName;
        @BindView(R.id.closed_credit_total_amount) TextView creditSum;

        @BindView(R.id.closed_credit_close_payment_date) TextView closePaymentDate;

        public ClosedCreditViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Holder for section header rows, which show only the header string.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView title;

        public HeaderViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }
}
