/*
 * Dialog subclass that shows a DatePicker and sends the picked date string to a DiaDateInterface.
 * The two-argument constructor first makes the window full width and top-anchored through
 * initWindow, then builds the picker in init. The selection listener closes the dialog before it
 * calls the callback.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import cn.aigestudio.datepicker.views.DatePicker;

import com.obtato.live.R;
import com.obtato.live.ViewIds;

import java.util.List;

@Deprecated
public class DialogDate extends Dialog {
    private Context mContext;
    private DiaDateInterface diaSortInterface;



    private ListView listView;
    private List<String> mData;

    /**
     * Runs only init, so the window keeps the theme's default size and position.
     */
    public DialogDate(Context context) {
        super(context);
        this.mContext = context;
        init();

    }

    public DialogDate(Context context,DiaDateInterface diaSortInterface) {
        super(context);
        this.mContext = context;
        this.diaSortInterface = diaSortInterface;
        initWindow();
        init();

    }

    /**设置对话框的样式*/
    public void initWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT.
        int width = -1;
        lp.width = width;//设置宽度
        lp.gravity = Gravity.TOP;//设置对话框位置为顶部
        dialogWindow.setAttributes(lp);//设置生效
    }

    /**初始化数据*/
    public void init() {
        View view = View.inflate(mContext, R.layout.dialog_date, null);

        DatePicker picker = (DatePicker) view.findViewById(ViewIds.datePicker);

        picker.setDate(2019, 10);

        picker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(List<String> date) {
                // Takes the last entry in the picker's selection list as the chosen date.
                String selectDate = date.get(date.size()-1);
                // Dismissing first means the callback runs with the picker already closed.
                dismiss();
                diaSortInterface.date(selectDate);

            }
        });
        setContentView(view);
    }



    /**确认回调接口*/
    public interface DiaDateInterface {
        void date(String data);
    }


}
