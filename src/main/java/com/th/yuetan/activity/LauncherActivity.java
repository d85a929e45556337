/*
 * Shows a splash screen, loads a time-of-day splash image from the server and, after two seconds,
 * sends the user to the next screen based on stored preferences. onCreate reads the "first" flag,
 * starts the image request (its reply arrives in onHttpSuccess) and posts firstRun on mHandler.
 * firstRun either routes by the stored userId and loginType or, while "first" is not yet true,
 * shows AgreePop; declining opens RefusePop, where a second decline closes the screen. Both accept
 * paths store "first" as true before routing, so later launches skip the popups. onDestroy drops
 * the pending timer so no routing runs after the screen is gone.
 */
package com.th.yuetan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.th.yuetan.MainActivity;
import com.th.yuetan.R;
import com.th.yuetan.bean.LauncherImgBean;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.view.AgreePop;
import com.th.yuetan.view.RefusePop;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LauncherActivity extends AppCompatActivity implements HttpCallBack {

    /**
     * Holds the delayed firstRun task; its queued callbacks are removed in onDestroy.
     */
    private Handler mHandler;
    private ImageView img;
    /**
     * Made visible only while the agreement popups are on screen.
     */
    private ImageView iv_hide;
    protected Context mContext;
    /**
     * Snapshot of the "first" preference taken in onCreate; the popups storing true later do not
     * update it, only the next launch sees the new value.
     */
    private boolean first_run;
    private RelativeLayout rl_root;
    /**
     * Filled from the server reply; onHttpSuccess reads indexes 0 to 2 by hour of day.
     */
    private List<String> urlList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Intent intent = getIntent();
        // Launched again from the launcher while the task already exists: just close this instance
        if (!isTaskRoot()) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        setStatusBar();
        setContentView(R.layout.activity_launcher);
        img = findViewById(R.id.img);
        iv_hide = findViewById(R.id.iv_hide);
        rl_root = findViewById(R.id.rl_root);
        mContext = this;
        //判断是否是第一次开启应用
        first_run = PreferencesUtils.getSharePreBoolean(mContext, "first");
        // The image request runs alongside the two-second timer; routing does not wait for the
        // image to arrive.
        startImage();

        mHandler = new Handler();
        // Keeps the splash visible for 2000 ms before deciding where to go; pressing back inside
        // that window finishes the activity and onDestroy removes this task.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstRun();
            }
        }, 2000);
    }

    /**
     * With a non-empty userId, loginType picks the target: "2" and any other value, including
     * empty, open MainActivity, "1" opens SexAndOldActivity, "3" opens LoginNewActivity; an empty
     * userId opens LoginNewActivity. Each branch finishes this activity so back does not return to
     * the splash.
     */
    private void firstRun() {
        //判断是否是第一次开启应用
        boolean isFirstOpen = PreferencesUtils.getSharePreBoolean(mContext, "first");
        if (isFirstOpen) {
            if(!PreferencesUtils.getSharePreStr(mContext,"userId").equals("")){
                if(PreferencesUtils.getSharePreStr(mContext,"loginType").equals("2")){
                    Log.e("zlg","2");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if(PreferencesUtils.getSharePreStr(mContext,"loginType").equals("1")){
                    Log.e("zlg","1");
                    Intent intent = new Intent(mContext, SexAndOldActivity.class);
                    startActivity(intent);
                    finish();
                }else if(PreferencesUtils.getSharePreStr(mContext,"loginType").equals("3")){
                    Log.e("zlg","3");
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                    finish();
                }else{
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                Log.e("zlg","5");
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // Until the agreement is accepted, every launch ends here and shows the popup instead
            // of navigating.
            iv_hide.setVisibility(View.VISIBLE);
            showPop();
            Log.e("zlg", "第一次");
        }

    }

    /**
     * Cancel chains to RefusePop instead of closing. Unlike firstRun, accept sends an empty
     * loginType to LoginNewActivity, and a loginType other than "1", "2" or "3" starts no activity
     * and leaves this screen open.
     */
    private void showPop() {
        new AgreePop(mContext, new AgreePop.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
                showRefusePop();
            }

            @Override
            public void onAgreeClick() {
                // Stored before navigating, so the next launch's firstRun goes straight to
                // routing.
                PreferencesUtils.putSharePre(mContext, "first", true);
                if (!PreferencesUtils.getSharePreStr(mContext, "userId").equals("")) {
                    if (TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext, "loginType"))) {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                        finish();
                        return;
                    }
                    if (PreferencesUtils.getSharePreStr(mContext, "loginType").equals("2")) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (PreferencesUtils.getSharePreStr(mContext, "loginType").equals("1")) {
                        startActivity(new Intent(mContext, SexAndOldActivity.class));
                        finish();
                    } else if (PreferencesUtils.getSharePreStr(mContext, "loginType").equals("3")) {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                    finish();
                }
            }
        }).show(rl_root);
    }

    /**
     * Cancel here finishes without storing "first", so the agreement is shown again on the next
     * launch; accept follows the same steps as AgreePop's accept.
     */
    private void showRefusePop() {
        new RefusePop(mContext, new RefusePop.OnMenuItemClickListener() {
            @Override
            public void onCancelClick() {
                finish();
            }

            @Override
            public void onAgreeClick() {
                PreferencesUtils.putSharePre(mContext, "first", true);
                Log.e("zlg", "userid=====" + PreferencesUtils.getSharePreStr(mContext, "userId"));
                Log.e("zlg", "loginType=====" + PreferencesUtils.getSharePreStr(mContext, "loginType"));
                if (!PreferencesUtils.getSharePreStr(mContext, "userId").equals("")) {
                    if (TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext, "loginType"))) {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                        finish();
                        return;
                    }
                    if (PreferencesUtils.getSharePreStr(mContext, "loginType").equals("2")) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (PreferencesUtils.getSharePreStr(mContext, "loginType").equals("1")) {
                        startActivity(new Intent(mContext, SexAndOldActivity.class));
                        finish();
                    } else if (PreferencesUtils.getSharePreStr(mContext, "loginType").equals("3")) {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                    finish();
                }
            }
        }).show(rl_root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session start and end are reported to the analytics agent in the paired onResume and
        // onPause calls.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removing the pending runnable stops firstRun from starting activities after this
            // screen is destroyed, for example after back was pressed during the delay.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setStatusBar() {
        // 21及以上沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent bar combined with the layout-fullscreen flag lets the splash image
            // draw under the status bar.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes at once; since onDestroy clears the timer, leaving during the delay performs no
        // routing.
        finish();
    }

    /**
     * 启动页广告
     */
    private void startImage() {
        HashMap<String, String> map = new HashMap<>();
        // Request code 1 ties this reply to the case handled in onHttpSuccess; the query map is
        // empty.
        HttpManager.get(mContext, "", "https://app.example/login/startImage", 1, map, this);
    }

    @Override
    public void onHttpSuccess(int requestCode, String content) {
        LauncherImgBean launcherImgBean;
        switch (requestCode) {
            case 1://启动页图片
                launcherImgBean = new Gson().fromJson(content, LauncherImgBean.class);
                // An unparsable or empty reply leaves the layout's image in place.
                if (launcherImgBean == null || launcherImgBean.getData()==null) {
                    return;
                }
                urlList=launcherImgBean.getData().getUrlList();
                Date date = new Date();
                // Before the agreement is accepted, a bundled image is shown instead of a server
                // one.
                if(!first_run){
                    img.setImageResource(R.mipmap.icon_screen);
                }else {
                    // Local hour picks the index: before 13:00 index 0, 13 to 17 index 1, 18 to 23
                    // index 2. At 15:40 getHours is 15, failing <11 and <13 but passing <18, so
                    // urlList.get(1) is loaded by Glide into img.
                    if(date.getHours()<11){
                        Glide.with(mContext).load(urlList.get(0)).into(img);
                    }else if(date.getHours()<13){
                        Glide.with(mContext).load(urlList.get(0)).into(img);
                    }else if(date.getHours()<18) {
                        Glide.with(mContext).load(urlList.get(1)).into(img);
                    }else if(date.getHours()<24) {
                        Glide.with(mContext).load(urlList.get(2)).into(img);
                    }
                }
                break;
        }
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {

    }
}
