/*
 * Collects a user's name, an 18-character ID number and front and back ID photos and submits them
 * through RealCerPresenter, or shows an existing record read-only. With key 1 or 2, initView fills
 * the fields from the "obg" extra and disables editing and the submit button, and image taps open
 * ImageAct. Otherwise an image tap opens an action sheet whose choice launches
 * com.obtato.live.act.PhotographAct with request code 102, and is_file, set before each sheet,
 * decides whether the returned path fills the front slot or the back slot. The submit tap
 * validates the input and calls UpLoadUserIDCard; success finishes with RESULT_OK, while complete
 * only hides the dialog.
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
import com.obtato.live.bean.UserIDCardInfo;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.presenter.RealCerPresenter;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * @Description:实名认证
 * @PackageName: com.obtato.live.mvp.act
 */
public class RealCerAct extends BaseAct<RealCerPresenter> implements IViewModel, ActionSheet.OnActionSheetSelected {

    @Bind(R.id.et_name)
    MyEditText etName;
    @Bind(R.id.ev_number)
    MyEditText evNumber;
    @Bind(R.id.txt)
    TextView txt;
    @Bind(R.id.iv_due)
    ImageView ivDue;
    @Bind(R.id.txt_due)
    TextView txtDue;
    @Bind(R.id.iv_reverse)
    ImageView ivReverse;
    @Bind(R.id.txt_due_reverse)
    TextView txtDueReverse;
    @Bind(R.id.tv_ok)
    TextView tvOk;

    //是否是正面
    private boolean is_file;

    /**
     * Read from the "key" extra. 1 and 2 mean an existing record is shown and nothing can be
     * submitted; any other value, 0 by default, allows a new submission.
     */
    private int key = 0;
    /**
     * Set only when key is 1 or 2; the image taps read its picture URLs to open the full view.
     */
    private UserIDCardInfo.InfoBean infoBeanUser;

    /**
     * Server paths returned by the photo screen for the front (url_true) and back (url_false)
     * images; both must be non-empty before submit.
     */
    private String url_true;
    private String url_false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_real_cer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTextTitle("实名认证");
        key = getIntent().getIntExtra("key", 0);

        if (key == 1 || key == 2) {
            infoBeanUser = (UserIDCardInfo.InfoBean) getIntent().getSerializableExtra("obg");
            etName.setText(infoBeanUser.getName());
            evNumber.setText(infoBeanUser.getNumber());
            etName.setEnabled(false);
            evNumber.setEnabled(false);

            txtDue.setText("身份证正面");
            txtDueReverse.setText("身份证反面");

            tvOk.setEnabled(false);
            tvOk.setBackgroundResource(R.drawable.shape_corner_ash_5_v3);
            // The submit button stays disabled and only shows the approval state: 0 not verified,
            // 1 pending review, 2 approved, 3 rejected; any other value keeps the layout's text.
            switch (infoBeanUser.getApprovalState()) {
                case 0: {
                    tvOk.setText("未认证");
                    break;
                }
                case 1: {
                    tvOk.setText("待审核");
                    break;
                }
                case 2: {
                    tvOk.setText("审核通过");
                    break;
                }
                case 3: {
                    tvOk.setText("审核不通过");
                    break;
                }
                default:
                    break;
            }

            ImageLoader.loadRoundImage(this, ivDue, infoBeanUser.getCertificatePicture(), null, 0);
            ImageLoader.loadRoundImage(this, ivReverse, infoBeanUser.getCertificatePictureBk(), null, 0);
        }

    }

    @Override
    protected void getPresenter() {
        mPresenter = new RealCerPresenter(this, this);
    }

    @Override
    public void success(String data) {
        // Closes with RESULT_OK so the calling screen learns the submission succeeded.
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String data) {
        dismissDialog();
    }

    @OnClick({R.id.iv_due, R.id.iv_reverse, R.id.tv_ok})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_due: {
                if (key == 1 || key == 2) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBeanUser.getCertificatePicture());
                    startActivity(intent);
                } else {
                    is_file = true;
                    ActionSheet.showSheet(this, this, null);
                }
                break;
            }
            case R.id.iv_reverse: {
                if (key == 1 || key == 2) {
                    Intent intent = new Intent(mContext, ImageAct.class);
                    intent.putExtra("url", infoBeanUser.getCertificatePictureBk());
                    startActivity(intent);
                } else {
                    is_file = false;
                    ActionSheet.showSheet(this, this, null);
                }
                break;
            }
            case R.id.tv_ok: {
                if (key == 1 || key == 2) {
                    //待审核或者审核通过的账户就不管用了
                } else {
                    //提交验证
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtil.showShort("请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(evNumber.getText().toString().trim())) {
                        ToastUtil.showShort("请输入身份证号码");
                        return;
                    }
                    // Only the trimmed length is checked: an 18-character input passes whatever
                    // its characters, and a 15-character one is rejected with a toast.
                    if (evNumber.getText().toString().trim().length() != 18) {
                        ToastUtil.showShort("请输入正确身份证号码");
                        return;
                    }
                    if (TextUtils.isEmpty(url_true)) {
                        ToastUtil.showShort("请上传正面图片");
                        return;
                    }
                    if (TextUtils.isEmpty(url_false)) {
                        ToastUtil.showShort("请上传反面图片");
                        return;
                    }
                    //提交信息
                    Map map = new TreeMap();
                    // The map holds key, timestamp, user id, id fixed at "0", the name, the number
                    // and the two image paths, and is passed to the presenter as it stands.
                    map.put("key", ApiUtil.KEY);
                    map.put("timestamp", System.currentTimeMillis() + "");
                    map.put("systemuserid", getSystemUserId());
                    map.put("id", "0");
                    map.put("name", etName.getText().toString().trim());
                    map.put("number", evNumber.getText().toString().trim());
                    map.put("img", url_true);
                    map.put("imgBk", url_false);

                    // The dialog shown here is hidden again in success or complete.
                    showDialog();
                    mPresenter.UpLoadUserIDCard(map);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(int whichButton) {
        // Both 100 and 200 start the photo screen, passing the choice on as whichButton with
        // is_add true; any other choice does nothing.
        switch (whichButton) {
            //相册
            case 100:
            case 200://打开相机
                Intent intent = new Intent(mContext, com.obtato.live.act.PhotographAct.class);
                intent.putExtra("whichButton", whichButton);
                intent.putExtra("is_add", true);//表示添加图片
                startActivityForResult(intent, 102);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both sides share request code 102, so is_file, set when an image was tapped, picks which
        // path field and image view receive the returned "url" extra.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (is_file) {//正面
                url_true = data.getStringExtra("url");
                ImageLoader.loadRoundImage(this, ivDue, url_true, null, 0);
            } else {//反面
                url_false = data.getStringExtra("url");
                ImageLoader.loadRoundImage(this, ivReverse, url_false, null, 0);
            }
        }
    }
}
