package com.landario.zhuyitong.gkk.bean;

import java.util.List;

/**
 * 公开课课程的详情；is_pay/is_vip 为 1 时免费观看，否则可以看 let_time 秒。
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
    /** 公开字段，Kotlin 调用方可以当属性读写 */
    public int is_pay;
    /** 公开字段，Kotlin 调用方可以当属性读写 */
    public int is_vip;

    public String getKid() {
        return kid;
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

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getClick_nums() {
        return click_nums;
    }

    public String getPingfen() {
        return pingfen;
    }

    public String getDistribute_scale_html() {
        return distribute_scale_html;
    }

    public List<GKKKcItem.Label> getLabels_name() {
        return labels_name;
    }

    public String getBofang_time() {
        return bofang_time;
    }

    public String getXieyi() {
        return xieyi;
    }

    public int getLet_time() {
        return let_time;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_vip() {
        return is_vip;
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

    /** 课程的主讲老师；content 是老师的介绍（html） */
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
