/*
 * A ListView adapter over operations. Each row shows the operation date in the
 * server-to-month-points format and the amount with kopecks and a currency suffix, rendered as
 * HTML.
 */
package ru.priletec.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.priletec.R;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.data.cdata.Operation;

/**
 * The payments the bank has accepted for a credit: date and amount.
 */
public class AcceptedPaymentsAdapter extends BaseAdapter {
    private final List<Operation> operations;

    public AcceptedPaymentsAdapter(List<Operation> operations) {
        this.operations = operations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached with it.
        return operations == null ? 0 : operations.size();
    }

    @Override
    public Operation getItem(int i) {
        return operations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused, and both of its texts are overwritten below.
        if (view == null) {
            view = ContextUtils.getView(viewGroup.getContext(), R.layout.item_payment);
        }

        Operation res = getItem(i);

        ((TextView) view.findViewById(R.id.date)).setText(DateTimeUtils.serverToMonthPointsDate(res.operdate));
        ((TextView) view.findViewById(R.id.amount)).setText(Html.fromHtml(MoneyUtils.toMoneyCopWith0(res.operSumCurr)
                + " " + viewGroup.getContext().getString(R.string.small_r)));
        return view;
    }
}
