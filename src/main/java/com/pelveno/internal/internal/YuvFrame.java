/*
 * Holds a single-plane image of one byte per pixel in row-major order and derives new frames by
 * subsampled cropping or by 90, 180 or 270 degree rotation, each into a newly allocated array;
 * getData returns the stored array itself.
 */
package com.pelveno.internal.internal;

import android.graphics.Rect;

public class YuvFrame {
    private byte[] data;
    private int height;
    private int width;

    public YuvFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * Reverses the array, so a 2x2 frame a b / c d becomes d c / b a.
     */
    public static byte[] rotate180(byte[] source, int width, int height) {
        int size = width * height;
        byte[] rotated = new byte[size];
        int target = size - 1;
        for (int index = 0; index < size; index++) {
            rotated[target] = source[index];
            target--;
        }
        return rotated;
    }

    /**
     * Walks source columns left to right, each bottom to top, filling from the last byte backward:
     * a b / c d becomes b d / a c, height wide and width tall.
     */
    public static byte[] rotate270(byte[] source, int width, int height) {
        int size = width * height;
        byte[] rotated = new byte[size];
        int target = size - 1;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                rotated[target] = source[(y * width) + x];
                target--;
            }
        }
        return rotated;
    }

    /**
     * Same walk filling forward, so a b / c d becomes c a / d b.
     */
    public static byte[] rotate90(byte[] source, int width, int height) {
        byte[] rotated = new byte[width * height];
        int target = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                rotated[target] = source[(y * width) + x];
                target++;
            }
        }
        return rotated;
    }

    /**
     * Size is the rect divided by scale, truncated: 100x60 at scale 3 gives 33x20. Scale 1 copies
     * rows with arraycopy; larger scales take every scale-th byte of every scale-th row. The rect
     * must lie inside the frame; scale 0 throws ArithmeticException.
     */
    public YuvFrame cropAndScale(Rect rect, int scale) {
        int width = rect.width() / scale;
        int height = rect.height() / scale;
        int top = rect.top;
        byte[] cropped = new byte[width * height];
        int row = 0;
        if (scale == 1) {
            int offset = (top * this.width) + rect.left;
            while (row < height) {
                System.arraycopy(this.data, offset, cropped, row * width, width);
                offset += this.width;
                row++;
            }
        } else {
            int rowStart = (top * this.width) + rect.left;
            for (int y = 0; y < height; y++) {
                int target = y * width;
                int source = rowStart;
                for (int x = 0; x < width; x++) {
                    cropped[target] = this.data[source];
                    source += scale;
                    target++;
                }
                rowStart += this.width * scale;
            }
        }
        return new YuvFrame(cropped, width, height);
    }

    public byte[] getData() {
        return this.data;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Any angle other than 90, 180 or 270, including 0 or -90, returns this same frame; quarter
     * turns swap width and height.
     */
    public YuvFrame rotate(int degrees) {
        int newWidth;
        int newHeight;
        byte[] rotated;
        if (degrees != 90) {
            if (degrees != 180) {
                if (degrees != 270) {
                    return this;
                }
                rotated = rotate270(this.data, this.width, this.height);
                newWidth = this.height;
                newHeight = this.width;
            } else {
                rotated = rotate180(this.data, this.width, this.height);
                newWidth = this.width;
                newHeight = this.height;
            }
        } else {
            rotated = rotate90(this.data, this.width, this.height);
            newWidth = this.height;
            newHeight = this.width;
        }
        return new YuvFrame(rotated, newWidth, newHeight);
    }
}
