/*
 * One carousel entry: the image address in imgUrl and the link address in url.
 */
package com.health.fit.tools.bean;

//轮播图
public class BannerConfig {

    public String url;
    public String imgUrl;

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
