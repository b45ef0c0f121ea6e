/*
 * Holds the values of one comment plus a sub-comment payload typed as Object, and nests a
 * Sub_Comment class with a nickname and content. Every accessor stores or returns its value
 * unchanged, and the int fields default to 0 until set.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * Because sub_comment is typed Object, serializing an instance succeeds only if the value held
 * there at that moment is null or serializable.
 */
public class CommentNewBean implements Serializable {

    private String comment_id;
    private String uid;
    private String nickname;
    private String comment_time;
    private String content;
    /**
     * is_admire and admire_count are independent: setIs_admire does not adjust admire_count, so
     * code that toggles one must update the other itself.
     */
    private int is_admire;
    private int admire_count;
    private String headerimage;
    private int firm_finish;
    private int idcard_finish;
    private String headerimage_bz;
    /**
     * Kept as a plain int; nothing derives it from sub_comment, so the two can disagree.
     */
    private int comment_count;
    // 二级评论
    private Object sub_comment;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_admire() {
        return is_admire;
    }

    public void setIs_admire(int is_admire) {
        this.is_admire = is_admire;
    }

    public int getAdmire_count() {
        return admire_count;
    }

    public void setAdmire_count(int admire_count) {
        this.admire_count = admire_count;
    }

    public String getHeaderimage() {
        return headerimage;
    }

    public void setHeaderimage(String headerimage) {
        this.headerimage = headerimage;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public void setFirm_finish(int firm_finish) {
        this.firm_finish = firm_finish;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public void setIdcard_finish(int idcard_finish) {
        this.idcard_finish = idcard_finish;
    }

    public String getHeaderimage_bz() {
        return headerimage_bz;
    }

    public void setHeaderimage_bz(String headerimage_bz) {
        this.headerimage_bz = headerimage_bz;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Returns the stored value with no cast or conversion; a wrong cast by the caller fails with
     * ClassCastException.
     */
    public Object getSub_comment() {
        return sub_comment;
    }

    public void setSub_comment(Object sub_comment) {
        this.sub_comment = sub_comment;
    }

    /**
     * Static nested and Serializable; nothing in CommentNewBean converts sub_comment into this
     * type, so any such conversion is up to the caller.
     */
    public static class Sub_Comment implements Serializable {

        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
