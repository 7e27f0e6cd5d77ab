/*
 * Reads and registers picture files. getRealPath turns a picked uri into a readable file path:
 * file uris give their own path, and content uris first try the media store's data column, falling
 * back to a copy in the cache directory. getBitmapDegree reads the rotation from EXIF, and
 * notifyAlbumInsertToContentProvider adds a saved file to the media store and asks the scanner to
 * scan it. Most failures become 0 or null, or are logged, rather than thrown.
 */
package com.mt.qualanex.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for picked and saved pictures.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * How far the picture at path must be turned clockwise to stand upright (0, 90, 180 or 270),
     * from its EXIF orientation; 0 when unknown.
     */
    public static int getBitmapDegree(String path) {
        // A null path has no EXIF, so it counts as upright.
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as NORMAL, which falls through to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also give 0, since only the pure rotations
                // are mapped.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The file path of a picture uri: the path of a file uri, the media store's file of a content
     * uri, or else a copy of the content in the cache directory. Null when it cannot be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path, e.g. "/sdcard/a.jpg" gives that same
        // path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, e.g. http, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        // If the data column is missing or names no existing file, the content is copied instead.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider without a DATA column gives index -1, so null is returned.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Query errors are logged and end as null, which makes getRealPath copy the content.
            LogUtils.e("ImageUtil", "query failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // A time-stamped name gives each pick its own file; the .jpg suffix is used whatever
            // the content type.
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The path is returned before the finally block closes both streams.
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("ImageUtil", "copy failed: " + e);
            return null;
        } catch (RuntimeException e) {
            LogUtils.e("ImageUtil", "copy failed: " + e);
            return null;
        } finally {
            // Both streams are closed on every path, including the early return when no stream
            // opens.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Registers a saved picture with the media store so it shows in the gallery at once.
     */
    public static void notifyAlbumInsertToContentProvider(Context context, File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // An insert failure is only logged, and the scan broadcast below is still sent.
            LogUtils.e("ImageUtil", "media store insert failed: " + e);
        }
        // The media scanner is also asked to scan the file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close errors are printed, not thrown, so they cannot replace the caller's
                // result.
                e.printStackTrace();
            }
        }
    }
}
