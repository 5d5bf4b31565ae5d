/*
 * Carries a desc and price string pair in an Android Parcel, written and read in a fixed order.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

data class GoodsFavTag(var desc: String? = null, var price: String? = null) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(desc)
        out.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GoodsFavTag> {
        override fun createFromParcel(parcel: Parcel): GoodsFavTag {
            // Reads desc first and then price, matching writeToParcel. If either side swapped its
            // order, the price would land in desc.
            return GoodsFavTag(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GoodsFavTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsFavTag> = Creator()
    }
}
