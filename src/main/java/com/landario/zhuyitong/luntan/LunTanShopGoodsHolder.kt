/*
 * Handles taps on goods items shown in a forum post. Each tap records a goods-window click with
 * the post author's id. It then opens, or reuses, the detail activity's VideoGoodsFragment for the
 * tapped goods and the post's tid.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean

class LunTanShopGoodsHolder(private val detailActivity: LunTanDetailActivity, mActivity: BaseNoScrollActivity) : BaseGoodsListAdHolder(mActivity, 2) {

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // tagAdd is raised for the whole handler and cleared at the end, so a click that arrives
        // while it is set returns at once.
        if (detailActivity.tagAdd) return
        detailActivity.tagAdd = true

        ZYTTongJiHelper.default.trackGoodsWindowClick(item.goods_id, item.goods_name, "", detailActivity.author_uid)
        if (detailActivity.videoGoodsFragment == null) {
            detailActivity.videoGoodsFragment = VideoGoodsFragment.getInstance(item.goods_id, tid = detailActivity.tid)
        } else {
            val bundle = Bundle()
            bundle.putString("goods_id", item.goods_id)
            bundle.putString("tid", detailActivity.tid)
            detailActivity.videoGoodsFragment?.arguments = bundle
        }
        // The fragment is shown only when it is not already added, so it is never attached twice.
        if (detailActivity.videoGoodsFragment == null || detailActivity.videoGoodsFragment?.isAdded == false) {
            detailActivity.videoGoodsFragment?.showNow(detailActivity.supportFragmentManager, "videoGoods")
        }
        detailActivity.tagAdd = false
    }


}
