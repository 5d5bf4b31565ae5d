/*
 * Shows the hot-sale screen as server-titled tabs. initFragmentInstance only starts the request
 * tagged "info". on2Success then fills titleList, builds the two fragments and the BaseVpHolder
 * inside R.id.fl, and selects the tab named by the "index" bundle string that goHere writes. The
 * start, success, failure and finish callbacks show or dismiss the shared loading dialog.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.ZYSCAD
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseAdGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.DaySaleFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

import java.util.ArrayList

import org.json.JSONObject

/**
 * 活动热卖页面
 */
class DaySaleActivity : BaseFragmentMainActivity(), FromAdInterface, AsyncHttpInterface {

    private var vpHolder: BaseVpHolder? = null
    /**
     * Tab titles, cleared and refilled from each "info" response.
     */
    val titleList = ArrayList<String>()
    val fragmentList = ArrayList<BaseFragment>()


    /**
     * Returns null so no single fragment is shown; the tab pager is added later, once the titles
     * arrive.
     */
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        getHttp(URLData.ZYSC_TM_INFO, null, "info", this)
        return null
    }

    private fun initVpHolder() {
        // Cleared first so a repeated "info" response does not stack fragments; after this method
        // the list holds exactly two.
        fragmentList.clear()
        fragmentList.add(DaySaleFragment.getInstance())
        fragmentList.add(BaseAdGoodsListFragment.getInstance(URLData.ZYSC_NINE_GOODS_LIST, object : ParseDataListInterface<GoodsBaseBean> {

            // Set only when the list fragment calls setParseMoreTypeView; until then parseData
            // skips the ad.
            var adImgHolder: BaseADImgHolder? = null
            override fun setParseMoreTypeView(adapter: BaseQuickAdapter<GoodsBaseBean, BaseViewHolder>, rv: RecyclerView, view: View) {
                adImgHolder = BaseADImgHolder(this@DaySaleActivity, 0f)
                adapter.addHeaderView(adImgHolder!!.rootView)
                // Keeps the ad header visible even when the goods list is empty.
                adapter.headerWithEmptyEnable = true
            }

            override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GoodsBaseBean>): Int {
                val data_obj = jsonObject?.optJSONObject("data")
                // The ad block is read only on the first page; later pages just append goods.
                if (isFrist && data_obj != null) {
                    val block = data_obj.optJSONArray("block")
                    val block_0 = block?.optJSONObject(0)
                    if (block_0 != null) {
                        val zyscad = BaseParse.parse(block_0.toString(), ZYSCAD::class.java)
                        adImgHolder?.setData(zyscad)
                    }
                }

                val arr = data_obj?.optJSONArray("list")
                val length = arr?.length() ?: 0
                for (i in 0 until length) {
                    // For example, an array of three items appends three parsed beans to list; a
                    // missing array gives length 0 and adds nothing.
                    val item = arr!!.optJSONObject(i)
                    val bean = BaseParse.parse(item.toString(), GoodsBaseBean::class.java)
                    list.add(bean)
                }
                // Returns the total page count, or 0 when data or page is absent.
                return data_obj?.optJSONObject("page")?.optInt("page_all_num") ?: 0
            }

            // Total item count from the same page object, 0 when missing.
            override fun parseAllCountTz(jsonObject: JSONObject?): Int = jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0

            override fun getParsePageChineseName(): String {
                return "9.9元包邮列表页"
            }
        }))

        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.isBold = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.item_Height = UIUtils.dip2px(40)
        val fl = findViewById<FrameLayout>(R.id.fl)
        fl.addView(vpHolder!!.rootView)
    }


    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        // The qualified super runs the interface's own default on2Finish before the dialog is
        // closed.
        super<AsyncHttpInterface>.on2Finish(url)
        dialog?.dismiss()
    }

    override var from_ad: String? = null
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

        dialog?.dismiss()

        // url is the tag given to getHttp, so only the "info" request is handled here.
        when (url) {
            "info" -> {
                titleList.clear()
                val arr = jsonObject.optJSONArray("data")
                val length = arr?.length() ?: 0
                for (i in 0 until length) {
                    titleList.add(arr!!.optString(i))
                }

                // Titles must be in place before this call, since the holder is built from
                // titleList.
                initVpHolder()
                vpHolder?.setData("")
                // goHere stores the index as a string, so goHere(1) writes "1" and the second tab
                // is selected; a missing bundle gives 0 and a missing key gives "0".
                vpHolder?.selectIndex(this.baseBundle?.getString("index", "0")?.toInt() ?: 0)
                findViewById<View>(R.id.v_line).visibility = View.GONE
            }
        }
    }


    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getActivityTitle(baseBundle: Bundle?): String = "活动热卖"


    companion object {

        /**
         * @param index 默认选中第几个tab栏
         * @param is_init 是否进行初始化工作
         */
        fun goHere(index: Int = 0, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            // Stored as a string because on2Success reads it back with getString and toInt.
            bundle.putString("index", index.toString())
            UIUtils.startActivity(DaySaleActivity::class.java, bundle)
        }
    }

}
