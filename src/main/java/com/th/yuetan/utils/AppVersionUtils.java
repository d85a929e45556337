package com.th.yuetan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * App version helpers.
 */
public class AppVersionUtils {

    /**
     * versionName of this app, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the server version is newer than the current one. Versions are compared part by
     * part as numbers ("1.2.10" is newer than "1.2.9"); a missing part counts as 0.
     */
    public static boolean checkVersionIsUpate(String current, String server) {
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        if (TextUtils.isEmpty(current)) {
            return true;
        }
        String[] cur = current.trim().split("\\.");
        String[] srv = server.trim().split("\\.");
        int n = Math.max(cur.length, srv.length);
        for (int i = 0; i < n; i++) {
            long c = i < cur.length ? toNumber(cur[i]) : 0;
            long s = i < srv.length ? toNumber(srv[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }

    private static long toNumber(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
