/*
 * Holds a paged list of user entries in three nested plain data classes: MyFollowBean wraps one
 * DataBean, which carries paging counters and a list of ListBean records. No method computes
 * anything. Each getter returns its field and each setter overwrites it, so values change only
 * when a caller sets them. Nothing checks that page, pages, total and the list size agree with one
 * another.
 */
package com.th.yuetan.bean;

import java.util.List;

public class MyFollowBean {

    /**
     * Null until setData is called, and getData then returns null, so reading any nested value
     * needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without a MyFollowBean instance. Unlike the
     * classes in RecommBean, neither this class nor its outer class implements Serializable, so
     * Java object serialization of it throws NotSerializableException.
     */
    public static class DataBean {

        /**
         * The three int counters read 0 until set, so a counter that was never set looks the same
         * as a real zero.
         */
        private int page;
        private int total;
        private int pages;
        /**
         * Null until set. getList hands back this same list reference, so adding or removing
         * elements through it changes the bean's own contents.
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
         * One user entry. Its int fields read 0 and its String and Object fields read null until
         * set.
         */
        public static class ListBean {

            /**
             * A plain int that is separate from the String thUserId below. Setting one never
             * changes the other.
             */
            private int id;
            private String thUserId;
            private String thNickname;
            private String thHeadPortrait;
            /**
             * Declared as Object, so the setter accepts a value of any type, and a reader has to
             * check with instanceof or cast before using it.
             */
            private Object thpassWord;
            private int thUserSex;
            private int thUserAge;
            /**
             * These int counts have no range check, so any value set, including a negative one,
             * comes back unchanged.
             */
            private int thFansNum;
            private int thFollowNum;
            /**
             * Stored as a plain int with no check, and the shown code gives its values no further
             * meaning.
             */
            private int thFollowSturt;
            /**
             * The Object-typed fields from here through thType follow the same rule: any value is
             * accepted and no type is enforced.
             */
            private Object thLookmeNum;
            private Object thAgeTime;
            private Object thPhone;
            private Object thVerificationCode;
            private Object thType;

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

            public Object getThpassWord() {
                return thpassWord;
            }

            public void setThpassWord(Object thpassWord) {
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

            public Object getThLookmeNum() {
                return thLookmeNum;
            }

            public void setThLookmeNum(Object thLookmeNum) {
                this.thLookmeNum = thLookmeNum;
            }

            public Object getThAgeTime() {
                return thAgeTime;
            }

            public void setThAgeTime(Object thAgeTime) {
                this.thAgeTime = thAgeTime;
            }

            public Object getThPhone() {
                return thPhone;
            }

            public void setThPhone(Object thPhone) {
                this.thPhone = thPhone;
            }

            public Object getThVerificationCode() {
                return thVerificationCode;
            }

            public void setThVerificationCode(Object thVerificationCode) {
                this.thVerificationCode = thVerificationCode;
            }

            public Object getThType() {
                return thType;
            }

            public void setThType(Object thType) {
                this.thType = thType;
            }
        }
    }
}
