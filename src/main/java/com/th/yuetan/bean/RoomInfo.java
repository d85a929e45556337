/*
 * Wraps one DataBean that in turn holds a ChatroomBean with the room id, name, creator account and
 * audio quality. Only ChatroomBean is Serializable, so only it can be written with Java
 * serialization; RoomInfo and DataBean cannot.
 */
package com.th.yuetan.bean;

import java.io.Serializable;

/**
 * Answer of /v1/chatRoom/createRoom. A ChatroomBean travels to the room screens as a Serializable extra.
 */
public class RoomInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ChatroomBean chatroom;

        public ChatroomBean getChatroom() {
            return chatroom;
        }

        public void setChatroom(ChatroomBean chatroom) {
            this.chatroom = chatroom;
        }

        public static class ChatroomBean implements Serializable {

            private String roomid;
            private String name;
            /**
             * Account of the host.
             */
            private String creator;
            /**
             * HIGH_QUALITY or DEFAULT_QUALITY.
             */
            private int audioQuality;

            /**
             * As static fields, these constants are not part of a serialized ChatroomBean. Since
             * audioQuality is an int defaulting to 0, a ChatroomBean whose quality was never set
             * reports DEFAULT_QUALITY.
             */
            public static final int DEFAULT_QUALITY = 0;
            public static final int HIGH_QUALITY = 1;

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

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public int getAudioQuality() {
                return audioQuality;
            }

            /**
             * Accepts any int; nothing restricts the value to DEFAULT_QUALITY or HIGH_QUALITY, so
             * a value of 2 would be stored as is.
             */
            public void setAudioQuality(int audioQuality) {
                this.audioQuality = audioQuality;
            }
        }
    }
}
