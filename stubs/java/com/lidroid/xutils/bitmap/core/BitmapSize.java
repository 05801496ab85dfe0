/*
 * Stand-in for the xUtils bitmap library's size limit: the largest width and height a loaded
 * picture is decoded at (0 or less: no limit).
 */
package com.lidroid.xutils.bitmap.core;

public final class BitmapSize {
    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
