/*
 * Holds search keyword data: five strings and a list of keyword/type pairs. It implements
 * Parcelable so it can be put in an Intent or Bundle. writeToParcel writes the five strings and
 * then the list, the Parcel constructor reads them back in that same order, and
 * NewDataBean.CREATOR rebuilds each list item. The write order and the read order must stay in
 * step in both classes.
 */
package com.landario.zhuyitong.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchAllHotBean implements Parcelable{


    /**
     * zixun_keyword : 情人节,猪肉价格,元旦,雪花牌,猪饲料,春节,圣诞节
     * zixun_ky : 美好的一天,您是我最亲呢的人，您就是我温暖的港湾，愿凡您用心触摸过的地方，都会留下美丽的色彩，我会永远记得住这些对您的感恩……
     * keyword : 期货交易,新希望,刷卡刷脸赚金币,集团采购,交易中心
     * ky : 学海无涯苦作舟
     * type : 1
     * new_data : [{"keyword":"期货交易","type":"1"},{"keyword":"新希望","type":"2"},{"keyword":"刷卡刷脸赚金币","type":"3"},{"keyword":"集团采购","type":"4"},{"keyword":"交易中心","type":"1"}]
     */

    private String zixun_keyword;
    private String zixun_ky;
    /**
     * As with zixun_keyword, this is one comma-separated string (the sample has five terms), not a
     * list. Callers must split it before use.
     */
    private String keyword;
    private String ky;
    private String type;
    /**
     * In the sample, the five entries repeat the terms in keyword and pair each one with a type
     * string from "1" to "4".
     */
    private List<NewDataBean> new_data;

    public String getZixun_keyword() {
        return zixun_keyword;
    }

    public void setZixun_keyword(String zixun_keyword) {
        this.zixun_keyword = zixun_keyword;
    }

    public String getZixun_ky() {
        return zixun_ky;
    }

    public void setZixun_ky(String zixun_ky) {
        this.zixun_ky = zixun_ky;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKy() {
        return ky;
    }

    public void setKy(String ky) {
        this.ky = ky;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<NewDataBean> getNew_data() {
        return new_data;
    }

    public void setNew_data(List<NewDataBean> new_data) {
        this.new_data = new_data;
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written into the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written by position only. A new field must go at the same place here and
        // in the Parcel constructor, or every later field is read into the wrong slot.
        dest.writeString(this.zixun_keyword);
        dest.writeString(this.zixun_ky);
        dest.writeString(this.keyword);
        dest.writeString(this.ky);
        dest.writeString(this.type);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns that
        // back into null. An empty list comes back as an empty list.
        dest.writeTypedList(this.new_data);
    }

    /**
     * No-arg constructor for mappers and ordinary code; every field starts null.
     */
    public SearchAllHotBean() {
    }

    /**
     * CREATOR calls this constructor. It must read in exactly the order writeToParcel wrote.
     */
    protected SearchAllHotBean(Parcel in) {
        this.zixun_keyword = in.readString();
        this.zixun_ky = in.readString();
        this.keyword = in.readString();
        this.ky = in.readString();
        this.type = in.readString();
        this.new_data = in.createTypedArrayList(NewDataBean.CREATOR);
    }

    public static final Creator<SearchAllHotBean> CREATOR = new Creator<SearchAllHotBean>() {
        @Override
        public SearchAllHotBean createFromParcel(Parcel source) {
            return new SearchAllHotBean(source);
        }

        @Override
        public SearchAllHotBean[] newArray(int size) {
            // Returns an array of nulls of the given size. Parcel uses it when it reads arrays of
            // this type.
            return new SearchAllHotBean[size];
        }
    };

    /**
     * One keyword with its type string. It is Parcelable on its own so the outer list can be
     * written with writeTypedList.
     */
    public static class NewDataBean implements Parcelable {
        /**
         * keyword : 期货交易
         * type : 1
         */

        private String keyword;
        private String type;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // keyword is written first and type second, matching the reads in the constructor
            // below. Swapping either side silently exchanges the two values.
            dest.writeString(this.keyword);
            dest.writeString(this.type);
        }

        public NewDataBean() {
        }

        protected NewDataBean(Parcel in) {
            this.keyword = in.readString();
            this.type = in.readString();
        }

        public static final Creator<NewDataBean> CREATOR = new Creator<NewDataBean>() {
            @Override
            public NewDataBean createFromParcel(Parcel source) {
                return new NewDataBean(source);
            }

            @Override
            public NewDataBean[] newArray(int size) {
                return new NewDataBean[size];
            }
        };
    }
}
