/*
 * Holds the detail of one vote: a single DataBean with the theme, originator, end time,
 * participant count and status ints, plus a list of options that each pair their text with a
 * count. The option list is the only collection. Each setter stores exactly what it receives, so
 * counts, option totals and option lists are never reconciled here.
 */
package com.th.yuetan.bean;

import java.util.List;

public class VoteDetailBean {

    /**
     * A single object rather than a list, unlike TopicListBean, UserBean and VerisonBean, which
     * wrap lists. It is null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int thVoteId;
        private String thVoteTheme;
        private String thOriginatorId;
        /**
         * Stored independently of optionsDto, so a DataBean with three options and thOptionNumber
         * 2 is kept exactly like that.
         */
        private int thOptionNumber;
        /**
         * The end time is kept as text, with no parsing or comparison against the current time
         * here.
         */
        private String thTimeEnd;
        /**
         * Not derived from the option counts: with options counted 4 and 6, this field may still
         * hold any number, because nothing sums them.
         */
        private int thUserNum;
        private String nickname;
        private String headImage;
        private String autograph;
        /**
         * thVoteStatus, thChoose, isFollow and the two freeze fields are plain ints with no
         * bounds, and each defaults to 0.
         */
        private int thVoteStatus;
        private int thChoose;
        private int isFollow;
        private int myFreeze;
        /**
         * Keeps the caller's list reference, so changes to that list after setOptionsDto are
         * visible through getOptionsDto.
         */
        private List<OptionsDtoBean> optionsDto;
        private int thFreeze;

        public int getThFreeze() {
            return thFreeze;
        }

        public void setThFreeze(int thFreeze) {
            this.thFreeze = thFreeze;
        }

        public int getMyFreeze() {
            return myFreeze;
        }

        public void setMyFreeze(int myFreeze) {
            this.myFreeze = myFreeze;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getThVoteId() {
            return thVoteId;
        }

        public void setThVoteId(int thVoteId) {
            this.thVoteId = thVoteId;
        }

        public String getThVoteTheme() {
            return thVoteTheme;
        }

        public void setThVoteTheme(String thVoteTheme) {
            this.thVoteTheme = thVoteTheme;
        }

        public String getThOriginatorId() {
            return thOriginatorId;
        }

        public void setThOriginatorId(String thOriginatorId) {
            this.thOriginatorId = thOriginatorId;
        }

        public int getThOptionNumber() {
            return thOptionNumber;
        }

        public void setThOptionNumber(int thOptionNumber) {
            this.thOptionNumber = thOptionNumber;
        }

        public String getThTimeEnd() {
            return thTimeEnd;
        }

        public void setThTimeEnd(String thTimeEnd) {
            this.thTimeEnd = thTimeEnd;
        }

        public int getThUserNum() {
            return thUserNum;
        }

        public void setThUserNum(int thUserNum) {
            this.thUserNum = thUserNum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public int getThVoteStatus() {
            return thVoteStatus;
        }

        public void setThVoteStatus(int thVoteStatus) {
            this.thVoteStatus = thVoteStatus;
        }

        public int getThChoose() {
            return thChoose;
        }

        public void setThChoose(int thChoose) {
            this.thChoose = thChoose;
        }

        public List<OptionsDtoBean> getOptionsDto() {
            return optionsDto;
        }

        public void setOptionsDto(List<OptionsDtoBean> optionsDto) {
            this.optionsDto = optionsDto;
        }


        /**
         * One option, holding its text and its count, with no link back to the vote that holds it.
         */
        public static class OptionsDtoBean {

            private String thVoteOption;
            private int thOptionCount;

            public String getThVoteOption() {
                return thVoteOption;
            }

            public void setThVoteOption(String thVoteOption) {
                this.thVoteOption = thVoteOption;
            }

            public int getThOptionCount() {
                return thOptionCount;
            }

            public void setThOptionCount(int thOptionCount) {
                this.thOptionCount = thOptionCount;
            }
        }
    }
}
