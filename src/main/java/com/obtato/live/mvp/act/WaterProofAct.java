/*
 * Screen for entering or viewing a waterproofing-worker certificate: an issuing organization and
 * front and back photos. Started with extra key 1 and a serialized InfoBean, it shows that record
 * read-only, with submit disabled and labelled by approval state. Otherwise each photo tap opens
 * an ActionSheet that starts PhotographAct for a result, and is_file records which side the
 * returned url belongs to. Submit checks the organization and both urls, then passes a TreeMap of
 * parameters to WaterProofPresenter. success sets RESULT_OK and finishes, while complete only
 * hides the progress dialog.
 */
package com.obtato.live.mvp.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.ImageAct;
import com.obtato.live.bean.UserCardBean;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.WaterProofPresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.TreeMap;

/**
 * @dec 防水工证书认证
 */
public class WaterProofAct extends BaseAct<WaterProofPresenter> implements IViewModel, ActionSheet.OnActionSheetSelected {

    @Bind(R.id.txt_mechanism)
    MyEditText txtMechanism;
    @Bind(R.id.txt_name)
    MyEditText txtName;
    @Bind(R.id.iv_due)
    ImageView ivDue;
    @Bind(R.id.txt_due)
    TextView txtDue;
    @Bind(R.id.iv_reverse)
    ImageView ivReverse;
    @Bind(R.id.txt_reverse)
    TextView txtReverse;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;

    /**
     * Front (url_true) and back (url_false) photo urls. They are set only in onActivityResult, and
     * both must be non-empty before submit sends a request.
     */
    private String url_true, url_false;
    /**
     * True when the front photo was tapped and false for the back. It is read later in
     * onActivityResult to decide which url and image the result fills.
     */
    private boolean is_file;

    /**
     * A value of 1 means the activity shows an existing record read-only. Any other value,
     * including the default 0, gives the editable form.
     */
    private int key = 0;
    private UserCardBean.InfoBean infoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_water_proof;
    }

    @Override
    protected void initView() {
        // With no "key" extra this yields 0, so the list's add button opens the editable form.
        key = getIntent().getIntExtra("key", 0);

        setTextTitle("防水工证书认证");

        if (key == 1) {
            // View mode relies on the caller also supplying the "obg" extra; WaterProofListAct
            // puts both.
            infoBean = (UserCardBean.InfoBean) getIntent().getSerializableExtra("obg");
            txtMechanism.setText(infoBean.getOrgName());
            txtMechanism.setEnabled(false);
            ImageLoader.loadRoundImage(this, ivDue, infoBean.getCertificatePicture(), null, 0);
            ImageLoader.loadRoundImage(this, ivReverse, infoBean.getCertificatePictureBk(), null, 0);

            txtDue.setText("防水工证书 正面");
            txtReverse.setText("防水工证书 反面");

            // Submit is disabled and greyed, and its text is replaced by the approval-state label.
            // A state outside 0 to 3 leaves the layout's own text.
            txtSubmit.setEnabled(false);
            txtSubmit.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);
            switch (infoBean.getApprovalState()) {
                case 0: {
                    txtSubmit.setText("未认证");
                    break;
                }
                case 1: {
                    txtSubmit.setText("待审核");
                    break;
                }
                case 2: {
                    txtSubmit.setText("审核通过");
                    break;
                }
                case 3: {
                    txtSubmit.setText("审核不通过");
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getPresenter() {
        mPresenter = new WaterProofPresenter(this, this);
    }

    @Override
    public void success(String message) {
        // Closes the dialog shown before UpLoadUserCard, then finishes with RESULT_OK.
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String message) {
        dismissDialog();
    }

    @Override
    public void onClick(int whichButton) {

        // Only button values 100 and 200 are forwarded to PhotographAct, in the "whichButton"
        // extra; any other value closes the sheet with no action. The result comes back under
        // request code 102.
        if (whichButton == 100 || whichButton == 200) {
            Intent intent = new Intent(mContext, com.obtato.live.act.PhotographAct.class);
            intent.putExtra("whichButton", whichButton);
            intent.putExtra("is_add", true);
            startActivityForResult(intent, 102);
        }

    }

    @OnClick({R.id.iv_due, R.id.iv_reverse, R.id.txt_submit})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_due: {//正面照
                // In view mode a tap shows the stored image full size in ImageAct instead of
                // picking a new one.
                if (key == 1) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBean.getCertificatePicture());
                    startActivity(intent);
                    return;
                }
                // The side flag must be set before the sheet opens because the photo arrives
                // later, in onActivityResult.
                is_file = true;
                ActionSheet.showSheet(WaterProofAct.this, this, null);
                break;
            }
            case R.id.iv_reverse: {//反面照
                if (key == 1) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBean.getCertificatePictureBk());
                    startActivity(intent);
                    return;
                }
                is_file = false;
                ActionSheet.showSheet(WaterProofAct.this, this, null);
                break;
            }
            case R.id.txt_submit: {//提交

                // A view-mode record is never resubmitted, even though the button is also
                // disabled.
                if (key == 1) return;

                // The check trims, so whitespace-only input is rejected. The value sent at
                // "orgname" is the untrimmed text.
                if (TextUtils.isEmpty(txtMechanism.getText().toString().trim())) {
                    ToastUtil.showShort("请输入发证机构");
                    return;
                }
                if (TextUtils.isEmpty(url_true)) {
                    ToastUtil.showShort("点击拍摄/上传防水工正面");
                    return;
                }
                if (TextUtils.isEmpty(url_false)) {
                    ToastUtil.showShort("点击拍摄/上传防水工反面");
                    return;
                }
                // TreeMap keeps the parameters sorted by key. The timestamp is milliseconds since
                // the epoch.
                TreeMap<String, String> paramsLogin = new TreeMap<>();
                paramsLogin.put("key", ApiUtil.KEY);
                paramsLogin.put("timestamp", System.currentTimeMillis() + "");
                paramsLogin.put("systemuserid", getUserIdString());
                paramsLogin.put("id", "");
                paramsLogin.put("orgname", txtMechanism.getText().toString());
                paramsLogin.put("img", url_true);
                paramsLogin.put("imgBk", url_false);

                // The dialog stays up until the presenter reports back through success or
                // complete.
                showDialog();
                mPresenter.UpLoadUserCard(paramsLogin);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored. A new pick for the same side overwrites that side's earlier
        // url.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (is_file) {
                url_true = data.getStringExtra("url");
                ImageLoader.loadRoundImage(this, ivDue, url_true, null, 0);
            } else {
                url_false = data.getStringExtra("url");
                ImageLoader.loadRoundImage(this, ivReverse, url_false, null, 0);
            }
            
        }
    }
}
