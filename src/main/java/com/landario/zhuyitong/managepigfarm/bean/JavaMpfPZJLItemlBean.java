/*
 * Represents one record of sixteen nullable String fields, including staff_id alongside staff_name
 * and now_status alongside now_status_name, and makes it Parcelable for transfer between Android
 * components. writeToParcel flattens the fields into a Parcel, and the protected constructor, used
 * by CREATOR, restores them. The Parcel order differs from the declaration order, starting with
 * status_name, then id and sow_id. The write and read sequences therefore have to be kept aligned
 * with each other rather than with the declarations. Getters and setters pass values through
 * unchanged.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfPZJLItemlBean implements Parcelable {

	/**
	 * All values, including mating_date and taici, are kept as text; this class never parses or
	 * validates them.
	 */
	private String id;
	private String eb_sn;
	private String status_name;
	private String mating_mode;
	private String now_status;
	private String first_boar;
	private String second_boar;
	private String third_boar;
	private String staff_id;
	private String mating_date;
	private String expected_boar;
	private String taici;
	private String now_status_name;
	private String mating_mode_name;
	private String staff_name;
	private String sow_id;

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getSow_id() {
		return sow_id;
	}

	public void setSow_id(String sow_id) {
		this.sow_id = sow_id;
	}

	public String getMating_mode() {
		return mating_mode;
	}

	public void setMating_mode(String mating_mode) {
		this.mating_mode = mating_mode;
	}

	public String getEb_sn() {
		return eb_sn;
	}

	public void setEb_sn(String eb_sn) {
		this.eb_sn = eb_sn;
	}

	public String getNow_status() {
		return now_status;
	}

	public void setNow_status(String now_status) {
		this.now_status = now_status;
	}

	public String getFirst_boar() {
		return first_boar;
	}

	public void setFirst_boar(String first_boar) {
		this.first_boar = first_boar;
	}

	public String getSecond_boar() {
		return second_boar;
	}

	public void setSecond_boar(String second_boar) {
		this.second_boar = second_boar;
	}

	public String getThird_boar() {
		return third_boar;
	}

	public void setThird_boar(String third_boar) {
		this.third_boar = third_boar;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getMating_date() {
		return mating_date;
	}

	public void setMating_date(String mating_date) {
		this.mating_date = mating_date;
	}

	public String getExpected_boar() {
		return expected_boar;
	}

	public void setExpected_boar(String expected_boar) {
		this.expected_boar = expected_boar;
	}

	public String getTaici() {
		return taici;
	}

	public void setTaici(String taici) {
		this.taici = taici;
	}

	public String getNow_status_name() {
		return now_status_name;
	}

	public void setNow_status_name(String now_status_name) {
		this.now_status_name = now_status_name;
	}

	public String getMating_mode_name() {
		return mating_mode_name;
	}

	public void setMating_mode_name(String mating_mode_name) {
		this.mating_mode_name = mating_mode_name;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}

	/**
	 * Starts with every field null; callers fill it through setters.
	 */
	public JavaMpfPZJLItemlBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	@Override
	public int describeContents() {
		// Zero, since only Strings are written and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.status_name);
		dest.writeString(this.id);
		dest.writeString(this.sow_id);
		dest.writeString(this.mating_mode);
		dest.writeString(this.eb_sn);
		dest.writeString(this.now_status);
		dest.writeString(this.first_boar);
		dest.writeString(this.second_boar);
		dest.writeString(this.third_boar);
		dest.writeString(this.staff_id);
		dest.writeString(this.mating_date);
		dest.writeString(this.expected_boar);
		dest.writeString(this.taici);
		dest.writeString(this.now_status_name);
		dest.writeString(this.mating_mode_name);
		dest.writeString(this.staff_name);
	}

	/**
	 * The sequence mirrors writeToParcel: status_name, id, sow_id, then the remaining fields
	 * through staff_name.
	 */
	protected JavaMpfPZJLItemlBean(Parcel in) {
		this.status_name = in.readString();
		this.id = in.readString();
		this.sow_id = in.readString();
		this.mating_mode = in.readString();
		this.eb_sn = in.readString();
		this.now_status = in.readString();
		this.first_boar = in.readString();
		this.second_boar = in.readString();
		this.third_boar = in.readString();
		this.staff_id = in.readString();
		this.mating_date = in.readString();
		this.expected_boar = in.readString();
		this.taici = in.readString();
		this.now_status_name = in.readString();
		this.mating_mode_name = in.readString();
		this.staff_name = in.readString();
	}

	/**
	 * Android finds this static CREATOR by name. createFromParcel builds a new bean from the
	 * Parcel's current read position, and newArray supplies a null-filled array of the given
	 * length.
	 */
	public static final Parcelable.Creator<JavaMpfPZJLItemlBean> CREATOR = new Parcelable.Creator<JavaMpfPZJLItemlBean>() {
		@Override
		public JavaMpfPZJLItemlBean createFromParcel(Parcel source) {
			return new JavaMpfPZJLItemlBean(source);
		}

		@Override
		public JavaMpfPZJLItemlBean[] newArray(int size) {
			return new JavaMpfPZJLItemlBean[size];
		}
	};
}
