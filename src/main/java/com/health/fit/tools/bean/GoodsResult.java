/*
 * Wraps a numeric code, a message, an int amount and a list of Goods in one result object;
 * products stays null until setProducts or a field write fills it, so readers must handle null as
 * well as an empty list.
 */
package com.health.fit.tools.bean;

import java.util.List;

//商品列表结果
public class GoodsResult {

    public int code;
    public String msg;
    public int myAmount;

    public List<Goods> products;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getMyAmount() {
        return myAmount;
    }

    public List<Goods> getProducts() {
        return products;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMyAmount(int myAmount) {
        this.myAmount = myAmount;
    }

    public void setProducts(List<Goods> products) {
        this.products = products;
    }

}
