/*
 * A generic reply with a status code, a message, a payload of type T, a token and a
 * remaining-times count; each getter returns its field unchanged.
 */
package com.health.fit.tools.bean;

//通用结果
public class ComonResult<T> {

    public int code;
    public String msg;
    public T data;
    public String token;
    public int remainingTimes;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }
}
