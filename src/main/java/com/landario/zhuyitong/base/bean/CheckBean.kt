package com.landario.zhuyitong.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of a single-choice list: its name, whether it is chosen, and an optional value (msg,
 * e.g. an amount or an id) carried with it. Parcelable, so a list of rows can travel in a Bundle.
 */
class CheckBean(var name: String?, var isCheck: Boolean) : Parcelable {
    var msg: String? = null

    constructor(name: String?, msg: String?, isCheck: Boolean) : this(name, isCheck) {
        this.msg = msg
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(if (isCheck) 1 else 0)
        dest.writeString(msg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckBean> {
        override fun createFromParcel(source: Parcel): CheckBean {
            val name = source.readString()
            val isCheck = source.readInt() != 0
            return CheckBean(name, source.readString(), isCheck)
        }

        override fun newArray(size: Int): Array<CheckBean?> = arrayOfNulls(size)
    }
}
