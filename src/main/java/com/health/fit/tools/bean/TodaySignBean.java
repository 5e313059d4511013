/*
 * Holds counters, a day index and a restart flag, together with a list of string-to-Boolean maps,
 * each as a public field with a getter and setter.
 */
package com.health.fit.tools.bean;

import java.util.List;
import java.util.Map;

public class TodaySignBean {

    public int currentDayIndex;
    public int successiveTimes;
    public int totalAmount;
    public int totalTimes;
    /**
     * The only field with a non-default start value: a new instance reports true from isRestart
     * until setRestart(false) is called, while the int counters start at 0.
     */
    public boolean restart = true;
    /**
     * Null until set; the map values are boxed Boolean, so a lookup returns null for a missing key
     * and unboxing that throws NullPointerException.
     */
    public List<Map<String, Boolean>> records;

    public int getCurrentDayIndex() {
        return currentDayIndex;
    }

    public List<Map<String, Boolean>> getRecords() {
        return records;
    }

    public int getSuccessiveTimes() {
        return successiveTimes;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public boolean isRestart() {
        return restart;
    }

    public void setCurrentDayIndex(int currentDayIndex) {
        this.currentDayIndex = currentDayIndex;
    }

    public void setRecords(List<Map<String, Boolean>> records) {
        this.records = records;
    }

    public void setRestart(boolean restart) {
        this.restart = restart;
    }

    public void setSuccessiveTimes(int successiveTimes) {
        this.successiveTimes = successiveTimes;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }
}
