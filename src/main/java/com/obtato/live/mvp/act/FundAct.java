/*
 * Edits the cached user's profile: head image, name, ID card number, current region and address.
 * initView fills the form from UserInfo.InfoBean, initData builds the region picker from the
 * stored province, city and district tree, and initListener wires three throttled clicks. The head
 * row opens an action sheet leading to PhotographAct, the region text opens the picker, and the
 * exit text checks the form and sends UpdateUserInfo through the presenter. Pending values sit in
 * fields until success copies them and the input texts into infoBean and closes the screen;
 * complete only closes the progress dialog.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.guoqi.actionsheet.ActionSheet;
import com.jakewharton.rxbinding.view.RxView;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.FundPresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;
import com.obtato.live.util.dialog.DiaAreaChangeV2;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 个人资料
 */
public class FundAct extends BaseAct<FundPresenter> implements IViewModel {

    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.ev_name)
    MyEditText ev_name;
    @Bind(R.id.ev_id_card)
    MyEditText ev_id_card;
    @Bind(R.id.tv_current)
    TextView tv_current;
    @Bind(R.id.et_address)
    MyEditText et_address;
    @Bind(R.id.txt_exit)
    TextView txt_exit;
    /**
     * The region tree used to turn the picker's three positions into ids and names; it is loaded
     * in initData.
     */
    private ProvincesCityDistrictBean selectCityBean;
    private DiaAreaChangeV2 diaAreaChange;
    /**
     * Region ids sent to the server; initView replaces these "0" defaults with the ids stored in
     * infoBean.
     */
    private String strCity = "0", strProvince = "0", strArea = "0";
    /**
     * Region names for display, copied back into infoBean only on success.
     */
    private String city = "0", province = "0", area = "0";
    private UserInfo.InfoBean infoBean;
    /**
     * Head image address, sent as "headimage" and replaced when PhotographAct returns a new one.
     */
    private String url;
    /**
     * Read from the "userId" config with an empty default, then sent as "systemuserid".
     */
    private String userId;

    @Override
    protected void initView() {
        setTextTitle("我的资料");
        infoBean = UserUtil.getUserUtil().getUser();
        userId = SpUtils.getStringConfig("userId", "");
        url = infoBean.getHeadImage();

        strProvince = infoBean.getCurrentProvinceId();
        strCity = infoBean.getCurrentCityId();
        strArea = infoBean.getCurrentDistrictId();

        province = infoBean.getCurrentProvinceIdStr();
        city = infoBean.getCurrentCityIdStr();
        area = infoBean.getCurrentDistrictIdStr();

        // The region text is filled only when the district name is non-empty; the ids above are
        // taken either way.
        if (!TextUtils.isEmpty(area)) {
            tv_current.setText(infoBean.getCurrentProvinceIdStr() + infoBean.getCurrentCityIdStr() +
                    infoBean.getCurrentDistrictIdStr());
        }
        ev_name.setText(infoBean.getName());
        ev_id_card.setText(infoBean.getIDCard());
        et_address.setText(infoBean.getCurrentAddress());

        ImageLoader.loadCircleImage(this, iv_head, url);

        // When the ID card authentication value is above zero, name and ID number are locked, yet
        // their text is still sent on save.
        if (infoBean.getUserIdCardAuthentication() > 0) {
            ev_name.setEnabled(false);
            ev_id_card.setEnabled(false);
        } else {
            ev_name.setEnabled(true);
            ev_id_card.setEnabled(true);
        }
    }

    @Override
    protected void initListener() {
        // throttleFirst passes the first click and drops any further clicks within one second, so
        // a double tap opens one sheet.
        RxView.clicks(ll_head)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActionSheet.showSheet(mContext, new ActionSheet.OnActionSheetSelected() {
                            @Override
                            public void onClick(int whichButton) {
                                // Only button codes 100 and 200 open PhotographAct, which receives
                                // the code as "whichButton"; any other code is ignored.
                                if (whichButton == 100 || whichButton == 200) {
                                    Intent intent = new Intent(mContext, PhotographAct.class);
                                    intent.putExtra("whichButton", whichButton);
                                    intent.putExtra("is_add", true);
                                    // Request code 102 matches onActivityResult, which takes the
                                    // returned "url".
                                    startActivityForResult(intent, 102);
                                }
                            }
                        }, null);
                    }
                });

        RxView.clicks(tv_current)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The picker is the one created in initData; a choice there updates the
                        // region fields through onItemSure.
                        diaAreaChange.show();
                    }
                });
        RxView.clicks(txt_exit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The checks run in order: name non-empty, ID number non-empty, then ID
                        // number exactly 18 characters after trimming. A 17-character number fails
                        // the third check; the first failure shows a toast and stops the save.
                        if (TextUtils.isEmpty(ev_name.getText().toString().trim())) {
                            ToastUtil.showShort("请输入身份证名称");
                            return;
                        }

                        if (TextUtils.isEmpty(ev_id_card.getText().toString().trim())) {
                            ToastUtil.showShort("请输入身份证号码");
                            return;
                        }

                        if (ev_id_card.getText().toString().trim().length() != 18) {
                            ToastUtil.showShort("请输入正确身份证号码");
                            return;
                        }

                        // The request carries region ids, not names; the names are only kept
                        // locally once the save succeeds.
                        Map<String, String> treeMap = new TreeMap<>();
                        treeMap.put("key", ApiUtil.KEY);
                        treeMap.put("timestamp", System.currentTimeMillis() + "");
                        treeMap.put("systemuserid", userId);
                        treeMap.put("headimage", url);
                        treeMap.put("name", ev_name.getText().toString().trim());
                        treeMap.put("idcard", ev_id_card.getText().toString().trim());
                        treeMap.put("currentprovinceid", strProvince);
                        treeMap.put("currentcityid", strCity);
                        treeMap.put("currentdistrictid", strArea);
                        treeMap.put("currentdetailedaddress", et_address.getText().toString().trim());
                        // The dialog opens before the request, and both success and complete
                        // dismiss it.
                        showDialog();
                        mPresenter.UpdateUserInfo(treeMap);
                    }
                });

    }

    @Override
    protected void initData() {

        selectCityBean = UserUtil.getSelectCityBean(this);
        diaAreaChange = new DiaAreaChangeV2(mContext, new DiaAreaChangeV2.AreaChangeInterface() {
            @Override
            public void onItemSure(int posProvince, int posCity, int posArea) {
                // Each level is indexed by its picker position: provinces by posProvince, that
                // province's cities by posCity, that city's districts by posArea. Positions (2, 0,
                // 3) give the id of info[2].list[0].list[3].
                strProvince = selectCityBean.getInfo().get(posProvince).getId() + "";
                strCity = selectCityBean.getInfo().get(posProvince).getList().get(posCity).getId() + "";
                strArea = selectCityBean.getInfo().get(posProvince).getList().get(posCity).getList().get(posArea).getId() + "";

                province = selectCityBean.getInfo().get(posProvince).getName();
                city = selectCityBean.getInfo().get(posProvince).getList().get(posCity).getName();
                area = selectCityBean.getInfo().get(posProvince).getList().get(posCity).getList().get(posArea).getName();

                // The three names are joined with no separator.
                tv_current.setText(selectCityBean.getInfo().get(posProvince).getName() +
                        selectCityBean.getInfo().get(posProvince).getList().get(posCity).getName() +
                        selectCityBean.getInfo().get(posProvince).getList().get(posCity).getList().get(posArea).getName());
            }
        });

        // The picker starts with every province, the cities of the first province, and the
        // districts of that province's first city.
        diaAreaChange.setLiProvince(selectCityBean.getInfo());
        diaAreaChange.setLiCity(selectCityBean.getInfo().get(0).getList());
        diaAreaChange.setLiArea(selectCityBean.getInfo().get(0).getList().get(0).getList());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_fund;
    }

    @Override
    protected void getPresenter() {
        mPresenter = new FundPresenter(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102 && resultCode == RESULT_OK) {
            // The new address replaces url, and infoBean gets it at once, before any save; the
            // image view reloads from it.
            url = data.getStringExtra("url");
            infoBean.setHeadImage(url);
            ImageLoader.loadCircleImage(mContext, iv_head, infoBean.getHeadImage());
        }
    }

    @Override
    public void success(String result) {
        dismissDialog();
        infoBean.setHeadImage(url);
        infoBean.setCurrentProvinceIdStr(province);
        infoBean.setCurrentCityIdStr(city);
        infoBean.setCurrentDistrictIdStr(area);
        infoBean.setCurrentProvinceId(strProvince);
        infoBean.setCurrentCityId(strCity);
        infoBean.setCurrentDistrictId(strArea);
        infoBean.setIDCard(ev_id_card.getText().toString().trim());
        infoBean.setName(ev_name.getText().toString().trim());
        infoBean.setCurrentAddress(et_address.getText().toString().trim());
        finish();
    }

    @Override
    public void complete(String result) {
        // Only the dialog closes here; the screen and the entered values stay as they are.
        dismissDialog();
    }
}
