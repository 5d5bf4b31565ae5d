/*
 * Holds a list of keyword strings and two single strings, catchword and ky, and makes them
 * Parcelable so the bean can travel in Intents or Bundles.
 */
package com.landario.zhuyitong.kdf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WZBHotSearchBean implements Parcelable {

    private List<String> keyword;
    private String catchword;

    public String getKy() {
        return ky;
    }

    private String ky;

    public void setKy(String ky) {
        this.ky = ky;
    }

    public String getCatchword() {
        return catchword;
    }

    public void setCatchword(String catchword) {
        this.catchword = catchword;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catchword);
        dest.writeString(this.ky);
        dest.writeStringList(this.keyword);
    }

    public WZBHotSearchBean() {
    }

    protected WZBHotSearchBean(Parcel in) {
        this.catchword = in.readString();
        this.ky = in.readString();
        // createStringArrayList returns a new ArrayList, or null when a null list was written, so
        // callers of getKeyword must still check for null.
        this.keyword = in.createStringArrayList();
    }

    public static final Creator<WZBHotSearchBean> CREATOR = new Creator<WZBHotSearchBean>() {
        @Override
        public WZBHotSearchBean createFromParcel(Parcel source) {
            return new WZBHotSearchBean(source);
        }

        @Override
        public WZBHotSearchBean[] newArray(int size) {
            return new WZBHotSearchBean[size];
        }
    };
}
