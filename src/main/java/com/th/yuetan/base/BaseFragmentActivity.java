package com.th.yuetan.base;

import butterknife.ButterKnife;

/**
 * Base of screens that host fragments and chat (ChatActivity). It is BaseActivity: layout from
 * getLayout(), ButterKnife, EventBus registration (subscribers may unregister themselves again in
 * onDestroy), init(), and HTTP results in onSuccess/onFailure. Its views stay bound through
 * onDestroy, since subclasses still use them after calling super.onDestroy().
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this);
    }
}
