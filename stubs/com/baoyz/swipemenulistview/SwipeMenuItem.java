// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context mContext;
    private String mTitle;
    private Drawable mBackground;
    private int mTitleColor;
    private int mTitleSize;
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    Context getContext() {
        return mContext;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Unlike the library's SwipeMenuItem, whose getters are public, this getter and the others
     * here are package-private.
     */
    String getTitle() {
        return mTitle;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    Drawable getBackground() {
        return mBackground;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    /**
     * Text size in sp.
     */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    /**
     * Width in pixels.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    int getWidth() {
        return mWidth;
    }
}
