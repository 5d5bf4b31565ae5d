/*
 * Holds seven nullable String fields for one record and implements Parcelable so Android can pass
 * it between components. writeToParcel writes uid, piggery_id, pigsty_name, pigsty_volume,
 * pigsty_cate, pigsty_cate_name and id in that order. The Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Getters and setters store values unchanged.
 */
package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JavaMpfQuanShepzBean implements Parcelable {

	private String uid;
	private String piggery_id;
	private String pigsty_name;
	/**
	 * pigsty_volume is text, not a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String pigsty_volume;
	private String pigsty_cate;
	private String pigsty_cate_name;
	private String id;

	public String getPigsty_cate() {
		return pigsty_cate;
	}

	public void setPigsty_cate(String pigsty_cate) {
		this.pigsty_cate = pigsty_cate;
	}

	public String getPigsty_cate_name() {
		return pigsty_cate_name;
	}

	public void setPigsty_cate_name(String pigsty_cate_name) {
		this.pigsty_cate_name = pigsty_cate_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPiggery_id() {
		return piggery_id;
	}

	public void setPiggery_id(String piggery_id) {
		this.piggery_id = piggery_id;
	}

	public String getPigsty_name() {
		return pigsty_name;
	}

	public void setPigsty_name(String pigsty_name) {
		this.pigsty_name = pigsty_name;
	}

	public String getPigsty_volume() {
		return pigsty_volume;
	}

	public void setPigsty_volume(String pigsty_volume) {
		this.pigsty_volume = pigsty_volume;
	}

	@Override
	public int describeContents() {
		// Zero, because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uid);
		dest.writeString(this.piggery_id);
		dest.writeString(this.pigsty_name);
		dest.writeString(this.pigsty_volume);
		dest.writeString(this.pigsty_cate);
		dest.writeString(this.pigsty_cate_name);
		dest.writeString(this.id);
	}

	public JavaMpfQuanShepzBean() {
	}

	protected JavaMpfQuanShepzBean(Parcel in) {
		this.uid = in.readString();
		this.piggery_id = in.readString();
		this.pigsty_name = in.readString();
		this.pigsty_volume = in.readString();
		this.pigsty_cate = in.readString();
		this.pigsty_cate_name = in.readString();
		this.id = in.readString();
	}

	public static final Parcelable.Creator<JavaMpfQuanShepzBean> CREATOR = new Parcelable.Creator<JavaMpfQuanShepzBean>() {
		// createFromParcel delegates to the protected constructor; newArray returns a null-filled
		// array of the requested size.
		@Override
		public JavaMpfQuanShepzBean createFromParcel(Parcel source) {
			return new JavaMpfQuanShepzBean(source);
		}

		@Override
		public JavaMpfQuanShepzBean[] newArray(int size) {
			return new JavaMpfQuanShepzBean[size];
		}
	};
}
