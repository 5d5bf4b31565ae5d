/*
 * Holds one doctor's profile as plain fields. Most fields are strings, while followers, is_follow
 * and recommend are ints. Every field has a matching getter and setter that store or return the
 * value as given, with no validation, conversion or defaulting. Fields are declared in among the
 * accessors rather than grouped at the top.
 */
package com.landario.zhuyitong.kdf.bean;

public class Doctor  {

    private String avatar;

    private String realname;

    /**
     * best_count is a String, not a number, so a caller that compares or adds it must parse it and
     * handle null or non-numeric text itself.
     */
    private String best_count;

    private String juli;

    private String ask_moths;

    private String occupation;

    private String residecity;

    private String answer;

    private String thirtyasker;

    /**
     * followers is a primitive int, so a Doctor whose setter was never called reports 0 rather
     * than null.
     */
    private int followers;

    /**
     * is_follow is declared further down, after these accessors; like the other int fields it
     * reads 0 until it is set.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    private int is_follow;

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    private int recommend;


    /**
     * shanchang and several other fields are declared after their own accessors; declaration order
     * has no effect on behaviour.
     */
    public String getShanchang() {
        return shanchang;
    }

    public void setShanchang(String shanchang) {
        this.shanchang = shanchang;
    }

    private String shanchang;


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getResidesuite() {
        return residesuite;
    }

    public void setResidesuite(String residesuite) {
        this.residesuite = residesuite;
    }

    private String residesuite;

    public String getBest_count() {
        return best_count;
    }

    public void setBest_count(String best_count) {
        this.best_count = best_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMounth() {
        return mounth;
    }

    public void setMounth(String mounth) {
        this.mounth = mounth;
    }

    private String mounth;

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * uid is held as a String, so identifiers must be compared with equals rather than ==.
     */
    private String uid;


    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    private String education;

    public String getAsk_moths() {
        return ask_moths;
    }

    public void setAsk_moths(String ask_moths) {
        this.ask_moths = ask_moths;
    }

    public String getResidedist() {
        return residedist;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    /**
     * residesuite, residecity, residedist and resideprovince are independent strings; nothing here
     * keeps them consistent with each other.
     */
    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    private String residedist;

    private String resideprovince;

    public String getThirtyasker() {
        return thirtyasker;
    }

    public void setThirtyasker(String thirtyasker) {
        this.thirtyasker = thirtyasker;
    }
}
