/*
 * Holds a list of DataBean entries, one per voice room, each with four strings: room id, name,
 * label and creator. Unlike RoomInfo's ChatroomBean, this DataBean is not Serializable and has no
 * audio quality field, so as it stands it cannot be passed as a serializable extra.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /v1/chatRoom/chatRoomList: the voice rooms of one channel.
 */
public class RoomListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String roomid;
        private String name;
        private String label;
        private String creator;

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
