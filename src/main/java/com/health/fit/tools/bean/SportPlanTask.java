/*
 * Holds a plan's summary counts, title, picture, type, price and lock flag together with its list
 * of SportPlanDayTask entries, each of which holds its own list of SportPlanTaskDetail items,
 * giving a three-level tree. All members are public fields with getters and setters, and the
 * numeric fields have no range checks. dayTasks stays null until set, so walking the tree needs
 * null checks at both list levels.
 */
package com.health.fit.tools.bean;

import java.util.List;

//运动计划bean
public class SportPlanTask {

    public int completions;
    public int id;
    /**
     * A primitive boolean, false by default; its accessors isLocked and setLocked expose it under
     * the JavaBeans property name locked.
     */
    public boolean isLocked;
    public int participantsCount;
    public int plantCoins;
    public String plantPic1;
    public int plantTaskCount;
    public String plantTitle;
    public int plantType;
    /**
     * Stored as an int here, while Goods keeps its prices as String, so values cannot move between
     * the two without conversion.
     */
    public int price;
    public String title;
    public List<SportPlanDayTask> dayTasks;

    public int getCompletions() {
        return completions;
    }

    public List<SportPlanDayTask> getDayTasks() {
        return dayTasks;
    }

    public int getId() {
        return id;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public int getPlantCoins() {
        return plantCoins;
    }

    public String getPlantPic1() {
        return plantPic1;
    }

    public int getPlantTaskCount() {
        return plantTaskCount;
    }

    public String getPlantTitle() {
        return plantTitle;
    }

    public int getPlantType() {
        return plantType;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setCompletions(int completions) {
        this.completions = completions;
    }

    public void setDayTasks(List<SportPlanDayTask> dayTasks) {
        this.dayTasks = dayTasks;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
    }

    public void setPlantCoins(int plantCoins) {
        this.plantCoins = plantCoins;
    }

    public void setPlantPic1(String plantPic1) {
        this.plantPic1 = plantPic1;
    }

    public void setPlantTaskCount(int plantTaskCount) {
        this.plantTaskCount = plantTaskCount;
    }

    public void setPlantTitle(String plantTitle) {
        this.plantTitle = plantTitle;
    }

    public void setPlantType(int plantType) {
        this.plantType = plantType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
