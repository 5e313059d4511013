/*
 * The reward as a single int field, read through getValue.
 */
package com.health.fit.tools.bean;

//签到一天的奖励
public class DaySignBean {

    public int value;

    public int getValue() {
        return value;
    }
}
