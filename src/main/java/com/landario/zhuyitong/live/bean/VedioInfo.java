package com.landario.zhuyitong.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 往期直播的一段录像；isCheck 为 1 标记选来回放的那段。列表要放在 Bundle 里传给回放页，所以实现了 Parcelable。
 */
public class VedioInfo implements Parcelable {
    private String videoId;
    private int isCheck;

    public VedioInfo() {
    }

    protected VedioInfo(Parcel in) {
        videoId = in.readString();
        isCheck = in.readInt();
    }

    public static final Creator<VedioInfo> CREATOR = new Creator<VedioInfo>() {
        @Override
        public VedioInfo createFromParcel(Parcel in) {
            return new VedioInfo(in);
        }

        @Override
        public VedioInfo[] newArray(int size) {
            return new VedioInfo[size];
        }
    };

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeInt(isCheck);
    }
}
