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
     * Shows the loading dialog (outside touches do not close it) and fetches the secret under
     * TAG_SECRET. The dialog stays up for the follow-up request; subclasses dismiss it.
     */
    public void loadSecret() {
        requestSecret(false);
    }

    public void loadSecret(boolean cancelable) {
        requestSecret(cancelable);
    }

    private void requestSecret(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show(cancelable);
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
