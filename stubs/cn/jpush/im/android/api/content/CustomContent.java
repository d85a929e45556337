// Stand-in for JMessage's CustomContent (cn.jpush.im.android.api.content): a message made of string key/values.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {
    private final Map<String, String> values = new HashMap<>();

    public void setAllValues(Map<?, ?> all) {
        for (Map.Entry<?, ?> e : all.entrySet()) {
            values.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
