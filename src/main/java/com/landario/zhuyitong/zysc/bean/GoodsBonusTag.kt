/*
 * Wraps one nullable bonus type name so it can travel in an Android Parcel.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

data class GoodsBonusTag(var type_name: String? = null) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoodsBonusTag> {
        override fun createFromParcel(parcel: Parcel): GoodsBonusTag {
            // Reads the single string that writeToParcel wrote. Any new field must be written and
            // read in the same order.
            return GoodsBonusTag(parcel.readString())
        }

        override fun newArray(size: Int): Array<GoodsBonusTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsBonusTag> = Creator()
    }
}
