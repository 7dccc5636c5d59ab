package com.obtato.live.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Base of the classic screens: the shared title bar (initHead), the signing secret (loadSecret,
 * SECRET, TAG_SECRET) and the request helpers of MvcBaseActivity.
 */
public abstract class YiBaseAct extends MvcBaseActivity {

    /** The secret of the last URL_SECRET reply; subclasses put it into every signed map. */
    public String SECRET = "";
    /** Tag of the URL_SECRET request sent by loadSecret. */
    public String TAG_SECRET = "TAG_SECRET";
    public LoadingDialog loadingDialog;
    protected Context mContext;

    protected ImageView mImgLeft;
    protected View mLinLeft;
    protected TextView mTxtTitle;
    protected TextView mTxtRight;
    protected ImageView mImgRight;
    protected View mLinRight;
    protected View simple_title_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, which runs initView, initListener and initData.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the title bar of the layout: the left area closes the screen, the right text calls
     * rightTxtClick, the right image and area go to onClick (a tap on the image reaches both, as
     * screens handle one or the other). A layout without a title bar is left alone.
     */
    protected void initHead(final Activity activity) {
        mImgLeft = (ImageView) activity.findViewById(R.id.view_simple_title_img_left);
        mLinLeft = activity.findViewById(R.id.view_simple_title_lin_left);
        mTxtTitle = (TextView) activity.findViewById(R.id.view_simple_title_txt_title);
        mTxtRight = (TextView) activity.findViewById(R.id.view_simple_title_txt_right);
        mImgRight = (ImageView) activity.findViewById(R.id.view_simple_title_img_right);
        mLinRight = activity.findViewById(R.id.view_simple_title_lin_right);
        simple_title_bg = activity.findViewById(R.id.simple_title_bg);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        if (mLinLeft != null) {
            mLinLeft.setOnClickListener(back);
        }
        if (mImgLeft != null) {
            mImgLeft.setOnClickListener(back);
        }
        if (mTxtRight != null) {
            mTxtRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightTxtClick();
                }
            });
        }
        if (mImgRight != null) {
            mImgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YiBaseAct.this.onClick(v);
                    mLinRight.performClick();
                }
            });
        }
        if (mLinRight != null) {
            mLinRight.setOnClickListener(this);
        }
    }

    public void setTextTitle(String title) {
        if (mTxtTitle == null) {
            initHead(this);
        }
        if (mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    public void setTextTitleColor(int color) {
        if (mTxtTitle != null) {
            mTxtTitle.setTextColor(color);
        }
    }

    public void setmImgLeftShow(int visibility, int resId) {
        if (mImgLeft != null) {
            mImgLeft.setVisibility(visibility);
            mImgLeft.setImageResource(resId);
        }
    }

    public void setmImgRightShow(int visibility, int resId) {
        if (mImgRight != null) {
            mImgRight.setVisibility(visibility);
            mImgRight.setImageResource(resId);
        }
    }

    /** Click on the right text of the title bar. */
    protected void rightTxtClick() {
    }

    /**
     * Shows the loading dialog (outside touches do not close it) and fetches the secret under
     * TAG_SECRET. The dialog stays up for the follow-up request and goes when its answer (or a
     * failure) arrives.
     */
    public void loadSecret() {
        requestSecret(false);
    }

    public void loadSecret(boolean cancelable) {
        requestSecret(cancelable);
    }

    private void requestSecret(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(cancelable);
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    @Override
    public void getResult(boolean isSuccess, String task, String response) {
        super.getResult(isSuccess, task, response);
        LogUtil.i("--->", task + ":" + isSuccess);
        if (loadingDialog != null && (!isSuccess || !TAG_SECRET.equals(task))) {
            loadingDialog.dismiss();
        }
    }

    /** Opens the dialer with the number filled in, once CALL_PHONE is granted. */
    public void call(final String phone) {
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
