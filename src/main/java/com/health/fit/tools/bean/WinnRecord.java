package com.health.fit.tools.bean;

//中奖记录
public class WinnRecord {

    public String title;
    /**
     * Kept as text as received; nothing here parses it.
     */
    public String createTime;
    public String userName;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }
}
