/*
 * Bound service that returns a LocalBinder from onBind, so a client in the same process can call
 * getService() and use this instance directly; it only logs when it is bound and destroyed.
 */
package com.th.yuetan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class AssistService extends Service {

    private static final String TAG = "wxx";

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "AssistService: onBind()");
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "AssistService: onDestroy()");
    }


    public class LocalBinder extends Binder {
        public AssistService getService() {
            // Returns the enclosing service instance itself.
            return AssistService.this;
        }
    }

}
