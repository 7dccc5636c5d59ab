/*
 * Loads images into ImageViews with Glide 3, always through request(), which builds an unanimated
 * request. When Glide refuses the context, request() returns null and the public method does
 * nothing. Circle images crop the centred square of the source and draw it as a disc. Rounded
 * images are first centre-cropped and then have their corners rounded by RoundTransform.
 */
package com.obtato.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide 3 loads into an ImageView: plain, circle-cropped, or centre-cropped with rounded corners
 * (radius in px). An empty url with a placeholder shows just the placeholder.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView iv, String url) {
        DrawableRequestBuilder<String> request = request(context, iv, url);
        if (request != null) {
            request.into(iv);
        }
    }

    public static void loadCircleImage(Context context, ImageView iv, String url) {
        DrawableRequestBuilder<String> request = request(context, iv, url);
        if (request != null) {
            request.transform(new CircleTransform(context)).into(iv);
        }
    }

    public static void loadRoundImage(Context context, ImageView iv, String url, int radius) {
        // Delegates with placeholderRes 0, so an empty url still goes to Glide instead of showing
        // a resource.
        loadRoundImage(context, iv, url, radius, 0);
    }

    public static void loadRoundImage(Context context, ImageView iv, String url, Drawable placeholder, int radius) {
        DrawableRequestBuilder<String> request = request(context, iv, url);
        if (request != null) {
            // A null placeholder leaves Glide's defaults in place; otherwise the same drawable
            // also stands in when loading fails.
            if (placeholder != null) {
                request.placeholder(placeholder).error(placeholder);
            }
            // The order matters: CenterCrop first fits the bitmap to the target size, and the
            // corners are then rounded on that result.
            request.transform(new CenterCrop(context), new RoundTransform(context, radius)).into(iv);
        }
    }

    public static void loadRoundImage(Context context, ImageView iv, String url, int radius, int placeholderRes) {
        // An empty url, or the literal text "null", with a placeholder short-circuits. Glide.clear
        // cancels any earlier load on the view, so that load cannot later overwrite the
        // placeholder set next.
        if (placeholderRes != 0 && (TextUtils.isEmpty(url) || "null".equals(url))) {
            Glide.clear(iv);
            iv.setImageResource(placeholderRes);
            return;
        }
        DrawableRequestBuilder<String> request = request(context, iv, url);
        if (request != null) {
            if (placeholderRes != 0) {
                request.placeholder(placeholderRes).error(placeholderRes);
            }
            request.transform(new CenterCrop(context), new RoundTransform(context, radius)).into(iv);
        }
    }

    /** Null when Glide cannot start a load here, e.g. for a destroyed activity. */
    private static DrawableRequestBuilder<String> request(Context context, ImageView iv, String url) {
        try {
            // A null context falls back to the view's own context.
            return Glide.with(context == null ? iv.getContext() : context).load(url).dontAnimate();
        } catch (IllegalArgumentException e) {
            LogUtil.e("ImageLoader", "cannot load " + url + ": " + e);
            return null;
        }
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Side of the largest centred square: for example, 300x200 gives size 200, x 50 and y
            // 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The radius is half the side, so the circle touches all four edges of the square.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // This id is the transform's key in Glide's cache and must differ from other
            // transforms' ids.
            return "com.obtato.live.util.ImageLoader.Circle";
        }
    }

    private static class RoundTransform extends BitmapTransformation {

        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A radius of 0 or less returns the source unchanged, so radius 0 gives a plain
            // centre-cropped load.
            if (radius <= 0) {
                return source;
            }
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Putting the radius in the id keeps results for different radii apart in the cache,
            // for example ...Round8 and ...Round16.
            return "com.obtato.live.util.ImageLoader.Round" + radius;
        }
    }
}
