/*
 * Shows chat rooms by label and name. When a room's background is tapped, it builds a chatroom
 * bean from the entry's room id, creator and name, sets high audio quality and enters the room
 * through RoomEnceActivity.start.
 */
package com.th.yuetan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.th.yuetan.R;
import com.th.yuetan.activity.RoomEnceActivity;
import com.th.yuetan.bean.RoomInfo;
import com.th.yuetan.bean.RoomListInfo;

public class RoomListAdapter extends BaseQuickAdapter<RoomListInfo.DataBean> {

    public RoomListAdapter() {

        // Starts empty, and one item_room layout serves every row.
        super(R.layout.item_room, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListInfo.DataBean bean) {

        helper.setText(R.id.tv_tag, bean.getLabel());
        helper.setText(R.id.tv_name, bean.getName());

        helper.getView(R.id.riv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only these four fields are set; every other chatroom field keeps its default.
                RoomInfo.DataBean.ChatroomBean info = new RoomInfo.DataBean.ChatroomBean();

                info.setRoomid(bean.getRoomid());
                info.setCreator(bean.getCreator());
                info.setName(bean.getName());
                info.setAudioQuality(RoomInfo.DataBean.ChatroomBean.HIGH_QUALITY);

                RoomEnceActivity.start(mContext, info);
            }
        });

    }
}
