/*
 * Carries a hot search keyword through Android Parcels: writeToParcel writes the fields in a fixed
 * order, and the nested Creator, exposed as CREATOR, reads them back in that same order to rebuild
 * an instance.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.zysc.FromAdInterface

data class ZYSCHotKey(var is_keywords: Int? = 0, override var from_ad: String?, var title: String?, var url: String?, var request_id: String?) : FSAdBean(), Parcelable, FromAdInterface {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag records whether is_keywords is null, so the reader knows whether an
        // Int follows.
        if (is_keywords == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(is_keywords!!)
        }
        dest.writeString(this.from_ad)
        dest.writeString(this.title)
        dest.writeString(this.url)
        dest.writeString(this.request_id)
    }

    class Creator : Parcelable.Creator<ZYSCHotKey> {
        override fun createFromParcel(source: Parcel): ZYSCHotKey {
            // The flag is read first, and the next Int becomes is_keywords only when the flag is
            // nonzero; the four strings then follow in write order.
            return ZYSCHotKey(if (source.readInt() == 0) null else source.readInt(),
                    source.readString(), source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<ZYSCHotKey?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZYSCHotKey> = Creator()
    }
}
