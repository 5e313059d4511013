/*
 * A user's profile and postal details: picture, name, sex as a number code, and age, weight and
 * height as whole numbers, plus address, zip code and phone as text. Each getter returns its field
 * as stored.
 */
package com.health.fit.tools.bean;

//用户资料和地址
public class UserInfo {

    public String pictureUrl;
    public String name;
    public int sex; //1 男 2 女
    public int age;
    public int weight;
    public int height;
    public String address;
    public String zipcode;
    public String phone;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhone() {
        return phone;
    }
}
