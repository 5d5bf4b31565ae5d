/*
 * Holds one result: sl_520 as a float and sl_520_name, chengben, crude_protein and energy as
 * strings, each with a plain getter and setter and no conversion between them.
 */
package com.landario.zhuyitong.pigtool.bean;

public class PigToolSLPBJSQResultBean {

    /**
     * Primitive float, so it reads 0.0 until set and an unset value cannot be told apart from a
     * real zero; the string fields read null instead.
     */
    private float sl_520;
    private String sl_520_name;
    private String chengben;
    private String crude_protein;
    private String energy;

    public String getSl_520_name() {
        return sl_520_name;
    }

    public void setSl_520_name(String sl_520_name) {
        this.sl_520_name = sl_520_name;
    }

    public float getSl_520() {
        return sl_520;
    }

    public void setSl_520(float sl_520) {
        this.sl_520 = sl_520;
    }

    public void setChengben(String chengben) {
        this.chengben = chengben;
    }

    public void setCrude_protein(String crude_protein) {
        this.crude_protein = crude_protein;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getChengben() {
        return chengben;
    }

    public String getCrude_protein() {
        return crude_protein;
    }

    public String getEnergy() {
        return energy;
    }
}
