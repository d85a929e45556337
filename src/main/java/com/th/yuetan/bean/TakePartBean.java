/*
 * Models a paged list of activity rows: data carries paging counters and a flat list of ListBean
 * rows. Unlike RelatedBean, the rows have no received/sent split and no view-type mapping, so
 * every field sits directly on one class. Several names shared with RelatedBean carry different
 * types here: thCommentType and jpushId are ints, and publishPositiveNickName is an Object. The
 * sample in the doc comments lists only some of the fields; thPushTime, thRelatedType,
 * thPositiveId, thPositiveText, thUserId and jpushId appear only in the code.
 */
package com.th.yuetan.bean;

import java.util.List;

public class TakePartBean {

    /**
     * data : {"pages":1,"list":[{"downCommentHeadImg":"string","upNickName":"string","thCommentReplyText":"string","downReplyNickName":"string","thHeadImg":"string","publishPositiveNickName":"string","downCommentText":"string","downSecondReplyNickName":"string","thText":"string","thCommentUuid":"string","downReplyTime":"string","downCommentNickName":"string","downCommentTime":"string","thNickName":"string","thCommentType":0,"thPictureUrl":"string"}],"total":1,"page":1}
     */

    private DataBean data;

    /**
     * Returns the stored block, which is null when no data was set; no default is substituted.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole paging block, and the previous rows go with it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging counters plus the rows; all three counters default to 0 when they are absent.
     */
    public static class DataBean {
        /**
         * pages : 1
         * list : [{"downCommentHeadImg":"string","upNickName":"string","thCommentReplyText":"string","downReplyNickName":"string","thHeadImg":"string","publishPositiveNickName":"string","downCommentText":"string","downSecondReplyNickName":"string","thText":"string","thCommentUuid":"string","downReplyTime":"string","downCommentNickName":"string","downCommentTime":"string","thNickName":"string","thCommentType":0,"thPictureUrl":"string"}]
         * total : 1
         * page : 1
         */

        private int pages;
        private int total;
        private int page;
        /**
         * Rows for the current page; null unless set, so check before iterating.
         */
        private List<ListBean> list;

        /**
         * Counters are stored as given; nothing here checks that page stays within pages.
         */
        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row; every String and Object field stays null and every int field stays 0 until set,
         * so a row built from partial data reads those defaults.
         */
        public static class ListBean {
            /**
             * downCommentHeadImg : string  回复用户头像
             * upNickName : string
             * thCommentReplyText : string 回复内容
             * downReplyNickName : string 回复用户昵称
             * thHeadImg : string 用户头像
             * publishPositiveNickName : string
             * downCommentText : string 关联评论
             * downSecondReplyNickName : string
             * thText : string  默认文案
             * thCommentUuid : string
             * downReplyTime : string  回复时间
             * downCommentNickName : string 昵称
             * downCommentTime : string 关联评论时间
             * thNickName : string  用户昵称
             * thCommentType : 0
             * thPictureUrl : string
             */

            private String downCommentHeadImg;
            private String upNickName;
            private String thCommentReplyText;
            private String downReplyNickName;
            private String thHeadImg;
            /**
             * Declared as Object, so callers get no String type from getPublishPositiveNickName
             * and must convert it themselves; TalkOthersBean keeps the same name as a String.
             */
            private Object publishPositiveNickName;
            private String downCommentText;
            /**
             * Not in the doc-comment sample above; it has the same name and String type as in
             * RelatedBean's payloads.
             */
            private String thPushTime;
            private String downSecondReplyNickName;
            private String thText;
            /**
             * A String UUID here, while RelateWithMeBean has only the int thCommentId.
             */
            private String thCommentUuid;
            private String downReplyTime;
            private String downCommentNickName;
            private String downCommentTime;
            private String thNickName;
            /**
             * An int here, against a String of the same name in RelatedBean.TalkOthersBean; unset,
             * it reads as 0, the first code in that class's comment.
             */
            private int thCommentType;
            private String thPictureUrl;
            /**
             * 5 关注 1 点赞动态 2点赞评论
             */
            private int thRelatedType;
            /**
             * 动态UUID
             */
            private String thPositiveId;
            /**
             * 动态文案
             */
            private String thPositiveText;
            /**
             * 动态用户ID
             */
            private String thUserId;
            /**
             * 用户推送id
             */
            private int jpushId;

