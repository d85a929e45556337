/*
 * Holds one page of entries: the outer data field wraps a DataBean with int paging fields and a
 * List of ListBean entries, each carrying text, author, like, comment and voice fields plus an
 * isPlay flag. All three classes implement Serializable so the whole object graph can go through
 * Java serialization together, and the isPlay flag is an ordinary field written along with the
 * rest.
 */
package com.th.yuetan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any of the three classes, so the runtime derives one from
 * each class's structure; adding, removing or retyping a field changes it, and data serialized
 * before such a change fails to deserialize after it.
 */
public class MsgWallBean  implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable: serializing a MsgWallBean walks into this object, and a
     * non-serializable nested class would make writeObject throw NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * page, total and pages are independent ints; nothing here checks that page lies within
         * pages or that the list size matches total.
         */
        private int page;
        private int total;
        private int pages;
        /**
         * The List instance stored here must itself be serializable at runtime, such as an
         * ArrayList, or serializing the outer bean fails.
         */
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable for the same reason as DataBean, since each entry in list is written along
         * with its parent.
         */
        public static class ListBean implements Serializable{

            private int thIncrementId;
            private String thMessageId;
            private String thUserId;
            private String thTime;
            private String thMessageText;
            private int thLikeNum;
            /**
             * thNoName is a String here but an int in MsgWallDetailBean.DataBean, so copying
             * between the two needs a conversion.
             */
            private String thNoName;
            private String thNickname;
            private String thHeadImg;
            private int thLikeState;
            /**
             * likeNumberTwo is a String set independently of the int thLikeNum; no code here
             * derives one from the other.
             */
            private String likeNumberTwo;
            private int commentNum;
            private String thVoiceUrl;
            private String thVoiceLength;
            /**
             * Defaults to false and, as an ordinary non-transient field, is serialized along with
             * the entry.
             */
            private boolean isPlay;

            public boolean isPlay() {
                return isPlay;
            }

            public void setPlay(boolean play) {
                isPlay = play;
            }

            public String getThVoiceLength() {
                return thVoiceLength;
            }

            public void setThVoiceLength(String thVoiceLength) {
                this.thVoiceLength = thVoiceLength;
            }

            public String getThVoiceUrl() {
                return thVoiceUrl;
            }

            public void setThVoiceUrl(String thVoiceUrl) {
                this.thVoiceUrl = thVoiceUrl;
            }

            public String getLikeNumberTwo() {
                return likeNumberTwo;
            }

            public void setLikeNumberTwo(String likeNumberTwo) {
                this.likeNumberTwo = likeNumberTwo;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public int getThIncrementId() {
                return thIncrementId;
            }

            public void setThIncrementId(int thIncrementId) {
                this.thIncrementId = thIncrementId;
            }

            public String getThMessageId() {
                return thMessageId;
            }

            public void setThMessageId(String thMessageId) {
                this.thMessageId = thMessageId;
            }

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
            }

            public String getThTime() {
                return thTime;
            }

            public void setThTime(String thTime) {
                this.thTime = thTime;
            }

            public String getThMessageText() {
                return thMessageText;
            }

            public void setThMessageText(String thMessageText) {
                this.thMessageText = thMessageText;
            }

            public int getThLikeNum() {
                return thLikeNum;
            }

            public void setThLikeNum(int thLikeNum) {
                this.thLikeNum = thLikeNum;
            }

            public String getThNoName() {
                return thNoName;
            }

            public void setThNoName(String thNoName) {
                this.thNoName = thNoName;
            }

            public String getThNickname() {
                return thNickname;
            }

            public void setThNickname(String thNickname) {
                this.thNickname = thNickname;
            }

            public String getThHeadImg() {
                return thHeadImg;
            }

            public void setThHeadImg(String thHeadImg) {
                this.thHeadImg = thHeadImg;
            }

            public int getThLikeState() {
                return thLikeState;
            }

            public void setThLikeState(int thLikeState) {
                this.thLikeState = thLikeState;
            }


        }
    }
}
