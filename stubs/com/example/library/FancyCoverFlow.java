// Stand-in for the local FancyCoverFlow module (com.example.library): a Gallery that scales,
// rotates and desaturates its items by their distance from the centre, and (in this fork)
// reports touch down / horizontal drag distance / up to a TouchListener.
package com.example.library;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Never applies an unselected alpha: the library's cover flow also fades items by their distance
 * from the centre, which this stub does not do.
 */
public class FancyCoverFlow extends Gallery {

    /**
     * Action distance meaning "half the width plus half an item": every visible item is affected.
     */
    private static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    public interface TouchListener {
        void touchDown();

        void touchMove(float dx);

        void touchUp();
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }

    private float mUnselectedSaturation = 1f;
    private float mUnselectedScale = 1f;
    private float mScaleDownGravity = 0.5f;
    private int mMaxRotation = 0;
    private int mActionDistance = ACTION_DISTANCE_AUTO;
    private TouchListener mTouchListener;
    private float mDownX;

    private final Camera mCamera = new Camera();
    private final Matrix mRotation = new Matrix();
    private final ColorMatrix mColorMatrix = new ColorMatrix();
    private final Paint mSaturationPaint = new Paint();

    public FancyCoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        mUnselectedSaturation = unselectedSaturation;
        invalidate();
    }

    public void setUnselectedScale(float unselectedScale) {
        mUnselectedScale = unselectedScale;
        invalidate();
    }

    /**
     * Where the items shrink towards, from 0 (top) to 1 (bottom).
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        mScaleDownGravity = scaleDownGravity;
        invalidate();
    }

    public void setMaxRotation(int maxRotation) {
        mMaxRotation = maxRotation;
        invalidate();
    }

    public void setActionDistance(int actionDistance) {
        mActionDistance = actionDistance;
        invalidate();
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /**
     * -1 (far left) .. 0 (centred) .. 1 (far right).
     */
    private float getEffectsAmount(View child) {
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        float distance = mActionDistance == ACTION_DISTANCE_AUTO
                ? (getWidth() + child.getWidth()) / 2f : mActionDistance;
        if (distance <= 0) {
            return 0f;
        }
        return Math.max(-1f, Math.min(1f, (childCenter - center) / distance));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float effects = getEffectsAmount(child);
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        int width = child.getWidth();
        int height = child.getHeight();
        if (mMaxRotation != 0) {
            mCamera.save();
            mCamera.rotateY(-effects * mMaxRotation);
            mCamera.getMatrix(mRotation);
            mCamera.restore();
            mRotation.preTranslate(-width / 2f, -height / 2f);
            mRotation.postTranslate(width / 2f, height / 2f);
            matrix.postConcat(mRotation);
        }
        float scale = 1f - (1f - mUnselectedScale) * Math.abs(effects);
        if (scale != 1f) {
            matrix.postScale(scale, scale, width / 2f, height * mScaleDownGravity);
        }
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float saturation = 1f - (1f - mUnselectedSaturation) * Math.abs(getEffectsAmount(child));
        if (saturation == 1f) {
            return super.drawChild(canvas, child, drawingTime);
        }
        mColorMatrix.setSaturation(saturation);
        mSaturationPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        int count = canvas.saveLayer(null, mSaturationPaint);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(count);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mTouchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
                mTouchListener.touchDown();
            } else if (action == MotionEvent.ACTION_MOVE) {
                mTouchListener.touchMove(Math.abs(event.getX() - mDownX));
            }
        }
        // The Gallery handles a tap (item click) within this call, so touchUp comes after it.
        boolean handled = super.onTouchEvent(event);
        if (mTouchListener != null
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mTouchListener.touchUp();
        }
        return handled;
    }
}
