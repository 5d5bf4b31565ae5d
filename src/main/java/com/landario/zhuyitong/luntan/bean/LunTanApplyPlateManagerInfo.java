package com.landario.zhuyitong.luntan.bean;

/**
 * What the board-manager application shows: the user, the duties (zhize) and benefits (fuli), and the saved real name and phone.
 */
public class LunTanApplyPlateManagerInfo {
    private String username;
    private String zhize;
    private String fuli;
    private String realname;
    private String mobile;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZhize() {
        return zhize;
    }

    public void setZhize(String zhize) {
        this.zhize = zhize;
    }

    public String getFuli() {
        return fuli;
    }

    public void setFuli(String fuli) {
        this.fuli = fuli;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
