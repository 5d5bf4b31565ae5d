/*
 * Five nullable strings made Parcelable by hand. writeToParcel writes them in declaration order
 * and the Creator reads them back in that same order. The @JvmField CREATOR exposes that Creator
 * as a static field, which is where Android looks for it when unparcelling.
 */
package com.landario.zhuyitong.home.bean

import android.os.Parcel
import android.os.Parcelable

data class User(
    var avatar: String? = null,
    var end_time: String? = null,
    var is_vip: String? = null,
    var uid: String? = null,
    var username: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Nulls need no presence flag here, since writeString accepts null and readString returns it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(avatar)
        writeString(end_time)
        writeString(is_vip)
        writeString(uid)
        writeString(username)
    }

    class Creator : Parcelable.Creator<User> {
        /**
         * The order must match writeToParcel exactly, because the parcel stores the strings
         * without names.
         */
        override fun createFromParcel(source: Parcel): User = User(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
