/*
 * Builds a bottom-anchored, full-width dialog for choosing a sign-up role. Tapping either option
 * reports "1" or "2" through DiaTypeInterface.leak but does not close the dialog. The cancel text
 * closes it. setText replaces the two labels that init sets. setVisibility hides the first option
 * and its divider unless the type is "1".
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.ViewIds;

public class DiaType {

    private Context mContext;
    private DiaTypeInterface diaLeakInterface;
    private Dialog dialog;
    private TextView title;
    private TextView txtPerson;
    private TextView txtWork;
    private View line;

    public DiaType(Context context, DiaTypeInterface diaLeakInterface) {
        this.mContext = context;
        this.diaLeakInterface = diaLeakInterface;


        init();
        // Must follow init, which creates the dialog this reads.
        initWindow();
    }


    public void initWindow() {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, giving a full-width window.
        lp.width = -1;//设置宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }


    public void init() {

        dialog = new Dialog(mContext, R.style.style_dialog_area_change);

        View view = View.inflate(mContext, R.layout.dia_type_v2, null);

        txtPerson = view.findViewById(ViewIds.txt_person);
        txtWork = view.findViewById(ViewIds.txt_work);
        // The divider shown or hidden together with the first option in setVisibility.
        line = view.findViewById(ViewIds.view);
        title = view.findViewById(ViewIds.title);

        dialog.setContentView(view);
        title.setText("请选择报名角色");
        txtPerson.setText("个人报名");
        txtWork.setText("军团报名");
        view.findViewById(ViewIds.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports "1" and leaves the dialog open, so the caller must call dismiss.
                diaLeakInterface.leak("1");
            }
        });

        txtWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diaLeakInterface.leak("2");
            }
        });

    }


    /**
     * Call after construction to override the default labels from init.
     */
    public void setText(String txt1, String txt2) {
        txtPerson.setText(txt1);
        txtWork.setText(txt2);
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }

    }


    /**
     * 确认回调接口
     */
    public interface DiaTypeInterface {
        void leak(String lables);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public void setVisibility(String type) {
        // Calling equals on the literal means a null type just takes the hide branch, like any
        // value other than "1".
        if ("1".equals(type)){
            txtPerson.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            txtPerson.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
