/*
 * Wraps a Dialog that shows the dialog_loading layout with DialogStyle and no title bar. show()
 * always lets an outside touch close it, while show(boolean) leaves that choice to the caller.
 * setCancel controls back-key cancel, and dismiss closes the dialog only while it is showing.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.obtato.live.R;

public class LoadingDialog {

    private Context mContext;
    private Dialog loadDialog;


    public LoadingDialog(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_loading, null);
        loadDialog = new Dialog(mContext, R.style.DialogStyle);
        // requestFeature must come before setContentView, or Android throws an exception.
        loadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadDialog.setContentView(view);
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        loadDialog.setOnDismissListener(listener);
    }

    /**
     * 设置dialog是否可取消
     */
    public void setCancel(boolean is) {
        if (loadDialog != null) {
            loadDialog.setCancelable(is);
        }
    }


    public void show() {
        if (loadDialog != null) {
            // Resets outside-touch cancel to true on each call, undoing an earlier show(false).
            loadDialog.setCanceledOnTouchOutside(true);
            loadDialog.show();
        }
    }

    /**
     * @param flags 点击其他地方 是否消失
     */
    public void show(boolean flags) {
        if (loadDialog != null) {
            loadDialog.setCanceledOnTouchOutside(flags);
            loadDialog.show();
        }
    }


    public void dismiss() {
        // Checking isShowing means calling dismiss on a dialog that is already hidden does
        // nothing.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
