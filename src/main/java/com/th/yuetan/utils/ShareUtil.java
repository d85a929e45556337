/*
 * Builds a ShareSDK web-page share and sends it to one of five platforms chosen by an integer
 * code. Each of the three methods first turns the code into the platform field. It then fills a
 * fresh ShareParams with site name, title, link, optional text and an image, attaches a listener
 * that logs the result and shows a toast, and calls share on that platform. share posts one feed
 * entry, shareMe posts a user page link, and shareApp posts a fixed app link.
 */
package com.th.yuetan.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.th.yuetan.R;
import com.th.yuetan.bean.RecommBean;

import java.util.HashMap;

/**
 * @describe 功能描述：分享动态,链接
 */
public class ShareUtil {
    /**
     * Platform picked by the most recent call; the listener and the share call that follow in the
     * same method both act on it.
     */
    private Platform platform;

    /**
     * Shares one feed entry: the link carries its thPositiveId, the title is the poster's
     * nickname, the text is the entry text, and the image is its first picture when it has one.
     */
    public void share(final Context act, RecommBean.DataBean.ListBean content, int type) {
        // Codes 1 to 5 map to WeChat friends, WeChat Moments, Sina Weibo, QQ friends and QZone; no
        // other code assigns the field.
        switch (type) {
            case 1:
                //微信好友
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 2:
                //微信朋友圈
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case 3:
                //新浪微博
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case 4:
                //QQ好友
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 5:
                //QQ空间
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
        }
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setSite("月谈");
        sp.setTitle("月谈");
        sp.setTitleUrl("https://www.share-site.example/account/share?thPositiveId=" + content.getThPositiveId());  //分享跳转网页
        // Replaces the fixed title set just above, so the shown title is the nickname followed by
        // 的动态; a nickname of 小月 gives 小月的动态.
        sp.setTitle(content.getThNickname()+"的动态");
        //分享文字
        if (!TextUtils.isEmpty(content.getThUserText())) {
            sp.setText(content.getThUserText());
        } else {
            sp.setText("什么都没有说...");
        }
        //分享图片显示，
        if (content.getPictureUrl().size() > 0) {
            sp.setImageUrl(content.getPictureUrl().get(0).getThPictureUrl());
        } else {
            sp.setImageData(BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher));
        }
        // Same link as the title link, for platforms that read the url field when building the
        // web-page card.
        sp.setUrl("https://www.share-site.example/account/share?thPositiveId=" + content.getThPositiveId());
        // Web-page type makes the platform show a link card built from title, text, image and url
        // rather than a plain text or image post.
        sp.setShareType(Platform.SHARE_WEBPAGE);


        // Results arrive through this listener: success shows a success toast, an error is logged
        // with its throwable and shows the error toast, and a cancel is only logged.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

                Log.e("ShareUtil", "分享成功");
                ToastImgUtil.show("分享成功");
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                Log.e("ShareUtil", "分享失败====" + throwable);
                ToastImgErroUtil.show("分享失败");
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                Log.e("ShareUtil", "分享取消");
            }
        });
        // 执行分享
        platform.share(sp);

    }

    /**
     * Shares a user's page; the image is always the launcher icon and no body text is set.
     */
    public void shareMe(int type, Context act, String userId) {
        switch (type) {
            case 1:
                //微信好友
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 2:
                //微信朋友圈
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case 3:
                //新浪微博
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case 4:
                //QQ好友
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 5:
                //QQ空间
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
        }
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setSite("月谈");
        sp.setTitle("月谈");
        // The title link uses the userId argument, while the url and the log line below read the
        // id stored under "userId" in preferences, so both links point to the same page only when
        // those two ids match.
        sp.setTitleUrl("https://www.share-site.example/account/shareUser?thUserId=" + userId);  //分享跳转网页
        Log.e("ShareUtil", "分享链接===https://www.share-site.example/account/shareUser?thUserId=" +PreferencesUtils.getSharePreStr(act, "userId"));
        //分享图片显示，
           sp.setImageData(BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher));
        sp.setUrl("https://www.share-site.example/account/shareUser?thUserId=" + PreferencesUtils.getSharePreStr(act, "userId"));
        sp.setShareType(Platform.SHARE_WEBPAGE);


        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

                Log.e("ShareUtil", "分享成功");
                ToastImgUtil.show("分享成功");
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                Log.e("ShareUtil", "分享失败====" + throwable);
                ToastImgUtil.show("分享失败");
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                Log.e("ShareUtil", "分享取消");
            }
        });
        // 执行分享
        platform.share(sp);

    }

    /**
     * Shares a fixed app link with only site, title and launcher icon; no user or feed data is
     * involved, so the context is needed only to decode the icon.
     */
    public void shareApp(int type, Context act) {
        switch (type) {
            case 1:
                //微信好友
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 2:
                //微信朋友圈
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case 3:
                //新浪微博
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case 4:
                //QQ好友
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 5:
                //QQ空间
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
        }
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setSite("月谈");
        sp.setTitleUrl("https://www.share-site.example/account/cll");  //分享跳转网页
        sp.setTitle("月谈");

        //分享图片显示，
        sp.setImageData(BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher));
        sp.setUrl("https://www.share-site.example/account/cll");
        sp.setShareType(Platform.SHARE_WEBPAGE);


        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

                Log.e("ShareUtil", "分享成功");
                ToastImgUtil.show("分享成功");
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                Log.e("ShareUtil", "分享失败====" + throwable);
                ToastImgUtil.show("分享失败");
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                Log.e("ShareUtil", "分享取消");
            }
        });
        // 执行分享
        platform.share(sp);

    }
}
