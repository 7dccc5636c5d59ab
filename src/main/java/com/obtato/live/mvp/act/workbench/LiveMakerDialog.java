/*
 * A full-width dialog that lists LiveMaker names and reports the user's choice through OnPay.
 * Tapping a row passes its position, and the close icon passes -1. The constructor inflates the
 * layout, binds the views, sets the content and places the window by the given gravity, then calls
 * init to build the adapter. setList and setTvDiaName therefore work only after construction, and
 * the caller must set OnPay before the user taps.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.model.LiveMaker;

import java.util.ArrayList;
import java.util.List;

public class LiveMakerDialog extends Dialog {
    private Context mContext;
    @Bind(R.id.rv_view)
    RecyclerView rvView;
    private List<LiveMaker> list = new ArrayList<>();
    private BaseAdapter adapter;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_dia_name)
    TextView tvDiaName;

    /**
     * Replaces the held list and hands the same list to the adapter, so later row positions index
     * into it.
     */
    public void setList(List<LiveMaker> list) {
        this.list = list;
        adapter.updateData(list);
    }

    public void setTvDiaName(String name) {
        tvDiaName.setText(name);
    }

    public LiveMakerDialog(Context context, int themeResId, int gravity) {
        super(context, themeResId);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.shopping_diy_pay, null);
        // Binding must happen before init, which uses ivClose and rvView.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        // Removing the decor padding and using MATCH_PARENT width makes the window span the full
        // screen width. A gravity such as Gravity.BOTTOM pins it to the bottom edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);
        init();
    }

    //接口----------------------------------------------------------
    private OnPay onPay;

    /**
     * The argument is the tapped row index, or -1 for close. The dialog never dismisses itself, so
     * closing it is up to the listener.
     */
    public interface OnPay {
        void onPay(int type);
    }

    public OnPay getOnPay() {
        return onPay;
    }

    public void setOnPay(OnPay onPay) {
        this.onPay = onPay;
    }


    //主体------------------------------------------------------------
    public void init() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPay.onPay(-1);
            }
        });
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseAdapter<LiveMaker>(mContext, list, R.layout.item_shopping_diy_pay) {
            @Override
            public void setViewInfo(ViewHolder holder, LiveMaker data, int position) {
                holder.setText(R.id.tv_name, data.getName());
            }
        };
        rvView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                onPay.onPay(position);
            }
        });
    }
}
