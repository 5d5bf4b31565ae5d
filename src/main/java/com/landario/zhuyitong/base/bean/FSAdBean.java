/*
 * Holds two string values, fisad and fosad, each with a plain getter and setter; both start as
 * null.
 */
package com.landario.zhuyitong.base.bean;

public class FSAdBean {
    private String fisad;
    private String fosad;

    public String getFisad() {
        return fisad;
    }

    public void setFisad(String fisad) {
        this.fisad = fisad;
    }

    public String getFosad() {
        return fosad;
    }

    public void setFosad(String fosad) {
        this.fosad = fosad;
    }
}
