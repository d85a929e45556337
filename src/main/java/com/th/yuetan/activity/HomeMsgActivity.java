/*
 * Message centre screen with system, push and interaction rows and a back button. Tapping the
 * system or interaction row opens that category's list, while the push row does nothing. The
 * screen makes no requests, so onSuccess and onFailure are empty.
 */
package com.th.yuetan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.th.yuetan.R;
import com.th.yuetan.base.BaseActivity;

/**
 * @describe 消息
 */

public class HomeMsgActivity extends BaseActivity {


    @BindView(R.id.tv_msg_type_system)
    TextView tvMsgTypeSystem;
    @BindView(R.id.tv_msg_time_system)
    TextView tvMsgTimeSystem;
    @BindView(R.id.tv_msg_conten_system)
    TextView tvMsgContenSystem;
    @BindView(R.id.tv_msg_look_system)
    TextView tvMsgLookSystem;
    @BindView(R.id.rl_msg_system)
    RelativeLayout rlMsgSystem;
    @BindView(R.id.tv_msg_type_push)
    TextView tvMsgTypePush;
    @BindView(R.id.tv_msg_time_push)
    TextView tvMsgTimePush;
    @BindView(R.id.tv_msg_conten_push)
    TextView tvMsgContenPush;
    @BindView(R.id.tv_msg_look_push)
    TextView tvMsgLookPush;
    @BindView(R.id.rl_msg_push)
    RelativeLayout rlMsgPush;
    @BindView(R.id.tv_msg_type_interact)
    TextView tvMsgTypeInteract;
    @BindView(R.id.tv_msg_time_interact)
    TextView tvMsgTimeInteract;
    @BindView(R.id.tv_msg_conten_interact)
    TextView tvMsgContenInteract;
    @BindView(R.id.tv_msg_look_interact)
    TextView tvMsgLookInteract;
    @BindView(R.id.rl_msg_interact)
    RelativeLayout rlMsgInteract;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_clear_msg)
    TextView tvClearMsg;
    /**
     * One Intent is reused for every launch and carries no extras. setClass replaces its target
     * each time.
     */
    private Intent intent;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;


    @Override
    protected void init() {
        intent = new Intent();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home_msg;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    @Override
    protected void onFailure(int requestCode, String result) {

    }


    /**
     * All four ids route to this single handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.rl_msg_interact, R.id.rl_msg_push, R.id.rl_msg_system, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_msg_system:
                intent.setClass(mContext, SystemMsgActivity.class);
                startActivity(intent);
                break;
            // Tapping the push row has no effect.
            case R.id.rl_msg_push:

                break;
            // Before the interaction list opens, this row's unread badge and look label are hidden
            // and its text is replaced. These are changes to the views on this screen only.
            case R.id.rl_msg_interact:
                intent.setClass(mContext, FollowMsgActivity.class);
                tvUnreadNum.setVisibility(View.GONE);
                tvUnreadNum.setVisibility(View.GONE);
                tvMsgLookInteract.setVisibility(View.GONE);
                tvMsgContenInteract.setText("暂时没有新互动");
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
