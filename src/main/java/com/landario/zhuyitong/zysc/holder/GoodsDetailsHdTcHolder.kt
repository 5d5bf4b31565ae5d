/*
 * Shows a bottom popup that lists every promotion for a goods item, loading the list from the
 * server instead of from the bound data. refreshView requests the promotion URL under the tag
 * "info", and on2Success reads the response. It builds one list of store rows (gifts, full
 * reduction, full gift, discount, in that order) and one list of platform-activity banners. It
 * then rebuilds both containers from those lists. tcPop holds the popup window between showTc
 * calls, and dismiss and the close icon both act on that same window.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseNameBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLDataNew

import kotlinx.android.synthetic.main.holder_goods_hdtc.view.*
import kotlinx.android.synthetic.main.item_goods_cxhd_pt_tc_text.view.*
import kotlinx.android.synthetic.main.item_goods_cxhd_tc_text.view.*

import org.json.JSONArray
import org.json.JSONObject

class GoodsDetailsHdTcHolder(activity: Activity) : BaseHolder<GoodsDetailsData>(activity), AsyncHttpInterface {

    /**
     * Starts null and stores whatever MyZYT.showPoPBotmNew returns, so later showTc calls pass the
     * previous window back in.
     */
    var tcPop: MyPopupWindow? = null

    override fun initView(frameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_goods_hdtc, activity)
        // Setting both the maximum and minimum to half the screen fixes the scroll area at that
        // height; on a 1920 px screen it is always 960 px, however few rows there are.
        view.nsv_hd_tc.setMaxHeight(UIUtils.getScreenHeight() / 2)
        view.nsv_hd_tc.minimumHeight = UIUtils.getScreenHeight() / 2
        view.iv_hd_tc_close.setOnClickListener {
            dismiss()
        }
        return view
    }

    /**
     * inActivity defaults to true; GoodsDetailsHolder2 passes false when the host is a dialog
     * fragment and passes the fragment's view as rl_all.
     */
    fun showTc(rl_all: ViewGroup?, inActivity: Boolean = true) {
        tcPop = MyZYT.showPoPBotmNew(activity, this, tcPop, rl_all, inActivity)
    }

    fun dismiss() {
        tcPop?.dismiss()
    }

    override fun refreshView() {
        // The format arguments are the goods id, a fixed 1 and the current attribute, with "" used
        // when currentAttr is null; "info" is the tag that on2Success checks.
        getHttp(
            String.format(
                URLDataNew.ZYSC_GOODS_CXHD,
                data?.goods?.goods_id,
                1,
                data?.currentAttr ?: ""
            ), null, "info", this
        )
    }

    /**
     * Rows without a goods id get no click listener, so tapping them does nothing.
     */
    private fun getTextItemView(tag: String?, content: String?, goods_id: String?): View {
        val view = UIUtils.inflate(R.layout.item_goods_cxhd_tc_text, activity)
        view.tv_cxhd_tc_tag.text = tag
        view.tv_cxhd_tc_content.text = content
        if (!goods_id.isNullOrEmpty()) {
            view.tv_cxhd_tc_content.setOnClickListener {
                GoodsDetailsActivity.goHere(goods_id)
            }
        }
        return view
    }

    private fun getPtTextItemView(tag: String, content: String?): View {
        val view = UIUtils.inflate(R.layout.item_goods_cxhd_pt_tc_text, activity)
        view.tv_cxhd_pt_tc_tag.text = tag
        view.tv_cxhd_pt_tc_content.text = content
        return view
    }

    /**
     * Any failed request only shows the generic error, and the popup keeps whatever rows it
     * already had.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Responses are handled only when url equals "info", the same string refreshView passes to
        // getHttp.
        if ("info" == url) {
            val dataObj = jsonObject.optJSONObject("data")
            val dianpuManzengDatas = mutableListOf<BaseNameBean>()
            val platformHdData = mutableListOf<GoodsDetailsData.BlockAdv>()

            run lit@{
                // The elvis return leaves this block when data or the key is missing, so the later
                // !! is never reached with null; each of the five blocks follows this pattern.
                val optJSONArray: JSONArray? = dataObj?.optJSONArray("dpmanzeng") ?: return@lit
                for (index in 0 until optJSONArray!!.length()) {
                    val optJSONObject = optJSONArray.optJSONObject(index)
                    dianpuManzengDatas.add(
                        BaseNameBean(
                            optJSONObject.optString("desc"),
                            "赠品",
                            optJSONObject.optString("goods_id")
                        )
                    )
                }
            }

            run lit@{
                // Full-reduction and discount entries are plain strings with no goods id, so their
                // rows are not clickable.
                val optJSONArray: JSONArray? = dataObj?.optJSONArray("manjian") ?: return@lit
                for (index in 0 until optJSONArray!!.length()) {
                    dianpuManzengDatas.add(BaseNameBean(optJSONArray.optString(index), "店铺满减"))
                }
            }

            run lit@{
                val optJSONArray: JSONArray? = dataObj?.optJSONArray("manzeng") ?: return@lit
                for (index in 0 until optJSONArray!!.length()) {
                    val optJSONObject = optJSONArray.optJSONObject(index)
                    dianpuManzengDatas.add(
                        BaseNameBean(
                            optJSONObject.optString("desc"),
                            "店铺满赠",
                            optJSONObject.optString("goods_id")
                        )
                    )
                }
            }

            run lit@{
                val optJSONArray: JSONArray? = dataObj?.optJSONArray("zhekou") ?: return@lit
                for (index in 0 until optJSONArray!!.length()) {
                    dianpuManzengDatas.add(BaseNameBean(optJSONArray.optString(index), "店铺折扣"))
                }
            }

            run lit@{
                val optJSONArray: JSONArray? = dataObj?.optJSONArray("block_adv") ?: return@lit
                for (index in 0 until optJSONArray!!.length()) {
                    val optJSONObject = optJSONArray.optJSONObject(index)
                    platformHdData.add(
                        BaseParse.parse(
                            optJSONObject?.toString(),
                            GoodsDetailsData.BlockAdv::class.java
                        )
                    )
                }
            }

            // Both containers are cleared before rows are added, so repeated refreshes replace the
            // rows rather than adding duplicates.
            rootView.ll_hd_tc_zp.removeAllViews()
            dianpuManzengDatas.forEach {
                rootView.ll_hd_tc_zp.addView(getTextItemView(it.type, it.name, it.more))
            }

            rootView.ll_hd_tc_pthd.removeAllViews()
            platformHdData.forEachIndexed { index, blockAdv ->
                var view = getPtTextItemView("平台活动", blockAdv.title)
                // Tracking gets a 1-based position, so the first banner is reported as 1.
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(view, "平台优惠链接", blockAdv.title, index + 1, redirect_page = blockAdv.url)
                view.setOnClickListener {
                    // Banners without a url still show and are still tracked, but a tap opens
                    // nothing.
                    if (!blockAdv.url.isNullOrEmpty()) {
                        MyZYT.goWeb(blockAdv.url)
                    }
                }
                rootView.ll_hd_tc_pthd.addView(view)
            }

        }
    }

}
