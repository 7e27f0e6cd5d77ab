// Stand-in for the local photo-selector module (com.photoselector): a full-size view of one
// photo, from a URL, a "drawable:name" resource or a local file, with an optional watermark over
// it. In this fork it can take all touches itself (setIntercept) and has a click listener for the
// image alone (setOnClickListeneriv).
package com.photoselector.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

public class PhotoPreview extends FrameLayout {

    private ImageView mImageView;
    private View mWatermark;
    private boolean mIntercept;

    public PhotoPreview(Context context) {
        super(context);
        init(context);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWatermark = new WatermarkView(context);
        mWatermark.setVisibility(View.GONE);
        addView(mWatermark, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadImage(PhotoModel photoModel) {
        String path = photoModel == null ? null : photoModel.getOriginalPath();
        mImageView.setImageDrawable(null);
        if (path == null || path.length() == 0) {
            return;
        }
        boolean loaderReady = ImageLoader.getInstance().isInited();
        if (path.startsWith("http")) {
            if (loaderReady) {
                ImageLoader.getInstance().displayImage(path, mImageView);
            }
        } else if (path.startsWith("drawable:")) {
            String name = path.substring("drawable:".length());
            int resId = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            if (resId != 0) {
                mImageView.setImageResource(resId);
            }
        } else if (loaderReady) {
            ImageLoader.getInstance().displayImage("file://" + path, mImageView);
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap bitmap = LocalImages.decodeSampled(path, metrics.widthPixels, metrics.heightPixels);
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * With true, touches go to this view (and its click listener), not to the image.
     */
    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    public void setWatermarkVisiable(int visibility) {
        mWatermark.setVisibility(visibility);
    }

    public void setOnClickListeneriv(OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mIntercept || super.onInterceptTouchEvent(event);
    }

    /**
     * Translucent diagonal stripes over the photo.
     */
    private static class WatermarkView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WatermarkView(Context context) {
            super(context);
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(60);
            mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            int step = Math.max(1, Math.round(48 * getResources().getDisplayMetrics().density));
            for (int x = -height; x < width; x += step) {
                canvas.drawLine(x, height, x + height, 0, mPaint);
            }
        }
    }
}
