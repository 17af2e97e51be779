/*
 * Masked text input. A format string holds literal characters and placeholder slots. After every
 * edit, the entered characters are pulled out of the text and refilled into the slots from left to
 * right, and unused slots show the placeholder again. The caret then moves just past the last
 * entered character. Both steps need a format read from layout attributes; without one, both
 * overrides do nothing.
 */
package ru.priletec.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import ru.priletec.R;

public class FormattedInput extends AssetFontEditText {
    private String format = null;
    private char formatChar = 0;

    private TextWatcher listener;

    public FormattedInput(Context context) {
        super(context);
        init(context, null);
    }

    public FormattedInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FormattedInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormattedInput, 0, 0);
            format = typedArray.getString(R.styleable.FormattedInput_format);
            // Without the placeholder attribute the layouts' "_" marks the slots.
            String placeholder = typedArray.getString(R.styleable.FormattedInput_formatChar);
            formatChar = placeholder == null ? '_' : placeholder.charAt(0);
            typedArray.recycle();
            setText(format);
            onSelectionChanged(-1, 0);
        }
    }

    public void setPhone(String phone) {
        String result = "";
        // Requires a format, and a phone with at least as many characters as the format has slots.
        // Extra characters are ignored.
        for (int i = 0, j = 0; i < format.length(); i++) {
            if (format.charAt(i) == formatChar) {
                result += phone.charAt(j++);
            } else {
                result += format.charAt(i);
            }
        }
        setText(result);
    }

    private String lastText = "";
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Comparing with lastText stops recursion, since the setText below re-enters with text
        // equal to the stored result.
        if (!text.toString().equals(lastText) && format != null) {
            String data = getText().toString();
            // A deletion from the untouched mask, which can only remove a literal, restores the
            // empty mask instead.
            if (!(lastText.equals(format) && data.length() < format.length())) {
                // Strip the literal parts of the format, leaving only the entered characters
                for (String s : format.split(Pattern.quote("" + formatChar))) {
                    // Example with format "(__) __": typing 1 gives "(1__) __". Splitting yields
                    // "(" and ") ", and removing them and the placeholders leaves "1", which
                    // refills as "(1_) __".
                    data = data.replace(s, "");
                }
                data = data.replace("" + formatChar, "");
            } else {
                data = "";
            }

            String result = "";
            for (int i = 0, j = 0; i < format.length(); i++) {
                if (format.charAt(i) == formatChar) {
                    if (j < data.length()) {
                        result += data.charAt(j++);
                    } else {
                        result += formatChar;
                    }
                } else {
                    result += format.charAt(i);
                }
            }
            lastText = result;
            setText(result);

            if (listener != null) {
                listener.afterTextChanged(getText());
            }
            onSelectionChanged(-1, 0);
        }
    }

    public void setListener(TextWatcher listener) {
        this.listener = listener;
    }

    private int lastSelection = -1;
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Only a start that differs from the position last set here is handled, so the
        // setSelection below does not loop and a tap elsewhere snaps the caret back.
        if (lastSelection != selStart && format != null) {
            int selection = 0;
            String text = getText().toString();
            if (!text.equals(format)) {
                // Each character that differs from the mask puts the caret just past it. The scan
                // stops at the first slot still showing the placeholder.
                for (int i = 0; i<text.length(); i++) {
                    if (text.charAt(i) != format.charAt(i)) {
                        selection = i + 1;
                    }
                    if (text.charAt(i) == formatChar) {
                        break;
                    }
                }
            } else {
                selection = format.indexOf("" + formatChar);
            }
            lastSelection = selection;
            setSelection(selection);
        }
    }
}
