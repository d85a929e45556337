/*
 * Holds one page of user records: the data field wraps a DataBean with int page, total and pages
 * values and a List of ListBean entries, each a plain record of account and profile fields. It
 * mirrors the paging shape of MsgWallBean but implements neither Serializable nor any superclass,
 * and its entries overlap FriendBean.DataBean while differing in a few fields and types.
 */
package com.th.yuetan.bean;

import java.util.List;

public class MyFansBean {

    /**
     * Null until setData is called, so getData().getList() throws NullPointerException on an empty
     * bean.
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
         * page, total and pages are stored as given; nothing here checks that page is within pages
         * or that the list size matches total.
         */
        private int page;
        private int total;
        private int pages;
        /**
         * May be null or empty; getList returns the same List reference that was set, so changes
         * made through it show in this bean.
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
         * Unlike FriendBean.DataBean, this record has no thJpushId field, no isTop flag and no
         * superclass, so it cannot stand in for a FriendBean entry without copying fields across.
         */
        public static class ListBean {

            private int id;
            private String thUserId;
            private String thNickname;
            private String thHeadPortrait;
            private String thpassWord;
            private int thUserSex;
            /**
             * thUserAge is an int here but a String in FriendBean.DataBean; converting that String
             * to an int fails on non-numeric text, and an unset value reads as 0 here versus null
             * there.
             */
            private int thUserAge;
            /**
             * Counters default to 0 and the setters take any int, negatives included.
             */
            private int thFansNum;
            private int thFollowNum;
            /**
             * thFollowSturt is an int, as in FollowBean.DataBean and FollowEvent, so the value can
             * be copied between them without conversion.
             */
            private int thFollowSturt;
            private int thLookmeNum;
            /**
             * thAgeTime, thPhone and thVerificationCode are Strings that stay null until set.
             */
            private String thAgeTime;
            private String thPhone;
            private String thVerificationCode;
            private String thAutograph;
            private int thType;

            public String getThAutograph() {
                return thAutograph;
            }

            public void setThAutograph(String thAutograph) {
                this.thAutograph = thAutograph;
            }

            public String getThpassWord() {
                return thpassWord;
            }

            public void setThpassWord(String thpassWord) {
                this.thpassWord = thpassWord;
            }

            public int getThLookmeNum() {
                return thLookmeNum;
            }

            public void setThLookmeNum(int thLookmeNum) {
                this.thLookmeNum = thLookmeNum;
            }

            public String getThAgeTime() {
                return thAgeTime;
            }

            public void setThAgeTime(String thAgeTime) {
                this.thAgeTime = thAgeTime;
            }

            public String getThPhone() {
                return thPhone;
            }

            public void setThPhone(String thPhone) {
                this.thPhone = thPhone;
            }

            public String getThVerificationCode() {
                return thVerificationCode;
            }

            public void setThVerificationCode(String thVerificationCode) {
                this.thVerificationCode = thVerificationCode;
            }

            public int getThType() {
                return thType;
            }

            public void setThType(int thType) {
                this.thType = thType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
            }

            public String getThNickname() {
                return thNickname;
            }

            public void setThNickname(String thNickname) {
                this.thNickname = thNickname;
            }

            public String getThHeadPortrait() {
                return thHeadPortrait;
            }

            public void setThHeadPortrait(String thHeadPortrait) {
                this.thHeadPortrait = thHeadPortrait;
            }

            public int getThUserSex() {
                return thUserSex;
            }

            public void setThUserSex(int thUserSex) {
                this.thUserSex = thUserSex;
            }

            public int getThUserAge() {
                return thUserAge;
            }

            public void setThUserAge(int thUserAge) {
                this.thUserAge = thUserAge;
            }

            public int getThFansNum() {
                return thFansNum;
            }

            public void setThFansNum(int thFansNum) {
                this.thFansNum = thFansNum;
            }

            public int getThFollowNum() {
                return thFollowNum;
            }

            public void setThFollowNum(int thFollowNum) {
                this.thFollowNum = thFollowNum;
            }

            public int getThFollowSturt() {
                return thFollowSturt;
            }

            public void setThFollowSturt(int thFollowSturt) {
                this.thFollowSturt = thFollowSturt;
            }
        }
    }
}
