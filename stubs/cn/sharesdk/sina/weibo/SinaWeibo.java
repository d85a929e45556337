// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): its name for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
