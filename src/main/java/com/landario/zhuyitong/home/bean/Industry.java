/*
 * Wraps a single industry name given to the constructor.
 */
package com.landario.zhuyitong.home.bean;

/**
 * 身份的班班类
 */
public class Industry {
    public String industry_name;

    public Industry(String industry_name) {
        this.industry_name = industry_name;
    }
}
