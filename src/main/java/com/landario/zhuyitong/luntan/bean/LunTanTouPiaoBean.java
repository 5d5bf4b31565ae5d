/*
 * Holds a set of settings plus a list of option entries as plain mutable state with public getters
 * and setters and no logic. The outer bean keeps the values that apply to the whole set, and each
 * entry of polloptions is a nested PolloptionsBean that holds one option's own values. Most values
 * are strings; expired is a long, isimagepoll a boolean, and maxchoices and visiblepoll are ints,
 * so any arithmetic or comparison on the string fields needs parsing by the caller. Every field
 * starts as null, zero or false until it is set.
 */
package com.landario.zhuyitong.luntan.bean;

import java.util.List;

public class LunTanTouPiaoBean {

    private String allowvote;
    private String allowvotepolled;
    private String allowvotethread;
    private String allwvoteusergroup;
    /**
     * expired is the only long field; when unset it reads 0, which callers cannot tell from an
     * explicit zero.
     */
    private long expired;
    /**
     * Because the field name itself starts with "is", the boolean getter is named isIsimagepoll,
     * and under JavaBean naming the property it exposes is isimagepoll.
     */
    private boolean isimagepoll;
    private int maxchoices;
    private String multiple;
    private String optiontype;
    private String overt;
    private int visiblepoll;
    private String voterscount;
    /**
     * Stays null until setPolloptions runs; the setter stores the given list reference and the
     * getter returns it, so the caller and the bean share one list.
     */
    private List<PolloptionsBean> polloptions;
    private String mess;

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getAllowvote() {
        return allowvote;
    }

    public void setAllowvote(String allowvote) {
        this.allowvote = allowvote;
    }

    public String getAllowvotepolled() {
        return allowvotepolled;
    }

    public void setAllowvotepolled(String allowvotepolled) {
        this.allowvotepolled = allowvotepolled;
    }

    public String getAllowvotethread() {
        return allowvotethread;
    }

    public void setAllowvotethread(String allowvotethread) {
        this.allowvotethread = allowvotethread;
    }

    public String getAllwvoteusergroup() {
        return allwvoteusergroup;
    }

    public void setAllwvoteusergroup(String allwvoteusergroup) {
        this.allwvoteusergroup = allwvoteusergroup;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public boolean isIsimagepoll() {
        return isimagepoll;
    }

    public void setIsimagepoll(boolean isimagepoll) {
        this.isimagepoll = isimagepoll;
    }

    public int getMaxchoices() {
        return maxchoices;
    }

    public void setMaxchoices(int maxchoices) {
        this.maxchoices = maxchoices;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getOptiontype() {
        return optiontype;
    }

    public void setOptiontype(String optiontype) {
        this.optiontype = optiontype;
    }

    public String getOvert() {
        return overt;
    }

    public void setOvert(String overt) {
        this.overt = overt;
    }

    public int getVisiblepoll() {
        return visiblepoll;
    }

    public void setVisiblepoll(int visiblepoll) {
        this.visiblepoll = visiblepoll;
    }

    public String getVoterscount() {
        return voterscount;
    }

    public void setVoterscount(String voterscount) {
        this.voterscount = voterscount;
    }

    public List<PolloptionsBean> getPolloptions() {
        return polloptions;
    }

    public void setPolloptions(List<PolloptionsBean> polloptions) {
        this.polloptions = polloptions;
    }

    /**
     * A static nested class, so its instances need no enclosing LunTanTouPiaoBean and can be built
     * or deserialized on their own.
     */
    public static class PolloptionsBean {

        private String color;
        private String displayorder;
        private String percent;
        private String polloption;
        /**
         * Every option value, ids included, is a String, so ordering by displayorder or summing
         * votes needs parsing first, and empty or null text must be handled.
         */
        private String polloptionid;
        private String tid;
        private String voterids;
        private String votes;
        private String width;
        /**
         * Declared as List<?>, so elements read back only as Object, and no value but null can be
         * added through this type; callers must cast to use what an element holds.
         */
        private List<?> imginfo;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPolloption() {
            return polloption;
        }

        public void setPolloption(String polloption) {
            this.polloption = polloption;
        }

        public String getPolloptionid() {
            return polloptionid;
        }

        public void setPolloptionid(String polloptionid) {
            this.polloptionid = polloptionid;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getVoterids() {
            return voterids;
        }

        public void setVoterids(String voterids) {
            this.voterids = voterids;
        }

        public String getVotes() {
            return votes;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public List<?> getImginfo() {
            return imginfo;
        }

        public void setImginfo(List<?> imginfo) {
            this.imginfo = imginfo;
        }
    }
}
