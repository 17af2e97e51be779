/*
 * Formats money amounts as HTML text: whole units grouped by threes with spaces, an optional minus
 * sign, and copecks as two digits in a small tag after a dot. formatMoneyCopWith0 puts the result
 * into the hrn string with its symbol and parses it with Html.fromHtml so the small tag renders.
 */
package ru.priletec.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

import ru.priletec.OtpApplication;
import ru.priletec.R;

public class MoneyUtils {

    private final static Context context = OtpApplication.getApplication();

    public static Spanned formatMoneyCopWith0(double money) {
        return Html.fromHtml(context.getString(R.string.hrn, toMoneyCopWith0(money),
                context.getString(R.string.hrn_symbol)));
    }

    /**
     * Example: -1234567.896 → total -123456790 → digits 1234567 → -1 234 567.<small>90</small>.
     * clearAlways drops the copecks, and clearIf0 drops them only when they are 00. -0.5 gives
     * -0.50, because the sign comes from total and not from the whole part.
     */
    public static String toMoney(double money, boolean clearIf0, boolean clearAlways) {
        // rounded to copecks once, so a fraction that rounds up carries into the whole part
        long total = Math.round(money * 100);
        String digits = "" + Math.abs(total / 100);
        int i = digits.length() - 1;
        String res = "";
        int count = 0;
        // group digits by three, going from the lowest one
        for (int k = i; k >= 0; k--) {
            res = "" + (++count % 3 == 0 ? " " : "")
                    + digits.charAt(k) + res;
        }
        long cop = Math.abs(total % 100);
        // trim removes the leading space the loop adds when the digit count is a multiple of
        // three: 123 → " 123" → "123".
        res = (total < 0 ? "-" : "") + res.trim();
        String copecs = String.format(Locale.getDefault(), "%02d", cop);
        if (!clearAlways && (!clearIf0 || cop > 0))
				res += ".<small>" + copecs + "</small>";
        return res;
    }

    public static String toMoneyCopWith0(double money) {
        return toMoney(money, false, false);
    }

    public static String toMoneyCopNo0(double money) {
        return toMoney(money, true, false);
    }

    public static String toMoneyNoCop(double money) {
        return toMoney(money, true, true);
    }
}
