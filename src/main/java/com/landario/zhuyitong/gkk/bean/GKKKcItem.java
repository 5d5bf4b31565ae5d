package com.landario.zhuyitong.gkk.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import java.util.List;

/**
 * One open-class (gongkaike) course row; is_pay 1 means bought.
 */
public class GKKKcItem implements AllTieBeanInface {
    private String kid;
    private String title;
    private String pic;
    private String avatar;
    private String cate_name;
    private String dateline;
    private String click_nums;
    private String apply_nums;
    private String shop_price;
    private List<Label> labels_name;
    /** 公开字段，Kotlin 调用方可以当属性读写 */
    public int is_pay;
    private int type;
    private String type_id;
    private String fid;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getClick_nums() {
        return click_nums;
    }

    public String getApply_nums() {
        return apply_nums;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public List<Label> getLabels_name() {
        return labels_name;
    }

    public int getIs_pay() {
        return is_pay;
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

    /** 老的调用方通过这个名字读 is_pay */
    public int is_pay() {
        return is_pay;
    }

    /** 课程标签 */
    public static class Label {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
