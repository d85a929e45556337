/*
 * Wraps topic records one level deeper than TopicListBean: the outer object holds a single
 * DataBean, which in turn holds the list of ListBean entries. Reaching an entry therefore takes
 * getData().getList(), and either step returns null when its setter was never called. The entry
 * fields mirror TopicListBean.DataBean, except that the user id, head portrait and nickname are
 * typed as String here rather than Object.
 */
package com.th.yuetan.bean;

import java.util.List;

public class TopicListsBean {

    /**
     * Null until setData is called, and the nested list can only be reached through this
     * reference.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Holds the same reference that was passed to setList, so a caller who later adds to its
         * own list also changes what getList returns.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A single topic entry. Nothing checks that topicId or topicNum is positive, and unset
         * ints read 0.
         */
        public static class ListBean {

            private int topicId;
            private String topicText;
            private String topicImg;
            private int topicNum;
            /**
             * String here, unlike the Object-typed field of the same name in
             * TopicListBean.DataBean. Copying from that class into this one therefore needs a cast
             * or conversion for this field and the two after it.
             */
            private String topicUserid;
            private String thHeadPortrait;
            private String thNickname;
            private String topicPushtime;
            /**
             * Still typed as Object, as are the last three fields, so their runtime type is
             * whatever was stored.
             */
            private Object topicCommentid;
            private String topicImid;
            private Object roomName;
            private Object desc;
            private Object username;

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public String getTopicText() {
                return topicText;
            }

            public void setTopicText(String topicText) {
                this.topicText = topicText;
            }

            public String getTopicImg() {
                return topicImg;
            }

            public void setTopicImg(String topicImg) {
                this.topicImg = topicImg;
            }

            public int getTopicNum() {
                return topicNum;
            }

            public void setTopicNum(int topicNum) {
                this.topicNum = topicNum;
            }

            public String getTopicUserid() {
                return topicUserid;
            }

            public void setTopicUserid(String topicUserid) {
                this.topicUserid = topicUserid;
            }

            public String getThHeadPortrait() {
                return thHeadPortrait;
            }

            public void setThHeadPortrait(String thHeadPortrait) {
                this.thHeadPortrait = thHeadPortrait;
            }

            public String getThNickname() {
                return thNickname;
            }

            public void setThNickname(String thNickname) {
                this.thNickname = thNickname;
            }

            public String getTopicPushtime() {
                return topicPushtime;
            }

            public void setTopicPushtime(String topicPushtime) {
                this.topicPushtime = topicPushtime;
            }

            public Object getTopicCommentid() {
                return topicCommentid;
            }

            public void setTopicCommentid(Object topicCommentid) {
                this.topicCommentid = topicCommentid;
            }

            public String getTopicImid() {
                return topicImid;
            }

            public void setTopicImid(String topicImid) {
                this.topicImid = topicImid;
            }

            public Object getRoomName() {
                return roomName;
            }

            public void setRoomName(Object roomName) {
                this.roomName = roomName;
            }

            public Object getDesc() {
                return desc;
            }

            public void setDesc(Object desc) {
                this.desc = desc;
            }

            public Object getUsername() {
                return username;
            }

            public void setUsername(Object username) {
                this.username = username;
            }
        }
    }
}
