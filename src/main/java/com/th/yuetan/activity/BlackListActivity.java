/*
 * init fetches the signed-in user's blacklist as GET request 1, and onSuccess fills
 * BlackListAdapter with it. Removing a row goes through showDialog: confirming records the row's
 * index in removePosition and posts removeBlack as request 2. onSuccess type 2 then reads that
 * index to drop the user from the JMessage blacklist and from the adapter. removePosition is the
 * only link between a confirmation and its reply, and each confirmation overwrites it.
 */
package com.th.yuetan.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.BlackListAdapter;
import com.th.yuetan.base.BaseActivity;
import com.th.yuetan.bean.BlackListBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastUtil;
import com.th.yuetan.view.DeleteDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 黑名单 (NewMeFragment rl_black, FriendFragment header): the users I blocked; a row opens the
 * profile, the remove button unblocks after a confirmation.
 */
public class BlackListActivity extends BaseActivity {
    private BlackListAdapter adapter;
    private DeleteDialog dialog;
    /**
     * Adapter index of the row whose removeBlack reply is awaited; it is set only when the dialog
     * is confirmed.
     */
    private int removePosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BlackListAdapter();
        recycler.setAdapter(adapter);
        adapter.setBlackClickListener(new BlackListAdapter.BlackClickListener() {
            @Override
            public void onItemClick(BlackListBean.DataBean bean, int position) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("id", bean.getThUserId());
                startActivity(intent);
            }

            @Override
            public void onRemoveClick(BlackListBean.DataBean bean, int position) {
                showDialog(bean, position);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
        get("https://www.app.example/blacklist/blackList", 1, map);
    }

    private void showDialog(final BlackListBean.DataBean bean, final int position) {
        dialog = new DeleteDialog(mContext);
        dialog.setTitle("确定将其移出黑名单吗？").setSingle(true).setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                removePosition = position;
                Map<String, Object> map = new HashMap<>();
                map.put("thUserId", PreferencesUtils.getSharePreStr(mContext, "userId"));
                map.put("thToUserId", bean.getThUserId());
                post("https://www.app.example/blacklist/removeBlack", 2, map);
            }

            @Override
            public void onNegtiveClick() {
                // Cancel only dismisses, so no request is sent and removePosition keeps its
                // earlier value.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 1) {
            // An empty reply or one with no data leaves the list as it was.
            BlackListBean bean = new Gson().fromJson(result, BlackListBean.class);
            if (bean != null && bean.getData() != null) {
                adapter.setNewData(bean.getData());
            }
        } else if (type == 2) {
            ToastUtil.show("已移出黑名单");
            // The item is read before adapter.remove, because afterwards removePosition names the
            // following row or lies past the end. The JMessage call passes no callback, so its
            // result is not checked.
            JMessageClient.delUsersFromBlacklist(Collections.singletonList(adapter.getItem(removePosition).getThUserId()), null);
            adapter.remove(removePosition);
        }
    }

    /**
     * Failures are ignored: the list stays unloaded or the row stays put, and no message is shown.
     */
    @Override
    protected void onFailure(int type, String error) {
    }
}
