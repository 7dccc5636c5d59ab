package com.obtato.live.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileHandlerUtils {

    /**
     * A new empty name.apk in the app's download folder (its files folder when there is no external
     * storage), replacing an older one; null when it cannot be created.
     */
    public static File createFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".apk");
        try {
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            LogUtil.e("FileHandlerUtils", "cannot create " + file + ": " + e);
            return null;
        }
    }
}
