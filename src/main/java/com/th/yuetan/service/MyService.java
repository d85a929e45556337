/*
 * Publishes user content in the background and reports progress through status-bar notifications.
 * An intent carries a PubBean and a type: 1 posts a trend with any number of images, 2 posts a
 * story with one cover image, and 3 posts a voice-wall message with an optional recording. Each
 * local file is first uploaded through HttpManager.upAli, and the returned URL goes into the
 * publish request. That request's result comes back through this class's HttpCallBack methods,
 * which turn it into toasts, EventBus events and notification updates. onStartCommand must obtain
 * the NotificationManager before any work runs, because every notification method uses it.
 */
package com.th.yuetan.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.th.yuetan.R;
import com.th.yuetan.bean.PubBean;
import com.th.yuetan.bean.PubSuccessEvent;
import com.th.yuetan.bean.RefreshMyTrendsAndCollectEvent;
import com.th.yuetan.http.HttpAliCallBack;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyService extends IntentService implements HttpCallBack {

    private static final String TAG = "zlg";

    //上传到ali的地址 成功的标志 个数
    private List<String> ossPath = new ArrayList<>();
    /**
     * Indexes of images already uploaded, in the order they finished; only its size is used to
     * detect when every upload is done.
     */
    private List<Integer> ossTag = new ArrayList<>();
    /**
     * Set when work starts and never cleared here, so onStartCommand sets up the notification
     * manager only on the first start.
     */
    private boolean isRunning = false;
    private int progress = 0;
    /**
     * Image count, used as the maximum of the progress bar in updateNotification.
     */
    private int size;

    /**
     * 通知相关
     */
    private NotificationCompat.Builder mBuilder;
    private Notification notification;
    private NotificationManager notificationManger = null;
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    public MyService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing or unknown "type" falls through the switch and does nothing.
        PubBean bean = (PubBean) intent.getSerializableExtra("bean");
        int type = intent.getIntExtra("type", -1);
        isRunning = true;
        switch (type) {
            case 1:
                //发布动态
                displayNotificationMessage("您的动态", "正在发布中...");
                // Fresh lists for each publish, so results from an earlier intent are not mixed
                // in; the callbacks capture these lists as final locals.
                ossPath = new ArrayList<>();
                ossTag = new ArrayList<>();
                final List<String> paths = ossPath;
                final List<Integer> tags = ossTag;
                // One-element array so the anonymous callbacks can change it; after any image
                // upload fails, later successes are ignored and publish never runs.
                final boolean[] failed = {false};
                if (bean.getImgPath().size() > 0) {
                    size = bean.getImgPath().size();
                    //先上传图片
                    for (int i = 0; i < bean.getImgPath().size(); i++) {
                        // Placeholder for each slot, so results can be stored by index even when
                        // uploads finish out of order.
                        ossPath.add("");
                        final int finalI = i;
                        HttpManager.upAli(12, bean.getImgPath().get(i), new HttpAliCallBack() {
                            @Override
                            public void onHttpSuccess(int requestType, String result, long play_time, long format) {
                                if (failed[0]) {
                                    return;
                                }
                                // Storing by finalI keeps the URL order the same as the image
                                // order, whatever order the uploads complete in.
                                paths.set(finalI, result);
                                tags.add(finalI);
                                // Post-increment passes the old value: with 3 images the bar shows
                                // 0, 1 and then 2 of 3 as the uploads succeed.
                                updateNotification(10001, progress++);
                                Log.e(TAG, "上传图片成功进度======" + progress);
                                //表示全部上传完毕
                                if (tags.size() == bean.getImgPath().size()) {
                                    Log.e(TAG, "上传图片完毕，开始发布动态");
                                    ossPath = paths;
                                    publish(bean.getContent(), bean.getTagList());
                                }
                            }

                            @Override
                            public void onHttpFail(int requestType, String errorInfo) {
                                failed[0] = true;
                                ToastUtil.show(errorInfo);
                                // Shows the failure notification; images still uploading keep
                                // going, but their results are dropped because of failed[0].
                                updateNotification(10003, 0);
                            }
                        });
                    }


                } else {
                    // No images: publish at once with an empty ossPath, which sends isPicture 0.
                    publish(bean.getContent(), bean.getTagList());
                }


                break;
            case 2:
                //发布故事
                HttpManager.upAli(124, bean.getCover(), new HttpAliCallBack() {
                    @Override
                    public void onHttpSuccess(int requestType, String result, long play_time, long format) {
                        List<String> ossP = new ArrayList<>();
                        ossP.clear();
                        ossP.add(result);
                        // A story always sends a one-element picture list holding the uploaded
                        // cover URL.
                        publishStory(bean.getContent(), bean.getThStoryTitle(), bean.getTagList(), ossP);
                    }

                    @Override
                    public void onHttpFail(int requestType, String errorInfo) {
                        updateNotification(10003, 0);
                    }
                });

                // The in-progress notification is posted after the upload has been started.
                displayNotificationMessage("您的故事", "正在发布中...");
                break;
            case 3:
                //发布语音墙
                if (!TextUtils.isEmpty(bean.getRecordVoiceFile())) {

                    HttpManager.upAli(123, bean.getRecordVoiceFile(), new HttpAliCallBack() {
                        @Override
                        public void onHttpSuccess(int requestType, String result, long play_time, long format) {
                            Log.e(TAG, "音频=====" + result);
                            // The content is trimmed before it is sent, and the uploaded file URL
                            // is used as the voice URL.
                            pubMsgWall(bean.getContent().trim(), result, bean.getRecordVoiceDuration());
                        }

                        @Override
                        public void onHttpFail(int requestType, String errorInfo) {
                            // A failed voice upload is only logged: no message is posted and no
                            // notification is updated.
                            Log.e(TAG, "error_message=====" + errorInfo);
                        }
                    });
                } else {
                    // Without a recording, the message is posted with an empty voice URL.
                    pubMsgWall(bean.getContent().trim(), "", bean.getRecordVoiceDuration());
                }
                break;
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // When work has already started, the channel and manager are not set up again; the start
        // is simply queued.
        if (isRunning) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The manager must be set before super.onStartCommand queues the intent, because the
        // display and update methods call it without a null check.
        notificationManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            if (notificationManger != null) {
                notificationManger.createNotificationChannel(channel);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param content 动态内容
     * @param lable   动态标签
     */
    private void publish(String content, List<String> lable) {
        List<String> pathList = new ArrayList<>();
        pathList.clear();
        Map<String, Object> params = new HashMap<>();
        // pictureUrl is sent only when images were uploaded; isPicture tells the server whether to
        // expect it.
        if (ossPath.size() > 0) {
            params.put("pictureUrl", ossPath);
            params.put("isPicture", 1);
        } else {
            params.put("isPicture", 0);
        }
        params.put("thUserId", PreferencesUtils.getSharePreStr(getApplicationContext(), "userId"));
        // Text that is only whitespace leaves thUserText out of the request, but non-blank text is
        // sent untrimmed.
        if (content.trim().length() > 0) {
            params.put("thUserText", content);
        }
        // Labels are sent as the list's toString form, for example "[a, b]", not as a JSON array.
        params.put("thLabel", lable.toString());
        params.put("thPositiveType", 1);
        params.put("thStoryTitle", "");
        // Request type 1 marks this as a trend in onHttpSuccess and onHttpFail.
        HttpManager.post(getApplicationContext(), "MyService", "https://api.example/positive/publish", 1, params, this);
    }

    /**
     * 发布故事
     */
    private void publishStory(String content, String title, List<String> labels, List<String> pictures) {
        Map<String, Object> params = new HashMap<>();
        params.put("thStoryText", content);
        params.put("pictureUrl", pictures);
        params.put("thUserId", PreferencesUtils.getSharePreStr(this, "userId"));
        params.put("thPositiveType", 2);
        params.put("thStoryTitle", title);
        params.put("thLabel", labels.toString());
        // Request type 2 marks this as a story in the result callbacks.
        HttpManager.post(getApplicationContext(), "MyService", "https://api.example/positive/publish", 2, params, this);
    }

    /**
     * 发布语音墙
     */
    private void pubMsgWall(String content, String result, long play_time) {
        Map<String, Object> params = new HashMap<>();
        params.put("thUserId",PreferencesUtils.getSharePreStr(this, "userId"));
        params.put("thMessageText", content);
        params.put("thIsTell", 0);
        params.put("thVoiceUrl", result);
        if (!TextUtils.isEmpty(result)) {
            // Rounds the duration up by adding one whole second before integer division: 2500
            // gives 3500 / 1000 = 3, and an exact 2000 gives 3.
            params.put("thVoiceLength", (play_time + 1000) / 1000 + "");
        } else {
            params.put("thVoiceLength", "");
        }
        // Request type 3 marks this as a voice-wall message; its success shows only a toast and
        // touches no notification.
        HttpManager.post(getApplicationContext(), "MyService", "https://api.example/messageWall/messageWallInsert", 3, params, this);
    }

    @Override
    public void onHttpSuccess(int requestType, String result) {
        if (requestType == 1) {
            ToastUtil.show("发布成功！");
            //重置草稿
            PreferencesUtils.putPubSaveBean(MyService.this, "pubContent", null);
            // Notifies EventBus subscribers that a trend was published.
            EventBus.getDefault().post(new PubSuccessEvent());
            updateNotification(10002, 0);
        } else if (requestType == 2) {
            ToastUtil.show("发布成功！");
            // A story's success posts a different event from a trend's.
            EventBus.getDefault().post(new RefreshMyTrendsAndCollectEvent());
            updateNotification(10002, 0);
        } else if (requestType == 3) {
            ToastUtil.show("发布成功！");

        }
    }

    @Override
    public void onHttpFail(int requestType, String errorInfo) {
        // Type 3 has no failure branch, so a failed voice-wall post shows nothing.
        if (requestType == 1) {
            ToastUtil.show("发布失败！");
            updateNotification(10003, 0);
        } else if (requestType == 2) {
            ToastUtil.show("发布失败！");
            updateNotification(10003, 0);

        }
    }


    /**
     * 通知相关
     */

    private void displayNotificationMessage(String title, String message) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses an empty intent with no target, so it only fills the notification's content-intent
        // slot.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        mBuilder = new NotificationCompat.Builder(this);
        mBuilder
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setChannelId(PUSH_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).setTicker(title);

        notification = mBuilder.build();
        // FLAG_NO_CLEAR stops the user from swiping away the in-progress notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Uses id 10001, the same id as the progress updates, so they replace this notification
        // rather than adding new ones.
        notificationManger.notify(10001, notification);
    }

    private void displayCancelNotification(String title, String message, int id) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        mBuilder = new NotificationCompat.Builder(this);
        mBuilder
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setChannelId(PUSH_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).setTicker(message);
        notification = mBuilder.build();
        // Completion notices play the default sound and disappear when tapped.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManger.notify(id, notification);
    }

    /**
     * @param type     10001 进度  10002  完成  10003 失败
     * @param progress 进度
     */
    private void updateNotification(int type, int progress) {
        Log.e(TAG, "type=" + type + "---progress=" + progress);
        switch (type) {
            case 10001:
                // The bar's maximum is the image count and its value is the success count, so the
                // "%" text shows a count, not a percentage.
                mBuilder.setProgress(size, progress, false)
                        .setContentInfo(progress + "%");
                notification = mBuilder.build();
                notification.flags |= Notification.FLAG_NO_CLEAR;
                notificationManger.notify(10001, notification);
                break;
            case 10002:
                // The progress notification is removed, and the success notice is posted under id
                // 10003.
                notificationManger.cancel(10001);
                displayCancelNotification("", "发布成功", 10003);
                break;
            case 10003:
                // Success and failure notices share id 10003, so a later one replaces an earlier
                // one.
                displayCancelNotification("", "发布失败", 10003);
                notificationManger.cancel(10001);
                notificationManger.cancel(10002);
                break;
        }
    }

}
