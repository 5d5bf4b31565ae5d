package com.landario.zhuyitong.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 注册后显示的问卷：标题、说明（desc）和身份条目（data），每个条目有自己的选项（setting.setting）。
 * DataBean 要放在 Bundle 里在两个页面之间传递，所以它和它的各部分都实现了 Parcelable。
 */
public class LoginInitInfo {
    private String title;
    private String desc;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** 一个身份条目；提交时发送 vid */
    public static class DataBean implements Parcelable {
        private String vid;
        private String title;
        private String pic;
        private SettingBeanX setting;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            vid = in.readString();
            title = in.readString();
            pic = in.readString();
            setting = in.readParcelable(SettingBeanX.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public SettingBeanX getSetting() {
            return setting;
        }

        public void setSetting(SettingBeanX setting) {
            this.setting = setting;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(vid);
            dest.writeString(title);
            dest.writeString(pic);
            dest.writeParcelable(setting, flags);
        }

        /** 条目的选项页：标题和选项 */
        public static class SettingBeanX implements Parcelable {
            private String title;
            private List<SettingBean> setting;

            public SettingBeanX() {
            }

            protected SettingBeanX(Parcel in) {
                title = in.readString();
                setting = in.createTypedArrayList(SettingBean.CREATOR);
            }

            public static final Creator<SettingBeanX> CREATOR = new Creator<SettingBeanX>() {
                @Override
                public SettingBeanX createFromParcel(Parcel in) {
                    return new SettingBeanX(in);
                }

                @Override
                public SettingBeanX[] newArray(int size) {
                    return new SettingBeanX[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<SettingBean> getSetting() {
                return setting;
            }

            public void setSetting(List<SettingBean> setting) {
                this.setting = setting;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeTypedList(setting);
            }

            /** One option. */
            public static class SettingBean implements Parcelable {
                private String title;
                private String pic;

                public SettingBean() {
                }

                protected SettingBean(Parcel in) {
                    title = in.readString();
                    pic = in.readString();
                }

                public static final Creator<SettingBean> CREATOR = new Creator<SettingBean>() {
                    @Override
                    public SettingBean createFromParcel(Parcel in) {
                        return new SettingBean(in);
                    }

                    @Override
                    public SettingBean[] newArray(int size) {
                        return new SettingBean[size];
                    }
                };

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(title);
                    dest.writeString(pic);
                }
            }
        }
    }
}
