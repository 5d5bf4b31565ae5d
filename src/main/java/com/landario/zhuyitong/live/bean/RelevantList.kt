package com.landario.zhuyitong.live.bean

import android.os.Parcel
import android.os.Parcelable

//相关直播中的列表数据
data class RelevantList(
    var data: List<ZYZBLiveListItem>?,
    var page: PageBean?
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<RelevantList> {
        override fun createFromParcel(parcel: Parcel): RelevantList {
            return RelevantList(
                if(parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<ZYZBLiveListItem>(count).apply {
                        repeat(count){
                            // Each item must consume exactly what writeParcelable wrote for it, or the
                            // page fields after it are misread.
                            add(parcel.readParcelable(ZYZBLiveListItem::class.java.classLoader)!!)
                        }
                    }
                },
                if(parcel.readInt() == 0) null else PageBean.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<RelevantList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the list flag, item count and each item as a Parcelable, then the page flag and PageBean's
     * fields. An empty list writes 1, 0 and reads back as empty, not null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(data == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(data!!.size)
            data!!.forEach { parcel.writeParcelable(it, flags) }
        }
        if(page == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            page!!.writeToParcel(parcel,flags)
        }
    }

}
