/*
 * Holds paging counts for a list response and lets them pass through a Parcel. writeToParcel
 * writes a presence flag and then a value for each field, and createFromParcel reads them back in
 * the same fixed order.
 */
package com.landario.zhuyitong.live.bean

import android.os.Parcel
import android.os.Parcelable

data class PageBean(
    var page_all_count: Int?,
    var per_page: Int?,
    var page: Int?,
    var page_all_num: Int?
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<PageBean> {
        override fun createFromParcel(parcel: Parcel): PageBean {
            // Arguments are evaluated left to right, so each flag is read before its value. A 0
            // flag means no value follows, so the next read is the following field's flag.
            return PageBean(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<PageBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field writes 1 and then its value, or only 0 when it is null; for example, page = 3
        // becomes 1, 3.
        if(page_all_count == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(page_all_count!!)
        }
        if(per_page == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(per_page!!)
        }
        if(page == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(page!!)
        }
        if(page_all_num == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(page_all_num!!)
        }
    }


}
