package com.landario.zhuyitong.gkk.bean;

import java.util.List;

/**
 * An open-class course's detail; is_pay/is_vip 1 give free viewing, otherwise let_time seconds may be watched.
 */
public class GKKTieDetailInfo {
    private String kid;
    private String title;
    private String pic;
    private String video_id;
    private String u_id;
    private String shop_price;
    private String click_nums;
    private String pingfen;
    private String distribute_scale_html;
    private List<GKKKcItem.Label> labels_name;
    private String bofang_time;
    private String xieyi;
    private int let_time;
    /** 课程介绍 (html) */
    private String content;
    /** 主讲老师 */
    private Tec tec;
    /** Public, so that Kotlin callers can read and write it as a property. */
    public int is_pay;
    /** Public, so that Kotlin callers can read and write it as a property. */
    public int is_vip;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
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

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getClick_nums() {
        return click_nums;
    }

    public void setClick_nums(String click_nums) {
        this.click_nums = click_nums;
    }

    public String getPingfen() {
        return pingfen;
    }

    public void setPingfen(String pingfen) {
        this.pingfen = pingfen;
    }

    public String getDistribute_scale_html() {
        return distribute_scale_html;
    }

    public void setDistribute_scale_html(String distribute_scale_html) {
        this.distribute_scale_html = distribute_scale_html;
    }

    public List<GKKKcItem.Label> getLabels_name() {
        return labels_name;
    }

    public void setLabels_name(List<GKKKcItem.Label> labels_name) {
        this.labels_name = labels_name;
    }

    public String getBofang_time() {
        return bofang_time;
    }

    public void setBofang_time(String bofang_time) {
        this.bofang_time = bofang_time;
    }

    public String getXieyi() {
        return xieyi;
    }

    public void setXieyi(String xieyi) {
        this.xieyi = xieyi;
    }

    public int getLet_time() {
        return let_time;
    }

    public void setLet_time(int let_time) {
        this.let_time = let_time;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Tec getTec() {
        return tec;
    }

    public void setTec(Tec tec) {
        this.tec = tec;
    }

    /** The course's main teacher; content is the teacher's introduction (html). */
    public static class Tec {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
