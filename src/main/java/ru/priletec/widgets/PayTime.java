/*
 * A TextView that draws a ring over its content: a colored arc for the share 1 - progress and a
 * gray arc for the rest. The canvas is turned so that both arcs start at the top and run
 * clockwise, and it is turned back after drawing. progress defaults to 0.75, which gives a 90
 * degree colored arc followed by 270 degrees of gray.
 */
package ru.priletec.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.priletec.ui.widgets.AssetFontTextView;

import ru.priletec.R;

public class PayTime extends AssetFontTextView {
    /**
     * Insets the ring by half its width; the paint's width is set only from the attribute.
     */
    private float stroke = 4f;
    private int color;
    private int gray;
    private Paint paint;
    private RectF rect;
    /**
     * The fraction of the ring drawn in gray: 0 draws a full colored circle and 1 draws a full
     * gray one.
     */
    private float progress;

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
        color = context.getResources().getColor(R.color.green);
        gray = context.getResources().getColor(R.color.light_gray);
        progress = 0.75f;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayTime, 0, 0);
            // The stroke is in pixels and falls back to 4 when the attribute is absent.
            stroke = typedArray.getDimension(R.styleable.PayTime_stroke, 4f);
            typedArray.recycle();
            paint.setStrokeWidth(stroke);
        }
    }

    /**
     * Sets the arc color and the text color together.
     */
    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // After the -90 degree rotation the x axis points up along the height and the y axis
        // along the width, so the rectangle uses negative x to fall inside the view, inset by
        // half the stroke.
        rect.set(-getHeight() + stroke / 2f, stroke / 2f, -stroke / 2f, getWidth() - stroke / 2f);
        canvas.rotate(-90);
        paint.setColor(color);
        canvas.drawArc(rect, 0, 360f - 360f * progress, false, paint);
        paint.setColor(gray);
        canvas.drawArc(rect, 360f - 360f * progress, 360f * progress, false, paint);
        // Undoes the rotation so that later drawing on this canvas is not turned.
        canvas.rotate(90);
    }
}
