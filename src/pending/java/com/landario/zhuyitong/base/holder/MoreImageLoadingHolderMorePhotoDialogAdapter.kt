/*
 * Handles rows of the holder's photo dialog, using a BaseTextHolder for every row. Row 0 takes a
 * photo, row 1 opens the album, and every tap then dismisses sad.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface

class MoreImageLoadingHolderMorePhotoDialogAdapter(private val activity: Activity, private val holder: MoreImageLoadingHolder) : OtherAdapterInterface<Any, Any> {

    override fun getHolder(position: Int): BaseHolder<Any>? {
        return BaseTextHolder(activity) as BaseHolder<Any>
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Any other position does nothing except dismiss the dialog.
        when (position) {
            0 -> holder.doPai()
            1 -> holder.doXc()
        }
        if (holder.sad != null) {
            holder.sad?.dismiss()
        }
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
        return null
    }
}
