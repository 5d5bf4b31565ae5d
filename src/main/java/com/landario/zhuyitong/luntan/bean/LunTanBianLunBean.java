package com.landario.zhuyitong.luntan.bean;

/**
 * A tie's debate: both sides' points and vote counts, the verdict (bestdebaterstand 1/2), vote state (allowvote, firststand 0 not yet voted) and times in seconds.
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

    public void setAffirmpoint(String affirmpoint) {
        this.affirmpoint = affirmpoint;
    }

    public String getNegapoint() {
        return negapoint;
    }

    public void setNegapoint(String negapoint) {
        this.negapoint = negapoint;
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

    public void setAllowvote(String allowvote) {
        this.allowvote = allowvote;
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

    public void setBestdebaterstand(String bestdebaterstand) {
        this.bestdebaterstand = bestdebaterstand;
    }

    public String getBestdebaterurl() {
        return bestdebaterurl;
    }

    public void setBestdebaterurl(String bestdebaterurl) {
        this.bestdebaterurl = bestdebaterurl;
    }

    public String getUmpirepoint() {
        return umpirepoint;
    }

    public void setUmpirepoint(String umpirepoint) {
        this.umpirepoint = umpirepoint;
    }

    public String getDbendtime() {
        return dbendtime;
    }

    public void setDbendtime(String dbendtime) {
        this.dbendtime = dbendtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
