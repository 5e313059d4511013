/*
 * One redemption entry: the product title and image, its cost in coins as a number, and a price
 * kept as text.
 */
package com.health.fit.tools.bean;

//兑换记录
public class GoodsRecord {

    public String productTitle;
    public int coins;
    public String price;
    public String img;

    public String getProductTitle() {
        return productTitle;
    }

    public int getCoins() {
        return coins;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
