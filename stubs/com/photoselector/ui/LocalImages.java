// Stand-in for the local photo-selector module (com.photoselector): finding image files and
// decoding them scaled down, shared by the picker screen and the preview.
package com.photoselector.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class LocalImages {

    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final int MAX_DEPTH = 4;

    private LocalImages() {
    }

    static boolean isImageFile(File file) {
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The image files in dir and its sub-folders (hidden ones skipped), newest first.
     */
    static List<File> listImages(File dir) {
        List<File> result = new ArrayList<>();
        collect(dir, 0, result);
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                if (diff != 0) {
                    return diff > 0 ? 1 : -1;
                }
                return a.getPath().compareTo(b.getPath());
            }
        });
        return result;
    }

    private static void collect(File dir, int depth, List<File> result) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, depth + 1, result);
            } else if (isImageFile(file)) {
                result.add(file);
            }
        }
    }

    /**
     * Decodes the file at about the requested size (never smaller), or returns null.
     */
    static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
