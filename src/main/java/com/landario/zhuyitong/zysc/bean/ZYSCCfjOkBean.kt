/*
 * Holds eight nullable strings and implements Parcelable by hand, so an instance can be written
 * into an Android Parcel and rebuilt from it. A Parcel stores values by position, not by name, so
 * writeToParcel and createFromParcel must handle the properties in one identical order.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

data class ZYSCCfjOkBean(
        val animals: String?,
        val days: String?,
        val disease: String?,
        val weight: String?,
        val gender: String?,
        val num: String?,
        val img_url: String? = null,
        var img_sl: String? = null
) : Parcelable {
        /**
         * Writes the properties in constructor order; a null string is written as a null marker,
         * and readString later returns it as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        writeString(animals)
                        writeString(days)
                        writeString(disease)
                        writeString(weight)
                        writeString(gender)
                        writeString(num)
                        writeString(img_url)
                        writeString(img_sl)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<ZYSCCfjOkBean> {
                override fun createFromParcel(parcel: Parcel): ZYSCCfjOkBean {
                        // Reads the values back in the order they were written, so reordering
                        // either side would put values into the wrong properties.
                        return ZYSCCfjOkBean(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<ZYSCCfjOkBean?> {
                        return arrayOfNulls(size)
                }
        }
}
