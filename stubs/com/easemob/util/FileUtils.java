// Stand-in for the Easemob chat SDK's util.FileUtils (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * File helpers for chat attachments.
 */
public class FileUtils {

    /**
     * Opens a file with whatever app views its type (an ACTION_VIEW intent with the type guessed
     * from the extension); shows a toast when no app can.
     */
    public static void openFile(File file, Activity activity) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open " + name, Toast.LENGTH_SHORT).show();
        }
    }
}
