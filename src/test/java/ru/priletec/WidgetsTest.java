/*
 * Robolectric tests that run each custom widget class from both ru.priletec.widgets and
 * ru.priletec.ui.widgets through the same inputs and expect the same results. Amounts typed into
 * CardMoneyEditText come back as kopecks, FormattedInput fills the underscores of its format mask,
 * and PayTime draws its ring out to the edge of a view wider than it is tall. Every widget is
 * built on the application context, with no activity.
 */
package ru.priletec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cardAmountsAreKopecksWhateverTheirFraction() {
        ru.priletec.widgets.CardMoneyEditText older = new ru.priletec.widgets.CardMoneyEditText(context);
        ru.priletec.ui.widgets.CardMoneyEditText current = new ru.priletec.ui.widgets.CardMoneyEditText(context);
        // Each pair is the text typed and the expected kopecks: 12.5 gives 1250, 12. with no
        // digits after the point gives 1200, and 1 200.05 drops its space to give 120005.
        for (String[] amount : new String[][]{{"12.5", "1250"}, {"12.", "1200"}, {"1 200.05", "120005"}}) {
            older.setText(amount[0]);
            current.setText(amount[0]);
            assertEquals(amount[1], older.getStringAmount());
            assertEquals(amount[1], current.getStringAmount());
        }
    }

    @Test
    public void aMaskWithoutItsPlaceholderAttributeFillsItsUnderscores() {
        for (boolean older : new boolean[]{true, false}) {
            // Only the format attribute is set, with no placeholder attribute, and a fresh
            // AttributeSet is built for each class.
            android.util.AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.format, "+7 ___").build();
            EditText input = older ? new ru.priletec.widgets.FormattedInput(context, attrs)
                    : new ru.priletec.ui.widgets.FormattedInput(context, attrs);
            // Inserting at the selection acts like typing 9 into the empty mask: the digit takes
            // the first underscore, so +7 ___ becomes +7 9__.
            input.getText().insert(input.getSelectionStart(), "9");
            assertEquals("+7 9__", input.getText().toString());
        }
    }

    /**
     * NATIVE graphics mode makes Robolectric rasterize the drawing into the bitmap, so its pixels
     * can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRingFillsAWideView() {
        for (TextView ring : new TextView[]{new ru.priletec.widgets.PayTime(context), new ru.priletec.ui.widgets.PayTime(context)}) {
            // EXACTLY fixes the view at 200 by 100, and layout then places it at those bounds
            // before drawing.
            ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            ring.layout(0, 0, 200, 100);
            Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            ring.draw(new Canvas(picture));
            // the ring reaches the right edge, halfway down
            boolean drawn = false;
            for (int x = 190; x < 200; x++) {
                // ARGB_8888 pixels keep alpha in the top byte, so the unsigned shift leaves only
                // alpha. Any non-zero value means something was drawn in columns 190 to 199 of row
                // 50.
                drawn |= (picture.getPixel(x, 50) >>> 24) != 0;
            }
            assertTrue(drawn);
        }
    }
}
