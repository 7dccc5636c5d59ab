/*
 * Shows a non-cancelable agreement prompt that the user must accept or decline before going on.
 * Declining finishes the host activity. Accepting stores an "agreement" config entry, runs the
 * callback set through setOnClick, then closes the dialog. Tapping the agreement row opens a
 * bundled HTML page in WebViewActV3 and leaves the dialog open. The back key is swallowed, so
 * those three taps are the only ways out.
 */
package com.obtato.live.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.ViewIds;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.util.SpUtils;

public class DiaConfirmationAgreement extends Dialog implements View.OnClickListener  {

    TextView confirmNo;
    TextView confirmYes;
    LinearLayout llAgreement;
    private Activity activity;
    private onClick onClick;

    public interface onClick{
        void onClick();
    }

    /**
     * Must be set before the user taps confirm_yes, because that branch calls the callback with no
     * null check.
     */
    public void setOnClick(DiaConfirmationAgreement.onClick onClick) {
        this.onClick = onClick;
    }

    /**
     * The context backs the dialog, while the separate activity is the one finished on decline and
     * used to start the web view.
     */
    public DiaConfirmationAgreement(Context context, int themeResId,Activity activity) {
        super(context, themeResId);
        this.activity =activity;

        // Runs inside the constructor, so the views and listeners exist as soon as the object is
        // built.
        init();

    }

    private void init() {

        Window window = this.getWindow();
        window.setContentView(R.layout.dia_confirmation_agreement);

        confirmNo = window.findViewById(ViewIds.confirm_no);
        confirmYes = window.findViewById(ViewIds.confirm_yes);
        llAgreement = window.findViewById(ViewIds.ll_agreement);
        confirmNo.setOnClickListener(this);
        confirmYes.setOnClickListener(this);
        llAgreement.setOnClickListener(this);
        // Blocks back-press and outside-touch cancel; onKeyUp below also consumes the back key.
        setCancelable(false);

    }

    @Override
    public void onClick(View view) {
        // Case labels on ViewIds need those fields to be compile-time constants.
        switch (view.getId()){
            case ViewIds.confirm_no:
                // Only the activity is finished; the dialog itself is not dismissed here.
                activity.finish();
                break;
            case ViewIds.confirm_yes:
                SpUtils.saveConfig("agreement","agreement");
                // The callback runs before dismiss, so it sees the dialog still showing.
                onClick.onClick();
                dismiss();
                break;
            case ViewIds.ll_agreement:
                Intent intent = new Intent(activity, WebViewActV3.class);
                intent.putExtra("url","file:///android_asset/xy.html");
                intent.putExtra("title","《用户协议与隐私政策》");
                activity.startActivity(intent);

                break;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true on back key-up consumes it, so the dialog cannot be closed that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
