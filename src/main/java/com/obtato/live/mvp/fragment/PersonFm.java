/*
 * Shows the signed-in user's profile summary (avatar, name, phone, certificate and insurance
 * flags, praise and credit numbers) and routes taps on the menu rows to other screens. On each
 * resume it redraws from the cached user, then either blanks every field when no userId is stored
 * or asks PersonPresenter for fresh user info through a key/timestamp/userId map. Results come
 * back through the IPersonViewModel callbacks: successUser stores and redraws the user,
 * successCkTeam picks the team screen. Tapping the avatar opens an action sheet whose photo choice
 * returns through onActivityResult with request code 102.
 */
package com.obtato.live.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.EnterpriseListAct;
import com.obtato.live.act.InvitationRecordAct;
import com.obtato.live.act.LoginAct;
import com.obtato.live.act.OpinionAct;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.act.SetAct;
import com.obtato.live.act.SwitchRolesAct;
import com.obtato.live.act.WebViewActV3;
import com.obtato.live.act.WorkAct;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.act.NewsAct;
import com.obtato.live.mvp.act.PersonalCerAct;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.model.CkTeam;
import com.obtato.live.mvp.presenter.PersonPresenter;
import com.obtato.live.mvp.viewmodel.IPersonViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UserUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * View fields are filled by the matching ViewBinder, so they are only usable between bind and
 * unbind.
 */
