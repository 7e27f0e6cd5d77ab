// Stand-in for the PullToRefresh library (local fork): the loading layout whose arrow flips when
// the pull is far enough to refresh. The fork lets a caller follow its state changes.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FlipLoadingLayout extends LoadingLayout {

    static final int FLIP_ANIMATION_DURATION = 150;

    private View mArrow;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public void setOnRefreshStateChangeListener(OnRefreshStateChangeListener listener) {
        mOnRefreshStateChangeListener = listener;
    }

    @Override
    protected View createIndicatorView(Context context) {
        final boolean pointsDown = mMode != PullToRefreshBase.Mode.PULL_FROM_END;
        // The arrow is drawn as a gray shape on a canvas here, while the library shows a drawable
        // in an ImageView.
        mArrow = new View(context) {
            private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path mPath = new Path();

            @Override
            protected void onDraw(Canvas canvas) {
                float w = getWidth();
                float h = getHeight();
                mPaint.setColor(Color.GRAY);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.save();
                if (!pointsDown) {
                    canvas.rotate(180, w / 2f, h / 2f);
                }
                canvas.drawRect(w * 0.42f, h * 0.1f, w * 0.58f, h * 0.6f, mPaint);
                mPath.reset();
                mPath.moveTo(w * 0.2f, h * 0.55f);
                mPath.lineTo(w * 0.8f, h * 0.55f);
                mPath.lineTo(w * 0.5f, h * 0.9f);
                mPath.close();
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        };
        return mArrow;
    }

    @Override
    protected void pullToRefreshImpl() {
        mArrow.setVisibility(View.VISIBLE);
        mArrow.animate().rotation(0).setDuration(FLIP_ANIMATION_DURATION).start();
    }

    @Override
    protected void releaseToRefreshImpl() {
        mArrow.setVisibility(View.VISIBLE);
        mArrow.animate().rotation(180).setDuration(FLIP_ANIMATION_DURATION).start();
    }

    @Override
    protected void refreshingImpl() {
        mArrow.animate().cancel();
        mArrow.setRotation(0);
        // GONE here; the library makes the arrow INVISIBLE while refreshing, so it keeps its
        // space.
        mArrow.setVisibility(View.GONE);
    }

    @Override
    protected void resetImpl() {
        mArrow.animate().cancel();
        mArrow.setRotation(0);
        mArrow.setVisibility(View.VISIBLE);
    }
}
