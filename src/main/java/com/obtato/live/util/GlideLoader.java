/*
 * Adapts Glide to the picker's loader interface: grid thumbnails are centre-cropped, previews
 * fit-centred, and both are shown without the fade animation.
 */
package com.obtato.live.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loader of the ImagePicker: Glide, centre-cropped thumbnails and fitted previews.
 */
public class GlideLoader implements com.lcw.library.imagepicker.utils.ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().dontAnimate().into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).fitCenter().dontAnimate().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Skipped when UIUtil has no context yet, since Glide.get needs one.
        if (UIUtil.getContext() != null) {
            Glide.get(UIUtil.getContext()).clearMemory();
        }
    }
}
