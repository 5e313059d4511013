/*
 * One key and value pair from the app's config params, both kept as text.
 */
package com.health.fit.tools.bean;

//配置参数
public class ConfigParam {

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
