package com.th.yuetan.base;

/**
 * Base of screens that host fragments and chat (ChatActivity). It is BaseActivity: layout from
 * getLayout(), ButterKnife, EventBus registration (subscribers may unregister themselves again in
 * onDestroy), init(), and HTTP results in onSuccess/onFailure.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
