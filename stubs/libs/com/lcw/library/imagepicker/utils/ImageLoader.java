// Stand-in for the ImagePicker library (not served by any registry): only the members this app calls.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/**
 * Loads the picker's thumbnails and previews; the app supplies the implementation.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
