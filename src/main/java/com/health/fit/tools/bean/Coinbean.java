/*
 * One coin history entry with its name, its amount of coins as a whole number and its time as
 * text.
 */
package com.health.fit.tools.bean;

//金币明细
public class Coinbean {

    public String name;
    public int amount;
    public String time;

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
