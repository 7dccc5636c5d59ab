/*
 * Shows a confirm/cancel dialog whose confirm path first asks for storage read and write
 * permissions. The caller reacts through OnConfirmDialogListener. The views are looked up once in
 * init, from the constructor, so the text setters and setForceUpdate work any time after
 * construction. In force-update mode, only a single button is left, and it runs the same
 * permission path as confirm.
 */
package com.obtato.live.util.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obtato.live.R;

import io.reactivex.functions.Consumer;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView mCancel;
    private TextView mConfirm;
    private TextView mContent;
    private TextView mForce;
    private LinearLayout mBtnLayout;

    private OnConfirmDialogListener onConfirmDialogListener;

    public interface OnConfirmDialogListener {
        void confirm();

        void cancel();
    }

    /**
     * The activity is kept only so RxPermissions can be created against it when a confirm button
     * is tapped.
     */
    public ConfirmDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        this.activity = activity;
        init();
    }

    private void init() {
        Window dialogWindow = this.getWindow();
        // The layout must be set on the window before the findViewById calls below, or they would
        // find nothing.
        dialogWindow.setContentView(R.layout.dialog_confirm);
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_ellipse_bg_5);

        mCancel =  dialogWindow.findViewById(R.id.confirm_no);
        mConfirm =  dialogWindow.findViewById(R.id.confirm_yes);
        mContent =  dialogWindow.findViewById(R.id.confirm_content);
        mForce =  dialogWindow.findViewById(R.id.confirm_force);
        mBtnLayout =  dialogWindow.findViewById(R.id.confirm_btn_layout);

        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mForce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_no:
                // Cancel closes the dialog whether or not a listener is set; the listener is told
                // afterwards.
                dismiss();
                if(onConfirmDialogListener!=null){
                    onConfirmDialogListener.cancel();
                }
                break;
            case R.id.confirm_yes:
            // The confirm and force buttons share one path, so force update also needs the storage
            // permissions before it proceeds.
            case R.id.confirm_force:
                //动态获取sd卡权限
                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits true only when every requested permission is
                        // granted. On a refusal the dialog stays open and confirm() is not called,
                        // so the user can tap again.
                        if(aBoolean){
                            dismiss();
                            if(onConfirmDialogListener!=null){
                                onConfirmDialogListener.confirm();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true before reaching Dialog's own key handling means a back key release never
        // reaches the dialog's normal back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setContentText(int resId) {
        mContent.setText(resId);
    }

    public void setContentText(String text) {
        mContent.setText(text);
    }

    public void setCancelText(int resId) {
        mCancel.setText(resId);
    }

    public void setConfirmText(int resId) {
        mConfirm.setText(resId);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener onConfirmDialogListener) {
        this.onConfirmDialogListener = onConfirmDialogListener;
    }

    /**
     * 强制更新界面显示
     */
    public void setForceUpdate() {
        mBtnLayout.setVisibility(View.GONE);
        mForce.setVisibility(View.VISIBLE);
        mForce.setText("更新");
        setCancelable(false);
    }
}
