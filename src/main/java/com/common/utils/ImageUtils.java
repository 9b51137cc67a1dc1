/*
 * Caps bitmap size so that neither side exceeds a fixed limit.
 */
package com.common.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    private static final int MAX_SIDE = 2048;

    /** Scales the bitmap down so that neither side is over 2048 px. */
    public static Bitmap imageZoom(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A bitmap that is already small enough is returned itself, so the caller may get back the
        // very same object.
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        // One scale for both sides keeps the aspect ratio: 4096x3072 gives a scale of 0.5 and a
        // result of 2048x1536.
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
