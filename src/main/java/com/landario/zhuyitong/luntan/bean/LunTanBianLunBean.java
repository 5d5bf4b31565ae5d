package com.landario.zhuyitong.luntan.bean;

/**
 * 帖子里的辩论：双方的观点和票数、结果（bestdebaterstand 为 1/2）、投票状态（allowvote，firststand 为 0 表示
 * 还没投）和以秒计的时间。
 */
public class LunTanBianLunBean {
    private String affirmpoint;
    private String negapoint;
    private String affirmvotes;
    private String negavotes;
    private String allowvote;
    private int firststand;
    private String mess;
    private String bestdebaterstand;
    private String bestdebaterurl;
    private String umpirepoint;
    private String dbendtime;
    private String starttime;
    private String endtime;

    public String getAffirmpoint() {
        return affirmpoint;
    }

    public String getNegapoint() {
        return negapoint;
    }

    public String getAffirmvotes() {
        return affirmvotes;
    }

    public void setAffirmvotes(String affirmvotes) {
        this.affirmvotes = affirmvotes;
    }

    public String getNegavotes() {
        return negavotes;
    }

    public void setNegavotes(String negavotes) {
        this.negavotes = negavotes;
    }

    public String getAllowvote() {
        return allowvote;
    }

    public int getFirststand() {
        return firststand;
    }

    public void setFirststand(int firststand) {
        this.firststand = firststand;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getBestdebaterstand() {
        return bestdebaterstand;
    }

    public String getBestdebaterurl() {
        return bestdebaterurl;
    }

    public String getUmpirepoint() {
        return umpirepoint;
    }

    public String getDbendtime() {
        return dbendtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
