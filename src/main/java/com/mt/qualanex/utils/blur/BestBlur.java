package com.mt.qualanex.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps with a box blur (a horizontal then a vertical pass of a moving average).
 */
public class BestBlur {

    private static final int MAX_RADIUS = 25;

    private final Context context;

    public BestBlur(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A blurred copy of source; radius is clamped to 1..25 pixels. The source is left unchanged.
     */
    public Bitmap blur(Bitmap source, int radius) {
        // Out-of-range radii are clamped, not rejected: 0 becomes 1 and 40 becomes 25.
        int r = Math.max(1, Math.min(MAX_RADIUS, radius));
        int width = source.getWidth();
        int height = source.getHeight();
        // Two int arrays of width × height are held at once; for 1000 × 1000 that is 4 MB each.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[width * height];
        // Rows into buffer, then columns back into pixels.
        boxBlur(pixels, buffer, width, height, r, true);
        boxBlur(buffer, pixels, width, height, r, false);
        // The result is ARGB_8888 whatever the source's config.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One pass of a moving average of 2r+1 pixels along rows (horizontal) or columns, with edge
     * pixels repeated beyond the border.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // For example, r = 2 averages 5 pixels: 2 before, the pixel itself and 2 after.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // Primes the sums for position 0. Indices below 0 clamp to the first pixel, so that
            // pixel counts r + 1 times at the edge.
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, length), width, horizontal)];
                // The unsigned shift keeps alpha at 0..255; a signed shift would make alpha 128
                // and above negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each sum is at most 255 × 51 = 13005 for r = 25, so nothing overflows. Each
                // truncated quotient is at most 255 and fits its 8 bits.
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // This slides the window one step: the pixel at i - r leaves and the one at i + r
                // + 1 enters, so the sums are ready for i + 1. The update after the last pixel
                // goes unused.
                int leaving = in[index(line, clamp(i - r, length), width, horizontal)];
                int entering = in[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                blue += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // In the column pass, i is the row and line is the column.
        return horizontal ? line * width + i : i * width + line;
    }
}
