/*
 * Dialog subclass whose four-argument constructor stores a string list and a DiaSortInterface. It
 * then sets the window to full width and top gravity before calling init, which does nothing. The
 * interface declares a single sort callback taking a string.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.obtato.live.adapter.DiaSortAd;

import java.util.List;

@Deprecated
public class DialogSort extends Dialog {
    private Context mContext;
    private DiaSortInterface diaSortInterface;



    private DiaSortAd dialogSortAd;
    private ListView listView;
    private List<String> mData;

    /**
     * Leaves data and callback null and does not apply initWindow.
     */
    public DialogSort(Context context) {
        super(context);

    }

    public DialogSort(Context context, int themeResId, DiaSortInterface diaSortInterface,List<String> data) {
        super(context, themeResId);
        this.mData = data;
        this.mContext = context;
        this.diaSortInterface = diaSortInterface;
        initWindow();
        init();

    }

    /**设置对话框的样式*/
    public void initWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, the full screen width.
        int width = -1;
        lp.width = width;//设置宽度
        lp.gravity = Gravity.TOP;//设置对话框位置为顶部
        dialogWindow.setAttributes(lp);//设置生效
    }

    public void init() {
    }

    /**确认回调接口*/
    public interface DiaSortInterface {
        void sort(String data);
    }


}
