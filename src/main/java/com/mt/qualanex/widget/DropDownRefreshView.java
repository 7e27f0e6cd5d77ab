/*
 * Stacks a fixed-height header above a ListView and scrolls the whole group so the header stays
 * hidden until the list is at its top and the user drags down. onInterceptTouchEvent takes over
 * downward drags at the list top. onTouchEvent feeds each incremental move to changeScrollY, which
 * reveals the header, reports the offset and sets the pull state. On release, handleUp either
 * starts a refresh or animates the header away. Animations run through a Scroller polled in
 * computeScroll, and the owner ends a refresh with onRefreshComplete.
 */
package com.mt.qualanex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;

import com.qualanex.R;
import com.mt.qualanex.module.main.adapter.ExploreAdapter;
import com.mt.qualanex.module.main.bean.ExplorePrefecture;
import com.mt.qualanex.utils.SystemUtil;

public class DropDownRefreshView extends ViewGroup {
    private ListView mContentView; // only support ListView now
    private HeaderView mHeaderView;
    private ExploreAdapter mAdapter;

    private float downY;

    protected static final int STATE_IDEL = 0; // head view is invisible
    protected static final int STATE_PULL_TO_REFRESH = 1; // head view is visible
    protected static final int STATE_RELEASE_TO_REFRESH = 2;
    protected static final int STATE_REFRESHING = 3;

    /**
     * Written only by onRefreshComplete, where it records the scroll position the hide animation
     * starts from.
     */
    public int mScrollY;
    /**
     * Starts at 0, which is STATE_IDEL.
     */
    protected int mCurrentState;
    /**
     * A scroll of mInitScrollY hides the header completely and a scroll of 0 shows all of it.
     */
    private int mInitScrollY; // head view height
    private int mScreenWidth;

    private Scroller mScroller;

    public OnRefreshListener listener;
    private static final int DURING = 1000;

