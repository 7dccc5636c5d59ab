package com.obtato.live.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Base of the classic fragments: the signing secret (loadSecret, SECRET, TAG_SECRET), call and the
 * request helpers of MvcBaseFragment. Subclasses implement getResult.
 */
public abstract class YiBaseFm extends MvcBaseFragment {

    /** The secret of the last URL_SECRET reply; subclasses put it into every signed map. */
    public String SECRET = "";
    /** Tag of the URL_SECRET request sent by loadSecret. */
    public String TAG_SECRET = "TAG_SECRET";
    public LoadingDialog loadingDialog;

    /**
     * Fetches the secret under TAG_SECRET. No dialog: the tabs call this on every resume and answer
     * in their own getResult; a subclass that wants a loading dialog shows and dismisses its own.
     */
    public void loadSecret() {
        requestSecret();
    }

    public void loadSecret(boolean cancelable) {
        requestSecret();
    }

    private void requestSecret() {
        if (getActivity() == null) {
            return;
        }
        sendRequest(TAG_SECRET, ApiUtil.URL_SECRET, null, NetLinkerMethod.GET);
    }

    /** Opens the dialer with the number filled in, once CALL_PHONE is granted. */
    public void call(final String phone) {
        if (getActivity() == null) {
            return;
        }
        new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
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
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
