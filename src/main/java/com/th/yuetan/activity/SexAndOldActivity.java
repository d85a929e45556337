/*
 * Collects a user's sex and birth date during sign-up, then sends them to the server and moves on
 * to the nickname-and-photo screen. Tapping one of the two images swaps both icons and sets `sex`.
 * The date wheel writes `dateString` whenever its selection changes. The submit button checks both
 * values, then calls `sexno`, which builds the query map and issues request 1. `onSuccess` handles
 * that response, and `onFailure` only closes the loading dialog.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.jpush.ImPushUtil;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import top.defaults.view.DateTimePickerView;

public class SexAndOldActivity extends BaseActivity {


    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.datePickerView)
    DateTimePickerView datePickerView;
    @BindView(R.id.tv_sex_old_submit)
    TextView tvSexOldSubmit;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.date_pick)
    DatePicker datePick;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    private String phone;
    /**
     * Birth date as "year-month-day" without zero padding, for example "1995-8-23". It is seeded
     * in init from the wheel's default selection and replaced on every wheel change, so a submit
     * without scrolling still sends the default date.
     */
    private String dateString;
    @BindView(R.id.dpv_default)
    DatePickerView dpvDefault;

    /**
     * Chosen sex: 0 means nothing chosen yet, 1 is set by the man image and 2 by the woman image.
     * Submit refuses 0.
     */
    int sex = 0;
    @Override
    protected int getLayout() {
        return R.layout.activity_sex_and_old;
    }

    /**
     * Created in init. It is shown by sexno and dismissed by onSuccess for request 1 or by
     * onFailure.
     */
    private DialogUtils loading;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void init() {

        loading = new DialogUtils(mContext, R.style.CustomDialog);
        //获取上个页面的手机号
        phone = getIntent().getStringExtra("phone");

//        生日选择
        dpvDefault.setTextSize(24f, true);
//        设置最大可以选择时间为当天
        dpvDefault.setMaxDate(new Date(System.currentTimeMillis()));

        dpvDefault.setShowLabel(true);
//        设置初始时间
        dpvDefault.setSelectedYear(1995);
        dpvDefault.setSelectedMonth(8);
        dpvDefault.setSelectedDay(23);
         // Read back from the picker's getters right after the setters, so the submitted default
         // matches what the wheel displays.
         dateString = dpvDefault.getSelectedYear() + "-" + dpvDefault.getSelectedMonth() + "-" + dpvDefault.getSelectedDay();
        // Each wheel change replaces the whole string with the values passed to the listener.
        dpvDefault.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView view, int year, int month, int day, @Nullable Date selectedDate) {
                dateString = year + "-" + month + "-" + day;
            }
        });




    }

    /**
     * 性别和年龄
     */
    private void sexno() {
        // Shown before the request goes out and closed only by the response callbacks.
        loading.show();
        // Query parameters for the request. Code 1 is the value onSuccess checks to recognise this
        // response.
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext,"userId"));
        map.put("sex",sex+"");
        map.put("birthTimeStirng",dateString);
        // Phone is added only when a non-empty value is stored in preferences.
        if (!TextUtils.isEmpty(PreferencesUtils.getSharePreStr(mContext,"phone")))
            map.put("phone", PreferencesUtils.getSharePreStr(mContext,"phone"));
        map.put("jpushId", ImPushUtil.getPushID());
        get("https://www.server.example/user/sexno", 1, map);
    }

    @Override
    protected void onSuccess(int requestCode, String message) {
        // Only request 1 is handled, and the loading dialog is closed only on this path when the
        // request succeeds.
        if (requestCode==1){
            loading.dismiss();
            // Stored before navigating. This activity is not finished, so it stays on the back
            // stack.
            PreferencesUtils.putSharePre(mContext, "loginType", "2");
            startActivity(new Intent(mContext,SetNikeAndPhotoActivity.class));

        }

    }

    @Override
    protected void onFailure(int requestCode, String message) {
        // Guards the dismiss in case a failure arrives while loading is still unset.
        if (loading!=null){
            loading.dismiss();
        }
    }

    @OnClick({R.id.tv_sex_old_submit,R.id.iv_man,R.id.iv_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_man:
              // Both icons are reset on every tap so only the chosen one shows its selected image.
              ivMan.setImageResource(R.mipmap.icon_man_select);
              ivWoman.setImageResource(R.mipmap.icon_woman);
              sex=1;
                break;
            case R.id.iv_woman:
                ivMan.setImageResource(R.mipmap.icon_man);
                ivWoman.setImageResource(R.mipmap.icon_woman_select);
                sex=2;
                break;
            case R.id.tv_sex_old_submit:
                // Sex is validated before the date, so a missing sex is reported first.
                if(sex==0){
                    ToastUtil.show("请选择性别");
                    return;
                }
                if (dateString.isEmpty()){
                    ToastUtil.show("请选择年龄");
                    return;
                }
                sexno();
                break;
        }
    }
}
