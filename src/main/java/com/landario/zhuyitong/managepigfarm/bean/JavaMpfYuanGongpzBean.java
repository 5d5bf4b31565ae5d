package com.landario.zhuyitong.managepigfarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JavaMpfYuanGongpzBean implements Serializable, Parcelable {
    private String id;
    private String name;
    private String job_id;
    private String job_name;
    private String status;
    private String status_name;
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
    public JavaMpfYuanGongpzBean() {
    }

    /**
     * 按 writeToParcel 写入的顺序读出。
     */
    protected JavaMpfYuanGongpzBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        job_id = in.readString();
        job_name = in.readString();
        status = in.readString();
        status_name = in.readString();
        add_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(job_id);
        dest.writeString(job_name);
        dest.writeString(status);
        dest.writeString(status_name);
        dest.writeString(add_time);
    }

    public static final Parcelable.Creator<JavaMpfYuanGongpzBean> CREATOR = new Parcelable.Creator<JavaMpfYuanGongpzBean>() {
        @Override
        public JavaMpfYuanGongpzBean createFromParcel(Parcel source) {
            return new JavaMpfYuanGongpzBean(source);
        }

        @Override
        public JavaMpfYuanGongpzBean[] newArray(int size) {
            return new JavaMpfYuanGongpzBean[size];
        }
    };
}
