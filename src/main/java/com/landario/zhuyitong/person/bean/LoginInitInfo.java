package com.landario.zhuyitong.person.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The questionnaire shown after registering: a title, a note (desc) and the identity entries
 * (data), each with its own options (setting.setting). DataBean travels between the two screens
 * in a Bundle, so it and its parts are Parcelable.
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One identity entry; vid is sent when it is submitted. */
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

        /** The option page of an entry: its title and the options. */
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
