/*
 * Static helpers for a file-backed cache. Text files are written and read whole as UTF-8, and
 * directories are emptied recursively. Single long values go into private SharedPreferences files.
 * No state is kept between calls apart from the files themselves.
 */
package com.mt.qualanex.common.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File and preference helpers of the JSON reply cache (BaseCacheImpl). Files are UTF-8 text.
 */
public class FileManager {

    private static final String CHARSET = "UTF-8";

    /**
     * Private, so the class is used only through its static methods.
     */
    private FileManager() {
    }

    /**
     * Replaces the file's content, creating its directory if needed. Errors are logged only.
     */
    public static void writeToFile(File file, String fileContent) {
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if it fails, the FileOutputStream below throws and
        // the error is only printed.
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        Writer writer = null;
        try {
            // FileOutputStream without append truncates, so an existing file is replaced rather
            // than extended.
            writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
            writer.write(fileContent);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after a failed write too; closing also releases the file descriptor.
            closeQuietly(writer);
        }
    }

    /**
     * The whole content of the file; throws when it is missing or unreadable.
     */
    public static String readFileContent(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded once at the end, so a multi-byte UTF-8 character split across
            // two 8192-byte reads still decodes correctly.
            return out.toString(CHARSET);
        } finally {
            in.close();
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself.
     */
    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be listed; then
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a directory that is not empty.
                clearDirectory(file);
            }
            file.delete();
        }
    }

    public static void removeFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void writeToPreferences(Context context, String preferenceFileName, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read in this process sees the value immediately.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * The stored value, or 0 when there is none.
     */
    public static long getFromPreferences(Context context, String preferenceFileName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

    private static void closeQuietly(Writer writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
