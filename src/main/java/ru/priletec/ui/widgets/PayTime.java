/*
 * Text view ringed by a circular indicator. After the text is drawn, a colored stroke arc covers
 * the fraction 1 - progress and a gray arc covers the remaining progress fraction, starting from
 * the top. setColor tints both the ring and the text.
 */
package ru.priletec.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.priletec.R;

public class PayTime extends AssetFontTextView {
    private Paint paint;
    private int color, gray;
    private float progress, stroke = 4;
    private RectF rect;

    public PayTime(Context context) {
        super(context);
        init(context, null);
    }

    public PayTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PayTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        rect = new RectF();

        color = context.getResources().getColor(R.color.pay_time_color);
        gray = context.getResources().getColor(R.color.pay_time_gray);

        // By default a quarter of the ring is colored and three quarters are gray.
        progress = 0.75f;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayTime, 0, 0);
            stroke = typedArray.getDimension(R.styleable.PayTime_stroke, 4);
            typedArray.recycle();
            // The stroke width reaches the paint only here, when layout attributes are present.
            paint.setStrokeWidth(stroke);
        }
    }

    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
    }

    public void setProgress(float progress) {
        // This takes effect at the next draw; nothing here requests one.
        this.progress = progress;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Canvas is rotated by -90 degrees, so the arc starts at the top; x runs along the height
        // and y along the width
        rect.set(-getHeight() + stroke/2, stroke/2, -stroke/2, getWidth()-stroke/2);
        canvas.rotate(-90);
        paint.setColor(color);
        // Example: progress 0.25 draws the colored arc from 0 over 270 degrees, then the gray arc
        // from 270 over the last 90.
        canvas.drawArc(rect, 0, 360 - progress * 360, false, paint);
        paint.setColor(gray);
        canvas.drawArc(rect, 360 - progress * 360, progress * 360, false, paint);
        // Undoing the rotation leaves the canvas as it was.
        canvas.rotate(90);
    }
}
