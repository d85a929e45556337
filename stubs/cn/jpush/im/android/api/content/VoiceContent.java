// Stand-in for JMessage's VoiceContent (cn.jpush.im.android.api.content): a voice clip (local file) and its length in seconds.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {
    private final String localPath;
    private final int duration;

    public VoiceContent(String localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
