// Stand-in for the Umeng share SDK's UMImage (cloud share SDK, replaced by an in-process stand-in).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given by its URL.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
