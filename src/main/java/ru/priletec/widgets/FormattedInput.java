/*
 * A masked EditText driven by the format attribute, where the placeholder character marks the
 * slots to fill and every other character is fixed. Each text change strips the fixed parts and
 * the placeholders to recover the typed characters. It then puts them back into the mask in order
 * and moves the caret to the next empty slot. lastText and lastSelection let the nested callbacks
 * from setText and setSelection return at once. Without attributes, format stays null and both
 * overrides do nothing.
 */
package ru.priletec.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import ru.priletec.ui.widgets.AssetFontEditText;

import ru.priletec.R;

public class FormattedInput extends AssetFontEditText {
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

    private TextWatcher listener;
    private String format = null;
    private char formatChar = 0;

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormattedInput, 0, 0);
            format = typedArray.getString(R.styleable.FormattedInput_format);
            // without the placeholder attribute the layouts' "_" marks the slots
            String placeholder = typedArray.getString(R.styleable.FormattedInput_formatChar);
            formatChar = placeholder == null ? '_' : placeholder.charAt(0);
            typedArray.recycle();
            // Showing the bare mask runs onTextChanged, which stores the mask as lastText.
            setText(format);
            onSelectionChanged(-1, 0);
        }
    }

    /**
     * phone needs at least as many characters as the mask has slots, and extra characters are
     * ignored: the mask "(__) __" with "1234" gives "(12) 34".
     */
    public void setPhone(String phone) {
        String result = "";
        int j = 0;
        for (int i = 0; i < format.length(); i++) {
            if (format.charAt(i) == formatChar) {
                result += phone.charAt(j++);
            } else {
                result += format.charAt(i);
            }
        }
        setText(result);
    }

    private int lastSelection = -1;

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // setSelection below re-enters with selStart equal to lastSelection, so this check ends
        // that nested call.
        if (lastSelection != selStart && format != null) {
            String text = getText().toString();
            int selection = 0;
            // Puts the caret after the last filled slot before the first empty one; for the mask
            // "(__) __" and the text "(1_) __" it stops at index 2. Caret moves the user makes
            // elsewhere snap back the same way.
            if (!text.equals(format)) {
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) != format.charAt(i)) {
                        selection = i + 1;
                    }
                    if (text.charAt(i) == formatChar) break;
                }
            } else {
                selection = format.indexOf("" + formatChar);
            }
            lastSelection = selection;
            setSelection(selection);
        }
    }

    private String lastText = "";

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text.toString().equals(lastText) || format == null) {
            return;
        }

        String textString = getText().toString();
        String data;
        // Deleting a fixed character from the empty mask makes the text shorter than the mask, and
        // the mask is then restored as it was.
        if (lastText.equals(format) && textString.length() < format.length()) {
            data = "";
        } else {
            // split drops trailing empty pieces, so for "(__) __" this removes "(" and ") ": "(1_)
            // __" becomes "1___" and then "1".
            for (String s : format.split(Pattern.quote("" + formatChar))) {
                textString = textString.replace(s, "");
            }
            textString = textString.replace("" + formatChar, "");
            data = textString;
        }
        String result = "";
        int j = 0;
        for (int i = 0; i < format.length(); i++) {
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

    public void setListener(TextWatcher listener) {
        this.listener = listener;
    }
}
