/*
 * Shows one row per PositionTypeBean with its position name and five tappable controls: start
 * date, end date, standard, agree and delete. Each tap is forwarded, with the row's position, to
 * the OnItemLeakInterface given to the constructor. The adapter itself changes no data, so any
 * change is up to the caller.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.PositionTypeBean;

import java.util.List;

@Deprecated
public class DiaLeakAd extends BaseListAdapter<PositionTypeBean> {

    /**
     * Receives every tap; it is required, since each handler calls it without a null check.
     */
    private OnItemLeakInterface onItemLeakInterface;

    public DiaLeakAd(Context context, List<PositionTypeBean> data,OnItemLeakInterface onItemLeakInterface) {
        super(context, data);

        this.onItemLeakInterface = onItemLeakInterface;

    }

    /**
     * The handlers are set again on every bind, so a reused row reports its current position
     * rather than the one it was first built for.
     */
    @Override
    public void initChildViews(final ViewHolder holder, final int position) {
        PositionTypeBean positionTypeBean = mData.get(position);
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_start_date = holder.getView(R.id.txt_start_date);
        TextView txt_end_date = holder.getView(R.id.txt_end_date);
        TextView txt_standard = holder.getView(R.id.txt_standard);
        TextView txt_agree = holder.getView(R.id.txt_agree);
        ImageView iv_delete = holder.getView(R.id.iv_delete);

        txt_title.setText(positionTypeBean.getPositionName());

        txt_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLeakInterface.standard(position);
            }
        });
        txt_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLeakInterface.startDate(position);
            }
        });
        txt_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLeakInterface.endDate(position);
            }
        });
        txt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLeakInterface.agree(position);
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLeakInterface.delete(position);
            }
        });


    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_leak_dia;
    }

    /**
     * Callbacks for the row's controls; each gets the position of the row tapped, e.g. a delete on
     * the first row calls delete(0).
     */
    public interface OnItemLeakInterface{
        void startDate(int position);
        void endDate(int position);
        void standard(int position);
        void agree(int position);
        void delete(int position);
    }
}
