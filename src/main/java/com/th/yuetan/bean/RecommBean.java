/*
 * Holds a msg string and a DataBean whose list contains ListBean entries. Each entry has text
 * fields, counters, user fields, a list of PictureUrlBean images and a list of ThCommenTwo
 * comments. Every class here is a plain holder: getters return fields and setters overwrite them,
 * with no checks and no derived values. All five classes implement Serializable, so a whole
 * RecommBean graph can be written with Java object serialization, as long as the List instances it
 * holds are themselves serializable. Lists are stored and returned by reference, so edits made
 * through a getter change the bean itself.
 */
package com.th.yuetan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding, removing or renaming fields changes that value, and data serialized before the change
 * then fails to read back with InvalidClassException.
 */
public class RecommBean implements Serializable {

    /**
     * Null until setData is called, so it has to be checked before calling getList on it.
     */
    private DataBean data;
    /**
     * Free text stored exactly as given. Nothing here parses it or ties it to the contents of
     * data.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no outer RecommBean instance. It has to stay Serializable because
     * RecommBean holds it in a non-transient field; otherwise serializing the outer object throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Null until set. getList returns this same reference, so a caller that appends or clears
         * through it changes the bean. An empty list and a null list are separate states, and the
         * code does not treat them as the same.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One list entry. Its int fields read 0, its boolean reads false, and its String and List
         * fields read null until set, so a missing count looks the same as a real zero.
         */
        public static class ListBean implements Serializable {

            private String thStoryText;
            /**
             * These counts are ints with no range checks, so any value set, including a negative
             * one, comes back unchanged.
             */
            private int thTranspondNum;
            private int thCommentNum;
            private int thLikeNum;
            /**
             * myFreeze and thFreeze are two separate fields with their own accessors, and setting
             * one never touches the other.
             */
            private int myFreeze;
            /**
             * Kept as a String rather than an int, so it is stored and returned as text. Nothing
             * keeps it in step with thLikeNum; readNumber below is text in the same way.
             */
            private String likeNumberTwo;
            private String readNumber;
            private int thPositiveType;
            private String thStoryTitle;
            private String thAutograph;
            private String thUserText;
            private String thPublishTime;
            /**
             * The three id fields are Strings that are only stored and returned here, never parsed
             * as numbers.
             */
            private String thPositiveId;
            private String thPositiveCommentId;
            private String thPositiveIndexId;
            private String thNickname;
            private String thHeadportrait;
            private String thUserId;
            private int positiveNum;
            /**
             * Like the other int status fields here, it has no range check. The shown code gives
             * its values no meaning beyond storing them.
             */
            private int thLikeStart;
            private int thFreeze;
            private int thUserAge;
            private int thUserSex;
            private int thFollowSturt;
            private int thFollowNum;
            private int thFansNum;
            /**
             * An int with no link to thCollectTime. Setting one leaves the other as it was.
             */
            private int thCollectSturt;
            private String thCollectTime;
            /**
             * Null until set. Each element is a PictureUrlBean, and the list reference is shared
             * with every caller of getPictureUrl.
             */
            private List<PictureUrlBean> pictureUrl;
            private String thLabel;
            /**
             * The field and its element type share the name ThCommenTwo. The list holds nested
             * ThCommenTwo objects and is null until set.
             */
            private List<ThCommenTwo> thCommenTwo;
            /**
             * Not transient, so Java serialization writes it along with the other fields. It reads
             * false until setLoaded is called.
             */
            private boolean isLoaded;
            /**
             * An int despite the is prefix, so it reads 0 when unset rather than false, and any
             * int is accepted.
             */
            private int isTrend;

            /**
             * The getters and setters appear in a different order from the fields. Each one reads
             * or writes only the field it is named after.
             */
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

            public String getThStoryText() {
                return thStoryText;
            }

            public void setThStoryText(String thStoryText) {
                this.thStoryText = thStoryText;
            }

            public String getLikeNumberTwo() {
                return likeNumberTwo;
            }

            public void setLikeNumberTwo(String likeNumberTwo) {
                this.likeNumberTwo = likeNumberTwo;
            }

            public String getReadNumber() {
                return readNumber;
            }

            public void setReadNumber(String readNumber) {
                this.readNumber = readNumber;
            }

            public int getThPositiveType() {
                return thPositiveType;
            }

            public void setThPositiveType(int thPositiveType) {
                this.thPositiveType = thPositiveType;
            }

            public String getThStoryTitle() {
                return thStoryTitle;
            }

            public void setThStoryTitle(String thStoryTitle) {
                this.thStoryTitle = thStoryTitle;
            }

            public String getThAutograph() {
                return thAutograph;
            }

            public void setThAutograph(String thAutograph) {
                this.thAutograph = thAutograph;
            }

            public int getPositiveNum() {
                return positiveNum;
            }

            public void setPositiveNum(int positiveNum) {
                this.positiveNum = positiveNum;
            }

            /**
             * These boolean accessors use the JavaBeans isLoaded/setLoaded form, so bean
             * introspection sees a property named loaded, not isLoaded.
             */
            public boolean isLoaded() {
                return isLoaded;
            }

            /**
             * The parameter is named loaded, so the plain assignment still reaches the field
             * isLoaded without a this prefix.
             */
            public void setLoaded(boolean loaded) {
                isLoaded = loaded;
            }

            public int getIsTrend() {
                return isTrend;
            }

            public void setIsTrend(int isTrend) {
                this.isTrend = isTrend;
            }

            public String getThCollectTime() {
                return thCollectTime;
            }

