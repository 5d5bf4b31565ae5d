package com.landario.zhuyitong.luntan.bean;

/**
 * Unread counts of the forum reminders, per kind (ties, likes, fans, rewards, pushes).
 */
public class LunTanRemainAllNumBean {
    private NumBean post_num;
    private NumBean zan_num;
    private NumBean fans_num;
    private NumBean zanshang_num;
    private NumBean push_num;

    public NumBean getPost_num() {
        return post_num;
    }

    public void setPost_num(NumBean post_num) {
        this.post_num = post_num;
    }

    public NumBean getZan_num() {
        return zan_num;
    }

    public void setZan_num(NumBean zan_num) {
        this.zan_num = zan_num;
    }

    public NumBean getFans_num() {
        return fans_num;
    }

    public void setFans_num(NumBean fans_num) {
        this.fans_num = fans_num;
    }

    public NumBean getZanshang_num() {
        return zanshang_num;
    }

    public void setZanshang_num(NumBean zanshang_num) {
        this.zanshang_num = zanshang_num;
    }

    public NumBean getPush_num() {
        return push_num;
    }

    public void setPush_num(NumBean push_num) {
        this.push_num = push_num;
    }

    /**
     * One unread count, as text ("0" when none).
     */
    public static class NumBean {
        private String nums;

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }
    }
}
