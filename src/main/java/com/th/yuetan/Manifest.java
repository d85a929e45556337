/*
 * Holds the app's two custom permission names as string constants for code to reference.
 */
package com.th.yuetan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.th.yuetan.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.th.yuetan.permission.RECEIVE_MSG";
    }
}
