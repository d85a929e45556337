/*
 * Holds a list of items that each carry either a received payload (RelateWithMeBean) or a sent
 * payload (TalkOthersBean), with ListBean.type telling which one applies. ListBean extends the
 * adapter library's MultiItemEntity, and its getItemType folds the type flag into one of the three
 * view-type constants declared on RelatedBean. For received items it also uses the payload's
 * thRelatedType. Any unknown value falls back to TYPE_LIKE_COLLECTION, so the method only ever
 * returns 1, 2 or 3. The two payload beans repeat many field names but not all: the received one
 * keys its comment by an int thCommentId, the sent one by a String thCommentUuid.
 */
package com.th.yuetan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Top-level wrapper: data holds the item list, and the constants below are the only values
 * getItemType returns.
 */
public class RelatedBean {
    /**
     * View type 1: likes and collections, and also the fallback for any type or thRelatedType
     * value the mapping does not recognise.
     */
    public static final int TYPE_LIKE_COLLECTION = 1;
    /**
     * View type 2: comments and replies, and also every sent item whatever its payload holds.
     */
    public static final int TYPE_COMMENT_REPLAY = 2;
    /**
     * View type 3: follows, reached only when a received item has thRelatedType 5.
     */
    public static final int TYPE_FOLLOW = 3;

    /**
     * Only this field has accessors on the outer class; reach the items through
     * getData().getList().
     */
    private DataBean data;
    /**
     * Has no accessors here and is not the flag getItemType reads; that method uses ListBean's own
     * type field.
     */
    private int type;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Items in the order given; getList returns the stored reference, which is null if nothing
         * set it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry whose view type comes from only one of relateWithMe and talkOthers, chosen by
         * type (1 received, 2 sent).
         */
        public static class ListBean extends MultiItemEntity {

            /**
             * Payload for received items; getItemType dereferences it whenever type is 1, so it
             * must be non-null for those items.
             */
            private RelateWithMeBean relateWithMe;
            /**
             * Payload for sent items; getItemType never reads it, so a sent item's view type does
             * not depend on its contents.
             */
            private TalkOthersBean talkOthers;
            // 1收到 2发出
            private int type;
            /**
             * Stored as data only; getItemType does not look at it.
             */
            private int sortId;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public RelateWithMeBean getRelateWithMe() {
                return relateWithMe;
            }

            public void setRelateWithMe(RelateWithMeBean relateWithMe) {
                this.relateWithMe = relateWithMe;
            }

            public TalkOthersBean getTalkOthers() {
                return talkOthers;
            }

            public void setTalkOthers(TalkOthersBean talkOthers) {
                this.talkOthers = talkOthers;
            }

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            /**
             * Returns the view type for this item, as MultiItemEntity requires. Example: type 1
             * with thRelatedType 4 gives TYPE_COMMENT_REPLAY (2); type 1 with thRelatedType 5
             * gives TYPE_FOLLOW (3); type 2 gives 2 whatever talkOthers holds; type 0 or 3 gives
             * TYPE_LIKE_COLLECTION (1).
             */
            @Override
            public int getItemType() {
                // Received items: relateWithMe's thRelatedType picks the layout, with codes 1 and
                // 2 sharing one view and 3 and 4 another.
                if (type == 1) {
                    // Both like codes from the payload's field comment, dynamic likes (1) and
                    // comment likes (2), map to the like/collection view.
                    if (relateWithMe.getThRelatedType() == 1
                            || relateWithMe.getThRelatedType() == 2) {
                        // 与我相关 点赞收藏
                        return TYPE_LIKE_COLLECTION;
                    } else if (relateWithMe.getThRelatedType() == 3
                            || relateWithMe.getThRelatedType() == 4) {
                        // 与我相关 评论回复
                        return TYPE_COMMENT_REPLAY;
                    } else if (relateWithMe.getThRelatedType() == 5) {
                        // 与我相关 关注
                        return TYPE_FOLLOW;
                    } else {
                        // Codes outside 1 to 5, including the int default 0 when the field was
                        // never set, fall back to view type 1 rather than failing.
                        return TYPE_LIKE_COLLECTION;
                    }
                } else if (type == 2) {
                    // Sent items always use the comment/reply view; talkOthers.thRelatedType is
                    // not checked.
                    return TYPE_COMMENT_REPLAY;
                } else {
                    // Any other type value, including 0 when unset, shows as a like/collection
                    // item.
                    return TYPE_LIKE_COLLECTION;
                }
            }

            /**
             * Payload of a sent item. Its thRelatedType uses the same 1 to 5 codes as
             * RelateWithMeBean but is not read by getItemType, and thCommentType is held as a
             * String rather than a number.
             */
            public static class TalkOthersBean {
                // 动态用户昵称
                private String publishPositiveNickName;
                // 与我相关   推荐/转发用户昵称
                private String upNickName;

