package com.obtato.live.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * The image at path, decoded at a power-of-two scale so its longer side is at most 1280 px;
     * null when it cannot be decoded.
     */
    public static Bitmap getThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
