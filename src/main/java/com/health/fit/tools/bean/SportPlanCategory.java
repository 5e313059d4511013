/*
 * One sport plan category with a numeric id, a title and a thumbnail image address, each with a
 * getter.
 */
package com.health.fit.tools.bean;

//运动计划分类
public class SportPlanCategory {

    public int id;
    public String title;
    public String thumbnail;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
