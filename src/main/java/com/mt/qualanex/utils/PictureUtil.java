package com.mt.qualanex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.CropBitmap;
import com.mt.qualanex.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the smaller copies of pictures that are uploaded instead of the originals.
 */
public class PictureUtil {

    /**
     * The longer side of an upload copy is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static final AtomicInteger counter = new AtomicInteger();

    private PictureUtil() {
    }

    /**
     * Decodes the picture at path, scales it down, turns it upright and writes it as JPEG into the
     * temp image folder. Returns null when path holds no picture.
     */
    public static CropBitmap bitmapToPath(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. An unreadable file leaves a size of zero or less,
        // and the method returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = scaleAndRotate(bitmap, ImageUtil.getBitmapDegree(path));

        // The counter keeps names apart when two pictures are saved in the same millisecond.
        File file = new File(tempDir(), "img_" + System.currentTimeMillis() + "_" + counter.getAndIncrement() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot write " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
        // The size is read after scaling and rotation, so it matches the written JPEG. The bitmap
        // is recycled only after that.
        CropBitmap cropBitmap = new CropBitmap(file.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight());
        bitmap.recycle();
        return cropBitmap;
    }

    /**
     * The largest power of two that keeps the longer side at least MAX_SIDE.
     */
    private static int sampleSize(int width, int height) {
        int longer = Math.max(width, height);
        int sampleSize = 1;
        // Example: for a 4000x3000 photo, 4000/2 = 2000 is at least 1280 but 4000/4 = 1000 is not.
        // So sampleSize is 2 and decodes 2000x1500.
        while (longer / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int degree) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling leaves the longer side anywhere from 1280 to 2559, so the matrix finishes the
        // job: 2000x1500 becomes 1280x960.
        float scale = longer > MAX_SIDE ? (float) MAX_SIDE / longer : 1f;
        if (scale == 1f && degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Scaling comes before rotation. At 90 or 270 degrees the result's width and height are
        // swapped.
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object when nothing changes. Recycling it then would
        // recycle the result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * The temp image folder, or a folder in the cache directory when it cannot be created.
     */
    private static File tempDir() {
        File dir = new File(Constants.TEMP_IMAGE_PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(MYApplication.getInstance().getCacheDir(), "ImgTmp");
            dir.mkdirs();
        }
        return dir;
    }
}
