/*
 * Carries one saved idea entry: three id strings, a scenario title and content, and a datetime
 * string. It lets Android pass the entry between components through a Parcel. Setters fill it
 * after the no-argument constructor. writeToParcel flattens the six strings, and CREATOR rebuilds
 * an equal object through the Parcel constructor.
 */
package com.landario.zhuyitong.kdf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KDFIdeasListItemBean implements Parcelable {

    private String id;
    private String uid;
    private String tid;
    private String scenario_title;
    private String scenario_content;

    private String datetime;
    //日期

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setScenario_title(String scenario_title) {
        this.scenario_title = scenario_title;
    }

    public void setScenario_content(String scenario_content) {
        this.scenario_content = scenario_content;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }


    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTid() {
        return tid;
    }

    public String getScenario_title() {
        return scenario_title;
    }

    public String getScenario_content() {
        return scenario_content;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.tid);
        dest.writeString(this.scenario_title);
        dest.writeString(this.scenario_content);
        dest.writeString(this.datetime);
    }

    public KDFIdeasListItemBean() {
    }

    protected KDFIdeasListItemBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.tid = in.readString();
        this.scenario_title = in.readString();
        this.scenario_content = in.readString();
        this.datetime = in.readString();
    }

    /**
     * The framework looks up this static CREATOR by name to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<KDFIdeasListItemBean> CREATOR = new Creator<KDFIdeasListItemBean>() {
        @Override
        public KDFIdeasListItemBean createFromParcel(Parcel source) {
            return new KDFIdeasListItemBean(source);
        }

        @Override
        public KDFIdeasListItemBean[] newArray(int size) {
            return new KDFIdeasListItemBean[size];
        }
    };
}
