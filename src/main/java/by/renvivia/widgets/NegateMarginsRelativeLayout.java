/*
 * A RelativeLayout that flips the sign of its four margins whenever layout params are assigned, so
 * a left margin of 10 becomes -10. The params object is changed in place, so passing the same
 * object in twice restores the original signs.
 */
package by.renvivia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class NegateMarginsRelativeLayout extends RelativeLayout {

    public NegateMarginsRelativeLayout(Context context) {
        super(context);
    }

    public NegateMarginsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NegateMarginsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Runs after super stores the params, so getLayoutParams() returns the object just passed
        // in.
        negateMargins();
    }

    private void negateMargins() {
        if (this.getLayoutParams() != null && this.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            lp.leftMargin *= -1;
            lp.topMargin *= -1;
            lp.bottomMargin *= -1;
            lp.rightMargin *= -1;
            // Goes to super directly, since this class's setLayoutParams would negate the margins
            // again and recurse.
            super.setLayoutParams(lp);
        }
    }
}
