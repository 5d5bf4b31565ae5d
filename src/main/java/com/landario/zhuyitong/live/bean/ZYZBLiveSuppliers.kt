/*
 * Carries a live-stream supplier record as nine nullable strings and makes it Parcelable, so it
 * can pass between Android components. writeToParcel writes the fields in declaration order, and
 * the Parcel constructor reads them back in that same order. Any change to one list must be made
 * to the other.
 */
package com.landario.zhuyitong.live.bean

import android.os.Parcel
import android.os.Parcelable

data class ZYZBLiveSuppliers(
    var collected_number: String? = null,
    var is_collected: String? = null,
    var live_num: String? = null,
    var shop_logo: String? = null,
    var suppliers_id: String? = null,
    var user_name: String? = null,
    var cate_id: String? = null,//分类id
    var live_id: String? = null,//直播间id
    var uid: String? = null
) : Parcelable {
    /**
     * Reads each string by position only, because a Parcel holds no field names; adding or
     * reordering a field here without the same change in writeToParcel shifts every later value
     * into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collected_number)
        parcel.writeString(is_collected)
        parcel.writeString(live_num)
        parcel.writeString(shop_logo)
        parcel.writeString(suppliers_id)
        parcel.writeString(user_name)
        parcel.writeString(cate_id)
        parcel.writeString(live_id)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when unparceling; newArray just returns
     * an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<ZYZBLiveSuppliers> {
        override fun createFromParcel(parcel: Parcel): ZYZBLiveSuppliers {
            return ZYZBLiveSuppliers(parcel)
        }

        override fun newArray(size: Int): Array<ZYZBLiveSuppliers?> {
            return arrayOfNulls(size)
        }
    }
}
