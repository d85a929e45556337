/*
 * Shows the signed-in user's own profile, reusing UserPersonalDataActivity and adding three rows
 * that open editors. init makes this activity the click listener of those rows, then hands over to
 * super.init(). load fetches the user whose id is in the "userId" preference, with request tag 1.
 * Any UpdateUserEvent, such as the one FollowMsgActivity posts after a follow, runs load again on
 * the main thread.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.view.View;

import com.th.yuetan.R;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My data (NewMeFragment rl_personal): the same fields as UserPersonalDataActivity, with rows to
 * edit the nickname, the signature and sex / birth date. Reloads on UpdateUserEvent.
 */
public class PersonalDataActivity extends UserPersonalDataActivity implements View.OnClickListener {

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_nikename).setOnClickListener(this);
        findViewById(R.id.rl_signature).setOnClickListener(this);
        findViewById(R.id.rl_sex_age).setOnClickListener(this);
        super.init();
    }

    @Override
    protected void load() {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://service.example/user/selectUser", 1, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserEvent(UpdateUserEvent event) {
        load();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_nikename:
                intent.setClass(mContext, EditNikeNameActivity.class);
                // user can be null before the profile has loaded; the editor then opens without
                // the current value.
                if (user != null) {
                    intent.putExtra("nikename", user.getThNickname());
                }
                break;
            case R.id.rl_signature:
                intent.setClass(mContext, SignatureActivity.class);
                if (user != null) {
                    intent.putExtra("signature", user.getThAutograph());
                }
                break;
            // Only rl_sex_age reaches default here; it opens PersonalUpdateActivity with no
            // extras.
            default:
                intent.setClass(mContext, PersonalUpdateActivity.class);
                break;
        }
        startActivity(intent);
    }
}
