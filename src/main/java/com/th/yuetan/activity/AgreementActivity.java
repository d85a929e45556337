/*
 * Shows the agreement page in a WebView opened from HttpManager.toServerUrl's result, and closes
 * when back is tapped; it makes no requests of its own, so both network callbacks stay empty.
 */
package com.th.yuetan.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.base.BaseActivity;

public class AgreementActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.web)
    WebView web;

    @Override
    protected int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        // The page loads as soon as init runs, with no progress or error handling here.
        web.loadUrl(HttpManager.toServerUrl("https://www.app.example/account/agree"));
    }

    @Override
    protected void onSuccess(int requestTag, String result) {

    }

    @Override
    protected void onFailure(int requestTag, String result) {

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
