/*
 * Builds a store header that stacks a banner carousel above a bonus list, both taken from the
 * Store given to setData. initView inflates the layout, puts a ZYSCStoreBonusHolder into its list
 * slot and keeps the banner container. The init block then sizes a BaseTopImgHolder, sends its
 * keyword clicks to statistics and adds it to that container. refreshView fills both child
 * holders, and resume, pause and destroy are passed on to the banner holder.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.Store

import org.json.JSONObject

class ZYSCStoreFristVpHolder(activity: Activity) : BaseHolder<Store>(activity), AsyncHttpInterface {

    private var dsHolder: ZYSCStoreBonusHolder? = null
    private var imgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    private var viewPagercontainer: FrameLayout? = null

    init {

        // Banner height is 300/640 of the width less 20 dp, in Long math, then converted to dip;
        // for example 1020 px gives 478 px, about 159 dip at density 3.
        var screenWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(20)
        var px2dip = UIUtils.px2dip((300 * (screenWidth.toLong()) / 640).toInt())
        imgHolder = BaseTopImgHolder(activity, px2dip)
        // Banner clicks are recorded under "banner"; keyword_flag is not passed on.
        imgHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(
                view: View,
                keyword: String?,
                store_categroy: Int,
                source: String?,
                keyword_flag: String?,
                keyword_name: String?
            ) {
                ZYTTongJiHelper.default.setClickViewPropertiesKw(
                    view, "banner", keyword, store_categroy, source,
                    keyword_name
                )
            }
        })
        // Requires viewPagercontainer to be assigned by initView before this block runs, or the !!
        // throws.
        viewPagercontainer!!.addView(imgHolder!!.rootView)
    }


    override fun onResume() {
        imgHolder?.onResume()
        super.onResume()
    }

    override fun onPause() {
        imgHolder?.onPause()
        super.onPause()
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view =
            UIUtils.inflate(R.layout.holder_zysc_store_frist_vp, activity)
        dsHolder = ZYSCStoreBonusHolder(activity)
        // The bonus list shares this holder's loading dialog.
        this.dsHolder!!.dialog=dialog
        view.findViewById<FrameLayout>(R.id.fl_store_yhq_list)!!
            .addView(dsHolder!!.rootView)
        viewPagercontainer = view.findViewById<View>(R.id.rl_viewPagercontainer) as FrameLayout
        return view
    }

    override fun onDestroy() {
        imgHolder?.onDestroy()
        super.onDestroy()
    }

    override fun refreshView() {
        // Needs data set; the banner area is hidden when the list is null or empty, while
        // bonus_list is always passed on.
        val shopBanners = data!!.shop_banners
        if (shopBanners != null && shopBanners.size > 0) {
            imgHolder?.setData(shopBanners)
            viewPagercontainer!!.visibility = View.VISIBLE
        } else {
            viewPagercontainer!!.visibility = View.GONE
        }
        dsHolder?.setData(data!!.bonus_list)
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * Failures also show the shared error message.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }
}
