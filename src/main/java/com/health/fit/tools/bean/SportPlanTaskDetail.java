/*
 * Holds one item of a day task: an id, text, title, thumbnail and URL strings, and several int
 * counters. It implements Serializable, and every field is an int or a String, so an instance can
 * be written whole to an object stream.
 */
package com.health.fit.tools.bean;

import java.io.Serializable;

public class SportPlanTaskDetail implements Serializable {

    public String part;
    public int id;
    public int itemCoins;
    public int itemRounds;
    public String itemText;
    public String itemThumbnail;
    public String itemTitle;
    public String itemUrl;
    /**
     * Held as a bare int; the class keeps no reference to a SportPlanDayTask, so this number is
     * the only link back to one.
     */
    public int plantTaskId;
    /**
     * Plain int with no bounds check; nothing in this class changes it except setRemainderTimes,
     * so any counting down happens in the caller.
     */
    public int remainderTimes;



    public String getPart() {
        return part;
    }

    public int getId() {
        return id;
    }

    public int getItemCoins() {
        return itemCoins;
    }

    public int getItemRounds() {
        return itemRounds;
    }

    public String getItemText() {
        return itemText;
    }

    public String getItemThumbnail() {
        return itemThumbnail;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemUrl() {
        return itemUrl;
    }


    public int getPlantTaskId() {
        return plantTaskId;
    }

    public int getRemainderTimes() {
        return remainderTimes;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCoins(int itemCoins) {
        this.itemCoins = itemCoins;
    }

    public void setItemRounds(int itemRounds) {
        this.itemRounds = itemRounds;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemThumbnail(String itemThumbnail) {
        this.itemThumbnail = itemThumbnail;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }



    public void setPlantTaskId(int plantTaskId) {
        this.plantTaskId = plantTaskId;
    }

    public void setRemainderTimes(int remainderTimes) {
        this.remainderTimes = remainderTimes;
    }
}
