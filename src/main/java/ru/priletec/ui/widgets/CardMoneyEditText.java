/*
 * Money input that rewrites itself on every edit. The text is validated and clamped to a minimum
 * and maximum. A space is inserted as a thousands separator for four- and five-digit integer
 * parts, the fraction is shown in small text, and the caret is put back on the same digit. The
 * last accepted amount is kept so that invalid input reverts to it. A listener learns after each
 * edit whether the entry hit the maximum. Readers strip the spaces before parsing.
 */
package ru.priletec.ui.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import java.text.DecimalFormat;

import ru.priletec.utils.MoneyUtils;

public class CardMoneyEditText extends AssetFontEditText {
    public interface OnValueChangeListener {
        void onValueChanged(boolean isOverValue);
    }

    private OnValueChangeListener onAmountChangeListener;

    private String prevAmount = "";
    /**
     * Re-entry guard: each setText inside onTextChanged triggers onTextChanged again, and this
     * flag turns those nested calls into no-ops.
     */
    private boolean needUpdate = true;
    /**
     * The default bound keeps the integer part to five digits, the widest the separator logic
     * handles.
     */
    private double maxValue = 99999;
    private double minValue = 0;

    public CardMoneyEditText(Context context) {
        super(context);
    }

    public CardMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardMoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnAmountChangeListener(OnValueChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (needUpdate) {
            needUpdate = false;
            boolean isOverValue = false;
            String txt = getText().toString().replaceAll(" ", "");
            try {
                double amount = Double.parseDouble(txt);
                // More than two digits after the point is treated like unparseable input: "1.234"
                // goes to the catch block.
                if (txt.contains(".") && txt.replaceAll(".*\\.", "").length() > 2) {
                    throw new Exception();
                }
                if (amount < minValue) {
                    setText(new DecimalFormat("#0.00").format(minValue).replace(',', '.'));
                } else if (amount > maxValue) {
                    setText(new DecimalFormat("#0.00").format(maxValue).replace(',', '.'));
                    isOverValue = true;
                }

                prevAmount = getText().toString().replaceAll(" ", "");
                if (prevAmount.contains(".")) {
                    prevAmount = prevAmount.replaceAll("\\.", ".<small>") + "</small>";
                }
            } catch (Exception e) {
                if (txt.equals("")) {
                    prevAmount = "";
                }
            }
            if (onAmountChangeListener != null) {
                onAmountChangeListener.onValueChanged(isOverValue);
            }

            // Characters before the caret, separators aside.
            int selection = getText().toString().substring(0, getSelectionStart()).replace(" ", "").length();

            // Insert a thousands separator for four- and five-digit integer parts
            StringBuilder temp = new StringBuilder(Html.fromHtml(prevAmount).toString().replaceAll(" ", ""));
            // The point's index equals the integer length: "1234.5" has its point at 4 and becomes
            // "1 234.5". Without a point, "12345" becomes "12 345".
            if (temp.indexOf(".") > 0) {
                switch (temp.indexOf(".")) {
                    case 4:
                        temp.insert(1, " ");
                        break;

                    case 5:
                        temp.insert(2, " ");
                        break;
                }
            } else {
                switch (temp.length()) {
                    case 4:
                        temp.insert(1, " ");
                        break;

                    case 5:
                        temp.insert(2, " ");
                        break;

                }
            }
            setText( Html.fromHtml(temp.toString().replaceAll("\\.", ".<small>") + "</small>"));

            // Shifts the cursor by one when a separator stands before those characters, clamped to
            // the text length.
            int space = getText().toString().indexOf(' ');
            selection = Math.min(selection + (space >= 0 && space < selection ? 1 : 0), getText().toString().length());
            setSelection(selection, selection);

            needUpdate = true;
        }

    }

    public void setMaxValue(double max) {
        maxValue = max;
    }

    public void setMinValue(double min) {
        minValue = min;
    }

    /**
     * Empty or unparseable text gives 0.
     */
    public double getAmount() {
        double d = 0;
        try {
            d = Double.parseDouble(getText().toString().replaceAll(" ", ""));
        } catch (Exception e) {}
        return d;
    }

    public void setAmount(double amount) {
        setText(Html.fromHtml(MoneyUtils.toMoneyCopWith0(amount)));
    }

    /**
     * Returns the amount in kopecks as digits only; "12.50" gives "1250", "12.5" gives "1250" and
     * "12" gives "1200".
     */
    public String getStringAmount() {
        String amount = getText().toString().replaceAll(" ", "");
        if (!amount.contains(".")) {
            amount = amount.concat("00");
        } else {
            // the fraction is padded to two digits: "12.5" gives "12.50"
            amount = amount.concat("00").substring(0, amount.indexOf('.') + 3);
        }
        return amount.replace(".", "");
    }
}
