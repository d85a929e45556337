/*
 * Shows a two-column grid of chat rooms for one channel label and fetches them only when the
 * lazy-loading base class calls lazyLoad. The label is read from the fragment arguments in
 * onAttach, so it is set before lazyLoad builds the request. The HTTP callback parses the reply
 * with Gson and replaces the adapter's whole list.
 */
package com.th.yuetan.fragment.channel;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.th.yuetan.R;
import com.th.yuetan.adapter.RoomListAdapter;
import com.th.yuetan.base.LazyLoadFragment;
import com.th.yuetan.base.TmyApplication;
import com.th.yuetan.bean.RoomListInfo;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class ChannelFragment extends LazyLoadFragment {

    private String channel;

    @Override
    protected int setContentView() {
        return R.layout.fragment_channel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The "channel" argument is read on attach so it is ready before lazyLoad runs; it becomes
        // the label query parameter.
        channel = getArguments().getString("channel");
    }

    private RecyclerView recycler;
    private RoomListAdapter adapter;

    @Override
    protected void lazyLoad() {
        recycler = getContentView().findViewById(R.id.recycler);
        // The recycler and adapter must exist before refreshData, because the success callback
        // writes straight into adapter.
        initRecycler();
        refreshData();
    }

    private void initRecycler() {
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two spans, orientation 1 (vertical), not reversed, so rooms fill left to right and then
        // row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(TmyApplication.getInstance(),2,1,false);
        recycler.setLayoutManager(layoutManager);
        adapter = new RoomListAdapter();
        recycler.setAdapter(adapter);
    }

    private void refreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("label", channel);
        // Only page 1 with ten rooms is requested; nothing here asks for further pages.
        params.put("pageNum", "1");
        params.put("pageSize", "10");

        HttpManager.get(TmyApplication.getInstance(), "tag", "https://api.app.example/v1/chatRoom/chatRoomList", 1, params, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestCode, String data) {
                // Code 1 matches the request code passed to HttpManager.get above.
                if (requestCode == 1) {
                    RoomListInfo roomListInfo = new Gson().fromJson(data, RoomListInfo.class);
                    if (roomListInfo != null) {
                        adapter.setNewData(roomListInfo.getData());
                    }
                }
            }

            @Override
            public void onHttpFail(int requestCode, String data) {

            }
        });
    }
}
