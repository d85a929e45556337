/*
 * Loads one user's profile with a GET that sends the current userId and the "id" extra as
 * thToUserId, parses the reply as UserBean, and fills the screen from its first data entry. init
 * only starts the request; all view updates happen in onSuccess, so the screen shows its layout
 * defaults until a reply arrives and stays that way after a failure.
 */
package com.th.yuetan.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Another user's data (PersonalHomepageActivity menu, extra "id"): avatar, nickname, sex, age,
 * signature and island id, read only.
 */
public class UserPersonalDataActivity extends BaseActivity {
    /**
     * Null until a reply with at least one data entry arrives; it then holds the first entry.
     */
    protected UserBean.DataBean user;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_personal_data;
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        load();
    }

    protected void load() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        // Without an "id" extra, getStringExtra returns null and that null goes into the request
        // map.
        map.put("thToUserId", getIntent().getStringExtra("id"));
        get("https://www.app.example/indexUser/selectUser", 1, map);
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type != 1) {
            return;
        }
        UserBean bean = new Gson().fromJson(result, UserBean.class);
        // A missing or empty data list returns quietly, leaving every view at its layout default.
        if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
            return;
        }
        // Only the first entry is shown, even if the reply holds several.
        user = bean.getData().get(0);
        // The avatar is loaded only for a non-empty URL; otherwise riv_avatar keeps its layout
        // image.
        if (!TextUtils.isEmpty(user.getThHeadPortrait())) {
            Glide.with(mContext).load(user.getThHeadPortrait()).into((ImageView) findViewById(R.id.riv_avatar));
        }
        ((TextView) findViewById(R.id.tv_nikename)).setText(user.getThNickname());
        ((TextView) findViewById(R.id.tv_sex)).setText(user.getThUserSex() == 1 ? "男" : user.getThUserSex() == 2 ? "女" : "");
        ((TextView) findViewById(R.id.tv_age)).setText(user.getThUserAge() > 0 ? user.getThUserAge() + "岁" : "");
        ((TextView) findViewById(R.id.tv_signature)).setText(user.getThAutograph());
        ((TextView) findViewById(R.id.tv_id)).setText(user.getIslandPeopleId());
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
