// Stand-in for the ImagePicker library (not served by any registry): its picker screen, declared in the app's manifest.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Asks the system for the files (the request ImagePicker built, under EXTRA_INTENT), copies each picked one, at most
 * maxCount, into this app's cache and hands their paths back as the library does: the String list "selectItems".
 */
public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult((Intent) getIntent().getParcelableExtra(Intent.EXTRA_INTENT), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            picked.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        int max = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1);
        try {
            for (int i = 0; resultCode == RESULT_OK && i < picked.size() && i < max; i++) {
                File file = new File(getCacheDir(), "picked-" + System.currentTimeMillis() + "-" + i);
                try (InputStream in = getContentResolver().openInputStream(picked.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                paths.add(file.getPath());
            }
        } catch (IOException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        }
        finish();
    }
}
