// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the signed-in platform user's data.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, Object> data = new LinkedHashMap<>();

    synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    synchronized void clear() {
        data.clear();
    }

    /** JSON of the stored data, e.g. {"userID":"...","platform":"Wechat"}; "{}" before sign-in. */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
