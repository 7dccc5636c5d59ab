/*
 * Deprecated pager adapter that pages through a fixed list of pre-built views and takes each
 * page's title from strTitle at the same index. strTitle therefore needs at least as many entries
 * as the view list, or getPageTitle throws.
 */
package com.obtato.live.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@Deprecated
public class EnlistFmAd extends PagerAdapter {
    private List<View> list;
    private String[] strTitle;
    private ViewPager viewPager;

    public EnlistFmAd(ViewPager viewPager, List<View> list, String[] strTitle) {
        this.list = list;
        this.strTitle = strTitle;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        viewPager.addView(list.get(position));
        // The page key is the view itself, which is why isViewFromObject compares by identity.
        return list.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
        viewGroup.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strTitle[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