    public DropDownRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DropDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownRefreshView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);

        mScreenWidth = SystemUtil.getScreenWidth(context);
        initHeaderView(context);
        mContentView = new ListView(context);
        // Added after the header in initHeaderView, so the header is child 0 and sits above the
        // list in onMeasure and onLayout.
        addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = false;
                // Also serves as the starting point for the first move that onTouchEvent handles
                // after interception.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a downward drag (dy > 0) while the list shows its very top is taken from
                // the ListView; every other gesture stays with the list.
                if (isTop() && dy > 0) {
                    isIntercept = true;
                } else {
                    isIntercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercept = false;
                break;
        }

        return isIntercept;
    }


    private boolean isTop() {
        boolean result = false;
        // An empty list has no child at index 0, so it counts as being at the top.
        if (mContentView.getFirstVisiblePosition() == 0) { // ListView的第一项可见
            View topChildView = mContentView.getChildAt(0);
            if(topChildView == null){
                return true;
            } else if (topChildView.getTop() == 0) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    private void initHeaderView(Context context) {
        mHeaderView = new HeaderView(context);
        mHeaderView.setBackgroundColor(Color.parseColor("#26252d"));
        addView(mHeaderView, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.one_hundred_and_fifty));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are laid out top to bottom, each starting where the previous one ended,
            // with the header first.
            child.layout(left, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        mInitScrollY = mHeaderView.getMeasuredHeight();
        // 默认回到原始位置，即隐藏下拉刷新HeaderView
        if (mCurrentState != STATE_REFRESHING) {
            // During a refresh the scroll is left alone, so a relayout does not hide a header that
            // is still showing.
            scrollTo(0, mInitScrollY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isDown = false;
        // While refreshing, returning false leaves the events unconsumed.
        if (mCurrentState == STATE_REFRESHING) {
            isDown = false;
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isDown = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isDown = true;
                    float dy = event.getY() - downY;
                    changeScrollY((int) dy);
                    // downY is reset after each move, so changeScrollY gets the distance since the
                    // last event, not since the press.
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    isDown = true;
                    handleUp();
                    break;
                default:
                    isDown = true;
                    break;
            }
        }
        return isDown;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ExploreAdapter adapter) {
        this.mAdapter = adapter;
        mContentView.setAdapter(adapter);
    }

    public void addData(ExplorePrefecture data){
        // mAdapter starts as null, so setAdapter must be called before this.
        mAdapter.add(data);
    }
    public ListView getListView(){
        return mContentView;
    }

    private void handleUp() {
        if (mCurrentState == STATE_REFRESHING) return;
        int curScrollY = getScrollY();
        // Example with a 300 px header: releasing at scrollY 140 (below 150, more than half shown)
        // starts a refresh and leaves the header where it is, while releasing at 200 scrolls down
        // by 100 back to 300.
        if (curScrollY < mInitScrollY / 2) {
            mCurrentState = STATE_REFRESHING;
        } else {
            mCurrentState = STATE_IDEL;
            mScroller.startScroll(getScrollX(), getScrollY(), 0, mInitScrollY - curScrollY);
        }
        if (mCurrentState == STATE_REFRESHING && listener != null) {
            listener.onRefresh();
        }
        invalidate();
    }

    /**
     * 按拖动距离在刷新头范围内滚动，并更新刷新头状态
     */
    private void changeScrollY(int distance) {
        // Positive distance is a downward finger move, applied as a negative scroll that reveals
        // more header.
        int curScrollY = getScrollY();
        // A step is applied only if the result stays above 0 (pulling down) or at most
        // mInitScrollY (pushing up). A step that would cross either limit is dropped whole rather
        // than clamped: with scrollY 100, a distance of 150 would give -50, so nothing moves.
        if (distance > 0 && (curScrollY - distance) > 0) {
            scrollBy(0, -distance);
        } else if (distance < 0 && (curScrollY - distance) <= mInitScrollY) {
            scrollBy(0, -distance);
        }
        curScrollY = getScrollY();
        // The reported offset runs from -mInitScrollY (header fully shown) to 0 (hidden).
        listener.onScrollY(curScrollY - mInitScrollY, mCurrentState);
        // Passes twice the visible header height, e.g. a 300 px header at scrollY 200 shows 100 px
        // and sends 200.
        mHeaderView.update((mHeaderView.getHeight() - curScrollY) * 2);
        // With a 300 px header, slop is 100: scrollY above 100 sets STATE_PULL_TO_REFRESH, and 1
        // to 100 sets STATE_RELEASE_TO_REFRESH. At exactly 0 the state is left unchanged. This
        // third-based state is separate from the half-height test handleUp uses on release.
        int slop = mInitScrollY / 3;
        if (curScrollY > 0) {
            if (curScrollY > (slop)) {
                mCurrentState = STATE_PULL_TO_REFRESH;
                mHeaderView.pullToRefresh();
            } else {
                mCurrentState = STATE_RELEASE_TO_REFRESH;
                mHeaderView.releaseToRefresh();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the sum of the children's heights, so the header adds to the total and the
        // group is taller than what is scrolled into view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The offset is reported before the scroll moves to the animation's current position.
            listener.onScrollY(getScrollY() - mInitScrollY, mCurrentState);
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame so computeScroll runs again until the Scroller finishes.
            invalidate();
        }
    }

    /**
     * 下拉刷新完成(重置状态)
     *
     * 平滑隐藏刷新头
     */
    public void onRefreshComplete() {
        // Scrolls from the current position back to mInitScrollY using the Scroller's default
        // duration, hiding the header.
        mCurrentState = STATE_IDEL;
        mScrollY = getScrollY();
        mScroller.startScroll(getScrollX(), mScrollY, 0, mInitScrollY - mScrollY);
        invalidate();
    }

    /**
     * 下拉刷新监听器
     */
    public interface OnRefreshListener {
        /**
         * 开始刷新
         */
        public void onRefresh();

        /**
         * 滚动监听
         */
        void onScrollY(int scrollY, int currentState);

    }

}
