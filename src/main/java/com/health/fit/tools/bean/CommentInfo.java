/*
 * Holds four text fields of one comment, each reachable both as a public field and through a
 * getter and setter pair; all start null, and no accessor checks or converts its value.
 */
package com.health.fit.tools.bean;

public class CommentInfo {

    public String comment;
    public String createTime;
    public String familyName;
    public String pictureUrl;

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
