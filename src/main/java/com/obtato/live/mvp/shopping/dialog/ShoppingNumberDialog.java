/*
 * A count-entry dialog. init loads the layout into the window and sends clicks on the cancel,
 * confirm and input views to onClick. Confirm parses the typed text as an int and passes it to the
 * registered callback. If the field is empty, confirm shows the hint as a toast instead. The
 * setTest overloads pre-fill the field for editing.
 */
package com.obtato.live.mvp.shopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

/**
 * 生成商品 设置件数 dialog
 */

public class ShoppingNumberDialog extends Dialog implements View.OnClickListener {

    TextView          confirmNo;
    TextView          confirmYes;
    MyEditText        etNumber;
    /**
     * Text of the toast shown when confirm is pressed on an empty field; setHint replaces it.
     */
    String            hint  = "请输入商品数量";
    private onClick   onClick;

    public ShoppingNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Besides storing the toast text, this caps the field at 3 characters, so calling setHint
        // also limits how long the count can be.
        etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    public void setOnClick(ShoppingNumberDialog.onClick onClick) {
        this.onClick = onClick;
    }

    private void init() {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_shopping_number);
        confirmNo = (TextView) window.findViewById(R.id.confirm_no);
        confirmYes = (TextView) window.findViewById(R.id.confirm_yes);
        etNumber = (MyEditText) window.findViewById(R.id.ed_number);
        confirmNo.setOnClickListener(this);
        confirmYes.setOnClickListener(this);
        etNumber.setOnClickListener(this);
    }

    public void setTest(int number) {
        etNumber.setText(number + "");
        // Passing the text length to setSelection puts the cursor after the last character. For
        // example, "12" gives index 2, so further typing appends.
        etNumber.setSelection(etNumber.getText().toString().length());
    }
    public void setTest(String number) {
        etNumber.setText(number + "");
        etNumber.setSelection(etNumber.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_no:
                // Cancel closes the dialog without calling the callback.
                dismiss();
                break;
            case R.id.confirm_yes:
                // Empty input stops here with the toast, and the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtil.showShort(hint);
                    break;
                }
                int number = Integer.parseInt(etNumber.getText().toString());
                // Confirm does not dismiss the dialog, so closing it after a valid count is up to
                // the callback.
                onClick.onClick(number);
                break;
        }
    }

    /**
     * Callback that receives the parsed count from the confirm button.
     */
    public interface onClick {
        void onClick(int number);
    }

}
