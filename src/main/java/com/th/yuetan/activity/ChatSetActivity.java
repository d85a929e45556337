/*
 * init shows the head image and nickname from the extras and fetches my blacklist as GET request
 * 1. onSuccess type 1 searches that list for userId to set isBlack and the switch icon. Tapping
 * the switch posts addBlack or removeBlack as request 2, chosen by isBlack; on success the
 * JMessage blacklist is changed the same way and the state flips. Back, the user row and report
 * are handled by the same onClick switch.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.BlackListBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Chat settings (ChatActivity iv_top_more, extras "head", "nike", "userId"): the other user's
 * card (opens the profile), block / unblock, report the user (ReportActivity type 2).
 * Blocked means the user is on my blacklist (/blacklist/blackList).
 */
public class ChatSetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBlack;
    private String userId;
    /**
     * Last known blocked state; it is false until the list arrives, so a tap before then posts
     * addBlack.
     */
    private boolean isBlack;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_set;
    }

    @Override
    protected void init() {
        userId = getIntent().getStringExtra("userId");
        String head = getIntent().getStringExtra("head");
        // An empty head URL skips Glide and leaves riv_head unchanged.
        if (!TextUtils.isEmpty(head)) {
            Glide.with(mContext).load(head).into((ImageView) findViewById(R.id.riv_head));
        }
        ((TextView) findViewById(R.id.tv_nike_name)).setText(getIntent().getStringExtra("nike"));
        ivBlack = findViewById(R.id.iv_black);
        ivBlack.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_user).setOnClickListener(this);
        findViewById(R.id.rl_report).setOnClickListener(this);
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app.example/blacklist/blackList", 1, map);
    }

    private void showBlack(boolean black) {
        isBlack = black;
        // icon_push_open means blocked; icon_push_close means not blocked.
        ivBlack.setImageResource(black ? R.mipmap.icon_push_open : R.mipmap.icon_push_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_user:
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", userId);
                startActivity(intent);
                break;
            case R.id.rl_report:
                Intent report = new Intent(mContext, ReportActivity.class);
                report.putExtra("reportId", userId);
                report.putExtra("reportType", 2);
                startActivity(report);
                break;
            case R.id.iv_black:
                Map<String, Object> map = new HashMap<>();
                map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
                map.put("thToUserId", userId);
                // Both endpoints use request type 2, so onSuccess handles either one by flipping
                // isBlack.
                post(isBlack ? "https://www.app.example/blacklist/removeBlack" : "https://www.app.example/blacklist/addBlack", 2, map);
                break;
        }
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            BlackListBean bean = new Gson().fromJson(result, BlackListBean.class);
            // Starts false, so a null reply or missing data shows the user as not blocked.
            boolean black = false;
            if (bean != null && bean.getData() != null) {
                for (BlackListBean.DataBean item : bean.getData()) {
                    // |= keeps true once any entry matches; TextUtils.equals also counts two nulls
                    // as a match.
                    black |= TextUtils.equals(item.getThUserId(), userId);
                }
            }
            showBlack(black);
        } else if (type == 2) {
            // the IM refuses a blocked user's messages (803008) from its own blacklist
            if (isBlack) {
                // isBlack still holds the state from before the post, so true here means the user
                // was just unblocked.
                JMessageClient.delUsersFromBlacklist(Collections.singletonList(userId), null);
            } else {
                JMessageClient.addUsersToBlacklist(Collections.singletonList(userId), null);
            }
            // The toast reads isBlack after the flip, so true at that point means the user was
            // just blocked.
            showBlack(!isBlack);
            ToastUtil.show(isBlack ? "已加入黑名单" : "已移出黑名单");
        }
    }

    /**
     * A failed request leaves isBlack and the icon as they were, and no message is shown.
     */
    @Override
    protected void onFailure(int type, String error) {
    }
}
