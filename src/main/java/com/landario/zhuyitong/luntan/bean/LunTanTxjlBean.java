package com.landario.zhuyitong.luntan.bean;

/**
 * 一条提现记录：标题、状态文字（如 已完成、确认中）和时间。
 */
public class LunTanTxjlBean {
    private String title;
    private String finish;
    private String dateline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFinish() {
        return finish;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
