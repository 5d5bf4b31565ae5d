/*
 * Handles rows of the holder's popup list, using a BaseTextHolder for every row. Row 1 takes a
 * photo, row 2 opens the album, and every tap then dismisses sad_p.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface

class MoreImageLoadingHolderMorePhotoPopAdapter(private val activity: Activity, private val holder: MoreImageLoadingHolder) : OtherAdapterInterface<Any, Any> {

    override fun getHolder(position: Int): BaseHolder<Any>? {
        return BaseTextHolder(activity) as BaseHolder<Any>
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Position 0 and any position above 2 trigger nothing except the dismiss.
        when (position) {
            1 -> holder.doPai()
            2 -> holder.doXc()
        }
        if (holder.sad_p != null) {
            holder.sad_p?.dismiss()
        }
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
        return null
    }
}
