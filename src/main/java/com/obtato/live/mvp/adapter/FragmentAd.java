/*
 * Adapts a list of fragments and a parallel title array to FragmentPagerAdapter. The page count
 * comes from the list alone, so titles needs at least as many entries as the list has fragments;
 * otherwise getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.obtato.live.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments for a ViewPager and TabLayout: page i shows fragments[i] under titles[i].
 */
public class FragmentAd extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;
    private String[] titles;

    public FragmentAd(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        // The list reference is stored as given. Changing that list later only shows in the pager
        // after notifyDataSetChanged.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
