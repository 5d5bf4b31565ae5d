/*
 * Holds one record of seven String fields with getters and setters, and implements Parcelable so
 * Android can pass it between components. The Parcel order differs from the declaration order:
 * gestation_time is declared second but written fifth. Only the matching order between
 * writeToParcel and the Parcel constructor matters, not where the fields are declared. CREATOR is
 * the entry point for rebuilding a record from a Parcel.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfMZJDRjjlBean implements Parcelable {
    private String taici;

    public String getGestation_time() {
        return gestation_time;
    }

    public void setGestation_time(String gestation_time) {
        this.gestation_time = gestation_time;
    }

    /**
     * gestation_time travels fifth in the Parcel, after remark, not second as its declaration
     * would suggest.
     */
    private String gestation_time;
    private String status;
    private String id;
    private String remark;

    private String add_time;
    private String status_name;

    public String getTaici() {
        return taici;
    }

    public void setTaici(String taici) {
        this.taici = taici;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taici);
        dest.writeString(this.status);
        dest.writeString(this.id);
        dest.writeString(this.remark);
        dest.writeString(this.gestation_time);
        dest.writeString(this.add_time);
        dest.writeString(this.status_name);
    }

    public JavaMpfMZJDRjjlBean() {
    }

    /**
     * Mirrors writeToParcel rather than declaration order. Reading gestation_time second would
     * instead give it the status value.
     */
    protected JavaMpfMZJDRjjlBean(Parcel in) {
        this.taici = in.readString();
        this.status = in.readString();
        this.id = in.readString();
        this.remark = in.readString();
        this.gestation_time = in.readString();
        this.add_time = in.readString();
        this.status_name = in.readString();
    }

    /**
     * Located by the framework under the exact name CREATOR, so it must stay public static final.
     */
    public static final Parcelable.Creator<JavaMpfMZJDRjjlBean> CREATOR = new Parcelable.Creator<JavaMpfMZJDRjjlBean>() {
        @Override
        public JavaMpfMZJDRjjlBean createFromParcel(Parcel source) {
            return new JavaMpfMZJDRjjlBean(source);
        }

        @Override
        public JavaMpfMZJDRjjlBean[] newArray(int size) {
            // Returns an array of the requested size with all slots null, which the framework
            // fills during unparceling.
            return new JavaMpfMZJDRjjlBean[size];
        }
    };


}
