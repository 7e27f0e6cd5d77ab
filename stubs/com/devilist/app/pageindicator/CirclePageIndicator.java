// Stand-in for the local page-indicator module (com.devilist.app.pageindicator): draws one dot
// per page of the ViewPager given to setViewPager, the current page's dot filled.
package com.devilist.app.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of the attached pager's adapter, sized from display density (3 dp radius,
 * 8 dp gap) and centred in the padded area, with the selected page white. setViewPager moves the
 * page listener to the new pager. With no pager or adapter, the view measures to its padding and
 * draws nothing.
 */
public class CirclePageIndicator extends View {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;
    private ViewPager mViewPager;
    private int mCurrentPage;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.WHITE);
        mPagePaint.setStyle(Paint.Style.FILL);
        mPagePaint.setColor(Color.GRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
            mCurrentPage = mViewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float dots = count > 0 ? count * 2 * mRadius + (count - 1) * mGap : 0;
        int desiredWidth = (int) Math.ceil(dots) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + (contentWidth - total) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }
}
