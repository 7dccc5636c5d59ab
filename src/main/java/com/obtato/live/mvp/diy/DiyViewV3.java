/*
 * Shows a DiyModel's ad3obj as an auto-paging image banner appended to the shared container. The
 * constructor inflates and binds the layout and sets the banner height. initBannerData then hands
 * the page list to MZBannerView, with a creator for BannerViewHolder, and starts paging. Each page
 * holder inflates an image view at the same height. When a page is bound, its holder loads that
 * page's picture and sends taps to DiyUtils.DiyType.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.obtato.live.R;
import com.obtato.live.mvp.model.diy.AdTypeV3;
import com.obtato.live.mvp.model.diy.DiyDataModel;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.util.DiyUtils;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.UIUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class DiyViewV3 {

    @Bind(R.id.banner)
    MZBannerView banner;
    private Context mContext;
    private AdTypeV3 data;

    public DiyViewV3(final LinearLayout allContainer, final Context context, final DiyModel model) {
        this.mContext = context;
        data = model.ad3obj;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v3, null);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The configured height is in 750-wide design units: height 300 on a 1080 px screen gives
        // 300 * 1080 / 750 = 432 px.
        layoutParams.height = data.height * UIUtil.getScreenWidth() / 750;
        banner.setLayoutParams(layoutParams);
        initBannerData();
        allContainer.addView(view);
    }

    public void initBannerData() {
        // 设置数据
        banner.setPages(data.data, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // 开始自动翻页
        banner.start();
    }

    public class BannerViewHolder implements MZViewHolder<DiyDataModel> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.diy_item_v3, null);
            mImageView = (ImageView) view.findViewById(R.id.iv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();

            // Reads the outer module's data field, so every page image matches the banner's own
            // height.
            layoutParams.height = data.height * UIUtil.getScreenWidth() / 750;
            mImageView.setLayoutParams(layoutParams);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final DiyDataModel data) {
            // 数据绑定
            ImageLoader.loadImage(mContext, mImageView, data.path);
            // throttleFirst lets through only the first tap in each one-second window, so quick
            // repeated taps open the target once.
            RxView.clicks(mImageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    DiyUtils.DiyType(mContext, data);
                }
            });
        }
    }
}
