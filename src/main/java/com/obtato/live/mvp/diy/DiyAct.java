/*
 * Shows a list of DIY modules, each rendered by a view class chosen by its adType. initData shows
 * a loading dialog and asks DiyPresenter for the content. The presenter answers through success
 * with the module list or through complete, and both dismiss the dialog. Every matching module is
 * handed llDiy so its view class can build into that container.
 */
package com.obtato.live.mvp.diy;

import android.widget.LinearLayout;

import butterknife.Bind;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.diy.DiyModel;
import com.obtato.live.mvp.presenter.DiyPresenter;
import com.obtato.live.mvp.viewmodel.IDiyViewModel;

import java.util.List;

public class DiyAct extends BaseAct<DiyPresenter> implements IDiyViewModel {
    @Bind(R.id.ll_diy)
    LinearLayout llDiy;

    @Override
    protected int getLayoutId() {
        return R.layout.act_diy;
    }

    @Override
    protected void initView() {
        setTextTitle("DIY DEMO");
    }

    @Override
    protected void initData() {
        showDialog();
        mPresenter.GetOperateDiyContent();
    }

    @Override
    protected void getPresenter() {
        mPresenter = new DiyPresenter(this, this);
    }

    @Override
    public void success(String data) {

    }

    @Override
    public void complete(String data) {
        dismissDialog();
    }

    @Override
    public void success(List<DiyModel> data) {
        dismissDialog();
        // Modules are handled in list order, and the created objects are not kept. An adType other
        // than 3, 4, 7, 9, 16 or 17 is skipped: for types 3, 5 and 16, only two view classes are
        // created.
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).adType) {
                case 3:
                    new DiyViewV3(llDiy, mContext, data.get(i));
                    break;
                case 4:
                    new DiyViewV4(llDiy, mContext, data.get(i));
                    break;
                case 7:
                    new DiyViewV7(llDiy, mContext, data.get(i));
                    break;
                case 9:
                    new DiyViewV9(llDiy, mContext, data.get(i));
                    break;
                case 16:
                    new DiyViewV16(llDiy, mContext, data.get(i));
                    break;
                case 17:
                    new DiyViewV17(llDiy, mContext, data.get(i));
                    break;

            }
        }

    }
}
