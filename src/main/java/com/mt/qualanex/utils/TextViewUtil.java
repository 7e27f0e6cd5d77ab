package com.mt.qualanex.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Spans for text views.
 */
public class TextViewUtil {

    private TextViewUtil() {
    }

    /**
     * A one-character text showing the drawable at its own size, to be put before other text.
     */
    public static SpannableString getImageIconSpan(Drawable drawable) {
        // The single space is the character that the image replaces.
        SpannableString ss = new SpannableString(" ");
        // ImageSpan draws the drawable inside its bounds, so without bounds it would take no room;
        // here it takes its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
