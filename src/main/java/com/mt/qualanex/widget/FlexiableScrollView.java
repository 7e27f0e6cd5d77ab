/*
 * A scroll view that, at its top, turns a downward drag into stretching the iv_cover view inside
 * its first child instead of scrolling, then springs the cover back after release. doTouchEvent
 * grows the cover height and reports progress past a 133 px stretch threshold to an
 * OnRefreshListener. On release it starts a Handler loop that shrinks the cover in steps every 20
 * ms. Scroll changes are passed on to an optional ScrollViewListener.
 */
package com.mt.qualanex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qualanex.R;
import com.melnykov.fab.ObservableScrollView;
import com.mt.qualanex.utils.SystemUtil;

public class FlexiableScrollView extends ObservableScrollView {
    private static final String TAG = "StretchScrollView";
    private View mChildRootView;//内容根布局
    private float mTouchY;
    private boolean mTouchStop = false;
    private OnRefreshListener mOnRefreshListener;
    /**
     * Remaining stretch in pixels that the spring-back loop counts down to zero.
     */
    private int mScrollY = 0;
    /**
     * A 50 px finger move changes the cover height by 20 px.
     */
    private final static float SCROLL_RATIO = 0.4f;
    /**
     * Stretch limit checked before each move step, so the final step can go a little past it: at
     * 398 px, a 20 px pull adds 8 px, giving 406.
     */
    private final static int MAX_SCROLL_HEIGHT = 400;
    /**
     * Amount the cover shrinks on each message of the spring-back loop.
     */
    private int mScrollDy = 0;
    private final static int MSG_REST_POSITION = 1;

    public FlexiableScrollView(Context context) {
        super(context);
        init();
    }

    public FlexiableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlexiableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Each message shrinks the cover by mScrollDy and posts the next one 20 ms later. The loop
     * stops when mScrollY reaches 0, when the cover is shorter than normal (it snaps to normal
     * height), or when a new move clears mTouchStop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_REST_POSITION == msg.what) {
                if (mScrollY != 0 && mTouchStop) {
                    mScrollY = mScrollY - mScrollDy;
                    ViewGroup.LayoutParams flexiableLayoutParams = flexiableView.getLayoutParams();
                    if (flexiableLayoutParams.height < normalFlexiableViewHeight) {
                        flexiableLayoutParams.height = normalFlexiableViewHeight;
                        flexiableView.setLayoutParams(flexiableLayoutParams);
                    } else {
                        // With stretch 255 and step 25, mScrollY falls to 5, then to -20, which is
                        // clamped to 0 so the next message stops the loop.
                        if (mScrollY < 0) {
                            mScrollY = 0;
                        }
                        int i = flexiableLayoutParams.height;
                        i = i - mScrollDy;
                        // Clamps the last step so the cover never ends below its normal height.
                        if (i < normalFlexiableViewHeight) {
                            flexiableLayoutParams.height = normalFlexiableViewHeight;
                        } else {
                            flexiableLayoutParams.height -= mScrollDy;
                        }
                        flexiableView.setLayoutParams(flexiableLayoutParams);
                        sendEmptyMessageDelayed(MSG_REST_POSITION, 20);
                    }
                }
            }
        }
    };

    View flexiableView;
    int normalFlexiableViewHeight;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mChildRootView = getChildAt(0);
            flexiableView = mChildRootView.findViewById(R.id.iv_cover);
            // The cover's normal height is taken as the screen width.
            normalFlexiableViewHeight = SystemUtil.getScreenWidth(getContext());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Gives the first move in doTouchEvent a starting point, because the down event may go
            // only through interception.
            mTouchY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stretching runs only once onFinishInflate has found a child; super still receives every
        // event, so normal scrolling goes on alongside it.
        if (mChildRootView != null) {
            doTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void doTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float nowY;
        switch (action) {
            case MotionEvent.ACTION_UP:
                // The stretch is negative if an upward drag at the top shrank the cover below
                // normal.
                mScrollY = flexiableView.getLayoutParams().height - normalFlexiableViewHeight;
                // A release with more than 133 px of stretch triggers onRefresh.
                if (mOnRefreshListener != null && mScrollY > 133) {
                    mOnRefreshListener.onRefresh();
                }
                if (mScrollY != 0) {
                    mTouchStop = true;
                    //模拟回弹性刷新
                    mScrollDy = Math.max(1, (int) (mScrollY / 10f));
                    // The step is a tenth of the stretch, so release finishes in about ten 20 ms
                    // steps: 250 px shrinks by 25 each time. A negative stretch gives step 1, and
                    // the loop simply snaps the cover back to normal.
                    mHandler.sendEmptyMessage(MSG_REST_POSITION);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                nowY = ev.getY();
                // Positive when the finger moves up; subtracting it from the height makes a
                // downward drag grow the cover.
                int deltaY = (int) (mTouchY - nowY);
                mTouchY = nowY;
                if (isNeedMove()) {
                    ViewGroup.LayoutParams flexiableLayoutParams = flexiableView.getLayoutParams();
                    if (mOnRefreshListener != null) {
                        if (flexiableLayoutParams.height - normalFlexiableViewHeight > 133) {
                            // 超过阈值后的拉伸距离换算为旋转角度
                            float v = (flexiableLayoutParams.height - normalFlexiableViewHeight - 133) / 266.66666f * 360f;
                            // Stretch beyond 133 px maps to an angle: 266.67 px more gives a full
                            // 360, so a 200 px stretch gives about 90.4.
                            mOnRefreshListener.reachRefreshThreshold(v);
                        } else {
                            mOnRefreshListener.approachRefreshThreshold();
                        }
                    }
                    if (flexiableLayoutParams.height - normalFlexiableViewHeight < MAX_SCROLL_HEIGHT) {
                        flexiableLayoutParams.height -= (int) (deltaY * SCROLL_RATIO);
                        flexiableView.setLayoutParams(flexiableLayoutParams);
                        // Stops any running spring-back loop, so the drag takes over the cover
                        // height.
                        mTouchStop = false;
                    }
                }
                break;
        }
    }

    /**
     * 判断是否需要开始拉伸
     */
    private boolean isNeedMove() {
        boolean canMoved = false;
        int offset = mChildRootView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        // While the cover is stretched, the content is held at scroll 0, so drags resize the cover
        // instead of scrolling.
        boolean needFixed = flexiableView.getLayoutParams().height > normalFlexiableViewHeight;
        if (needFixed) {
            setScrollY(0);
        }
        // Uses the scroll position read before it was reset, so a scrolled view moves the cover
        // only if the cover is already stretched.
        canMoved = needFixed || scrollY == 0;

        return canMoved;
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling by itself to bring a focused or requested
        // child rectangle into view.
        return 0;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Called after super, so ObservableScrollView's own handling of the scroll runs first.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.mOnRefreshListener = l;
    }

    public interface OnRefreshListener {
        /**
         * 释放刷新
         */
        void reachRefreshThreshold(float angle);
        /**
         * 接近刷新阈值
         */
        void approachRefreshThreshold();

        /**
         * 执行刷新
         */
        void onRefresh();

    }

    public interface ScrollViewListener {

        void onScrollChanged(FlexiableScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }

}
