// Stand-in for NIM's CustomNotification (com.netease.nimlib.sdk.msg.model): a one-to-one notification with free content.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class CustomNotification {
    private String sessionId;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Not kept: delivery in this process goes by the session id only. */
    public void setSessionType(SessionTypeEnum sessionType) {
    }

    /** Not kept: delivery in this process goes by the session id only. */
    public void setFromAccount(String fromAccount) {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
