/*
 * Edits the user's signature, up to 60 characters, and saves it to the server. An incoming
 * "signature" extra either becomes the field's hint, when it contains the default phrase, or
 * prefilled text with the cursor at the end. A text watcher keeps the "n/60" counter current.
 * Confirm sends the typed text, or the hint when the field is blank, as request 1. On success an
 * UpdateUserEvent is posted and the screen closes.
 */
package com.th.yuetan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected int getLayout() {
        return R.layout.activity_signature;
    }

    @Override
    protected void init() {
        // When the extra is absent, the field and counter keep whatever the layout defines.
        String signature=getIntent().getStringExtra("signature");
        if (signature!=null){

            //设置hint
            if (signature.contains("Cross the moon to meet you.")){
                etSignature.setHint(signature);
            }else{
                etSignature.setText(signature);
                // Puts the cursor after the last character of the prefilled text.
                etSignature.setSelection(signature.length());
            }

            // A 12-character signature shows "12/60".
            tvNum.setText(signature.length()+"/60");
        }
        etSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field holds at most 60 characters (maxLength in the layout).
                if (s.toString().length()<=60){
                    // Counter text is length over 60, for example 5 characters gives "5/60".
                    tvNum.setText(s.toString().length()+"/60");
                }
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String message) {
        if (requestCode==1){
            // Posted before finish so screens listening on EventBus can reload user data.
            EventBus.getDefault().post(new UpdateUserEvent());



            finish();
        }

    }
    private void changeAutograph(String autograph) {
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext,"userId"));
        // Request code 1 is what onSuccess matches to close the screen.
        map.put("thAutograph", autograph);
        get("https://www.server.example/autograph/changeAutograph", 1, map);
    }
    /**
     * A failed save leaves the screen open with the text unchanged.
     */
    @Override
    protected void onFailure(int requestCode, String message) {

    }

    @OnClick({R.id.rl_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Whitespace-only input counts as empty and sends the hint. Otherwise the text is
                // sent untrimmed.
                if (TextUtils.isEmpty(etSignature.getText().toString().trim())) {
                    changeAutograph(etSignature.getHint().toString());
                } else {
                    changeAutograph(etSignature.getText().toString());
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter and D-pad centre are consumed for both key down and key up, so they never reach
        // the field and insert no line break. Every other key uses the default dispatch.
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
