/*
 * A list response: a status code and the items of type T in data.
 */
package com.health.fit.tools.bean;

import java.util.List;

//列表结果
public class ArrayCommonResult<T> {

    public int code;
    public List<T> data;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }
}
