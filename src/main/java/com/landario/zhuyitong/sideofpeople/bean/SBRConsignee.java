package com.landario.zhuyitong.sideofpeople.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个收货地址；地址列表要把它放在 Bundle 里传下去，所以实现了 Parcelable。
 */
public class SBRConsignee implements Parcelable {
    private String id;
    private String consignee;
    private String mobile;
    private String address;
    private String region_name;
    private String region_lv2;
    private String region_lv3;
    private String region_lv4;
    private String is_default;

    public SBRConsignee() {
    }

    protected SBRConsignee(Parcel in) {
        id = in.readString();
        consignee = in.readString();
        mobile = in.readString();
        address = in.readString();
        region_name = in.readString();
        region_lv2 = in.readString();
        region_lv3 = in.readString();
        region_lv4 = in.readString();
        is_default = in.readString();
    }

    public static final Creator<SBRConsignee> CREATOR = new Creator<SBRConsignee>() {
        @Override
        public SBRConsignee createFromParcel(Parcel in) {
            return new SBRConsignee(in);
        }

        @Override
        public SBRConsignee[] newArray(int size) {
            return new SBRConsignee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(consignee);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(region_name);
        dest.writeString(region_lv2);
        dest.writeString(region_lv3);
        dest.writeString(region_lv4);
        dest.writeString(is_default);
    }

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getRegion_lv2() {
        return region_lv2;
    }

    public String getRegion_lv3() {
        return region_lv3;
    }

    public String getRegion_lv4() {
        return region_lv4;
    }

    public String getIs_default() {
        return is_default;
    }
}
