/*
 * Represents a detailed record of twenty-two nullable String fields plus a list of TixingDataBean
 * entries, and lets Android pass the whole tree between components as a Parcelable. writeToParcel
 * writes the Strings in a fixed order and then the list through writeList, which parcels each
 * TixingDataBean through its own writeToParcel. The Parcel constructor reads the Strings in the
 * same order and then refills a new list with readList. TixingDataBean is a nested Parcelable of
 * four Strings with its own CREATOR, which is what lets the outer list come back as typed objects.
 * Getters and setters store values and the list reference unchanged.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JavaMpfRSMZDetailBean implements Parcelable {

	/**
	 * img1 to img3 are plain Strings; nothing here loads or checks them.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String field;
	private String id;
	private String sow_id;
	private String eb_sn;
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
	private String days;
	private String pigsty;
	private String pigsty_name;
	/**
	 * Written after every String field and read last, so its position must stay at the end of both
	 * sequences unless both are changed together.
	 */
	private List<JavaMpfRSMZDetailBean.TixingDataBean> tixing_data;

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPigsty() {
		return pigsty;
	}

	public void setPigsty(String pigsty) {
		this.pigsty = pigsty;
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

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getPigsty_name() {
		return pigsty_name;
	}

	public void setPigsty_name(String pigsty_name) {
		this.pigsty_name = pigsty_name;
	}

	public List<JavaMpfRSMZDetailBean.TixingDataBean> getTixing_data() {
		// Returns the stored list itself, not a copy, so a caller's edits change this bean and
		// what it will parcel next.
		return tixing_data;
	}

	public void setTixing_data(List<JavaMpfRSMZDetailBean.TixingDataBean> tixing_data) {
		this.tixing_data = tixing_data;
	}

	/**
	 * Leaves every field null, including tixing_data; only the Parcel constructor creates a list
	 * automatically.
	 */
	public JavaMpfRSMZDetailBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.img1);
		dest.writeString(this.img2);
		dest.writeString(this.img3);
		dest.writeString(this.field);
		dest.writeString(this.id);
		dest.writeString(this.sow_id);
		dest.writeString(this.mating_mode);
		dest.writeString(this.eb_sn);
		dest.writeString(this.pigsty);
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
		dest.writeString(this.days);
		dest.writeString(this.pigsty_name);
		// Each element is stored along with its class name, which is why readList needs a class
		// loader that can see TixingDataBean.
		dest.writeList(this.tixing_data);
	}

	protected JavaMpfRSMZDetailBean(Parcel in) {
		this.img1 = in.readString();
		this.img2 = in.readString();
		this.img3 = in.readString();
		this.field = in.readString();
		this.id = in.readString();
		this.sow_id = in.readString();
		this.mating_mode = in.readString();
		this.eb_sn = in.readString();
		this.pigsty = in.readString();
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
		this.days = in.readString();
		this.pigsty_name = in.readString();
		// A fresh ArrayList is assigned before readList because readList adds into the list it is
		// given. After unparceling, tixing_data is therefore non-null even when the sender's list
		// had no entries.
		this.tixing_data = new ArrayList<JavaMpfRSMZDetailBean.TixingDataBean>();
		// The class loader of TixingDataBean lets Parcel resolve each stored class name and find
		// its CREATOR.
		in.readList(this.tixing_data, JavaMpfRSMZDetailBean.TixingDataBean.class.getClassLoader());
	}

	/**
	 * One entry of tixing_data: four nullable Strings written and read in the order reminder_name,
	 * reminder_remark, reminder_days, date_time; reminder_days and date_time stay as text.
	 */
	public static class TixingDataBean implements Parcelable {

		private String reminder_name;
		private String reminder_remark;
		private String reminder_days;
		private String date_time;

		public String getReminder_name() {
			return reminder_name;
		}

		public void setReminder_name(String reminder_name) {
			this.reminder_name = reminder_name;
		}

		public String getReminder_remark() {
			return reminder_remark;
		}

		public void setReminder_remark(String reminder_remark) {
			this.reminder_remark = reminder_remark;
		}

		public String getReminder_days() {
			return reminder_days;
		}

		public void setReminder_days(String reminder_days) {
			this.reminder_days = reminder_days;
		}

		public String getDate_time() {
			return date_time;
		}

		public void setDate_time(String date_time) {
			this.date_time = date_time;
		}

		@Override
		public int describeContents() {
			// Zero, since only Strings are written.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.reminder_name);
			dest.writeString(this.reminder_remark);
			dest.writeString(this.reminder_days);
			dest.writeString(this.date_time);
		}

		public TixingDataBean() {
		}

		protected TixingDataBean(Parcel in) {
			this.reminder_name = in.readString();
			this.reminder_remark = in.readString();
			this.reminder_days = in.readString();
			this.date_time = in.readString();
		}

		/**
		 * readList in the outer constructor needs this to rebuild each element; newArray returns a
		 * null-filled array of the requested size.
		 */
		public static final Parcelable.Creator<JavaMpfRSMZDetailBean.TixingDataBean> CREATOR = new Parcelable.Creator<JavaMpfRSMZDetailBean.TixingDataBean>() {
			@Override
			public JavaMpfRSMZDetailBean.TixingDataBean createFromParcel(Parcel source) {
				return new JavaMpfRSMZDetailBean.TixingDataBean(source);
			}

			@Override
			public JavaMpfRSMZDetailBean.TixingDataBean[] newArray(int size) {
				return new JavaMpfRSMZDetailBean.TixingDataBean[size];
			}
		};
	}
}
