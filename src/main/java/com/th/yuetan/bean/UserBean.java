/*
 * Holds user profile records as a list of mutable DataBean holders with paired getters and setters
 * and no logic between them. Ids, nickname, phone, background and other text fields are Strings,
 * while counts, sex, age and the status-like fields are ints. Nothing here checks ranges or
 * formats, so every value is exactly what was set. An unset int reads 0 and an unset String reads
 * null.
 */
package com.th.yuetan.bean;

import java.util.List;

public class UserBean {

    /**
     * Null until setData runs, and an empty list is kept as empty, so getData().get(0) needs both
     * a null check and a size check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the passed list itself rather than a copy.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id and thUserId are separate Strings, and the class does not tie one to the other.
         */
        private String id;
        private String thUserId;
        private String thNickname;
        private String thHeadPortrait;
        private String thpassWord;
        /**
         * Plain ints with no range checks, so a negative age or any sex code is stored as given.
         */
        private int thUserSex;
        private int thUserAge;
        /**
         * Kept as text next to the int age. The class never derives one from the other, so the two
         * can disagree.
         */
        private String thAgeTime;
        /**
         * Held as a String like the other text fields, so leading zeros in the phone number or
         * code are kept.
         */
        private String thPhone;
        private String thVerificationCode;
        private String thType;
        private String thAutograph;
        private String thBackground;
        /**
         * These three counts are independent ints. Because 0 is both the default and a real count,
         * an absent value cannot be told apart from zero.
         */
        private int thFansNum;
        private int thFollowNum;
        private int thLookmeNum;
        /**
         * thFollowSturt and thAgeSturt are ints with no constants or checks bounding them, so any
         * value can be set.
         */
        private int thFollowSturt;
        private int thAgeSturt;
        private int positiveNum;
        /**
         * thFreeze and myFreeze are two separate ints with no link between them in this class.
         * VoteDetailBean.DataBean carries the same pair.
         */
        private int thFreeze;
        private int myFreeze;
        private String  islandPeopleId;

        public int getMyFreeze() {
            return myFreeze;
        }

        public void setMyFreeze(int myFreeze) {
            this.myFreeze = myFreeze;
        }

        public int getThFreeze() {
            return thFreeze;
        }

        public void setThFreeze(int thFreeze) {
            this.thFreeze = thFreeze;
        }

        public String getIslandPeopleId() {
            return islandPeopleId;
        }

        public void setIslandPeopleId(String islandPeopleId) {
            this.islandPeopleId = islandPeopleId;
        }

        public String getThBackground() {
            return thBackground;
        }

        public void setThBackground(String thBackground) {
            this.thBackground = thBackground;
        }

        public int getThAgeSturt() {
            return thAgeSturt;
        }

        public void setThAgeSturt(int thAgeSturt) {
            this.thAgeSturt = thAgeSturt;
        }


        public int getPositiveNum() {
            return positiveNum;
        }

        public void setPositiveNum(int positiveNum) {
            this.positiveNum = positiveNum;
        }

        public int getThFollowSturt() {
            return thFollowSturt;
        }

        public void setThFollowSturt(int thFollowSturt) {
            this.thFollowSturt = thFollowSturt;
        }

        public String getThAutograph() {
            return thAutograph;
        }

        public void setThAutograph(String thAutograph) {
            this.thAutograph = thAutograph;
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

        public int getThLookmeNum() {
            return thLookmeNum;
        }

        public void setThLookmeNum(int thLookmeNum) {
            this.thLookmeNum = thLookmeNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public int getThUserAge() {
            return thUserAge;
        }

        public void setThUserAge(int thUserAge) {
            this.thUserAge = thUserAge;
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

        public String getThType() {
            return thType;
        }

        public void setThType(String thType) {
            this.thType = thType;
        }


    }
}
