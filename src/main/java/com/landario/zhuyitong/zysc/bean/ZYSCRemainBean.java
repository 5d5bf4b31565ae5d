/*
 * Holds a total count plus four groups of three strings, a count, a time and a message each for
 * order, message, act and interaction, and implements Parcelable so an instance can be written to
 * and rebuilt from an Android Parcel, for example in an Intent extra. writeToParcel and the
 * protected Parcel constructor must keep exactly the same field order, because a Parcel is read
 * back positionally. CREATOR is the static entry point Android uses to rebuild instances and
 * arrays.
 */
package com.landario.zhuyitong.zysc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZYSCRemainBean implements Parcelable {
    /**
     * count is a separate field; nothing here sums the four group counts into it, so it can
     * disagree with them if the values set differ.
     */
    private String count;
    private String order_count;
    private String order_time;
    private String order_message;
    private String message_count;
    private String message_time;
    private String message_message;
    private String act_count;
    private String act_time;
    private String act_message;
    private String interaction_count;
    private String interaction_time;
    private String interaction_message;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getMessage_message() {
        return message_message;
    }

    public void setMessage_message(String message_message) {
        this.message_message = message_message;
    }

    public String getAct_count() {
        return act_count;
    }

    public void setAct_count(String act_count) {
        this.act_count = act_count;
    }

    public String getAct_time() {
        return act_time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }

    public String getAct_message() {
        return act_message;
    }

    public void setAct_message(String act_message) {
        this.act_message = act_message;
    }

    public String getInteraction_count() {
        return interaction_count;
    }

    public void setInteraction_count(String interaction_count) {
        this.interaction_count = interaction_count;
    }

    public String getInteraction_time() {
        return interaction_time;
    }

    public void setInteraction_time(String interaction_time) {
        this.interaction_time = interaction_time;
    }

    public String getInteraction_message() {
        return interaction_message;
    }

    public void setInteraction_message(String interaction_message) {
        this.interaction_message = interaction_message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString returns it as null, so fields that were never
        // set come back null after the round trip.
        parcel.writeString(this.count);
        parcel.writeString(this.order_count);
        parcel.writeString(this.order_time);
        parcel.writeString(this.order_message);
        parcel.writeString(this.message_count);
        parcel.writeString(this.message_time);
        parcel.writeString(this.message_message);
        parcel.writeString(this.act_count);
        parcel.writeString(this.act_time);
        parcel.writeString(this.act_message);
        parcel.writeString(this.interaction_count);
        parcel.writeString(this.interaction_time);
        parcel.writeString(this.interaction_message);
    }

    /**
     * Android looks up a public static field named CREATOR on a Parcelable class. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<ZYSCRemainBean> CREATOR = new Creator<ZYSCRemainBean>() {
        @Override
        public ZYSCRemainBean createFromParcel(Parcel parcel) {
            return new ZYSCRemainBean(parcel);
        }

        @Override
        public ZYSCRemainBean[] newArray(int i) {
            return new ZYSCRemainBean[i];
        }
    };

    /**
     * Leaves every field null until a setter is called; restoring from a parcel goes through the
     * protected constructor instead.
     */
    public ZYSCRemainBean() {

    }

    /**
     * Reads the strings back in the order writeToParcel wrote them, count first and
     * interaction_message last. Each readString consumes the next string in the parcel, so
     * swapping two lines here without the matching change in writeToParcel exchanges the values of
     * those fields, for example order_time would receive order_message.
     */
    protected ZYSCRemainBean(Parcel source) {
        this.count = source.readString();
        this.order_count = source.readString();
        this.order_time = source.readString();
        this.order_message = source.readString();
        this.message_count = source.readString();
        this.message_time = source.readString();
        this.message_message = source.readString();
        this.act_count = source.readString();
        this.act_time = source.readString();
        this.act_message = source.readString();
        this.interaction_count = source.readString();
        this.interaction_time = source.readString();
        this.interaction_message = source.readString();
    }
}
