/*
 * A full-width dialog that lists payment types and reports the user's choice as a list position.
 * The constructor inflates the layout and binds views with Butter Knife. It then stretches the
 * window and applies the caller's gravity, and finally calls init to wire the close icon and the
 * RecyclerView adapter. The OnPay callback gets the tapped row's position, or -1 when the close
 * icon is tapped, so it must be set before any tap.
 */
package com.obtato.live.mvp.shopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.model.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成商品 支付方式 dialog
 */
public class ShoppingPayDialog extends Dialog {
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.rv_view)
    RecyclerView rvView;

    /**
     * Uses the adapter that init builds during construction. The position later passed to OnPay
     * indexes into this list.
     */
    public void setList(List<PayType> list) {
        this.list = list;
        adapter.updateData(list);
    }

    private BaseAdapter adapter;
    private List<PayType> list = new ArrayList<>();
    private Context mContext;
    private OnPay onPay;

    public ShoppingPayDialog(Context context, int themeResId, int gravity) {
        super(context, themeResId);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.shopping_diy_pay, null);
        // Binding has to come before init, which dereferences ivClose and rvView.
        ButterKnife.bind(this, view);
        //将布局设置给Dialog
        setContentView(view);
        Window window = this.getWindow();
        // Removing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置Dialog宽度为屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The gravity comes from the caller, for example to anchor the dialog to the bottom of the
        // screen.
        lp.gravity = gravity;
        window.setAttributes(lp);
        init();
    }

    public OnPay getOnPay() {
        return onPay;
    }

    public void setOnPay(OnPay onPay) {
        this.onPay = onPay;
    }

    public void init() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means the dialog was closed without a choice, which keeps it apart from row
                // positions 0 and up.
                onPay.onPay(-1);
                dismiss();
            }
        });
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts on the initial empty list until setList supplies data. Each row shows only the
        // type's name.
        adapter = new BaseAdapter<PayType>(mContext, list, R.layout.item_shopping_diy_pay) {
            @Override
            public void setViewInfo(ViewHolder viewHolder, PayType payType, int i) {
                viewHolder.setText(R.id.tv_name, payType.getName());
            }
        };
        rvView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // A row tap reports its position but does not dismiss the dialog.
                onPay.onPay(position);
            }
        });
    }

    public interface OnPay {
        void onPay(int type);
    }

}
