// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): one Platform object per platform name; no vendor servers or client apps.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    static volatile Context context;

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }

    public static void setActivity(Activity activity) {
        context = activity.getApplicationContext();
    }
}