public class PersonFm extends BaseFragment<PersonPresenter> implements IPersonViewModel {
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.txt_certific)
    TextView txtCertific;
    @Bind(R.id.txt_insurance)
    TextView txtInsurance;
    @Bind(R.id.txt_colied)
    TextView txtColied;
    @Bind(R.id.txt_paint)
    TextView txtPaint;
    @Bind(R.id.txt_other)
    TextView txtOther;
    @Bind(R.id.txt_real_state)
    TextView txtRealState;

    /**
     * Cached user read once in initData; setUser renders from it and onActivityResult updates its
     * head image, so it may be null until a user has been stored in UserUtil.
     */
    private UserInfo.InfoBean infoBean;

    @Override
    protected void getPresenter() {
        mPresenter = new PersonPresenter(this, this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        infoBean = UserUtil.getUserUtil().getUser();
    }

    @Override
    public void successUser(UserInfo.InfoBean infoBea) {
        UserUtil.getUserUtil().setUser(infoBea);
        setUser();
    }

    @Override
    public void successCkTeam(CkTeam team) {
        // Team check result: a user with no team is sent to the invitation record screen,
        // otherwise to the work screen.
        if (!team.isHasUserTeam()) {
            Intent intentInvitation = new Intent(mContext, InvitationRecordAct.class);
            startActivity(intentInvitation);
        } else {
            Intent intentTeam = new Intent(mContext, WorkAct.class);
            startActivity(intentTeam);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        // An empty stored userId means nobody is signed in: every field is blanked and the avatar
        // reset, and no request is sent, so a previous user's data does not stay on screen.
        if (TextUtils.isEmpty(SpUtils.getStringConfig("userId", ""))) {
            ImageLoader.loadRoundImage(getActivity(), ivHead, "", null, 30);
            txtName.setText("");
            txtPhone.setText("");
            txtCertific.setText("");
            txtRealState.setText("");
            txtColied.setText("");
            txtInsurance.setText("");
            txtOther.setText("");
            txtPaint.setText("");
            return;
        }
        // TreeMap keeps the parameters sorted by key (key, systemuserid, timestamp); the timestamp
        // makes each request's parameters differ from the last.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("key", ApiUtil.KEY);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
        mPresenter.GetUserInfo(map);
    }


    @OnClick({R.id.iv_head, R.id.lin, R.id.lin_personal, R.id.lin_enterpise, R.id.lin_team, R.id.ll_community, R.id.ll_info, R.id.ll_set, R.id.txt_switch_roles, R.id.ll_about, R.id.ll_sug, R.id.ll_invitation_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Only buttons 100 and 200 launch PhotographAct, which is told which one was
                // chosen; any other result from the sheet closes without action.
                ActionSheet.showSheet(getActivity(), new ActionSheet.OnActionSheetSelected() {
                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton == 100 || whichButton == 200) {
                            Intent intent = new Intent(mContext, PhotographAct.class);
                            intent.putExtra("whichButton", whichButton);
                            // Request code 102 must match the check in onActivityResult, or the
                            // new avatar is never applied.
                            startActivityForResult(intent, 102);
                        }
                    }
                }, null);
                break;
            case R.id.lin:
                Intent intent = new Intent(mContext, LoginAct.class);
                startActivity(intent);
                break;
            case R.id.lin_personal:
                Intent intentPer = new Intent(mContext, PersonalCerAct.class);
                // Hands the cached user to the certification screen; this is null when no user was
                // stored at initData time.
                intentPer.putExtra("userInfoBean", infoBean);
                startActivity(intentPer);
                break;
            case R.id.lin_enterpise:
                Intent entIntent = new Intent(mContext, EnterpriseListAct.class);
                startActivity(entIntent);
                break;
            case R.id.lin_team:
                // Same parameter set as the user info request; the answer arrives in
                // successCkTeam.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("key", ApiUtil.KEY);
                map.put("timestamp", System.currentTimeMillis() + "");
                map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                mPresenter.CkUserTeam(map);
                break;
            case R.id.ll_community:
                ToastUtil.showShort("建设中");
                break;
            case R.id.ll_info:
                Intent intentInfo = new Intent(mContext, NewsAct.class);
                startActivity(intentInfo);
                break;
            case R.id.ll_set:
                Intent intentSet = new Intent(mContext, SetAct.class);
                startActivity(intentSet);
                break;
            case R.id.txt_switch_roles:
                Intent intentRoles = new Intent(mContext, SwitchRolesAct.class);
                startActivity(intentRoles);
                break;
            case R.id.ll_about:
                Intent intentAbout = new Intent(mContext, WebViewActV3.class);
                intentAbout.putExtra("url", ApiUtil.getSmallProgramUrl() + ApiUtil.URL_ABOUT_YN);
                intentAbout.putExtra("title", "关于示例之家");
                startActivity(intentAbout);
                break;
            case R.id.ll_sug:
                Intent intentSug = new Intent(mContext, OpinionAct.class);
                startActivity(intentSug);
                break;
            case R.id.ll_invitation_record:
                Intent intentInvitation = new Intent(mContext, InvitationRecordAct.class);
                startActivity(intentInvitation);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to the photo request with RESULT_OK; a cancelled pick leaves the avatar as
        // it was, and the new url is written to SpUtils only on the next setUser.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            infoBean.setHeadImage(data.getStringExtra("url"));
            ImageLoader.loadCircleImage(getActivity(), ivHead, infoBean.getHeadImage());
        }
    }

    public void setUser() {
        // Nothing to draw without a cached user, so the fields keep whatever they showed before.
        if (null == infoBean) {
            return;
        }
        try {
            ImageLoader.loadCircleImage(getActivity(), ivHead, infoBean.getHeadImage());
            // The + "" concatenation turns a null value into the text "null", so SpUtils always
            // receives a string.
            SpUtils.saveConfig("image", infoBean.getHeadImage() + "");
            SpUtils.saveConfig("name", infoBean.getName() + "");
            SpUtils.saveConfig("phone_str", infoBean.getPhone() + "");
            txtName.setText(infoBean.getName());
            txtPhone.setText(infoBean.getPhone());

            // Any card count above zero shows the red "有" mark; zero or a negative count shows the
            // grey "无" mark.
            if (infoBean.getCardSum() > 0) {
                txtCertific.setTextColor(getResources().getColor(R.color.color_red_v2));
                txtCertific.setText("有");
            } else {
                txtCertific.setText("无");
                txtCertific.setTextColor(getResources().getColor(R.color.black_9));
            }

            if (infoBean.getInsuranceNumber() > 0) {
                txtInsurance.setTextColor(getResources().getColor(R.color.color_red_v2));
                txtInsurance.setText("有");
            } else {
                txtInsurance.setText("无");
                txtInsurance.setTextColor(getResources().getColor(R.color.black_9));
            }

            // High praise is shown as a percentage, e.g. 95 becomes "95%"; the praise count and
            // credit are shown as plain numbers.
            txtOther.setText(infoBean.getHighPraise() + "%");
            txtPaint.setText(infoBean.getAllPraiseCou() + "");
            txtColied.setText(infoBean.getUserCredit() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fm_person;
    }

}
