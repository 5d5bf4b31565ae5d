/*
 * On success, clears earlier picks if the holder's old type is 4, 5, 12, 13 or 15 or only one
 * photo may be chosen. It then stores that type in SingleImageLoadingHolder.paiZB and goes
 * straight to taking a photo with doPai.
 */
package com.landario.zhuyitong.base.holder

import com.landario.zhuyitong.base.moreimage.AlbumActivity
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.Bimp

class MoreImageLoadingHolderCameraOnlyCallBack(private val holder: MoreImageLoadingHolder) : BaseCallBack {

    override fun onCallBack(obj: Any) {
        //按类型或只选一张时清除原来的图片
        if (holder.getOldType() == 5 || 15 == holder.getOldType() || 13 == holder.getOldType() || holder.getOldType() == 4 || 12 == holder.getOldType() || AlbumActivity.photo_num == 1) {
            holder.id_map.clear()
            holder.attachimg_map.clear()
            holder.id_map_copy.clear()
            holder.file_str.clear()
            holder.id_str.clear()
            Bimp.tempSelectBitmap.clear()
        }
        SingleImageLoadingHolder.paiZB = holder.getOldType()
        holder.doPai()
    }

    override fun onFailure(obj: Any) {

    }
}
