package ru.priletec.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import ru.priletec.ui.widgets.AssetFontEditText;

import java.text.DecimalFormat;

import ru.priletec.utils.MoneyUtils;

/**
 * Класс для формирования денежной суммы в виде:
 * "1 900.<small>00</small>"
 */

public class CardMoneyEditText extends AssetFontEditText {
    /**
     * Last accepted amount in HTML form; rejected input falls back to it.
     */
    private String prevAmount = "";

    /**
     * Guards against reentry, since setText inside onTextChanged fires onTextChanged again.
     */
    private boolean needUpdate = true;
    private OnValueChangeListener onAmountChangeListener;
    private double maxValue = 99999d;
    private double minValue = 0d;

    public interface OnValueChangeListener {
        /**
         * Событие возникает при каждом изменении значения
         *
         * @param isOverValue true, если событие возникло из-за того, что было введено значение, превышающее максимальное
         */
        void onValueChanged(boolean isOverValue);
    }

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
    protected void onTextChanged(CharSequence text,
                                 int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (needUpdate) {
            needUpdate = false;
            String txt = getText().toString().replaceAll(" ", "");
            boolean isOverValue = false;
            try {
                //for errors purpose
                double amount = Double.parseDouble(txt);
                // More than two decimal digits is rejected like a parse error, so the previous
                // amount is restored.
                if (txt.contains(".") && txt.replaceAll(".*\\.", "").length() > 2)
                    throw new Exception();

                // Values out of range are replaced by the bound with two decimals; the comma swap
                // handles locales whose decimal separator is a comma.
                if (amount < minValue) {
                    setText(new DecimalFormat("#0.00").
                            format(minValue).
                            replace(',', '.'));
                } else if (amount > maxValue) {
                    setText(new DecimalFormat("#0.00").
                            format(maxValue).
                            replace(',', '.'));
                    isOverValue = true;
                }

                prevAmount = getText().toString().replaceAll(" ", "");
                if (prevAmount.contains(".")) {
                    prevAmount = prevAmount.replaceAll("\\.", ".<small>");
                    prevAmount += "</small>";
                }

            } catch (Exception e) {
                // Emptied field clears the amount; other bad input keeps prevAmount unchanged.
                if (txt.equals("")) {
                    prevAmount = "";
                }
            }

            if (onAmountChangeListener != null)
                onAmountChangeListener.onValueChanged(isOverValue);

            // Characters before the caret, spaces aside.
            int selection = getText().toString().substring(0, getSelectionStart()).replace(" ", "").length();

            // Inserts one thousands space for 4 or 5 integer digits, for example 1900.00 becomes
            // "1 900.00"; longer amounts are not grouped.
            StringBuilder temp = new StringBuilder((Html.fromHtml(prevAmount)).toString().replaceAll(" ", ""));
            if (temp.indexOf(".") > 0) {
                switch (temp.indexOf(".")) {
                    case 4:
                        temp.insert(1, " ");
                        break;
                    case 5:
                        temp.insert(2, " ");
                        break;
                    default:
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
                    default:
                        break;
                }
            }
            setText(Html.fromHtml(temp.toString().replaceAll("\\.", ".<small>") + "</small>"));

            // Moves the caret one step right when the space stands before those characters.
            int space = getText().toString().indexOf(' ');
            selection += (space >= 0 && space < selection ? 1 : 0);
            selection = Math.min(selection, getText().toString().length()); //fixes caret position, when deleting ".", in the end of the line

            setSelection(selection, selection);
            needUpdate = true;
        } // if(needUpdate)
    }// onTextChanged


    /**
     * Устанавливает максимальное допустимое значение
     *
     * @param max максимально допустимое значение
     */
    public void setMaxValue(double max) {
        this.maxValue = max;
    }

    /**
     * Устанавливает минимальное допустимое значение
     *
     * @param min минимально допустимое значение
     */
    public void setMinValue(double min) {
        this.minValue = min;
    }

    /**
     * @return amount in desired format or 0 in case of exception
     */
    public double getAmount() {
        double amount = 0.0;
        try {
            amount = Double.parseDouble(getText().toString().replaceAll(" ", ""));
        } catch (Exception e) {
            //amount already initialized
        }
        return amount;
    }

    /**
     * @return string with amount without any whitespaces or dots (00.00 -> 0000)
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

    /**
     * sets amount to EditText
     *
     * @param amount in desired format (00.00)
     */
    public void setAmount(double amount) {
        setText(Html.fromHtml(MoneyUtils.toMoneyCopWith0(amount)));
    }
}
