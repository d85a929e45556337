/*
 * Holds one page of user search results: data wraps a DataBean whose list carries a ListBean per
 * user, with id, nickname, avatar, follow status and two freeze ints. Accessors store and return
 * values unchanged, list references included.
 */
package com.th.yuetan.bean;

import java.util.List;

/**
 * Answer of /v2/search/getSearchList with type 3 (users).
 */
public class SearchUserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String thUserId;
            /**
             * Spelled nickname here, so the accessors are getNickname and setNickname, not the
             * getNickName found in other beans.
             */
            private String nickname;
            private String headImage;
            /**
             * 1 or 3 when I follow the user.
             */
            private int followStatus;
            /**
             * thFreeze and myFreeze are plain ints with no listed values; both read 0 until set.
             */
            private int thFreeze;
            private int myFreeze;

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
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

            /**
             * Returns 0 for a status that was never set, which is neither 1 nor 3, so an unset
             * entry counts as not followed.
             */
            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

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
        }
    }
}
