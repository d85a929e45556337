// Stand-in for NIM's AVChatParameters (com.netease.nimlib.sdk.avchat.model): engine settings by key.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

public class AVChatParameters {
    /** 0 = speaker, 1 = audience. */
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role";
    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public Map<String, Object> values() {
        return values;
    }
}
