/*
 * A dark overlay that fills the whole view and takes every touch. A press reports to the listener,
 * which must be set before the first touch because it is called with no null check.
 */
package com.mt.qualanex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HelpBackgroundView extends View {
    private Paint paint;

    public HelpBackgroundView(Context context) {
        super(context);
        init();
    }

    public HelpBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelpBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OnHelpBGTouchListener getOnBgTouchListener() {
        return onBgTouchListener;
    }

    public void setOnBgTouchListener(OnHelpBGTouchListener onBgTouchListener) {
        this.onBgTouchListener = onBgTouchListener;
    }

    private OnHelpBGTouchListener onBgTouchListener;

    private void init() {
        paint = new Paint();
        // The alpha byte cc makes the black fill about 80 percent opaque, so the content behind it
        // stays faintly visible.
        paint.setColor(Color.parseColor("#cc000000"));
        paint.setStyle(Paint.Style.FILL);//设置填满
        paint.setAntiAlias(true);
        // Clears no flags and adds anti-aliasing and bitmap filtering to everything drawn on a
        // canvas that uses this filter.
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    }

    private PaintFlagsDrawFilter pfd = null;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(pfd);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press fires the callback, so a drag or a release does not call it a
                // second time.
                onBgTouchListener.onHelpBgTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning true claims every gesture, so views beneath get no touches and the later
        // events of the same gesture keep coming here.
        return true;
    }

    public interface OnHelpBGTouchListener {
        public void onHelpBgTouch();
    }
}
