/*
 * Carries eleven string fields about a sow, such as its eliminated time and reason, weight, money,
 * remark and pen name, between Android components through a Parcel. writeToParcel and the
 * protected Parcel constructor, reached through CREATOR, handle the fields in the same fixed
 * order, starting with id and ending with pigsty_name. Nothing in the class converts or checks the
 * values.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfTTMZBean  implements Parcelable {

    /**
     * Static CREATOR that Parcelable needs so the framework can rebuild instances from a Parcel.
     */
    public static final Creator<JavaMpfTTMZBean> CREATOR = new Creator<JavaMpfTTMZBean>() {
        @Override
        public JavaMpfTTMZBean createFromParcel(Parcel in) {
            return new JavaMpfTTMZBean(in);
        }

        @Override
        public JavaMpfTTMZBean[] newArray(int size) {
            // The array comes back filled with nulls for the framework to populate.
            return new JavaMpfTTMZBean[size];
        }
    };

    public String getSow_id() {
        return sow_id;
    }

    public void setSow_id(String sow_id) {
        this.sow_id = sow_id;
    }

    private String sow_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getEliminated_time() {
        return eliminated_time;
    }

    public void setEliminated_time(String eliminated_time) {
        this.eliminated_time = eliminated_time;
    }

    private String eliminated_time;

    public String getEliminated_reason() {
        return eliminated_reason;
    }

    public void setEliminated_reason(String eliminated_reason) {
        this.eliminated_reason = eliminated_reason;
    }

    private String eliminated_reason;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Weight and money are kept as text, so no number parsing or rounding takes place here.
     */
    private String weight;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    private String money;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    private String eb_sn;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    private String brand_name;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    private String field;

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    private String pigsty_name;

    /**
     * All fields start null; writeString accepts null, so such an instance still parcels.
     */
    public JavaMpfTTMZBean() {
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the read at the same position in the Parcel constructor; if the
        // orders differ, values move into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.sow_id);
        dest.writeString(this.eliminated_time);
        dest.writeString(this.eliminated_reason);
        dest.writeString(this.weight);
        dest.writeString(this.money);
        dest.writeString(this.remark);
        dest.writeString(this.eb_sn);
        dest.writeString(this.brand_name);
        dest.writeString(this.field);
        dest.writeString(this.pigsty_name);
    }

    /**
     * Reads id first and pigsty_name eleventh, mirroring writeToParcel.
     */
    protected JavaMpfTTMZBean(Parcel in) {
        this.id = in.readString();
        this.sow_id = in.readString();
        this.eliminated_time = in.readString();
        this.eliminated_reason = in.readString();
        this.weight = in.readString();
        this.money = in.readString();
        this.remark = in.readString();
        this.eb_sn = in.readString();
        this.brand_name = in.readString();
        this.field = in.readString();
        this.pigsty_name = in.readString();
    }
}
