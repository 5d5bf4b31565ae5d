/*
 * Makes three optional lists of BjVipMenuBean transferable through an Android Parcel.
 * writeToParcel writes chuji, gaoji and shengji in that order through writeMenuList, and the
 * Parcel constructor reads them back in the same order through readMenuList, so both sides must
 * keep that order. CREATOR is the companion object the platform uses to rebuild instances and
 * arrays.
 */
package com.landario.zhuyitong.home.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Goods(
        var chuji: MutableList<BjVipMenuBean>? = null,
        var gaoji: MutableList<BjVipMenuBean>? = null,
        var shengji: MutableList<BjVipMenuBean>? = null
) : Parcelable {

        /**
         * The reading order must match writeToParcel; swapping two calls would put one list's data
         * into another field.
         */
        constructor(parcel: Parcel) : this(
                readMenuList(parcel),
                readMenuList(parcel),
                readMenuList(parcel)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                writeMenuList(parcel, chuji, flags)
                writeMenuList(parcel, gaoji, flags)
                writeMenuList(parcel, shengji, flags)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Goods> {
                override fun createFromParcel(parcel: Parcel): Goods {
                        return Goods(parcel)
                }

                override fun newArray(size: Int): Array<Goods?> {
                        return arrayOfNulls(size)
                }

                // Each list is stored as a presence flag (0 = null, 1 = present), then its size and elements
                private fun readMenuList(parcel: Parcel): MutableList<BjVipMenuBean>? {
                        // A zero flag means the list was null when written, so null is restored
                        // rather than an empty list.
                        if (parcel.readInt() == 0) {
                                return null
                        }
                        val size = parcel.readInt()
                        val list = ArrayList<BjVipMenuBean>(size)
                        var i = 0
                        // Reads exactly size elements, so a size of 0 gives an empty, non-null
                        // list.
                        while (i != size) {
                                // Each element is rebuilt by the creator kotlinx.parcelize
                                // supplies for BjVipMenuBean, which must consume exactly what
                                // BjVipMenuBean.writeToParcel wrote.
                                list.add(parcelableCreator<BjVipMenuBean>().createFromParcel(parcel))
                                i++
                        }
                        return list
                }

                private fun writeMenuList(parcel: Parcel, list: List<BjVipMenuBean>?, flags: Int) {
                        // A null list writes only the 0 flag, while an empty list writes 1 then a
                        // size of 0, so the two stay distinct after reading.
                        if (list == null) {
                                parcel.writeInt(0)
                        } else {
                                parcel.writeInt(1)
                                parcel.writeInt(list.size)
                                for (bean in list) {
                                        bean.writeToParcel(parcel, flags)
                                }
                        }
                }
        }
}
