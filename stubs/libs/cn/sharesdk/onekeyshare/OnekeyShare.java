// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare, ShareSDK's share sheet, published only in MobTech's own
// repository): only the members this app calls. No sheet is shown: the content is shared to WeChat as the account
// this machine names in system property stub.signin.openid; with none set the share is cancelled. The callback is
// called on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    // ShareSDK's action code for a share.
    private static final int ACTION_SHARE = 9;

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String comment;
    private PlatformActionListener callback;

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener target = callback;
        if (target == null) {
            return;
        }
        String openid = System.getProperty("stub.signin.openid");
        final boolean signedIn = openid != null && !openid.trim().isEmpty();
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    target.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    target.onCancel(platform, ACTION_SHARE);
                }
            }
        });
    }
}
