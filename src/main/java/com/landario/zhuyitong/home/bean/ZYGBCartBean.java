/*
 * One category with an id, a name and three image strings. It is Parcelable so it can be passed
 * between components. writeToParcel and the Parcel constructor handle all five fields in one fixed
 * order.
 */
package com.landario.zhuyitong.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZYGBCartBean implements Parcelable{
    /**
     * catid : 1
     * catname : 新闻消息
     */

    private String catid;
    private String catname;
    private String coverimg;
    private String logimg;
    /**
     * index_img is last in both the write and the read order, so appending further fields after it
     * keeps earlier parcels decoding in place.
     */
    private String index_img;

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getLogimg() {
        return logimg;
    }

    public void setLogimg(String logimg) {
        this.logimg = logimg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readString takes values by position, so this order (catid, catname, coverimg, logimg,
        // index_img) must match the constructor. Swapping two writes would silently swap those
        // fields.
        dest.writeString(this.catid);
        dest.writeString(this.catname);
        dest.writeString(this.coverimg);
        dest.writeString(this.logimg);
        dest.writeString(this.index_img);
    }

    /**
     * No-arg constructor for mappers; all five fields start null.
     */
    public ZYGBCartBean() {
    }

    protected ZYGBCartBean(Parcel in) {
        this.catid = in.readString();
        this.catname = in.readString();
        this.coverimg = in.readString();
        this.logimg = in.readString();
        this.index_img = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ZYGBCartBean> CREATOR = new Creator<ZYGBCartBean>() {
        @Override
        public ZYGBCartBean createFromParcel(Parcel source) {
            return new ZYGBCartBean(source);
        }

        @Override
        public ZYGBCartBean[] newArray(int size) {
            return new ZYGBCartBean[size];
        }
    };
}
