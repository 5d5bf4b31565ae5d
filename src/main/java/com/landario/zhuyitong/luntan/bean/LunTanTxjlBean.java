package com.landario.zhuyitong.luntan.bean;

/**
 * A withdrawal record: its title, state text (e.g. 已完成, 确认中) and time.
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

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
