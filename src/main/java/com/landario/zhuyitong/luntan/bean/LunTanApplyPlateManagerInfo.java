package com.landario.zhuyitong.luntan.bean;

/**
 * 申请版主页显示的内容：用户、职责（zhize）和福利（fuli），以及保存的真实姓名和电话。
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

    public String getFuli() {
        return fuli;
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
}
