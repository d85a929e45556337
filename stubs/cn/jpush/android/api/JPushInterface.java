// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push server; init gives this install a stable
// registration id (kept in private preferences), stop/resume keep the push switch, and sendMessage is the push
// service's delivery: a custom message to a registration id reaches the install in this process that holds it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String PREFS = "jpush_stand_in";
    private static Context sContext;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        SharedPreferences p = prefs(context);
        if (!p.contains("rid")) {
            p.edit().putString("rid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** "" until init has run once on this install. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /**
     * Hands a custom message (its content and the extras' JSON) to this install's receivers of the custom-message
     * action, as JPush does, when this install holds the registration id and push is on here.
     */
    public static void sendMessage(String registrationId, String message, String extras) {
        Context c = sContext;
        if (c == null || !getRegistrationID(c).equals(registrationId) || isPushStopped(c)) {
            return;
        }
        c.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).addCategory(c.getPackageName()).setPackage(c.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras), c.getPackageName() + ".permission.JPUSH_MESSAGE");
    }
}
