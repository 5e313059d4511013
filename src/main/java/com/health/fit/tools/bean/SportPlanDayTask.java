/*
 * Holds one day of a plan: an id, an int plantId, a title and a list of SportPlanTaskDetail items.
 * plantTaskItems is null until set, nothing here checks plantId against any other object, and
 * unlike its items this class does not implement Serializable.
 */
package com.health.fit.tools.bean;

import java.util.List;

public class SportPlanDayTask {

    public int id;
    public int plantId;
    public String taskTitle;
    public List<SportPlanTaskDetail> plantTaskItems;

    public int getId() {
        return id;
    }

    public int getPlantId() {
        return plantId;
    }

    public List<SportPlanTaskDetail> getPlantTaskItems() {
        return plantTaskItems;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public void setPlantTaskItems(List<SportPlanTaskDetail> plantTaskItems) {
        this.plantTaskItems = plantTaskItems;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
