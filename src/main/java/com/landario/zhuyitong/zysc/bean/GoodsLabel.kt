/*
 * Holds a goods label's optional name and color, and implements Parcelable so instances can be
 * passed in Android Intents or Bundles through the CREATOR companion.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

data class GoodsLabel(
    var name: String? = null,
    var color: String? = null
) : Parcelable {
    /**
     * Reads name then color, the same order writeToParcel writes them; changing either order would
     * swap the fields on decoding.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsLabel> {
        override fun createFromParcel(parcel: Parcel): GoodsLabel {
            return GoodsLabel(parcel)
        }

        override fun newArray(size: Int): Array<GoodsLabel?> {
            return arrayOfNulls(size)
        }
    }
}
