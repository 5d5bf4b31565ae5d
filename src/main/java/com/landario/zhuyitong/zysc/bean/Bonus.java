/*
 * Holds one bonus record as thirteen String fields and lets Android pass it between components by
 * flattening it into a Parcel and rebuilding it. writeToParcel writes the fields in a fixed order,
 * and the protected Parcel constructor reads them back in that same order. CREATOR is the hook the
 * framework calls to run that constructor or to allocate arrays. Order is the only link between
 * the two sides, so adding, removing or reordering a field means changing both methods the same
 * way, or values land in the wrong fields.
 */
package com.landario.zhuyitong.zysc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Bonus implements Parcelable {
    /**
     * Kept as a String, not a boolean; whatever text the producer uses is stored and returned
     * unchanged.
     */
    private String is_selected;
    private String type_id;
    private String type_name;
    private String suppliers_id;
    private String min_goods_amount;
    private String bonus_money_formated;
    private String bonus_id;
    private String type_money;
    private String goods_id;
    private String send_type;
    private String suppliers_name;
    private String use_end_date;
    private String use_start_date;

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSuppliers_id() {
        return suppliers_id;
    }

    public void setSuppliers_id(String suppliers_id) {
        this.suppliers_id = suppliers_id;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getBonus_money_formated() {
        return bonus_money_formated;
    }

    public void setBonus_money_formated(String bonus_money_formated) {
        this.bonus_money_formated = bonus_money_formated;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    /**
     * Leaves every field null; Java drops the implicit default constructor once the Parcel
     * constructor is declared, so this one is written out explicitly.
     */
    public Bonus() {
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getSuppliers_name() {
        return suppliers_name;
    }

    public void setSuppliers_name(String suppliers_name) {
        this.suppliers_name = suppliers_name;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order starts with bonus_id and type_money, not the declaration order. writeString
     * accepts null and the matching readString returns null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bonus_id);
        dest.writeString(this.type_money);
        dest.writeString(this.type_id);
        dest.writeString(this.is_selected);
        dest.writeString(this.type_name);
        dest.writeString(this.suppliers_id);
        dest.writeString(this.min_goods_amount);
        dest.writeString(this.bonus_money_formated);
        dest.writeString(this.goods_id);
        dest.writeString(this.send_type);
        dest.writeString(this.suppliers_name);
        dest.writeString(this.use_end_date);
        dest.writeString(this.use_start_date);
    }

    /**
     * Must read exactly thirteen strings in the sequence writeToParcel wrote them. For example,
     * swapping the type_id and is_selected reads here would give each field the other's value,
     * with no error raised.
     */
    protected Bonus(Parcel in) {
        this.bonus_id = in.readString();
        this.type_money = in.readString();
        this.type_id = in.readString();
        this.is_selected = in.readString();
        this.type_name = in.readString();
        this.suppliers_id = in.readString();
        this.min_goods_amount = in.readString();
        this.bonus_money_formated = in.readString();
        this.goods_id = in.readString();
        this.send_type = in.readString();
        this.suppliers_name = in.readString();
        this.use_end_date = in.readString();
        this.use_start_date = in.readString();
    }

    /**
     * Android requires this static field to be named CREATOR: createFromParcel rebuilds a Bonus,
     * and newArray makes a typed array of the requested size whose slots start null.
     */
    public static final Parcelable.Creator<Bonus> CREATOR = new Parcelable.Creator<Bonus>() {
        @Override
        public Bonus createFromParcel(Parcel source) {
            return new Bonus(source);
        }

        @Override
        public Bonus[] newArray(int size) {
            return new Bonus[size];
        }
    };
}
