/*
 * Carries one collected item's fields (favid, id, idtype, uid, spaceuid, title, description,
 * dateline) as strings through plain setters and getters, with no checks or conversions.
 */
package com.landario.zhuyitong.zixun.bean;

public class MyCollectZXBean {
	private String dateline;
	private String description;

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public void setSpaceuid(String spaceuid) {
		this.spaceuid = spaceuid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDateline() {
		return dateline;
	}

	public String getDescription() {
		return description;
	}

	public String getFavid() {
		return favid;
	}

	public String getId() {
		return id;
	}

	public String getIdtype() {
		return idtype;
	}

	public String getSpaceuid() {
		return spaceuid;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * The fields are declared after the accessors; Java field order has no effect on behaviour
	 * here.
	 */
	private String favid;
	private String id;
	private String idtype;
	private String spaceuid;
	private String title;
	private String uid;
}
