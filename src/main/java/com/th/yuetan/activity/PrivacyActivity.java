/*
 * Loads the address returned by HttpManager.toServerUrl into the WebView; the back bar only closes
 * the screen.
 */
package com.th.yuetan.activity;

import android.webkit.WebView;

import com.th.yuetan.R;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.base.BaseActivity;

/**
 * Shows the privacy policy page in a WebView, like AgreementActivity does for the agreement.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        WebView web = findViewById(R.id.web);
        web.loadUrl(HttpManager.toServerUrl("https://www.app.example/account/privacy"));
    }

    /**
     * No request is made here, so both result callbacks stay empty.
     */
    @Override
    protected void onSuccess(int type, String result) {
    }

    @Override
    protected void onFailure(int type, String error) {
    }
}
