package ru.priletec.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import ru.priletec.ui.widgets.AssetFontEditText;

import ru.priletec.utils.MoneyUtils;

/**
 * Класс для формирования денежной суммы в виде:
 * "1 900.<small>00</small>"
 */

public class MoneyEditText extends AssetFontEditText {
    /**
     * Last accepted amount in HTML form; rejected input falls back to it.
     */
    private String prevAmount = "";

    /**
     * Guards against reentry, since setText inside onTextChanged fires onTextChanged again.
     */
    private boolean needUpdate = true;
    private OnAmountChangeListener onAmountChangeListener;
    private double maxValue = 99999.99;

    public interface OnAmountChangeListener {
        /**
         * Событие возникает при каждом изменении суммы.
         * Если введено значение, превышающее максимальное допустимое, устанавливается значение 14400 руб.
         * <br/>
         * @see #setOnAmountChangeListener(MoneyEditText.OnAmountChangeListener)
         */
        void onAmountChanged();
    }

    public MoneyEditText(Context context) {
        super(context);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    @Override
    protected void onTextChanged(CharSequence text,
                                 int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (needUpdate) {
            needUpdate = false;
            String txt = getText().toString().replaceAll(" ", "");
            try {
                //for errors purpose
                double amount = Double.parseDouble(txt);
                // More than two decimal digits counts as an error, so the previous amount is
                // restored.
                if (txt.contains(".") && txt.replaceAll(".*\\.", "").length() > 2)
                    throw new Exception();

                //TODO оценить уместность
                if (amount > maxValue) {
                    setText("14 400.00");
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
                onAmountChangeListener.onAmountChanged();

            // Characters before the caret, spaces aside.
            int selection = getText().toString().substring(0, getSelectionStart()).replace(" ", "").length();

            // Inserts one thousands space for 4 or 5 integer digits; longer amounts are not
            // grouped.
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
     * sets amount to EditText
     */
    public void setAmount(double amount){
        setText(Html.fromHtml(MoneyUtils.toMoneyCopWith0(amount)));
    }

    /**
     * устанавливает максимальное значение, на которое пользователю разрешено (не запрещено) ввести
     * @param maxValue ограничение. Если не устанавливать, то будет 99999.99
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }
}
