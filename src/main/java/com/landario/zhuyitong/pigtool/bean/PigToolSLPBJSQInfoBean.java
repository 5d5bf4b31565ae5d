/*
 * Holds three string fields and a list of strings in use_phase, with plain setters and getters.
 * Nothing is parsed or checked, unset fields read as null, and setUse_phase keeps the caller's
 * list reference.
 */
package com.landario.zhuyitong.pigtool.bean;

import java.util.List;

public class PigToolSLPBJSQInfoBean {

    private String doupo;
    private String fupi;
    private String yumi;
    private List<String> use_phase;

    public void setDoupo(String doupo) {
        this.doupo = doupo;
    }

    public void setFupi(String fupi) {
        this.fupi = fupi;
    }

    public void setYumi(String yumi) {
        this.yumi = yumi;
    }

    public void setUse_phase(List<String> use_phase) {
        this.use_phase = use_phase;
    }

    public String getDoupo() {
        return doupo;
    }

    public String getFupi() {
        return fupi;
    }

    public String getYumi() {
        return yumi;
    }

    public List<String> getUse_phase() {
        return use_phase;
    }
}
