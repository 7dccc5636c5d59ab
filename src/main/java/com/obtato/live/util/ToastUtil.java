/*
 * showLong reuses one Toast created at class load, replacing its text and centering it, while
 * showShort builds a new Toast at the default position on each call.
 */
package com.obtato.live.util;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    static Toast toast=Toast.makeText(UIUtil.getContext(), "", Toast.LENGTH_LONG);
    public static Toast getToast(){
        return toast;
    }

    public static void showShort(String strMsg){
        Toast.makeText(UIUtil.getContext(), strMsg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String strMsg){
        toast.setText(strMsg);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
