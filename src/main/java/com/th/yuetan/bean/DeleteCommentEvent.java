package com.th.yuetan.bean;

/**
 * Posted when a comment of a post was deleted.
 */
public class DeleteCommentEvent {

    private String commentId;
    private String commentUserId;
    private int position;
    /**
     * True when the deleted comment was the last one.
     */
    private boolean empty;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
