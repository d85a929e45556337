/*
 * Match screen: a click on tv_mate shows tvMateeing and posts the stored user id to the test-match
 * endpoint, and any success response replaces the label's text.
 */
package com.th.yuetan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class MateActivity extends BaseActivity {


    @BindView(R.id.tv_mateeing)
    TextView tvMateeing;
    @BindView(R.id.tv_mate)
    TextView tvMate;

    @Override
    protected int getLayout() {
        return R.layout.activity_mate;
    }

    @Override
    protected void init() {

    }



    /**
     * Uses the userId that login saved under that preference key; request code 1.
     */
    private void testMatch() {
        Map<String, Object> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        post("https://www.app.example/test/testMatch", 1, map);

    }


    @Override
    protected void onFailure(int requestCode, String msg) {

    }

    /**
     * Ignores requestCode and json. Because onFailure is empty, a failed request leaves the label
     * visible with its layout text.
     */
    @Override
    protected void onSuccess(int requestCode, String json) {
       tvMateeing.setText("匹配成功");
    }


    @OnClick(R.id.tv_mate)
    public void onViewClicked() {
        tvMateeing.setVisibility(View.VISIBLE);
        testMatch();
    }
}
