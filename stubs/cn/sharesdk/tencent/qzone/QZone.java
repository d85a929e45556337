// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): its name for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
