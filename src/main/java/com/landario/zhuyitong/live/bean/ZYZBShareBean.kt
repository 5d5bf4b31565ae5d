/*
 * Holds share content as five nullable strings and makes it Parcelable, writing and reading them
 * in one fixed order.
 */
package com.landario.zhuyitong.live.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 分享bean
 */
data class ZYZBShareBean(
    var desc: String?,
    var img: String?,
    var title: String?,
    var applets_url: String?,
    var url: String?
) : Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly, since values are matched by position
     * alone.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeString(applets_url)
        parcel.writeString(url)
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZYZBShareBean> {
        override fun createFromParcel(parcel: Parcel): ZYZBShareBean {
            return ZYZBShareBean(parcel)
        }

        /**
         * Returns an empty array of nulls, as the Parcelable.Creator contract requires.
         */
        override fun newArray(size: Int): Array<ZYZBShareBean?> {
            return arrayOfNulls(size)
        }
    }
}
