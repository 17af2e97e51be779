/*
 * An EditText that calls an optional listener whenever a text change leaves it exactly PIN_LENGTH
 * (4) characters long, passing the text itself.
 */
package ru.priletec.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for a PIN that tells its listener once as many digits as the PIN has were entered.
 */
public class PinEntryEditText extends EditText {
    private static final int PIN_LENGTH = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryEditText(Context context) {
        super(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        this.onPinEnteredListener = onPinEnteredListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The null check also covers changes made while the EditText constructor runs, before any
        // listener can be set. The test is on the length after each change, not on reaching it.
        // Deleting "1234" to "123" and typing "5" reports "1235" again, and a paste that jumps
        // from 2 to 6 characters reports nothing.
        if (onPinEnteredListener != null && text.length() == PIN_LENGTH) {
            onPinEnteredListener.onPinEntered(text);
        }
    }
}
