/*
 * A page of items of type T in rows, with a total count kept separately in total.
 */
package com.health.fit.tools.bean;

import java.util.List;

//分页结果
public class PageCommonResult<T> {

    public int total;
    public List<T> rows;

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
