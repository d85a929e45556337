/*
 * Shows an unlock information page from the server in a WebView, with a back button that closes
 * the screen.
 */
package com.th.yuetan.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.base.BaseActivity;

public class LockNeedKnowActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.web)
    WebView web;

    @Override
    protected void init() {
        // The path is passed through HttpManager.toServerUrl before loading.
        web.loadUrl(HttpManager.toServerUrl("https://app.example/account/unLock"));
    }

    @Override
    protected void onSuccess(int requestCode, String content) {

    }

    @Override
    protected void onFailure(int requestCode, String errorMsg) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lock_need;
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
