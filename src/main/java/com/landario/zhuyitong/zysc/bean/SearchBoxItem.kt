/*
 * Data class of five nullable strings that Android can pass through a Parcel. Fields are
 * positional: writeToParcel and Creator must keep the same order.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

data class SearchBoxItem(
    var fisad: String?, 
    var fosad: String?, 
    var id: String?, 
    var title: String?,
    var url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five fields in declaration order, which createFromParcel relies on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.fisad)
        dest.writeString(this.fosad)
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.url)
    }

    class Creator : Parcelable.Creator<SearchBoxItem> {
        /**
         * Reads the strings back in that order; null values read back as null.
         */
        override fun createFromParcel(source: Parcel) = SearchBoxItem(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<SearchBoxItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchBoxItem> = Creator()
    }
}
