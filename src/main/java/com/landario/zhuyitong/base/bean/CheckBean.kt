package com.landario.zhuyitong.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 单选列表的一行：名字、是否选中，和随它带着的可选值（msg，比如金额或 id）。实现了 Parcelable，
 * 一组行可以放在 Bundle 里传递。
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
