/*
 * Carries nullable strings and three nested Parcelable objects, parcelled by hand. writeToParcel
 * and Creator.createFromParcel must agree field for field. Each nested object follows an int flag:
 * 0 for null, 1 for present. The reader checks that flag before calling that type's CREATOR.
 */
package com.landario.zhuyitong.home.bean

import android.os.Parcel
import android.os.Parcelable

data class RuiQiOpenVIPInfo(
    var content: String? = null,
    var goods: Goods? = null,
    var service: String? = null,
    var user: User? = null,
    var max_bonus: MaxBonus? = null
) : Parcelable {

    override fun describeContents() = 0

    // Nullable nested objects are written as a presence flag followed by their own fields
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        // The local copy lets the null check smart-cast the mutable property; user and max_bonus
        // use the same pattern.
        val goods = goods
        if (goods == null) {
            writeInt(0)
        } else {
            writeInt(1)
            goods.writeToParcel(this, flags)
        }
        writeString(service)
        val user = user
        if (user == null) {
            writeInt(0)
        } else {
            writeInt(1)
            user.writeToParcel(this, flags)
        }
        val max_bonus = max_bonus
        if (max_bonus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            max_bonus.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<RuiQiOpenVIPInfo> {
        /**
         * Fields are read by position in writeToParcel's order, so reordering either side shifts
         * every later field.
         */
        override fun createFromParcel(source: Parcel): RuiQiOpenVIPInfo = RuiQiOpenVIPInfo(
            source.readString(),
            if (source.readInt() == 0) null else Goods.CREATOR.createFromParcel(source),
            source.readString(),
            if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) MaxBonus.CREATOR.createFromParcel(source) else null
        )

        override fun newArray(size: Int): Array<RuiQiOpenVIPInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RuiQiOpenVIPInfo> = Creator()
    }
}
