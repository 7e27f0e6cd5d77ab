// Stand-in for the PullToRefresh library (local fork): the header/footer shown while pulling. It
// shows a label for the current state and a spinner while refreshing, and reports each state
// change to the fork's OnRefreshStateChangeListener.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Told about every state change of the layout (fork-only).
     */
    public interface OnRefreshStateChangeListener {
        void pullToRefresh();

        void refreshing();

        void releaseToRefresh();

        void reset();
    }

    static final int DEFAULT_HEIGHT_DP = 60;

    protected final PullToRefreshBase.Mode mMode;
    protected final LinearLayout mInnerLayout;
    protected final ProgressBar mProgress;
    protected final TextView mLabel;
    protected OnRefreshStateChangeListener mOnRefreshStateChangeListener;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        mMode = mode;
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            // The labels are fixed strings here; the library loads them from its string resources.
            mPullLabel = "上拉加载更多";
        } else {
            mPullLabel = "下拉刷新";
        }
        mRefreshingLabel = "正在加载...";
        mReleaseLabel = "松开刷新";

        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mInnerLayout.setGravity(Gravity.CENTER);
        addView(mInnerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int iconSize = dp(24);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.rightMargin = dp(8);
        View icon = createIndicatorView(context);
        if (icon != null) {
            mInnerLayout.addView(icon, iconLp);
        }
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        mInnerLayout.addView(mProgress, new LinearLayout.LayoutParams(iconLp));

        mLabel = new TextView(context);
        mLabel.setTextColor(Color.GRAY);
        mLabel.setTextSize(14);
        mLabel.setText(mPullLabel);
        mInnerLayout.addView(mLabel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Height in pixels the layout takes while refreshing; pulling further than this arms the
     * refresh.
     */
    public int getContentSize() {
        // A fixed 60 dp here; the library returns the measured height of its inner layout, or its
        // width when the layout scrolls horizontally.
        return dp(DEFAULT_HEIGHT_DP);
    }

    public final void pullToRefresh() {
        mLabel.setText(mPullLabel);
        pullToRefreshImpl();
        if (mOnRefreshStateChangeListener != null) {
            mOnRefreshStateChangeListener.pullToRefresh();
        }
    }

    public final void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
        releaseToRefreshImpl();
        if (mOnRefreshStateChangeListener != null) {
            mOnRefreshStateChangeListener.releaseToRefresh();
        }
    }

    public final void refreshing() {
        mLabel.setText(mRefreshingLabel);
        mProgress.setVisibility(View.VISIBLE);
        refreshingImpl();
        if (mOnRefreshStateChangeListener != null) {
            mOnRefreshStateChangeListener.refreshing();
        }
    }

    public final void reset() {
        mLabel.setText(mPullLabel);
        mProgress.setVisibility(View.GONE);
        resetImpl();
        if (mOnRefreshStateChangeListener != null) {
            mOnRefreshStateChangeListener.reset();
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        if (mProgress.getVisibility() != View.VISIBLE) {
            mLabel.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        if (mProgress.getVisibility() == View.VISIBLE) {
            mLabel.setText(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    /**
     * The state icon left of the label, or null for none.
     */
    protected abstract View createIndicatorView(Context context);

    protected abstract void pullToRefreshImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void resetImpl();
}
