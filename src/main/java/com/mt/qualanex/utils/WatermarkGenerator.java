package com.mt.qualanex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WatermarkGenerator {
    public static Bitmap generateWatermark(Context context,Bitmap orgin, String watermarkDesc) {
        // Draws on a copy so the source bitmap is left untouched. Drawing needs the source to
        // produce a mutable bitmap.
        Bitmap bitmap = Bitmap.createBitmap(orgin, 0, 0, orgin.getWidth(), orgin.getHeight());
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The text size is 8dp, converted to pixels so it stays the same physical size on every
        // screen density.
        paint.setTextSize(DisplayUtil.dip2px(context, 8));
        paint.measureText(watermarkDesc);
        // y is the text baseline, so at y = 0 most of the text falls above the top edge.
        canvas.drawText(watermarkDesc,0, 0, paint);
        canvas.restore();
        return bitmap;
    }
}
