/*
 * Builds the view for an ad-type-16 DIY module: an image plus a ViewFlipper that cycles through
 * the module's text items. The constructor does all the work in one pass. It inflates and binds
 * the page, adds one clickable item per data entry and configures flipping. It then loads the
 * image and sets vertical margins scaled from a 750-wide design. Last, it appends the page to the
 * given container.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.model.diy.AdTypeV16;
import com.obtato.live.mvp.model.diy.DiyDataModel;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.util.DiyUtils;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.UIUtil;

public class DiyViewV16 {
    @Bind(R.id.iv_src)
    ImageView ivSrc;
    @Bind(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.ll_view)
    LinearLayout llView;
    private Context mContext;
    private AdTypeV16 data;

    public DiyViewV16(LinearLayout view, Context mContext, DiyModel data) {
        this.mContext = mContext;
        this.data = data.ad16obj;
        View page_view = LayoutInflater.from(mContext).inflate(R.layout.diy_view_v16, null);
        ButterKnife.bind(this, page_view);
        // Each item's click passes its own DiyDataModel to DiyUtils.DiyType; an empty list leaves
        // the flipper with no children.
        for (DiyDataModel dataModel : this.data.data) {
            View addView = LayoutInflater.from(mContext).inflate(R.layout.diy_item_v16, null);
            TextView tvName = (TextView) addView.findViewById(R.id.tv_name);
            tvName.setText(dataModel.name);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiyUtils.DiyType(mContext, dataModel);
                }
            });
            viewFlipper.addView(addView);
        }

        // Only scrollDir "1" gets the custom in and out animations; any other value keeps the
        // flipper's defaults.
        if ("1".equals(this.data.scrollDir)) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_in_v2));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_out_v2));
        }
        // Switches to the next item every 2000 milliseconds.
        viewFlipper.setFlipInterval(2000);
        viewFlipper.startFlipping();

        ImageLoader.loadRoundImage(UIUtil.getContext(), ivSrc, this.data.image, 0);

        // 按750宽的设计稿换算上下边距
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llView.getLayoutParams();
        // Each margin is padding times screen width divided by 750, using integer division. On a
        // 1080-pixel screen, padding_top 20 gives 1080*20/750 = 28 pixels.
        params.setMargins(0, UIUtil.getScreenWidth() * this.data.padding_top / 750, 0, UIUtil.getScreenWidth() * this.data.padding_bottom / 750);
        llView.setLayoutParams(params);
        LogUtil.e("--->16", this.data.toString());
        // The page is attached last, after its children, animations and margins are set.
        view.addView(page_view);
    }
}
