// Stand-in for WheelPicker 1.0.x (com.aigestudio.wheelpicker): the base of the text wheels. It
// holds the data and the selected index, scrolls the items with drags and flings, settles on an
// item, and reports scroll states and the newly selected item to its OnWheelChangeListener.
// Subclasses draw the items.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A base text wheel view: it keeps a copied list of items and a selected index, turns drags and
 * flings into a pixel scroll that a Scroller animates in 16 ms steps on the main looper, and
 * settles on the nearest item. After settling it reports the idle state to its
 * OnWheelChangeListener, then the new item if the selection changed; subclasses draw the items
 * from scroll and itemIndex.
 */
public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    /**
     * Does nothing for every callback; callers override what they need.
     */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float deltaX, float deltaY) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }

    private static final int STEP_MS = 16;
    private static final int SETTLE_DURATION_MS = 250;

    protected final List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int itemCount = 7;
    protected int itemSpace;
    protected int textColor = Color.GRAY;
    protected int currentTextColor = Color.BLACK;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scroll in pixels: item i sits in the middle when scroll is i * getUnitHeight().
     */
    protected float scroll;

    private int state = SCROLL_STATE_IDLE;
    private OnWheelChangeListener listener;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                float old = scroll;
                scroll = clampScroll(scroller.getCurrY());
                if (listener != null && old != scroll) {
                    listener.onWheelScrolling(0, old - scroll);
                }
                invalidate();
                handler.postDelayed(this, STEP_MS);
            } else {
                int unit = getUnitHeight();
                int nearest = Math.round(scroll / unit);
                if (scroll != nearest * unit) {
                    settleTo(nearest);
                } else {
                    finishScroll();
                }
            }
        }
    };

    public AbstractWheelPicker(Context context) {
        super(context);
        init(context);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        itemSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items (copied). The selected index is kept when still in range.
     */
    public void setData(List<String> data) {
        stopScroll();
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        scroll = itemIndex * getUnitHeight();
        requestLayout();
        invalidate();
    }

    /**
     * Selects an item without telling the listener.
     */
    public void setItemIndex(int index) {
        stopScroll();
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        scroll = itemIndex * getUnitHeight();
        invalidate();
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
        invalidate();
    }

    public void setItemSpace(int space) {
        stopScroll();
        itemSpace = space;
        scroll = itemIndex * getUnitHeight();
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        stopScroll();
        paint.setTextSize(size);
        scroll = itemIndex * getUnitHeight();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    protected int getTextHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Distance between the middles of two neighbouring items.
     */
    protected int getUnitHeight() {
        return Math.max(1, getTextHeight() + itemSpace);
    }

    protected abstract void drawItems(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!data.isEmpty()) {
            drawItems(canvas);
        }
    }

    private float clampScroll(float value) {
        float max = Math.max(0, (data.size() - 1) * getUnitHeight());
        return Math.max(0, Math.min(max, value));
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onWheelScrollStateChanged(newState);
            }
        }
    }

    private void stopScroll() {
        handler.removeCallbacks(step);
        scroller.forceFinished(true);
        dragging = false;
        setState(SCROLL_STATE_IDLE);
    }

    private void settleTo(int index) {
        index = Math.max(0, Math.min(index, data.size() - 1));
        int target = index * getUnitHeight();
        int from = Math.round(scroll);
        handler.removeCallbacks(step);
        scroller.forceFinished(true);
        if (from == target) {
            scroll = target;
            finishScroll();
            return;
        }
        setState(SCROLL_STATE_SCROLLING);
        scroller.startScroll(0, from, 0, target - from, SETTLE_DURATION_MS);
        handler.post(step);
    }

    /**
     * Ends a scroll on the nearest item: first the idle state, then the selection if it changed.
     */
    private void finishScroll() {
        int unit = getUnitHeight();
        int index = Math.max(0, Math.min(Math.round(scroll / unit), data.size() - 1));
        scroll = index * unit;
        invalidate();
        setState(SCROLL_STATE_IDLE);
        if (index != itemIndex && !data.isEmpty()) {
            itemIndex = index;
            if (listener != null) {
                listener.onWheelSelected(index, data.get(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(step);
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                    setState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    float dy = event.getY() - lastY;
                    lastY = event.getY();
                    float old = scroll;
                    scroll = clampScroll(scroll - dy);
                    if (listener != null && old != scroll) {
                        listener.onWheelScrolling(0, old - scroll);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int unit = getUnitHeight();
                        int max = Math.max(0, (data.size() - 1) * unit);
                        scroller.fling(0, Math.round(scroll), 0, -velocity, 0, 0, 0, max);
                        scroller.setFinalY(Math.round(scroller.getFinalY() / (float) unit) * unit);
                        setState(SCROLL_STATE_SCROLLING);
                        handler.post(step);
                    } else {
                        settleTo(Math.round(scroll / getUnitHeight()));
                    }
                } else if (state != SCROLL_STATE_IDLE || scroll != itemIndex * getUnitHeight()) {
                    settleTo(Math.round(scroll / getUnitHeight()));
                } else {
                    int items = Math.round((event.getY() - getHeight() / 2f) / getUnitHeight());
                    if (items != 0) {
                        settleTo(itemIndex + items);
                    }
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state != SCROLL_STATE_IDLE || scroll != itemIndex * getUnitHeight()) {
                    settleTo(Math.round(scroll / getUnitHeight()));
                }
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (state != SCROLL_STATE_IDLE) {
            handler.removeCallbacks(step);
            scroller.forceFinished(true);
            dragging = false;
            finishScroll();
        }
    }
}
