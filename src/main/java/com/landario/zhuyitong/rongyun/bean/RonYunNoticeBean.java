package com.landario.zhuyitong.rongyun.bean;

/**
 * Holds three independent message strings, each null until its setter runs; no accessor checks or
 * combines them.
 */
public class RonYunNoticeBean  {

    /** 新朋友消息 */
    private String newFrendsMsg;
    /** 贴子消息 */
    private String tieMsg;
    private String kdfMsg;


    public String getNewFrendsMsg() {
        return newFrendsMsg;
    }

    public void setNewFrendsMsg(String newFrendsMsg) {
        this.newFrendsMsg = newFrendsMsg;
    }

    public String getTieMsg() {
        return tieMsg;
    }

    public void setTieMsg(String tieMsg) {
        this.tieMsg = tieMsg;
    }

    public String getKdfMsg() {
        return kdfMsg;
    }

    public void setKdfMsg(String kdfMsg) {
        this.kdfMsg = kdfMsg;
    }
}
