// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): sign-in (showUser) gives a stable user id for this platform
// on this device and app (no network); share reports success. Listener calls come on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The choice is ignored here; in ShareSDK, true makes sign-in skip the platform's client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in and reports the user (id) to the listener. */
    public void showUser(String account) {
        // The account argument is ignored and the result holds only the id, unlike ShareSDK, which
        // returns the platform's profile.
        String userId = userId();
        db.put("userID", userId);
        db.put("platform", name);
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", userId);
        report(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Only onComplete is ever called here; ShareSDK also calls onError and onCancel.
     */
    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l != null) {
            MAIN.post(() -> l.onComplete(this, action, res));
        }
    }

    private String userId() {
        String device = Build.FINGERPRINT;
        if (ShareSDK.context != null) {
            device = ShareSDK.context.getPackageName() + "|"
                    + Settings.Secure.getString(ShareSDK.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        byte[] seed = (name + "|" + device).getBytes(Charset.forName("UTF-8"));
        return UUID.nameUUIDFromBytes(seed).toString().replace("-", "");
    }

    /** Nothing is shared from here, so the settings are not kept. */
    public static class ShareParams {
        public void setSite(String site) {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
