/*
 * Holds one news entry: counters, timestamps kept as strings, text fields and a list of MediaInfo
 * attachments, each as a public field with a getter and setter. NewsInfo and its static nested
 * MediaInfo both implement Serializable; serializing a NewsInfo also writes every element of
 * trendData, so each element type must stay serializable or writing the object fails with
 * NotSerializableException.
 */
package com.health.fit.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//新闻
public class NewsInfo implements Serializable {

    public int commentTimes;
    /**
     * Spelled creatTime in the field and both accessors, unlike createTime in CommentInfo, so any
     * code that reads or writes it by name has to use this spelling.
     */
    public String creatTime;
    public String familyName;
    public int id;
    public int likesTimes;
    public String pictureUrl;
    public int shareTimes;
    public int status;
    public String text;
    public String title;
    /**
     * Starts as an empty ArrayList, so a new instance returns an empty list rather than null from
     * getTrendData; setTrendData replaces the reference and can set it to null.
     */
    public List<MediaInfo> trendData = new ArrayList<MediaInfo>();
    public String updateTime;
    public int viewTimes;

    public int getCommentTimes() {
        return commentTimes;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getId() {
        return id;
    }

    public int getLikesTimes() {
        return likesTimes;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public List<MediaInfo> getTrendData() {
        return trendData;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public void setCommentTimes(int commentTimes) {
        this.commentTimes = commentTimes;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikesTimes(int likesTimes) {
        this.likesTimes = likesTimes;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrendData(List<MediaInfo> trendData) {
        this.trendData = trendData;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    /**
     * Static nested, unlike the inner classes in LuckyConfigBean, so it can be created with new
     * NewsInfo.MediaInfo() without an enclosing NewsInfo.
     */
    public static class MediaInfo implements Serializable {

        public String thumbUrl;
        public int type; //类型 0 video  1 jpg  ;
        public String url;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
