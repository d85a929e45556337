/*
 * Holds a list of user records, each a DataBean that extends BaseIndexPinyinBean and hands its
 * nickname to that superclass through getTarget. Besides plain field accessors, several DataBean
 * members share the thNickname field: the one-argument constructor and setCity write it, and
 * getData and getTarget read it back. setCity and setTop return the same instance so calls can be
 * chained, unlike the void setters.
 */
package com.th.yuetan.bean;

import java.util.List;

public class FriendBean {

    /**
     * Null until setData is called; code iterating it must handle null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseIndexPinyinBean {

        private int id;
        private String thUserId;
        private String thJpushId;
        private String thNickname;
        private String thHeadPortrait;
        private String thpassWord;
        private int thUserSex;
        /**
         * Age is held as a String here, while MyFansBean.ListBean holds it as an int, so copying
         * between the two types needs a conversion.
         */
        private String thUserAge;
        private int thFansNum;
        private int thFollowNum;
        private int thFollowSturt;
        private int thLookmeNum;
        private String thAgeTime;
        private String thPhone;
        private String thVerificationCode;
        private int thType;
        private String thAutograph;
        /**
         * Defaults to false; set through setTop, which returns this.
         */
        private boolean isTop;


        /**
         * Leaves every field at its default: null for Strings, 0 for ints, false for isTop.
         */
        public DataBean() {
        }

        /**
         * Sets only the nickname; all other fields keep their defaults.
         */
        public  DataBean(String thNickname) {
            this.thNickname = thNickname;
        }

        /**
         * Returns thNickname, the same value as getThNickname and getTarget, so a change through
         * any nickname setter shows up in all three.
         */
        public String getData() {
            return thNickname;
        }


        /**
         * Overwrites thNickname, the same field written by setThNickname and the one-argument
         * constructor, and returns this for chaining.
         */
        public DataBean setCity(String thNickname) {
            this.thNickname = thNickname;
            return this;
        }


        public boolean isTop() {
            return isTop;
        }

        /**
         * Returns this so the flag can be set inline, for example new DataBean(name).setTop(true).
         */
        public DataBean setTop(boolean top) {
            isTop = top;
            return this;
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

        public String getThJpushId() {
            return thJpushId;
        }

        public void setThJpushId(String thJpushId) {
            this.thJpushId = thJpushId;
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

        public String getThpassWord() {
            return thpassWord;
        }

        public void setThpassWord(String thpassWord) {
            this.thpassWord = thpassWord;
        }

        public int getThUserSex() {
            return thUserSex;
        }

        public void setThUserSex(int thUserSex) {
            this.thUserSex = thUserSex;
        }

        public String  getThUserAge() {
            return thUserAge;
        }

        public void setThUserAge(String  thUserAge) {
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

        public String getThAutograph() {
            return thAutograph;
        }

        public void setThAutograph(String thAutograph) {
            this.thAutograph = thAutograph;
        }

        /**
         * Supplies thNickname as this record's target string for the BaseIndexPinyinBean contract;
         * a null nickname is returned as null.
         */
        @Override
        public String getTarget() {
            return thNickname;
        }

    }

}
