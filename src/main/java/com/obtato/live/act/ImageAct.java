/*
 * Full-screen image viewer that works in one of two modes, chosen by the intent. A non-empty "url"
 * extra shows that one image and hides the pager. Otherwise the pager shows the "list" of URLs,
 * starting at index "current". Tapping any image closes the activity.
 */
package com.obtato.live.act;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.ImageLoader;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class ImageAct extends YiBaseAct {
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<String> list = new ArrayList<>();

    private int current;

    @Override
    protected void initView() {
        super.initView();

        // The single-image mode wins whenever "url" is non-empty, even if a "list" is passed as
        // well.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            viewPager.setVisibility(View.GONE);
            ImageLoader.loadRoundImage(this, iv, getIntent().getStringExtra("url"), 1);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            iv.setVisibility(View.GONE);


            // In pager mode the caller has to supply "list", because getCount reads its size. A
            // missing "current" starts at page 0.
            list = getIntent().getStringArrayListExtra("list");
            current = getIntent().getIntExtra("current", 0);


            DetailsPagerAdapter pagerAdapter = new DetailsPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them.
            viewPager.setOffscreenPageLimit(3);
            // An index of 2 opens on the third URL.
            viewPager.setCurrentItem(current);


        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_image;
    }

    public class DetailsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView that is added to the container and returned as the page
            // key. isViewFromObject matches it by identity, and destroyItem removes that same
            // view.
            ImageView iv = new ImageView(mContext);
            ImageLoader.loadRoundImage(mContext, iv, list.get(position), 1);
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((android.view.View) object);
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
