/*
 * Base for the app's activities: onCreate runs a pre-super hook, registers for online-status
 * changes and EventBus, makes the status bar transparent, inflates getLayout(), wires optional
 * app-bar listeners, binds views with ButterKnife and finally calls init(). Subclasses send
 * requests through post, get and up, whose results return here and reach onSuccess or onFailure
 * only until onDestroy starts. EventBus events show a floating chat bubble with repeating
 * vibration, or a lock dialog whose dismissal stores lock_queen as 1, which onResume then checks.
 * onDestroy undoes the registrations, stops vibration and closes the dialog.
 */
package com.th.yuetan.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.th.yuetan.R;
import com.th.yuetan.activity.ChatQingSuActivity;
import com.th.yuetan.bean.LockEvent;
import com.th.yuetan.bean.QingSuEvent;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.listener.AppBarStateListener;
import com.th.yuetan.listener.MainAppBarExpandListener;
import com.th.yuetan.listener.MainAppBarLayoutListener;
import com.th.yuetan.utils.DownLoadUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.FloatingView;
import com.th.yuetan.view.LockPushDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements HttpCallBack, DialogInterface.OnDismissListener {
    protected Activity mContext;
    /**
     * Set at the start of onDestroy; HTTP callbacks check it to drop results that arrive
     * afterwards.
     */
    private boolean isDestroy;
    private Unbinder unbinder;
    protected AppBarLayout mAppBarLayout;
    protected MainAppBarLayoutListener mAppBarLayoutListener;
    protected boolean mNeedDispatch;//是否需要调用ap属性变化监听
    protected MainAppBarExpandListener mAppBarExpandListener;
    /**
     * Starts true and changes only when the app-bar state listener reports state 1, 2 or 3.
     */
    protected boolean mAppBarExpand = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        // The subclass hook runs before super.onCreate, so no window content or bound views exist
        // yet.
        onCreate();
        super.onCreate(savedInstanceState);
        // Paired with registerObserver(false) in onDestroy; the observer field is already set
        // because field initializers run during construction.
        registerObserver(true);

        setStatusBar();
        EventBus.getDefault().register(this);
        // The layout must be set before the findViewById and ButterKnife.bind calls below, which
        // look up its views.
        setContentView(getLayout());
        mAppBarLayout = findViewById(R.id.appBarLayout);
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, int state) {
                    // Any state other than 1, 2 or 3 leaves mAppBarExpand and the listener
                    // untouched.
                    switch (state) {  //记录AppBarLayout是否展开并通知监听器
                        case 1:
                            mAppBarExpand = true;
                            if (mAppBarExpandListener != null) {
                                mAppBarExpandListener.onExpand(true);
                            }
                            break;
                        case 2:
                        case 3:
                            mAppBarExpand = false;
                            if (mAppBarExpandListener != null) {
                                mAppBarExpandListener.onExpand(false);
                            }
                            break;
                    }
                }
            });

            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset runs from 0 down to minus the scroll range, so temp is the
                    // collapsed fraction: offset -150 with range 300 gives 0.5; a range of 0 at
                    // offset 0 gives NaN.
                    float temp = (float) (verticalOffset * -1) / appBarLayout.getTotalScrollRange();
                    if (mNeedDispatch && mAppBarLayoutListener != null) {
                        mAppBarLayoutListener.onOffsetChanged(temp);
                    }
                }
            });
        }
        unbinder = ButterKnife.bind(this);
        // init runs last so subclasses see bound views and the app-bar listeners already attached.
        init();
    }

    /**
     * Created on the first QingSuEvent after each pause and dropped again in onPause.
     */
    private FloatingView floatingView;
    private LockPushDialog dialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void QingSuEvent(QingSuEvent event) {
        // The fake head is set only when the view is created, so later events before the next
        // pause reuse the old head.
        if (floatingView == null) {
            floatingView = new FloatingView(this);
            floatingView.setHead(event.getFakeHead());
            floatingView.setOnFloatingClickListener(new FloatingView.OnFloatingClickListener() {
                @Override
                public void onChatClick() {
                    TmyApplication.getInstance().getVibrator().cancel();
                    Log.e("zlg", "取消震动");
                    // Stores 2 under qing_su before opening the chat screen.
                    PreferencesUtils.putSharePre(mContext,"qing_su","2");
                    floatingView.dismissFloatView();
                    startActivity(new Intent(mContext, ChatQingSuActivity.class));
                }
            });

        }
        floatingView.showFloat();
        // Repeats from index 1 until cancel() in onChatClick, or in onDestroy.
        TmyApplication.getInstance().getVibrator().vibrate(new long[]{1000, 1000, 1000, 1000}, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LockEvent(LockEvent event) {
        // Built once with the first event's data; later events show the same dialog again without
        // updating its data.
        if (dialog == null) {
            dialog = new LockPushDialog(mContext);
            // This activity's onDismiss stores lock_queen as 1 whenever the dialog is dismissed.
            dialog.setOnDismissListener(this);
            dialog.setData(event.getCustomBean());
        }
        dialog.show();
        Log.e("zlg", "收到解锁消息");
    }

    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
        mAppBarLayoutListener = appBarLayoutListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once lock_queen is 1, returning to this screen closes a lock dialog still open.
        if (PreferencesUtils.getSharePreStr(mContext, "lock_queen").equals("1")) {
            if (dialog != null)
                dialog.dismiss();
        }
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        // Hiding and dropping the view on pause means the next QingSuEvent builds a fresh one with
        // the new head.
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
            floatingView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls DownLoadUtil.installApp for request code 100 whatever the resultCode.
        if (requestCode == 100) {
            DownLoadUtil.installApp(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so responses arriving during or after teardown are ignored.
        isDestroy = true;
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        EventBus.getDefault().unregister(this);
        registerObserver(false);
        // Stops the repeating vibration that QingSuEvent starts, even if the chat bubble was never
        // tapped.
        TmyApplication.getInstance().getVibrator().cancel();
        if (dialog != null) {
            // Detaching the listener first keeps this teardown dismissal from storing lock_queen
            // as 1.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }


    /**
     * Hook called before super.onCreate; does nothing by default.
     */
    protected void onCreate() {

    }

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Subclasses returning true skip SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status icons stay
            // light; the default false asks for dark icons.
            if (isStatusBarWhite()) {
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the now transparent
                // status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden Glide's memory cache is cleared fully; every level is still passed
        // to trimMemory afterwards.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    protected abstract int getLayout();

    protected abstract void init();

    /**
     * Passed to HttpManager with every request made through post, get and up.
     */
    protected String getName() {
        return getClass().getSimpleName();
    }

    /**
     * The same type value comes back in onHttpSuccess or onHttpFail, letting subclasses tell
     * requests apart.
     */
    protected void post(String url, int type, Map<String, Object> map) {
        HttpManager.post(mContext, getName(), url, type, map, this);
    }

    protected void get(String url, int type, Map<String, String> map) {
        HttpManager.get(mContext, getName(), url, type, map, this);
    }

    protected void up(String url, int type, Map<String, File> files, Map<String, String> map) {
        HttpManager.up(mContext, getName(), url, type, files, map, this);
    }

    @Override
    public void onHttpSuccess(int type, String result) {
        // Results that arrive after onDestroy has started never reach the subclass.
        if (!isDestroy)
            onSuccess(type, result);
    }

    @Override
    public void onHttpFail(int type, String error) {
        if (!isDestroy)
            onFailure(type, error);
    }

    protected abstract void onSuccess(int type, String result);

    protected abstract void onFailure(int type, String error);

    /**
     * 注册登录状态监听器
     */
    protected void registerObserver(boolean register) {
        // The same observer instance is used for registering and unregistering, so the false call
        // removes exactly what the true call added.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    private Observer<StatusCode> onlineStatusObserver = code -> onLoginEvent(code);

    /**
     * 登录状态变化监听
     *
     * @param code
     */
    protected void onLoginEvent(StatusCode code) {
        // Logs the status code, its value and its description; subclasses override this to react
        // to login changes.
        Log.e("zlg", "login status  , code = " + code + "     login value==========" + code.getValue() + "        loginDesc===========" + code.getDesc());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of the lock dialog stores lock_queen as 1, which onResume reads.
        PreferencesUtils.putSharePre(mContext, "lock_queen", "1");
    }
}
