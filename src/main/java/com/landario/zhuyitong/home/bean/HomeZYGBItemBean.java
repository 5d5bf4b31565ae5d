package com.landario.zhuyitong.home.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 首页和资讯列表里的一行广播（guangbo）；isPlay 标记音频正在播放的那一行，load_state/download_id 跟随它的文件下载。
 */
public class HomeZYGBItemBean implements AllTieBeanInface {
    private String aid;
    private String title;
    private String pic;
    private String logimg;
    private String catname;
    private String comments;
    private String dateline;
    private String viewnum;
    private String price;
    private String attachment;
    private int type;
    private String type_id;
    private String fid;
    private boolean isPlay;
    private int load_state;
    private long download_id;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLogimg() {
        return logimg;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getComments() {
        return comments;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getViewnum() {
        return viewnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAttachment() {
        return attachment;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getType_id() {
        return type_id;
    }

    @Override
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public int getLoad_state() {
        return load_state;
    }

    public void setLoad_state(int load_state) {
        this.load_state = load_state;
    }

    public long getDownload_id() {
        return download_id;
    }

    public void setDownload_id(long download_id) {
        this.download_id = download_id;
    }
}
