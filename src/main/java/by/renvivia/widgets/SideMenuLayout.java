/*
 * Slides its content horizontally to reveal a side menu menuWidth pixels wide, driven by drags and
 * by open() and close(). A Scroller holds the reveal offset, kept between 0 and menuWidth. Touch
 * events pass through dispatchTouch, which moves that offset. Each dispatchDraw advances the
 * Scroller and scrolls the children by its negated X, so the content shifts right as the menu
 * opens. A horizontal move of more than 25 pixels starts a drag; on release the menu settles open
 * or closed by the direction of the last move.
 */
package by.renvivia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import by.renvivia.R;

public class SideMenuLayout extends RelativeLayout{

    private Scroller scroller;

    private int menuWidth = 0;
    private boolean scroll;
    private float lastX;
    private float lastDx;
    private boolean enabled = true;
    private int offset;

    public SideMenuLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SideMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        if (attrs != null) {
            // Without attrs, menuWidth stays 0 and enabled stays true.
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.SideMenuLayout, defStyle, 0);

            menuWidth = a.getDimensionPixelSize(R.styleable.SideMenuLayout_menuWidth, 0);
            enabled = a.getBoolean(R.styleable.SideMenuLayout_enabled, true);
            a.recycle();
        }

        setWillNotDraw(false);
        scroller = new Scroller(getContext());
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also animates the menu back to closed.
        if (!enabled){
            close();
        }
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean dispatchTouch(MotionEvent ev) {
        boolean result = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            scroll = false;
            lastX = ev.getX();
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE){
            if (scroll){
                // Offset since the previous move event, truncated to whole pixels; its sign later
                // decides whether to open or close.
                lastDx = (int)(ev.getX() - lastX);
                int dx = (int)lastDx;

                // Clamp the offset to 0..menuWidth; with currX 190, menuWidth 200 and a move of
                // 30, dx becomes 10.
                if (scroller.getCurrX() + dx > menuWidth){
                    dx = menuWidth - scroller.getCurrX();
                }
                if (scroller.getCurrX() + dx < 0){
                    dx = -scroller.getCurrX();
                }

                // A zero duration jumps the Scroller straight to the new offset, which
                // dispatchDraw applies on the redraw.
                scroller.startScroll(scroller.getCurrX(),0, dx, 0, 0);
                lastX = ev.getX();

                invalidate();

                result = true;
            }
            else{
                // Returning true from interception takes the rest of the gesture away from the
                // children.
                if (Math.abs(lastX - ev.getX()) > 25){
                    lastX = ev.getX();
                    scroll = true;
                    result = true;
                }
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP){
            if (scroll){
                // Only the direction of the last move counts, not how far the menu has been
                // dragged.
                if (lastDx > 0){
                    open();
                }
                else{
                    close();
                }
            }
        }
        return result;
    }

    public void open() {
        // Animates from the current offset to menuWidth using the Scroller's default duration.
        scroller.startScroll(scroller.getCurrX(),0, menuWidth - scroller.getCurrX(), 0);
        runInvalidates();
    }

    public void close() {
        scroller.startScroll(scroller.getCurrX(),0, -scroller.getCurrX(), 0);
        runInvalidates();
    }

    private void runInvalidates() {
        // Runs once right away, then re-posts itself to redraw each frame until the Scroller
        // finishes.
        new Runnable() {
            @Override
            public void run() {
                invalidate();
                if (!scroller.isFinished()){
                    post(this);
                }
            }
        }.run();
    }

    public boolean isOpened() {
        // A partly dragged menu does not count as opened.
        return scroller.getCurrX() == menuWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && dispatchTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is consumed while enabled, so the gesture keeps arriving here after
        // interception.
        boolean result = false;
        if (!isEnabled()){
            result = false;
        }
        else{
            dispatchTouch(ev);
            result = true;
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Brings the animation up to the current time; a negative scroll X shifts the children
        // right by currX pixels.
        scroller.computeScrollOffset();
        scrollTo(-scroller.getCurrX(), 0);
        super.dispatchDraw(canvas);
    }
}
