// Stand-in for android-wheel (kankan.wheel): a vertical wheel. It draws the item views of its
// WheelViewAdapter around the current item (in the middle); a drag or fling moves the items,
// changing the current item as they pass the middle, and the wheel then settles on an item.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int SCROLL_STEP_MS = 16;
    private static final int JUSTIFY_DURATION_MS = 200;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mItemHeight;
    private boolean mDrawShadows = true;
    private Drawable mCenterDrawable;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;

    /**
     * How far (in pixels) the items are moved down from their rest position.
     */
    private int mScrollingOffset;
    private boolean mIsScrollingPerformed;
    private boolean mJustifying;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final Map<Integer, View> mItemViews = new HashMap<>();
    /**
     * Never shown: the parent passed to the adapter so that inflated items get layout params.
     */
    private LinearLayout mItemsParent;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float mDownY;
    private float mLastTouchY;
    private int mLastScrollerY;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollerY;
            mLastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !mScroller.isFinished()) {
                mHandler.postDelayed(this, SCROLL_STEP_MS);
            } else if (mJustifying) {
                mJustifying = false;
                mScrollingOffset = 0;
                invalidate();
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mItemsParent = new LinearLayout(context);
        mItemsParent.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.LTGRAY, Color.TRANSPARENT});
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.LTGRAY, Color.TRANSPARENT});
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        invalidateWheel();
    }

    private void invalidateWheel() {
        mItemViews.clear();
        mItemHeight = 0;
        mScrollingOffset = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        mCenterDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item at once (the animated flag is accepted but not animated) and tells the
     * changing listeners.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // An index outside the items is moved to the nearest end in this stub. When the wheel is
        // not cyclic, the library's WheelView ignores such an index and keeps its current item.
        index = Math.max(0, Math.min(count - 1, index));
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private View getItemView(int index) {
        if (mViewAdapter == null || index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = mViewAdapter.getItem(index, mItemViews.get(index), mItemsParent);
        if (view != null) {
            if (view.getLayoutParams() == null) {
                // Item views are measured and drawn here without a parent; a TextView needs
                // layout params to take new text after its first layout.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            mItemViews.put(index, view);
        }
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private int getItemHeight() {
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        View view = getItemView(mCurrentItem);
        if (view != null) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (view.getMeasuredHeight() > 0) {
                mItemHeight = view.getMeasuredHeight();
                return mItemHeight;
            }
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0 && mVisibleItems > 0) {
            return height / mVisibleItems;
        }
        return dp(DEFAULT_ITEM_HEIGHT_DP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 0;
        View view = getItemView(mCurrentItem);
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            desiredWidth = view.getMeasuredWidth();
        }
        desiredWidth = Math.max(desiredWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int desiredHeight = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        if (count > 0) {
            int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
            int half = mVisibleItems / 2 + 1;
            for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
                View view = getItemView(i);
                if (view == null) {
                    continue;
                }
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
                int top = centerY - itemHeight / 2 + (i - mCurrentItem) * itemHeight + mScrollingOffset;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
            // Keeps only the views near the current item.
            Iterator<Integer> it = mItemViews.keySet().iterator();
            while (it.hasNext()) {
                int index = it.next();
                if (Math.abs(index - mCurrentItem) > half + 1) {
                    it.remove();
                }
            }
        }
        if (mCenterDrawable != null) {
            mCenterDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
            mCenterDrawable.draw(canvas);
        }
        if (mDrawShadows) {
            int shadowHeight = Math.min(itemHeight * 3 / 2, getHeight() / 2);
            mTopShadow.setBounds(0, 0, getWidth(), shadowHeight);
            mTopShadow.draw(canvas);
            mBottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            mBottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mHandler.removeCallbacks(mScrollStep);
                mJustifying = false;
                mDownY = mLastTouchY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsScrollingPerformed && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    startScrolling();
                }
                if (mIsScrollingPerformed) {
                    int delta = (int) (event.getY() - mLastTouchY);
                    if (delta != 0) {
                        mLastTouchY += delta;
                        doScroll(delta);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsScrollingPerformed) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mLastScrollerY = 0;
                        mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        mHandler.post(mScrollStep);
                    } else {
                        justify();
                    }
                } else if (mScrollingOffset != 0) {
                    justify();
                } else {
                    onTap(event.getY());
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsScrollingPerformed || mScrollingOffset != 0) {
                    if (!mIsScrollingPerformed) {
                        startScrolling();
                    }
                    justify();
                }
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * A tap on an item above or below the middle makes it current.
     */
    private void onTap(float y) {
        int itemHeight = getItemHeight();
        int items = Math.round((y - getHeight() / 2f) / itemHeight);
        int target = mCurrentItem + items;
        // In the library, a tap on another item only tells the wheel's click listeners about that
        // item and leaves the current item as it is. This stub makes the tapped item current and
        // reports a scroll start and finish around the change.
        if (items != 0 && target >= 0 && target < getItemsCount()) {
            startScrolling();
            setCurrentItem(target);
            finishScrolling();
        }
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Animates the items back so that the current one sits in the middle, then finishes.
     */
    private void justify() {
        mScroller.forceFinished(true);
        mHandler.removeCallbacks(mScrollStep);
        if (mScrollingOffset == 0) {
            mJustifying = false;
            finishScrolling();
            return;
        }
        mJustifying = true;
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, -mScrollingOffset, JUSTIFY_DURATION_MS);
        mHandler.post(mScrollStep);
    }

    /**
     * Moves the items by delta pixels (positive moves them down), changing the current item each
     * time one passes the middle.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int offset = mScrollingOffset + delta;
        int position = mCurrentItem;
        while (offset > itemHeight / 2 && position > 0) {
            position--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && position < count - 1) {
            position++;
            offset += itemHeight;
        }
        int limit = itemHeight / 2;
        if (position == 0 && offset > limit) {
            offset = limit;
            if (!mJustifying) {
                mScroller.forceFinished(true);
            }
        }
        if (position == count - 1 && offset < -limit) {
            offset = -limit;
            if (!mJustifying) {
                mScroller.forceFinished(true);
            }
        }
        mScrollingOffset = offset;
        if (position != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = position;
            notifyChangingListeners(old, position);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A scroll cut short by detaching still ends on an item and reports its end.
        mHandler.removeCallbacks(mScrollStep);
        mScroller.forceFinished(true);
        mJustifying = false;
        mScrollingOffset = 0;
        finishScrolling();
    }
}