            /**
             * Kept as an unparsed String, as in RelatedBean.
             */
            public String getThPushTime() {
                return thPushTime;
            }

            public void setThPushTime(String thPushTime) {
                this.thPushTime = thPushTime;
            }

            /**
             * thText and the accessors below are plain pass-throughs with no defaults or checks.
             */
            public String getThText() {
                return thText;
            }

            public void setThText(String thText) {
                this.thText = thText;
            }

            /**
             * A plain accessor; nothing in this class turns the value into a layout choice, unlike
             * RelatedBean.ListBean.getItemType.
             */
            public int getThRelatedType() {
                return thRelatedType;
            }

            public void setThRelatedType(int thRelatedType) {
                this.thRelatedType = thRelatedType;
            }

            public String getThNickName() {
                return thNickName;
            }

            public void setThNickName(String thNickName) {
                this.thNickName = thNickName;
            }

            public String getThHeadImg() {
                return thHeadImg;
            }

            public void setThHeadImg(String thHeadImg) {
                this.thHeadImg = thHeadImg;
            }

            public String getThPictureUrl() {
                return thPictureUrl;
            }

            public void setThPictureUrl(String thPictureUrl) {
                this.thPictureUrl = thPictureUrl;
            }

            public String getThPositiveText() {
                return thPositiveText;
            }

            public void setThPositiveText(String thPositiveText) {
                this.thPositiveText = thPositiveText;
            }

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
            }

            public Object getPublishPositiveNickName() {
                return publishPositiveNickName;
            }

            /**
             * Accepts any Object, so nothing stops a non-String value from being stored.
             */
            public void setPublishPositiveNickName(Object publishPositiveNickName) {
                this.publishPositiveNickName = publishPositiveNickName;
            }

            public String getDownCommentText() {
                return downCommentText;
            }

            public void setDownCommentText(String downCommentText) {
                this.downCommentText = downCommentText;
            }

            /**
             * Returns the int form, so code shared with RelatedBean rows must compare against
             * numbers, not strings.
             */
            public int getThCommentType() {
                return thCommentType;
            }

            public void setThCommentType(int thCommentType) {
                this.thCommentType = thCommentType;
            }

            public String getThCommentUuid() {
                return thCommentUuid;
            }

            public void setThCommentUuid(String thCommentUuid) {
                this.thCommentUuid = thCommentUuid;
            }

            public String getDownCommentNickName() {
                return downCommentNickName;
            }

            public void setDownCommentNickName(String downCommentNickName) {
                this.downCommentNickName = downCommentNickName;
            }

            public String getDownCommentHeadImg() {
                return downCommentHeadImg;
            }

            public void setDownCommentHeadImg(String downCommentHeadImg) {
                this.downCommentHeadImg = downCommentHeadImg;
            }

            public String getDownCommentTime() {
                return downCommentTime;
            }

            public void setDownCommentTime(String downCommentTime) {
                this.downCommentTime = downCommentTime;
            }

            public String getDownReplyTime() {
                return downReplyTime;
            }

            public void setDownReplyTime(String downReplyTime) {
                this.downReplyTime = downReplyTime;
            }

            public String getUpNickName() {
                return upNickName;
            }

            public void setUpNickName(String upNickName) {
                this.upNickName = upNickName;
            }

            public String getThCommentReplyText() {
                return thCommentReplyText;
            }

            public void setThCommentReplyText(String thCommentReplyText) {
                this.thCommentReplyText = thCommentReplyText;
            }

            public String getDownReplyNickName() {
                return downReplyNickName;
            }

            public void setDownReplyNickName(String downReplyNickName) {
                this.downReplyNickName = downReplyNickName;
            }

            public String getDownSecondReplyNickName() {
                return downSecondReplyNickName;
            }

            public void setDownSecondReplyNickName(String downSecondReplyNickName) {
                this.downSecondReplyNickName = downSecondReplyNickName;
            }

            /**
             * Returns an int, while both RelatedBean payloads expose jpushId as a String;
             * conversion is up to the caller.
             */
            public int getJpushId() {
                return jpushId;
            }

            /**
             * Accepts only an int, so a String id from a RelatedBean payload must be parsed first.
             */
            public void setJpushId(int jpushId) {
                this.jpushId = jpushId;
            }
        }
    }
}
