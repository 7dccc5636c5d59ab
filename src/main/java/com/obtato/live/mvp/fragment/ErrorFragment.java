package com.obtato.live.mvp.fragment;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseFragment;

/**
 * Placeholder tab for a tab class that is missing: shows only the fm_error layout.
 */
public class ErrorFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fm_error;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getPresenter() {

    }
}
