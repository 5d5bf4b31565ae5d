/*
 * Carries one bonus record through Android Parcels by hand. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in that same order. Any field that is
 * added, removed or reordered must change both methods together. Strings go through writeString,
 * which keeps nulls, while the nullable end_usage_time travels as an int flag followed by an
 * optional long.
 */
package com.landario.zhuyitong.home.bean

import android.os.Parcel
import android.os.Parcelable

data class MaxBonus(var create_time: String? = null,
    var day: String? = null,
    var end_usage_time: Long? = null,
    var goods_id: String? = null,
    var id: String? = null,
    var is_show: String? = null,
    var money: String? = null,
    var number: String? = null,
    var send_end_time: String? = null,
    var send_number: String? = null,
    var send_start_time: String? = null,
    var status: String? = null,
    var title: String? = null,
    var update_time: String? = null,
    var user_goods1: String? = null,
    var user_goods2: String? = null) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            it.writeString(create_time)
            it.writeString(day)
            // a flag int marks whether the nullable end_usage_time follows
            if (end_usage_time == null) {
                // For a null time only the 0 is written, so the reader sees 0 and skips readLong.
                it.writeInt(0)
            } else {
                it.writeInt(1)
                // For example, 5000 is written as 1 then 5000; the !! is needed because a mutable
                // property cannot be smart-cast after the null check.
                it.writeLong(end_usage_time!!)
            }
            it.writeString(goods_id)
            it.writeString(id)
            it.writeString(is_show)
            it.writeString(money)
            it.writeString(number)
            it.writeString(send_end_time)
            it.writeString(send_number)
            it.writeString(send_start_time)
            it.writeString(status)
            it.writeString(title)
            it.writeString(update_time)
            it.writeString(user_goods1)
            it.writeString(user_goods2)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaxBonus> = Creator()
    }

    class Creator : Parcelable.Creator<MaxBonus> {
        override fun createFromParcel(source: Parcel): MaxBonus {
            // The arguments are read in the same order they were written, and the flag int is read
            // before deciding whether a long follows.
            return MaxBonus(create_time = source.readString(),
                    day = source.readString(),
                    end_usage_time = if (source.readInt() == 0) null else source.readLong(),
                    goods_id = source.readString(),
                    id = source.readString(),
                    is_show = source.readString(),
                    money = source.readString(),
                    number = source.readString(),
                    send_end_time = source.readString(),
                    send_number = source.readString(),
                    send_start_time = source.readString(),
                    status = source.readString(),
                    title = source.readString(),
                    update_time = source.readString(),
                    user_goods1 = source.readString(),
                    user_goods2 = source.readString())
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<MaxBonus?> {
            return arrayOfNulls(size)
        }

    }
}
