/*
 * Offers a bottom-anchored, full-width choice between two fixed options in the dia_type_v2 layout,
 * styled with ActionSheet. Tapping the first option calls DiaTypeInterface.leak with "1" and the
 * second with "2". Neither tap closes the dialog, which the cancel text or dismiss does. Unlike
 * DiaType, the labels are set once in init and there is no way to change them or hide an option.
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

public class DiaTypeMake {

    private Context mContext;
    private DiaTypeInterface diaLeakInterface;
    private Dialog dialog;
    private TextView title;
    private TextView txtPerson;
    private TextView txtWork;

    public DiaTypeMake(Context context, DiaTypeInterface diaLeakInterface) {
        this.mContext = context;
        this.diaLeakInterface = diaLeakInterface;


        init();
        // Runs after init, because init creates the dialog whose window is read here.
        initWindow();
    }


    public void initWindow() {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, so the sheet spans the screen width.
        lp.width = -1;//设置宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }


    public void init() {

        dialog = new Dialog(mContext, R.style.ActionSheet);

        View view = View.inflate(mContext, R.layout.dia_type_v2, null);

        txtPerson = view.findViewById(ViewIds.txt_person);
        txtWork = view.findViewById(ViewIds.txt_work);
        title = view.findViewById(ViewIds.txt_work);

        view.findViewById(ViewIds.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtPerson.setText("个人军团");
        txtWork.setText("企业军团");
        dialog.setContentView(view);

        txtPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this report; the caller decides when to dismiss.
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

    /**
     * The null check makes this harmless to call even if the dialog was never built.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
