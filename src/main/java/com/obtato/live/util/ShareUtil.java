/*
 * Opens the OnekeyShare share panel in one of two ways. The instance method sets a fixed title,
 * text, local image path and links, and attaches an empty result callback. The static method fills
 * the title, text, network image and both links from a ShareBean. Each call builds a fresh
 * OnekeyShare, sets all content first and only then calls show(context).
 */
package com.obtato.live.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obtato.live.bean.ShareBean;

import java.util.HashMap;

public class ShareUtil {

    public void showShare(Context context) {
        OnekeyShare oks = new OnekeyShare();

        //设置分享的内容
        // title标题
        oks.setTitle("示例应用");
        // titleUrl跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
        // url分享链接
        oks.setUrl("http://sharesdk.cn");

        oks.setCallback(new PlatformActionListener() {
            //请求成功
            public void onComplete(Platform platform, int i, HashMap<String, Object> ho) {
            }

            //请求失败
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.toString();
            }

            public void onCancel(Platform platform, int i) {
            }
        });

        //启动分享GUI
        oks.show(context);
    }

    public static void showShare(Context context, ShareBean shareBean){

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //设置分享的内容
        // title标题
        oks.setTitle(shareBean.ShareTitle);
        // titleUrl跳转链接
        oks.setTitleUrl(shareBean.ShareUrl);
        // text是分享文本
        oks.setText(shareBean.ShareContent);
        // 图片的网络地址
        oks.setImageUrl(shareBean.ImageUrl);
        // url分享链接
        oks.setUrl(shareBean.ShareUrl);

        //启动分享GUI
        oks.show(context);
    }
}
