/*
 * Fetches the signed-in user's record, lets the user change sex and birth date, and saves both in
 * one request. init sends request type 1, and onSuccess with type 1 fills sex, dateString and the
 * two views. The icons and the date picker overwrite those same two fields, and submit sends them
 * as request type 2. When type 2 succeeds, the screen posts UpdateUserEvent and closes. Both
 * requests take the user id from preferences.
 */
package com.th.yuetan.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.bean.UserBean;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息 (SettingActivity rl_personal_data): change sex and birth date with the same
 * /user/sexno call SexAndOldActivity makes.
 */
public class PersonalUpdateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivMan;
    private ImageView ivWoman;
    private TextView tvBirth;
    /**
     * Stays 0 until a value is picked or loaded; 1 lights the man icon and 2 the woman icon in
     * setSex. Submit refuses 0.
     */
    private int sex;
    /**
     * year-month-day, unpadded, as SexAndOldActivity sends birthTimeStirng.
     */
    private String dateString = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_update;
    }

    @Override
    protected void init() {
        ivMan = findViewById(R.id.iv_man);
        ivWoman = findViewById(R.id.iv_woman);
        tvBirth = findViewById(R.id.tv_birth);
        ivMan.setOnClickListener(this);
        ivWoman.setOnClickListener(this);
        tvBirth.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Tag 1 tells onSuccess that this reply is the user record used to prefill the form.
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://service.example/user/selectUser", 1, map);
    }

    /**
     * Any value other than 1 or 2 is still stored but leaves both icons unselected, so a loaded 0
     * keeps submit blocked.
     */
    private void setSex(int sex) {
        this.sex = sex;
        ivMan.setImageResource(sex == 1 ? R.mipmap.icon_man_select : R.mipmap.icon_man);
        ivWoman.setImageResource(sex == 2 ? R.mipmap.icon_woman_select : R.mipmap.icon_woman);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_man:
                setSex(1);
                break;
            case R.id.iv_woman:
                setSex(2);
                break;
            case R.id.tv_birth:
                // Fallback date for the picker when dateString is empty or does not split into
                // three parts. A part that fails to parse keeps the fallback for itself and for
                // every later part, so "2001-x-7" opens at 2001, month 8, day 23.
                int y = 1995, m = 8, d = 23;
                String[] parts = dateString.split("-");
                if (parts.length == 3) {
                    try {
                        y = Integer.parseInt(parts[0]);
                        m = Integer.parseInt(parts[1]);
                        d = Integer.parseInt(parts[2]);
                    } catch (NumberFormatException ignored) {
                    }
                }
                // The picker's month is 0-based, so m - 1 goes in and month + 1 comes back out.
                // Picking 7 March 2001 stores "2001-3-7" with no zero padding.
                DatePickerDialog picker = new DatePickerDialog(mContext, (view, year, month, day) -> {
                    dateString = year + "-" + (month + 1) + "-" + day;
                    tvBirth.setText(dateString);
                }, y, m - 1, d);
                // Caps the picker at the current moment, so a future birth date cannot be chosen.
                picker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                picker.show();
                break;
            case R.id.tv_submit:
                // Sex is checked before the date, so only the first missing field is reported.
                if (sex == 0) {
                    ToastUtil.show("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(dateString)) {
                    ToastUtil.show("请选择年龄");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
                map.put("sex", sex + "");
                map.put("birthTimeStirng", dateString);
                // Phone is added only when one is stored; otherwise the key is left out rather
                // than sent empty.
                if (!TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext, "phone")))
                    map.put("phone", PreferencesUtils.getSharePreStr(mContext, "phone"));
                map.put("jpushId", ImPushUtil.getPushID());
                get("https://www.server.example/user/sexno", 2, map);
                break;
        }
    }

    @Override
    protected void onSuccess(int type, String result) {
        // Only the first entry of the returned data list is read.
        if (type == 1) {
            UserBean bean = new Gson().fromJson(result, UserBean.class);
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                setSex(bean.getData().get(0).getThUserSex());
                // Keeps the text before the first space, so "1995-08-23 10:00:00" becomes
                // "1995-08-23". An empty value leaves dateString unchanged.
                if (!TextUtils.isEmpty(bean.getData().get(0).getThAgeTime())) {
                    dateString = bean.getData().get(0).getThAgeTime().split(" ")[0];
                    tvBirth.setText(dateString);
                }
            }
        } else if (type == 2) {
            // Other screens that listen for UpdateUserEvent can reload the user after this save.
            ToastUtil.show("保存成功");
            EventBus.getDefault().post(new UpdateUserEvent());
            finish();
        }
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
