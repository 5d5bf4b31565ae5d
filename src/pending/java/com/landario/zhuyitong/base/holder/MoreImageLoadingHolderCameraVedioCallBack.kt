/*
 * On success, tells whichever of the holder's two photo dialogs exists to select its video item,
 * and tells both if both exist.
 */
package com.landario.zhuyitong.base.holder

import com.landario.zhuyitong.base.newinterface.BaseCallBack

class MoreImageLoadingHolderCameraVedioCallBack(private val holder: MoreImageLoadingHolder) : BaseCallBack {
    override fun onCallBack(obj: Any) {
        if (holder.photoDialog != null) {
            holder.photoDialog?.selectVedioItem()
        }
        if (holder.photoDialog_p != null) {
            holder.photoDialog_p?.selectVedioItem()
        }
    }

    override fun onFailure(obj: Any) {

    }
}
