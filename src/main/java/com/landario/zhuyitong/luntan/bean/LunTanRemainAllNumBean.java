package com.landario.zhuyitong.luntan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 论坛提醒的未读数，按种类分（帖子、点赞、粉丝、打赏、推送）。
 */
public class LunTanRemainAllNumBean implements Parcelable {
    private NumBean post_num;
    private NumBean zan_num;
    private NumBean fans_num;
    private NumBean zanshang_num;
    private NumBean push_num;

    public NumBean getPost_num() {
        return post_num;
    }

    public NumBean getZan_num() {
        return zan_num;
    }

    public NumBean getFans_num() {
        return fans_num;
    }

    public NumBean getZanshang_num() {
        return zanshang_num;
    }

    public NumBean getPush_num() {
        return push_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 这里的写入顺序必须和 Parcel 构造函数里的读取顺序一致。
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.post_num, i);
        parcel.writeParcelable(this.zan_num, i);
        parcel.writeParcelable(this.fans_num, i);
        parcel.writeParcelable(this.zanshang_num, i);
        parcel.writeParcelable(this.push_num, i);
    }

    public static final Creator<LunTanRemainAllNumBean> CREATOR = new Creator<LunTanRemainAllNumBean>() {
        @Override
        public LunTanRemainAllNumBean createFromParcel(Parcel parcel) {
            return new LunTanRemainAllNumBean(parcel);
        }

        @Override
        public LunTanRemainAllNumBean[] newArray(int i) {
            return new LunTanRemainAllNumBean[i];
        }
    };

    public LunTanRemainAllNumBean() {

    }

    protected LunTanRemainAllNumBean(Parcel source) {
        this.post_num = source.readParcelable(NumBean.class.getClassLoader());
        this.zan_num = source.readParcelable(NumBean.class.getClassLoader());
        this.fans_num = source.readParcelable(NumBean.class.getClassLoader());
        this.zanshang_num = source.readParcelable(NumBean.class.getClassLoader());
        this.push_num = source.readParcelable(NumBean.class.getClassLoader());
    }

    /**
     * 一个未读数，文字形式（没有时为 "0"）。
     */
    public static class NumBean implements Parcelable {
        private String nums;

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.nums);
        }

        public static final Creator<NumBean> CREATOR = new Creator<NumBean>() {
            @Override
            public NumBean createFromParcel(Parcel parcel) {
                return new NumBean(parcel);
            }

            @Override
            public NumBean[] newArray(int i) {
                return new NumBean[i];
            }
        };

        public NumBean() {

        }

        protected NumBean(Parcel source) {
            this.nums = source.readString();
        }
    }
}
