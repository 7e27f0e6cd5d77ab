package com.mt.qualanex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WatermarkGenerator {
    public static Bitmap generateWatermark(Context context,Bitmap orgin, String watermarkDesc) {
        // Draws on a copy so the source bitmap is left untouched. Drawing needs the source to
        // have a mutable copy.
        Bitmap bitmap = orgin.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The text size is 8dp, converted to pixels so it stays the same physical size on every
        // screen density.
        paint.setTextSize(DisplayUtil.dip2px(context, 8));
        paint.measureText(watermarkDesc);
        canvas.save();
        // y is the text baseline, so it is placed one ascent down to keep the text inside the top
        // edge.
        canvas.drawText(watermarkDesc,0, -paint.ascent(), paint);
        canvas.restore();
        return bitmap;
    }
}
