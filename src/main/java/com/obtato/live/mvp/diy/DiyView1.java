/*
 * Inflates a banner layout and drives an MZBannerView over a list of promotion items, each page
 * showing an image that opens a web page when tapped. The constructor inflates diy_view_v1 and
 * binds banner. Callers then fill liBanner and call initBannerData, which hands the list to the
 * banner along with a holder creator and starts it. BannerViewHolder builds each page view and
 * binds one item's picture and click target.
 */
package com.obtato.live.mvp.diy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.act.WebViewAct;
import com.obtato.live.bean.HomePromotionBean;
import com.obtato.live.util.ImageLoader;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiyView1 {
    @Bind(R.id.banner)
    MZBannerView banner;
    private Context mContext;
    /**
     * Page data that initBannerData passes to setPages; callers fill it before that call.
     */
    List<HomePromotionBean.Content> liBanner = new ArrayList<>();

    public DiyView1(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.diy_view_v1, null);
        ButterKnife.bind(this, view);
    }

    /**
     * Relies on the constructor's binding to make banner non-null.
     */
    public void initBannerData() {
        banner.setPages(liBanner, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        banner.start();
    }

    /**
     * 实现Holder接口
     */
    public class BannerViewHolder implements MZViewHolder<HomePromotionBean.Content> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.iv);
            // The cast requires the image's parent in item_banner to be a LinearLayout; the same
            // params are applied back unchanged.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            mImageView.setLayoutParams(params);//将设置的数据应用到控件
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomePromotionBean.Content data) {
            // 数据绑定
            ImageLoader.loadImage(mContext, mImageView, data.getPictureURL());
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping opens WebViewAct with the item's value as the url extra and its
                    // title as the title extra.
                    Intent in = new Intent(mContext, WebViewAct.class);
                    in.putExtra("url", data.getValue());
                    in.putExtra("title", data.getTitle());
                    mContext.startActivity(in);
                }
            });
        }
    }
}
