package com.obtato.live.adapter;

import android.support.v4.app.FragmentManager;

import com.obtato.live.base.YiBaseFm;
import com.obtato.live.mvp.adapter.FragmentAd;

import java.util.List;

/**
 * FragmentAd for the classic fragments: page i shows fragments[i] under titles[i].
 */
public class JobFmAd extends FragmentAd {

    public JobFmAd(FragmentManager fm, List<YiBaseFm> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
