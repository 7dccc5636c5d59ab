/*
 * Shows the fm_error layout; initView binds no views and sets up no behaviour.
 */
package com.obtato.live.fm;

import android.view.View;

import com.obtato.live.R;
import com.obtato.live.base.BaseFragment;

public class ErrorFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fm_error;
    }

    @Override
    public void initView(View view) {

    }
}