            public void setThCollectTime(String thCollectTime) {
                this.thCollectTime = thCollectTime;
            }

            public int getThCollectSturt() {
                return thCollectSturt;
            }

            public void setThCollectSturt(int thCollectSturt) {
                this.thCollectSturt = thCollectSturt;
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

            public int getThFollowSturt() {
                return thFollowSturt;
            }

            public void setThFollowSturt(int thFollowSturt) {
                this.thFollowSturt = thFollowSturt;
            }

            public String getThPositiveIndexId() {
                return thPositiveIndexId;
            }

            public void setThPositiveIndexId(String thPositiveIndexId) {
                this.thPositiveIndexId = thPositiveIndexId;
            }

            public String getThUserId() {
                return thUserId;
            }

            public void setThUserId(String thUserId) {
                this.thUserId = thUserId;
            }

            public String getThUserText() {
                return thUserText;
            }

            public void setThUserText(String thUserText) {
                this.thUserText = thUserText;
            }

            public String getThPublishTime() {
                return thPublishTime;
            }

            public void setThPublishTime(String thPublishTime) {
                this.thPublishTime = thPublishTime;
            }

            public int getThTranspondNum() {
                return thTranspondNum;
            }

            public void setThTranspondNum(int thTranspondNum) {
                this.thTranspondNum = thTranspondNum;
            }

            public int getThCommentNum() {
                return thCommentNum;
            }

            public void setThCommentNum(int thCommentNum) {
                this.thCommentNum = thCommentNum;
            }

            public int getThLikeNum() {
                return thLikeNum;
            }

            public void setThLikeNum(int thLikeNum) {
                this.thLikeNum = thLikeNum;
            }

            public String getThLabel() {
                return thLabel;
            }

            public void setThLabel(String thLabel) {
                this.thLabel = thLabel;
            }

            public int getThLikeStart() {
                return thLikeStart;
            }

            public void setThLikeStart(int thLikeStart) {
                this.thLikeStart = thLikeStart;
            }

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public String getThPositiveCommentId() {
                return thPositiveCommentId;
            }

            public void setThPositiveCommentId(String thPositiveCommentId) {
                this.thPositiveCommentId = thPositiveCommentId;
            }

            public String getThNickname() {
                return thNickname;
            }

            public void setThNickname(String thNickname) {
                this.thNickname = thNickname;
            }

            public String getThHeadportrait() {
                return thHeadportrait;
            }

            public void setThHeadportrait(String thHeadportrait) {
                this.thHeadportrait = thHeadportrait;
            }

            public List<PictureUrlBean> getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(List<PictureUrlBean> pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public List<ThCommenTwo> getThCommenTwo() {
                return thCommenTwo;
            }

            public void setThCommenTwo(List<ThCommenTwo> thCommenTwo) {
                this.thCommenTwo = thCommenTwo;
            }


            /**
             * Image entry. It has to implement Serializable for the same reason as DataBean,
             * because ListBean holds a list of these in a non-transient field.
             */
            public static class PictureUrlBean implements Serializable {
                /**
                 * The field name ends in ID while thIndexId ends in Id, and each accessor name
                 * matches its field exactly, so renaming one means renaming its getter and setter
                 * too.
                 */
                private String thPictureID;
                private String thIndexId;
                private String thPictureUrl;

                public String getThPictureID() {
                    return thPictureID;
                }

                public void setThPictureID(String thPictureID) {
                    this.thPictureID = thPictureID;
                }

                public String getThPictureUrl() {
                    return thPictureUrl;
                }

                public void setThPictureUrl(String thPictureUrl) {
                    this.thPictureUrl = thPictureUrl;
                }

                public String getThIndexId() {
                    return thIndexId;
                }

                public void setThIndexId(String thIndexId) {
                    this.thIndexId = thIndexId;
                }
            }

            /**
             * Comment entry nested inside ListBean. It is Serializable because ListBean's
             * thCommenTwo list holds these objects.
             */
            public static class ThCommenTwo implements Serializable {
                private String thCommentId;
                /**
                 * Separate from ListBean's own thLikeStart field of the same name. Each comment
                 * keeps its own value, and setting one never changes the other.
                 */
                private int thLikeStart;
                private String thCommentText;
                private String thCommentUserid;
                /**
                 * An int that reads 0 when unset. It has no link to the parent ListBean's
                 * thCommentNum or to the size of the thCommenTwo list.
                 */
                private int thCommentLikeNum;
                private String thCommentNickname;

                public String getThCommentUserid() {
                    return thCommentUserid;
                }

                public void setThCommentUserid(String thCommentUserid) {
                    this.thCommentUserid = thCommentUserid;
                }

                public int getThLikeStart() {
                    return thLikeStart;
                }

                public void setThLikeStart(int thLikeStart) {
                    this.thLikeStart = thLikeStart;
                }

                public String getThCommentId() {
                    return thCommentId;
                }

                public void setThCommentId(String thCommentId) {
                    this.thCommentId = thCommentId;
                }

                public String getThCommentText() {
                    return thCommentText;
                }

                public void setThCommentText(String thCommentText) {
                    this.thCommentText = thCommentText;
                }

                public int getThCommentLikeNum() {
                    return thCommentLikeNum;
                }

                public void setThCommentLikeNum(int thCommentLikeNum) {
                    this.thCommentLikeNum = thCommentLikeNum;
                }

                public String getThCommentNickname() {
                    return thCommentNickname;
                }

                public void setThCommentNickname(String thCommentNickname) {
                    this.thCommentNickname = thCommentNickname;
                }
            }

        }
    }
}
