/*
 * Opens the ShareSDK one-key share panel on the given activity, filled from a ShareBean:
 * ShareTitle, ShareContent and ImageUrl, with ShareUrl used both as the title link and as the
 * shared link.
 */
package com.obtato.live.mvp.util;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obtato.live.bean.ShareBean;

/**
 * 分享第三方
 */
public class PhotoUtil {
    // 分享
    public static void showShare(Activity context, ShareBean share) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(share.ShareTitle);
        // 标题链接
        oks.setTitleUrl(share.ShareUrl);
        // 分享文本
        oks.setText(share.ShareContent);
        // 网络图片的url
        oks.setImageUrl(share.ImageUrl);
        // 分享链接
        oks.setUrl(share.ShareUrl);
        oks.show(context);
    }
}
