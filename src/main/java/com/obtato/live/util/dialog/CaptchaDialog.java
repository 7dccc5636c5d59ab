/*
 * Wraps a caller-supplied view in a dialog that fills the screen width and sits at the given
 * gravity, with side margins applied as padding on the window's decor view.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CaptchaDialog extends Dialog {

    public CaptchaDialog(Context context, int marginLeft, int marginRight, View view, int themeResId, int gravity) {
        super(context, themeResId);

        setContentView(view);

        Window window = getWindow();

        // The width is MATCH_PARENT, so padding the decor view is what keeps the content away from
        // the screen edges by the requested margins.
        window.getDecorView().setPadding(marginLeft, 0, marginRight, 0);

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = gravity;

        window.setAttributes(p);
    }
}
