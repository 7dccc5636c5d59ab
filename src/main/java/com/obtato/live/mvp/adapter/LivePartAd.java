/*
 * Single-choice list of live parts on BaseQuickAdapter. The chosen entity is held in
 * checkPartEntity and mirrored in its isCheck field, which convert turns into the row's selected
 * state. Register the listener before setNewData if the default choice should be reported.
 */
package com.obtato.live.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.live.R;
import com.obtato.live.mvp.model.LivePartEntity;

import java.util.List;

public class LivePartAd extends BaseQuickAdapter<LivePartEntity, BaseViewHolder> {

    private LivePartEntity checkPartEntity;
    private boolean defaultCheck;
    private OnItemCheckListener listener;

    public LivePartAd(boolean defaultCheck) {
        super(R.layout.item_live_part);
        this.defaultCheck = defaultCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePartEntity item) {
        helper.setText(R.id.tv_live_part, item.partName);
        helper.itemView.setSelected(item.isCheck);
        helper.itemView.setOnClickListener(view -> {
            // Entities are compared by reference. Tapping the current choice only reports it
            // again. Tapping another clears the old flag, sets the new one, reports it and redraws
            // every row so both selected states update.
            if (checkPartEntity == item) {
                if (null != listener) listener.onItemCheck(checkPartEntity);
            } else {
                if (null != checkPartEntity) checkPartEntity.isCheck = false;
                item.isCheck = true;
                checkPartEntity = item;
                if(null != listener) listener.onItemCheck(checkPartEntity);
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public void setNewData(@Nullable List<LivePartEntity> data) {
        // With defaultCheck set, the first item is marked before the base adapter takes the list,
        // so its first bind already shows it selected. A null or empty list selects nothing.
        if (defaultCheck && data != null && !data.isEmpty()) {
            checkPartEntity = data.get(0);
            checkPartEntity.isCheck = true;
            if(null != listener) listener.onItemCheck(checkPartEntity);
        }
        super.setNewData(data);
    }

    public LivePartEntity getCheckPartEntity() {
        return checkPartEntity;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckListener {
        void onItemCheck(LivePartEntity entity);
    }
}
