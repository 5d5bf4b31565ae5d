/*
 * Records one immunisation entry for a sow_id, with program and immune categories as codes plus
 * display names, a dose, a unit code and unit name, a date, a remark, a pigsty name and a field
 * value, all kept as strings. It is Parcelable so the entry can move between Android components.
 * The setters fill it, or the Parcel constructor rebuilds it. writeToParcel and that constructor
 * handle the same 16 fields in one fixed order, which both must keep. Nothing is validated or
 * converted, so each value is returned exactly as set, including null.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfMYDJBean implements Parcelable {

    /**
     * program_cate : 1
     * program_cate_name : 免疫
     * taici : 6
     * brand_name : 长白猪
     * sow_id : 876
     * immune_cate : 2
     * immune_dose : 5
     * immune_unit : 3
     * immune_date : 2018-11-30
     * remark :
     * id : 039054b1-61bb-dd9a-1cb0-263360e996af
     * eb_sn : 00000283
     * field : 2
     * immune_unit_name : ml
     * pigsty_name : 空怀猪舍C，哮哮哮，嘎嘎嘎
     * immune_cate_name : 免疫详情B
     */

    private String program_cate;
    /**
     * program_cate and immune_cate are codes with labels stored separately in program_cate_name
     * and immune_cate_name. Setting a code does not update its label, and setting a label does not
     * update its code.
     */
    private String program_cate_name;
    private String taici;
    private String brand_name;
    private String sow_id;
    private String immune_cate;
    /**
     * immune_dose is text and is kept apart from its unit, so showing or comparing a dose takes
     * both immune_dose and immune_unit or immune_unit_name, and any arithmetic needs the caller to
     * parse the dose.
     */
    private String immune_dose;
    private String immune_unit;
    private String immune_date;
    private String remark;
    /**
     * id is a free-form string, so it accepts both numeric and non-numeric identifiers without
     * conversion.
     */
    private String id;
    private String eb_sn;
    private String field;
    private String immune_unit_name;
    private String pigsty_name;
    private String immune_cate_name;

    public String getProgram_cate() {
        return program_cate;
    }

    public void setProgram_cate(String program_cate) {
        this.program_cate = program_cate;
    }

    public String getProgram_cate_name() {
        return program_cate_name;
    }

    public void setProgram_cate_name(String program_cate_name) {
        this.program_cate_name = program_cate_name;
    }

    public String getTaici() {
        return taici;
    }

    public void setTaici(String taici) {
        this.taici = taici;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSow_id() {
        return sow_id;
    }

    public void setSow_id(String sow_id) {
        this.sow_id = sow_id;
    }

    public String getImmune_cate() {
        return immune_cate;
    }

    public void setImmune_cate(String immune_cate) {
        this.immune_cate = immune_cate;
    }

    public String getImmune_dose() {
        return immune_dose;
    }

    public void setImmune_dose(String immune_dose) {
        this.immune_dose = immune_dose;
    }

    public String getImmune_unit() {
        return immune_unit;
    }

    public void setImmune_unit(String immune_unit) {
        this.immune_unit = immune_unit;
    }

    public String getImmune_date() {
        return immune_date;
    }

    public void setImmune_date(String immune_date) {
        this.immune_date = immune_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEb_sn() {
        return eb_sn;
    }

    public void setEb_sn(String eb_sn) {
        this.eb_sn = eb_sn;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getImmune_unit_name() {
        return immune_unit_name;
    }

    public void setImmune_unit_name(String immune_unit_name) {
        this.immune_unit_name = immune_unit_name;
    }

    public String getPigsty_name() {
        return pigsty_name;
    }

    public void setPigsty_name(String pigsty_name) {
        this.pigsty_name = pigsty_name;
    }

    public String getImmune_cate_name() {
        return immune_cate_name;
    }

    public void setImmune_cate_name(String immune_cate_name) {
        this.immune_cate_name = immune_cate_name;
    }

    /**
     * Leaves all 16 fields null until the setters run.
     */
    public JavaMpfMYDJBean() {
    }
    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the 16 strings back to back, identified only by position. The Parcel constructor
        // must read in the same sequence. For example, moving the remark write before immune_date
        // without changing the reader would put the remark text into immune_date and the date into
        // remark. The flags argument is unused.
        dest.writeString(program_cate);
        dest.writeString(program_cate_name);
        dest.writeString(taici);
        dest.writeString(brand_name);
        dest.writeString(sow_id);
        dest.writeString(immune_cate);
        dest.writeString(immune_dose);
        dest.writeString(immune_unit);
        dest.writeString(immune_date);
        dest.writeString(remark);
        dest.writeString(id);
        dest.writeString(eb_sn);
        dest.writeString(field);
        dest.writeString(immune_unit_name);
        dest.writeString(pigsty_name);
        dest.writeString(immune_cate_name);

    }
    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object, so the
     * name, modifiers and type must remain.
     */
    public static final Parcelable.Creator<JavaMpfMYDJBean> CREATOR = new Parcelable.Creator<JavaMpfMYDJBean>() {
        @Override
        public JavaMpfMYDJBean createFromParcel(Parcel source) {
            // Passes the Parcel to the protected constructor, which restores every field.
            return new JavaMpfMYDJBean(source);
        }

        @Override
        public JavaMpfMYDJBean[] newArray(int size) {
            // Returns an array of size null entries that Parcel fills when reading a typed array.
            return new JavaMpfMYDJBean[size];
        }
    };

    /**
     * 实现parcelable方法读取数据
     */
    protected JavaMpfMYDJBean(Parcel in) {

        // Reads the fields in the order they were written, from program_cate to immune_cate_name.
        // A write added to or removed from writeToParcel needs the same change here at the same
        // position.
        program_cate = in.readString();
        program_cate_name = in.readString();
        taici = in.readString();
        brand_name = in.readString();
        sow_id = in.readString();
        immune_cate = in.readString();
        immune_dose = in.readString();
        immune_unit = in.readString();
        immune_date = in.readString();
        remark = in.readString();
        id = in.readString();
        eb_sn = in.readString();
        field = in.readString();
        immune_unit_name = in.readString();
        pigsty_name = in.readString();
        immune_cate_name = in.readString();


    }
}
