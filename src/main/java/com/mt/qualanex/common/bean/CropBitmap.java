package com.mt.qualanex.common.bean;

/**
 * A compressed copy of a picked picture, written by PictureUtil before upload: its file and size
 * in pixels.
 */
public class CropBitmap {
    private String tempPath;
    private int width;
    private int height;

    /**
     * The path and size are fixed at construction.
     */
    public CropBitmap(String tempPath, int width, int height) {
        this.tempPath = tempPath;
        this.width = width;
        this.height = height;
    }

    public String getTempPath() {
        return tempPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
