/*
 * Chainable tip dialog built on the dia_tips layout. init makes both buttons simply close the
 * dialog. The setInfo overloads fill the title, message and button labels and hide the parts they
 * leave out. setCancelClickListener and setConfirmClickListener replace those default handlers
 * with ones that run the caller's listener and then close. The back key is consumed, so only a
 * button can close it.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.ViewIds;

/**
 *
 * 自定义dialog
 */
public class TipsDialog extends Dialog {
    private TextView mCancel;
    private TextView mConfirm;
    private TextView mForce;
    private TextView mContent;
    private TextView txtTitle;

    public TipsDialog(Context context) {
        super(context, R.style.alert_dialog_style);
        init();
    }

    private void init(){
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(R.layout.dia_tips);
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_ellipse_bg_5);
        mCancel = (TextView) dialogWindow.findViewById(ViewIds.txt_cancel);
        mConfirm = (TextView) dialogWindow.findViewById(ViewIds.txt_confirm);
        mContent = (TextView) dialogWindow.findViewById(ViewIds.txt_error);
        txtTitle = dialogWindow.findViewById(ViewIds.txt_title);

        // These default handlers close the dialog even when the caller attaches no listener.
        mCancel.setOnClickListener((view)->{
            TipsDialog.this.dismiss();
        });
        mConfirm.setOnClickListener((view)->{
            TipsDialog.this.dismiss();
        });
    }

    /**
     * Argument order maps to title, message (txt_error), cancel label, confirm label.
     */
    public TipsDialog setInfo(String title,String cancel, String content, String forceContent){
        txtTitle.setText(title);
        mContent.setText(cancel);
        mCancel.setText(content);
        mConfirm.setText(forceContent);
        return this;
    }

    /**
     * First argument becomes the title, second the message, third the confirm label; the cancel
     * button is hidden.
     */
    public TipsDialog setInfo(String cancel, String content, String forceContent){
        txtTitle.setText(cancel);
        mContent.setText(content);
        mCancel.setVisibility(View.GONE);
        mConfirm.setText(forceContent);
        return this;
    }


    /**
     * Hides the title and cancel button; first argument is the message, second the confirm label.
     * No overload makes hidden views visible again.
     */
    public TipsDialog setInfo(String cancel,String forceContent){
        txtTitle.setVisibility(View.GONE);
        mContent.setText(cancel);
        mCancel.setVisibility(View.GONE);
        mConfirm.setText(forceContent);
        return this;
    }

    public TipsDialog setCancelClickListener(View.OnClickListener cancel){
        mCancel.setOnClickListener((view)-> {
            // The caller's listener runs before the dialog closes.
            cancel.onClick(view);
            TipsDialog.this.dismiss();
        });
        return this;
    }

    public TipsDialog setConfirmClickListener(View.OnClickListener confirmListener){
        mConfirm.setOnClickListener((view)-> {
            confirmListener.onClick(view);
            TipsDialog.this.dismiss();
        });
        return this;
    }


    /**
     * 拦截返回键 不关闭弹框
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming back on key-up keeps the dialog open; other keys fall through to Dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
