/*
 * Draws a pull-to-refresh header: a filled oval, a centred icon rotated by an angle, and a fixed
 * line of text above the icon. update(rectHeight) places all three from the view's current size,
 * so it only gives sensible positions after layout has sized the view. releaseToRefresh and
 * pullToRefresh turn the icon between 0 and 180 degrees through two 150 ms animators that both
 * write the shared angle field. Each of them cancels the other animator first, and the running
 * flags together with the angle checks keep a finished or running turn from restarting.
 */
package com.mt.qualanex.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.qualanex.R;
import com.mt.qualanex.utils.LogUtils;

public class HeaderView extends View {
    Paint mPaint;
    Paint mTextPaint;
    /**
     * Starts empty, so before the first update the oval has no area and only the icon and text are
     * drawn.
     */
    RectF mRectF;
    Drawable mDrawable;
    float textX;
    float textY;
    String text;

    private Handler handler;
    private Matrix matrix;
    /**
     * Rotation of the icon in degrees, kept within 0..180 by the two animators and read by onDraw
     * and by both guards.
     */
    private Integer angle;
    ValueAnimator releaseToRefreshAnimator;
    ValueAnimator pullToRefreshAnimator;
    /**
     * Set in each animator's start listener and cleared on end or cancel, so each is true only
     * while its animator runs.
     */
    private boolean runningReleaseToRefreshAnimation;
    private boolean runningPullToRefreshAnimation;


    public HeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        matrix = new Matrix();
        angle = 0;
        initAnimation();
        handler = new Handler(Looper.getMainLooper());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#313038"));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.parseColor("#6d6c70"));
        mTextPaint.setTextSize(36);
        mRectF = new RectF(0, 0, 0, 0);
        mDrawable = getResources().getDrawable(R.drawable.explore_loading_icon);

        // Placeholder position until update centres the text.
        textX = 50;
        textY = 50;
        text = "- 找对的人结婚 -";
    }


    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(mRectF, mPaint);

        canvas.save();
        // The pivot is the centre of the icon's bounds, so the icon spins in place, and
        // save/restore keeps the rotation off the text drawn afterwards.
        canvas.rotate(angle, mDrawable.getBounds().centerX(), mDrawable.getBounds().centerY());
        mDrawable.draw(canvas);
        canvas.restore();

        canvas.drawText("- 找对的人结婚 -", textX, textY, mTextPaint);

    }

    public float getTextWidth(String text) {
        float textWidth = mTextPaint.measureText(text);
        return textWidth;
    }

    /**
     * For a 1080x600 view, rectHeight 300 and a 60x60 icon: the oval spans y 300..550; the icon
     * spans x 510..570 and y 440..500; the text baseline is y 340, centred by its measured width.
     */
    public void update(int rectHeight) {
        mRectF.left = 0;
        mRectF.top = getHeight() - rectHeight;
        mRectF.right = getWidth();
        // The oval's bottom stays 50 px above the view's bottom, so only rectHeight moves its top
        // and sets its height.
        mRectF.bottom = getHeight() - 50;

        int left = (getWidth() - mDrawable.getIntrinsicWidth()) / 2;
        int bottom = getHeight() - 100;
        int top = bottom - mDrawable.getIntrinsicHeight();
        int right = (getWidth() + mDrawable.getIntrinsicWidth()) / 2;
        mDrawable.setBounds(new Rect(left, top, right, bottom));

        float textWidth = getTextWidth(text);
        textX = (getWidth() - textWidth) / 2;
        textY = top - 100;
        invalidate();
    }

    /**
     * Cancelling first fires the other animator's cancel listener, which clears its running flag,
     * before the guard is checked.
     */
    public void releaseToRefresh() {
        pullToRefreshAnimator.cancel();
        // A turn already running or already at 180 degrees is not restarted.
        if (runningReleaseToRefreshAnimation || angle == 180) {
            return;
        }
        releaseToRefreshAnimator.start();
    }

    public void pullToRefresh() {
        releaseToRefreshAnimator.cancel();
        // A turn already running or already at 0 degrees is not restarted.
        if (runningPullToRefreshAnimation || angle == 0) {
            return;
        }
        pullToRefreshAnimator.start();
    }

    private void initAnimation() {
        // Each frame copies the animated int into angle and redraws.
        releaseToRefreshAnimator = ValueAnimator.ofInt(0, 180);
        releaseToRefreshAnimator.setDuration(150);
        releaseToRefreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Integer) animation.getAnimatedValue();
                LogUtils.e("HeaderView", "releaseToRefreshAnimatorangle:" + String.valueOf(angle));
                invalidate();
            }
        });
        releaseToRefreshAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                runningReleaseToRefreshAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningReleaseToRefreshAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                runningReleaseToRefreshAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        pullToRefreshAnimator = ValueAnimator.ofInt(180, 0);
        pullToRefreshAnimator.setDuration(150);
        pullToRefreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Integer) animation.getAnimatedValue();
                LogUtils.e("HeaderView", "pullToRefreshAnimatorangle:" + String.valueOf(angle));
                invalidate();
            }
        });
        pullToRefreshAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                runningPullToRefreshAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningPullToRefreshAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                runningPullToRefreshAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
