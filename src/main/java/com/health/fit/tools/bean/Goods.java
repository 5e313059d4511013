/*
 * Holds one goods entry as public fields with matching getters and setters, so direct field writes
 * and setter calls change the same state. It implements Serializable, so an instance can be
 * written whole to an object stream; that holds because every field is an int, a String or a
 * Boolean.
 */
package com.health.fit.tools.bean;

import java.io.Serializable;

//商品对象
public class Goods implements Serializable {

    public int coins;
    public int id;
    public String img;
    /**
     * Boxed Boolean, so it is null until set, and unboxing the result of getExchange while it is
     * null throws NullPointerException; the accessor pair getExchange and setExchange exposes it
     * under the property name exchange.
     */
    public Boolean isExchange; //是否兑换
    public String originalPrice;
    public String price;
    public String text;
    public String thirdUrl;
    public String title;

    public int getCoins() {
        return coins;
    }

    public Boolean getExchange() {
        return isExchange;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setExchange(Boolean exchange) {
        isExchange = exchange;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThirdUrl(String thirdUrl) {
        this.thirdUrl = thirdUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