                // 与我相关 用户ID
                private String thUserId;
                // 与我相关 昵称
                private String thNickName;
                // 与我相关 头像
                private String thHeadImg;

                // 1.点赞动态  2.点赞评论  3.回复评论  4.评论动态  5.关注
                private int thRelatedType;

                // 0.一级评论  1.二级评论
                private String thCommentType;
                // 关联评论
                private String thCommentUuid;

                // 点击空白进入的下级评论或者动态UUId
                private String thPositiveId;
                // 动态内容
                private String thPositiveText;
                //  动态图片
                private String thPictureUrl;

                // 默认文案
                private String thText;

                // 子评论的昵称（查询ThCommentUuid）
                private String downCommentNickName;
                // 子评论的头像（查询ThCommentUuid）
                private String downCommentHeadImg;
                // 二条子评论的昵称（查询ThCommentUuid）
                private String downSecondReplyNickName;
                // 子评论的文案
                private String downCommentText;
                // 子评论的时间（查询ThCommentUuid）
                private String downCommentTime;
                // 被回复的用户昵称
                private String downReplyNickName;
                // 回复的时间
                private String downReplyTime;
                //用户推送id
                private String jpushId;

                /**
                 * These accessors sit above the thPushTime declaration; Java resolves fields
                 * across the whole class body, so the order has no effect.
                 */
                public String getThPushTime() {
                    return thPushTime;
                }

                public void setThPushTime(String thPushTime) {
                    this.thPushTime = thPushTime;
                }

                /*该条消息的生成时间*/
                private String thPushTime;

                //关联评论
                private String thCommentReplyText;

                public String getThText() {
                    return thText;
                }

                public void setThText(String thText) {
                    this.thText = thText;
                }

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

                public String getPublishPositiveNickName() {
                    return publishPositiveNickName;
                }

                public void setPublishPositiveNickName(String publishPositiveNickName) {
                    this.publishPositiveNickName = publishPositiveNickName;
                }

                public String getDownCommentText() {
                    return downCommentText;
                }

                public void setDownCommentText(String downCommentText) {
                    this.downCommentText = downCommentText;
                }

                public String getThCommentType() {
                    return thCommentType;
                }

                public void setThCommentType(String thCommentType) {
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

                public String getJpushId() {
                    return jpushId;
                }

                public void setJpushId(String jpushId) {
                    this.jpushId = jpushId;
                }
            }

            /**
             * Payload of a received item and the only object getItemType reads to choose a layout.
             * Its comment id is an int, unlike the String thCommentUuid of TalkOthersBean.
             */
            public static class RelateWithMeBean {
                // 1.点赞动态  2.点赞评论  3.回复评论  4.评论动态  5.关注
                private int thRelatedType;
                // 与我相关昵称
                private String thNickName;
                // 与我相关头像
                private String thHeadImg;
                // 动态图片
                private String thPictureUrl;
                // 点击跳转至的动态
                private String thPositiveId;
                // 动态内容
                private String thPositiveText;
                /**
                 * An unset value reads as 0, as does thReplyId below.
                 */
                private int thCommentId;
                // 点击空白进入的下级评论REPLAY_ID（动态、评论均用该字段）
                private int thReplyId;
                // 用户ID
                private String thUserId;
                /*该条消息的生成时间*/
                private String thPushTime;
                //默认文案
                private String thText;

                public String getThUserId() {
                    return thUserId;
                }

                public void setThUserId(String thUserId) {
                    this.thUserId = thUserId;
                }

                public String getThPushTime() {
                    return thPushTime;
                }

                public void setThPushTime(String thPushTime) {
                    this.thPushTime = thPushTime;
                }

                public String getThText() {
                    return thText;
                }

                public void setThText(String thText) {
                    this.thText = thText;
                }

                /**
                 * ListBean.getItemType reads this value, so changing the meaning of the 1 to 5
                 * codes changes which layout received items get.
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

                public int getThCommentId() {
                    return thCommentId;
                }

                public void setThCommentId(int thCommentId) {
                    this.thCommentId = thCommentId;
                }

                public int getThReplyId() {
                    return thReplyId;
                }

                public void setThReplyId(int thReplyId) {
                    this.thReplyId = thReplyId;
                }

                /**
                 * Same arrangement as in TalkOthersBean: the accessors come before the jpushId
                 * field, which Java allows.
                 */
                public String getJpushId() {
                    return jpushId;
                }

                public void setJpushId(String jpushId) {
                    this.jpushId = jpushId;
                }

                //用户推送id
                private String jpushId;
            }
        }
    }
}
