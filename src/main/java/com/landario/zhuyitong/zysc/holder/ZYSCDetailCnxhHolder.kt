/*
 * Builds a two-tab pager for the goods detail page, where each tab is a BaseGoodsGridView3Fragment
 * that loads a goods grid from its own URL. refreshView rebuilds the fragments and the
 * BaseVpHolder from the current data, then uses the pager's root view as this holder's view.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsGridView3Fragment

class ZYSCDetailCnxhHolder(activity: Activity) : BaseHolder<GoodsDetailsData>(activity) {
    private var vpHolder: BaseVpHolder? = null
    val titleList: ArrayList<String> = arrayListOf("猜你喜欢", "本地热卖")
    val fragmentList = ArrayList<BaseFragment>()
    /**
     * This is the tab index applied on the next rebuild; user tab switches do not update it.
     */
    private var selectId:Int = 0

    fun setSelectId(selectId:Int){
        this.selectId = selectId
    }

    fun getSelectId():Int{
        // Reads the live page from the pager instead of selectId, and returns 0 before the first
        // refreshView.
        return vpHolder?.currentPage ?: 0
    }


    override fun refreshView() {
        initCnxh()
        // vpHolder is non-null here because initCnxh has just assigned it.
        rootView = vpHolder!!.getRootView()
    }

    private fun initCnxh() {
        // Every refresh adds two new fragments, so without clearing, the list would grow past the
        // two entries in titleList.
        fragmentList.clear()
        // Passing "%s" as a format argument leaves a literal %s in the resulting URL, and a
        // missing cat_id becomes an empty segment.
        var url = String.format(
            URLDataNew.ZYSC_DETAILS_GOODS_CNXH_LIST,
            data.goods?.goods_id,
            data.goods?.cat_id ?: "", "%s", 6
        )
        val fragment = BaseGoodsGridView3Fragment.getInstance(url, "detail_cnxh").apply {
            setAllHideDialog(true)
        }
        fragmentList.add(fragment)
        fragmentList.add(
            BaseGoodsGridView3Fragment.getInstance(
                String.format(URLDataNew.ZYSC_DETAILS_GOODS_BDRM_LIST, "%s", 6), "detail_cnxh"
            )
        )
        vpHolder = BaseVpHolder(activity, null, titleList, fragmentList)
        //埋点
        vpHolder?.setKwtjListener(object : KwtjListener {
            override fun setKw(
                v: View,
                url: String?,
                position: Int,
                good_name: String?,
                location: String?,
                big_title: String?,
            ) {
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(v, "详情页商品推荐通栏", url, position)

            }
        })
        vpHolder?.isBold = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = true
        vpHolder?.setOffscreenPageLimit(2)
        vpHolder?.data = ""
        // Applied last, after every pager setting above, so setSelectId only takes effect through
        // a rebuild.
        vpHolder?.selectIndex(selectId)
    }

    override fun initView(frameLayout: FrameLayout?): View? {
        return null
    }

}
