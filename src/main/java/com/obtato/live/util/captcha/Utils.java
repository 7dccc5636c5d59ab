/*
 * Static helpers: a dp-to-pixel conversion rounded to nearest, an input filter that strips
 * whitespace from an EditText, and an intent that opens the app's detail page in system settings.
 */
package com.obtato.live.util.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

public class Utils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Drops whitespace from whatever is typed or pasted; filters set earlier (e.g. maxLength) are
     * kept.
     */
    public static void setMyEditTextInhibitInputSpace(EditText editText) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                // Only the inserted range start..end is scanned; text already in dest is left
                // alone.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isWhitespace(c)) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null accepts the input as typed; otherwise the copy without whitespace
                // replaces it, so pasting "a b" inserts "ab".
                return changed ? sb.toString() : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        // The new filter goes last in a copy one element longer than the current array, so the
        // existing filters run before it.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }

    /** Opens this app's page in the system settings. */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
