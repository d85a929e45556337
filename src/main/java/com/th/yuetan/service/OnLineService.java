/*
 * Keeps a foreground service running that reports this user's online status to the server every 30
 * seconds. Startup calls forground to post a minimal-priority ongoing notification. Each start
 * command replaces the Timer, sends one report at once and schedules more. The timer thread does
 * not call the network itself: it posts a message to mHandler, which runs responsePush on the
 * thread that created the service. onDestroy clears mHandler so later timer ticks find null and
 * stop posting, then cancels the timer and removes the notification.
 */
package com.th.yuetan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OnLineService extends Service implements HttpCallBack {
    private static final String TAG = "zlg";
    public static final String CHANNEL_ONE_ID = "ONLINE_NOTIFY_ID";
    private static final String CHANNEL_ONE_NAME = "ONLINE_NOTIFY_NAME";
    /**
     * Only one schedule is kept; each start command cancels the previous Timer before creating a
     * new one.
     */
    private Timer timer;



    @Override
    public void onCreate() {
        super.onCreate();
        // forground also runs from onStart, which the default onStartCommand calls, so the
        // notification is posted again on every start.
        forground();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        forground();
    }

    // 每 30 秒上报一次在线状态
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // This direct report plus the timer's zero first delay means two reports are sent back to
        // back on every start.
        responsePush();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads the field once into a local, so a null set by onDestroy between the check
                // and the send cannot cause a crash.
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }, 0, 30000);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 通知相关
     */

    private void forground() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle("月谈")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("服务正在运行")
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            // The channel is minimal importance, with no lights or badge, and is hidden on the
            // lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        // Notification id 1 is used; below API 16 a null notification is passed.
        startForeground(1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : null);
    }


    private void responsePush() {
        Map<String, String> params = new HashMap<>();
        params.put("thUserId",PreferencesUtils.getSharePreStr(this, "userId"));
        // Each report sends the stored user id together with the push registration id from
        // ImPushUtil.
        params.put("JPushId", ImPushUtil.getPushID());
        HttpManager.get(getApplicationContext(), "OnLineService", "https://api.example/online/responsePush", 1, params, this);
    }

    /**
     * Report results are ignored; a failed report is retried only by the next timer tick.
     */
    @Override
    public void onHttpSuccess(int requestType, String result) {

    }

    @Override
    public void onHttpFail(int requestType, String errorInfo) {

    }


    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * service.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                responsePush();
            }
        }
    };


    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // Setting the field to null is what stops the running TimerTask from posting further
            // messages.
            mHandler = null;
        }

        if (timer != null) {
            timer.cancel();
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }
}
