/*
 * Shows the installed app's version name in tv_version and closes on the back control; it makes no
 * requests, so both network callbacks are empty.
 */
package com.th.yuetan.activity;

import android.widget.TextView;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.utils.AppVersionUtils;

/**
 * 通用 (SettingActivity rl_universally): the installed version.
 */
public class UniversallyActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_universally;
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(AppVersionUtils.getAppVersionName(mContext));
    }

    @Override
    protected void onSuccess(int type, String result) {
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
