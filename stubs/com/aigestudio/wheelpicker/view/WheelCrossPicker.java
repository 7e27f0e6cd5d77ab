// Stand-in for WheelPicker 1.0.x (com.aigestudio.wheelpicker): a flat vertical text wheel. The
// item in the middle uses the current text colour; the others fade towards the edges.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelCrossPicker extends AbstractWheelPicker {

    public WheelCrossPicker(Context context) {
        super(context);
    }

    public WheelCrossPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String item : data) {
            maxTextWidth = Math.max(maxTextWidth, paint.measureText(item == null ? "" : item));
        }
        int desiredWidth = (int) Math.ceil(maxTextWidth) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getUnitHeight() * itemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Draws only a flat, vertical column of text: rows centred on the middle item, dimmed to at
     * least 20% alpha towards the edges. The library's cross picker can also lay items out
     * horizontally.
     */
    @Override
    protected void drawItems(Canvas canvas) {
        int unit = getUnitHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfHeight = Math.max(1f, centerY - getPaddingTop());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int middle = Math.round(scroll / unit);
        int half = itemCount / 2 + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + i * unit - scroll;
            float distance = Math.abs(y - centerY);
            if (distance > halfHeight + unit) {
                continue;
            }
            int color = distance < unit / 2f ? currentTextColor : textColor;
            float fade = Math.max(0f, 1f - distance / (halfHeight + unit / 2f));
            paint.setColor(color);
            paint.setAlpha(Math.round(Color.alpha(color) * Math.max(0.2f, fade)));
            String item = data.get(i);
            canvas.drawText(item == null ? "" : item, centerX, y + baselineShift, paint);
        }
    }
}
