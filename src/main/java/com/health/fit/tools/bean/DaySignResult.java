/*
 * The reply of a sign-in call, with the status code and message beside the reward and the new
 * sign-in state; the getters return the fields unchanged.
 */
package com.health.fit.tools.bean;

//签到结果: data 是奖励的金币, myAttend 是签到后的状态
public class DaySignResult {

    public int code;
    public String msg;
    public int data;
    public TodaySignBean myAttend;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }

    public TodaySignBean getMyAttend() {
        return myAttend;
    }
}
