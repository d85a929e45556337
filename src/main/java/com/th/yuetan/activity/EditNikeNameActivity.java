/*
 * Lets the user edit their nickname. The screen prefills the field from the "nikename" extra,
 * limits input by encoded byte length, and on confirm posts the new name with the stored user id.
 * A successful reply stores the name locally, posts an UpdateUserEvent on the default EventBus so
 * other screens can refresh, and closes the screen. A failure only hides the loading dialog.
 */
package com.th.yuetan.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.UpdateUserEvent;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditNikeNameActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_nike_name)
    EditText etNikeName;
    private DialogUtils loading;


    /**
     * Shows the loading dialog before posting, and onSuccess or onFailure dismisses it. The
     * request tag 1 is the value onSuccess switches on.
     */
    private void updateNickname(String nikeName) {
        loading.show();
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        updateMap.put("nickname", nikeName);
        post("https://www.app.example/user/updateNickname", 1, updateMap);
    }

    @Override
    protected void init() {
        loading = new DialogUtils(this, R.style.CustomDialog);
        String nike_name = getIntent().getStringExtra("nikename");
        if (!TextUtils.isEmpty(nike_name)) {
            etNikeName.setText(nike_name);
            // Places the cursor after the prefilled text so that typing appends to it.
            etNikeName.setSelection(nike_name.length());
        }
        // Caps the name at 20 bytes in GB18030. Common Chinese characters take two bytes there and
        // ASCII letters one, so the cap works out to ten Chinese characters or twenty letters.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Measures the text that will remain after the edit: the part before dstart
                    // plus the part after dend, leaving out the span being replaced. For example,
                    // with "ab" (2 bytes) kept, pasting five Chinese characters (10 bytes) gives
                    // 12 and is accepted. Pasting ten (20 bytes) gives 22, and the whole insert is
                    // dropped rather than trimmed.
                    int destLen = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                    int sourceLen = (source.toString()).getBytes("GB18030").length;
                    if (destLen + sourceLen > 20) {
                        ToastUtil.show("最多可以输入10个汉字字符或者20个英文字母");
                        return "";
                    }
                    return source;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
        etNikeName.setFilters(new InputFilter[]{filter});
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_edit_nike_name;
    }

    @Override
    protected void onSuccess(int methodType, String jsonString) {
        switch (methodType) {
            case 1:
                loading.dismiss();
                ToastUtil.show("昵称修改成功");
                // The stored name is read back from the edit field when the reply arrives, not
                // taken from the value that was sent.
                PreferencesUtils.putSharePre(mContext, "nikeName", etNikeName.getText().toString());
                EventBus.getDefault().post(new UpdateUserEvent());
                finish();
                break;
        }
    }

    @Override
    protected void onFailure(int code, String message) {
        loading.dismiss();
    }


    @OnClick({R.id.rl_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm:
                updateNickname(etNikeName.getText().toString());
                break;
        }
    }


}
