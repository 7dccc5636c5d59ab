/*
 * All the work happens in the constructor. It inflates the tip layout and pads it by the model's
 * design units, converted as screenWidth * units / 750. It then sets or hides the text and appends
 * the view to allContainer.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.mvp.model.diy.AdTypeV9;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.util.UIUtil;

/**
 * Builds a tip line from model.ad9obj: tipText with paddings scaled from a 750-unit design width.
 * Without text it is a plain spacer.
 */
public class DiyViewV9 {

    public DiyViewV9(final LinearLayout allContainer, final Context context, DiyModel model) {
        AdTypeV9 data = model.ad9obj;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v9, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        int screenWidth = UIUtil.getScreenWidth();
        // On a 1080 px screen a padding_top of 20 gives 1080 * 20 / 750 = 28 px, because integer
        // division drops the fraction.
        view.setPadding(screenWidth * data.padding_left / 750,
                screenWidth * data.padding_top / 750,
                screenWidth * data.padding_right / 750,
                screenWidth * data.padding_bottom / 750);
        if (TextUtils.isEmpty(data.tipText)) {
            // GONE rather than INVISIBLE, so the text takes no room and only the paddings remain
            // as space.
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setText(data.tipText);
        }
        allContainer.addView(view);
    }
}
