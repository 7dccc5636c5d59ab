// Stand-in for the ImagePicker library (not served by any registry): only the members this app calls.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Collects the picker options and, on start, opens ImagePickerActivity, which asks the system for images (or
 * videos) with ACTION_GET_CONTENT. The picked file paths come back to the activity with the given request code,
 * as the String list {@link #EXTRA_SELECT_IMAGES}.
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    public static final String EXTRA_MAX_COUNT = "maxCount";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean singleType;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (showVideo && !showImage) {
            intent.setType("video/*");
        } else if (showVideo && !singleType) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        if (title != null) intent.putExtra(Intent.EXTRA_TITLE, title);
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(Intent.EXTRA_INTENT, intent).putExtra(EXTRA_MAX_COUNT, maxCount), requestCode);
    }
}
