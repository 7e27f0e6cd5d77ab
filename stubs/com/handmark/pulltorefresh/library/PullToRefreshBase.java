// Stand-in for the PullToRefresh library (local fork): a vertical LinearLayout holding a header
// loading layout, the refreshable view and a footer loading layout. The loading layouts sit just
// outside the visible area (negative padding); a pull scrolls this layout to reveal one of them.
// Releasing past the layout's height, or calling setRefreshing, starts a refresh and calls the
// refresh listener; onRefreshComplete scrolls back.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Has no MANUAL_REFRESH_ONLY mode, which the library offers for refreshing only through
     * setRefreshing.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told the scroll position at which a pull was released into a refresh (fork-only).
     */
    public interface OnRefreshPositionListener {
        void onRefreshPosition(float refreshPosition);
    }

    /**
     * Told every change of the pull scroll (negative while the header shows) (fork-only).
     */
    public interface OnHeaderScrollChangeListener {
        void onHeaderScrollChange(int scrollY);
    }

    /**
     * Starts as BOTH; the library reads the mode from layout attributes and defaults to
     * PULL_FROM_START.
     */
    private Mode mMode = Mode.BOTH;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private LoadingLayoutProxy mLoadingLayoutProxy;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnRefreshPositionListener mOnRefreshPositionListener;
    private OnHeaderScrollChangeListener mOnHeaderScrollChangeListener;

    private int mTouchSlop;
    private float mInitialMotionY;
    private float mLastMotionX, mLastMotionY;
    private boolean mIsBeingDragged;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Always uses the flip style and reads no layout attribute; the library picks the style
        // from attributes and defaults to the rotating one.
        mHeaderLayout = new FlipLoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = new FlipLoadingLayout(context, Mode.PULL_FROM_END);

        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderLayout.getContentSize()));
        LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        wrapperLp.weight = 1f;
        super.addView(mRefreshableViewWrapper, -1, wrapperLp);
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mFooterLayout.getContentSize()));
        // Padding from the layout also reaches the refreshable view through attrs, so here it is
        // replaced by the offsets that hide the loading layouts.
        setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());

        mLoadingLayoutProxy = new LoadingLayoutProxy();
        mLoadingLayoutProxy.addLayout(mHeaderLayout);
        mLoadingLayoutProxy.addLayout(mFooterLayout);
    }

    /**
     * Children declared inside the view in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /**
     * Public in this fork.
     */
    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    /**
     * Both loading layouts stay in place whatever the mode; the library removes the header or
     * footer that the new mode does not show.
     */
    public void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            if (!isRefreshing()) {
                mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnRefreshPositionListener(OnRefreshPositionListener listener) {
        mOnRefreshPositionListener = listener;
    }

    public void setOnHeaderScrollChangeListener(OnHeaderScrollChangeListener listener) {
        mOnHeaderScrollChangeListener = listener;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Shows the refreshing header and calls the refresh listener, as a pull would.
     */
    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private void setState(State state, boolean doScroll) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.refreshing();
                if (doScroll) {
                    if (mCurrentMode == Mode.PULL_FROM_END) {
                        smoothScrollTo(mFooterLayout.getContentSize());
                    } else {
                        smoothScrollTo(-mHeaderLayout.getContentSize());
                    }
                }
                // Calls the listener at once, while the scroll may still be running; the library,
                // when it scrolls, calls it only once the scroll has finished.
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int target) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        int from = getScrollY();
        if (from == target) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator = animator;
        animator.start();
    }

    private void setHeaderScroll(int value) {
        // Limits the pull to the larger of the height and three header heights; the library limits
        // it to the height divided by FRICTION.
        int max = Math.max(getHeight(), mHeaderLayout.getContentSize() * 3);
        value = Math.max(-max, Math.min(max, value));
        if (value != getScrollY()) {
            scrollTo(0, value);
        }
        if (mOnHeaderScrollChangeListener != null) {
            mOnHeaderScrollChangeListener.onHeaderScrollChange(value);
        }
    }

    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves are not intercepted, so the list keeps scrolling; by
                // default the library intercepts them and blocks scrolling during a refresh.
                if (!isRefreshing()) {
                    startDragIfPulled(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragIfPulled(float x, float y) {
        float dy = y - mLastMotionY;
        float dx = x - mLastMotionX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (mMode.showHeaderLoadingLayout() && dy >= 1f && isReadyForPullStart()) {
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (mMode.showFooterLoadingLayout() && dy <= -1f && isReadyForPullEnd()) {
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isRefreshing() && isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && !isRefreshing()) {
                    startDragIfPulled(event.getX(), event.getY());
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        if (mOnRefreshPositionListener != null) {
                            mOnRefreshPositionListener.onRefreshPosition(getScrollY());
                        }
                        setState(State.REFRESHING, true);
                    } else if (isRefreshing()) {
                        smoothScrollTo(0);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int newScroll;
        int size;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            size = mFooterLayout.getContentSize();
        } else {
            newScroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            size = mHeaderLayout.getContentSize();
        }
        setHeaderScroll(newScroll);
        // The loading layout is never told how far the pull has gone; the library passes it the
        // pull as a fraction of the layout's size on every move.
        if (newScroll != 0 && !isRefreshing()) {
            if (size >= Math.abs(newScroll)) {
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH, false);
                }
            } else if (mState != State.RELEASE_TO_REFRESH) {
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH, false);
                }
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }
}
