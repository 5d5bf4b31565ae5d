/*
 * Shows a two-tab pager of goods lists: the first tab's list URL is built from the launch goods id
 * and category id, the second tab's URL from neither. initFragmentInstance reads the launch
 * bundle, then initCnxh builds both BaseGoodsListFragment instances, each with its own JSON parser
 * and click reporting. It then mounts a BaseVpHolder into the supplied FrameLayout and selects the
 * tab given by "selectId". It returns null; the visible content is the holder view added to fl.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

import org.json.JSONObject

class ZYSCCnxhMoreActivity : BaseFragmentMainActivity() {

    companion object{

        /**
         * Writes the arguments under the same keys initFragmentInstance reads. selectId travels as
         * a string and is later parsed with toInt, so it must be numeric text such as "1".
         */
        fun goHere(goods_id: String?, cat_id: String?, selectId: String? = "0", is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putString("cat_id", cat_id)
            bundle.putString("selectId", selectId)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCCnxhMoreActivity::class.java, bundle)
        }
    }

    var goods_id: String? = null;
    var cat_id: String? = null;

    private var selectId: Int = 0

    private var vpHolder: BaseVpHolder? = null

    override var pageChineseName: String = "商品推荐"
    override var pageAppId: String = "zhueshop"

    val titleList = arrayListOf("猜你喜欢", "本地热卖")
    val fragmentList = ArrayList<BaseFragment>()

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        goods_id = baseBundle?.getString("goods_id")
        cat_id = baseBundle?.getString("cat_id")
        // A missing "selectId" falls back to "0", the first tab. A non-numeric string throws
        // NumberFormatException here.
        selectId = (baseBundle?.getString("selectId") ?: "0").toInt()
        initCnxh(fl)
        return null
    }

    private fun initCnxh(fl: FrameLayout) {
        // Clearing keeps the list at exactly two fragments, matching the two entries of titleList,
        // if this runs again.
        fragmentList.clear()
        // A null cat_id becomes an empty string. "%s" is passed as an argument, so wherever the
        // template formats it the result keeps a literal %s placeholder for a later format call.
        val url = URLDataNew.ZYSC_DETAILS_GOODS_CNXH_LIST.format(goods_id, cat_id ?: "", "%s", 10)
        fragmentList.add(BaseGoodsListFragment.getInstance(url, object : ParseDataListInterface<AllGoodsGridInface> {

            // Reads data.page.page_all_count. A missing data or page object yields 0, and optInt
            // also gives 0 for a missing key.
            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                return (jsonObject?.optJSONObject("data"))?.run {
                    optJSONObject("page")?.optInt("page_all_count")
                } ?: 0
            }

            // Appends one DisplayGoodsGridView per element of data.data. The also chain returns
            // data unchanged, so the run block re-reads data and returns data.page.page_all_num,
            // or 0 when absent. The returned number does not depend on how many items were parsed.
            override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllGoodsGridInface>): Int {
                return (jsonObject?.optJSONObject("data"))?.also { data ->
                    data.optJSONArray("data")?.also { array ->
                        val size = array.length()
                        (0 until size).forEach {
                            // getJSONObject throws JSONException if an array element is not an
                            // object, which aborts the whole parse.
                            val goodsObj = array.getJSONObject(it)
                            val displayGoodsGridView = BaseParse.parse<DisplayGoodsGridView>(goodsObj?.toString(), DisplayGoodsGridView::class.java)
                            list.add(displayGoodsGridView)
                        }
                    }
                }.run {
                    (jsonObject?.optJSONObject("data"))?.run {
                        optJSONObject("page")?.optInt("page_all_num")
                    }
                } ?: 0
            }

            override fun setGoodsKw(v: View, item: Any, layoutPosition: Int, where: String?, adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?) {
                super.setGoodsKw(v, item, layoutPosition, where, adapter)
                // The position excludes adapter headers and is 1-based. For example, with 1 header
                // and layoutPosition 3, 3 - 1 + 1 = 3. The cast throws ClassCastException for any
                // item that is not a DisplayGoodsGridView.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "猜你喜欢推荐页", (item as DisplayGoodsGridView).goods_id, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)
            }
        }))

        // This URL carries only the "%s" placeholder and the count 10, with no goods or category
        // id.
        val url2 = URLDataNew.ZYSC_DETAILS_GOODS_BDRM_LIST.format("%s", 10)
        fragmentList.add(BaseGoodsListFragment.getInstance(url2, object : ParseDataListInterface<AllGoodsGridInface> {

            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                return (jsonObject?.optJSONObject("data"))?.run {
                    optJSONObject("page")?.optInt("page_all_count")
                } ?: 0
            }

            // Same parsing as the first tab. Items come from data.data, and the return value is
            // data.page.page_all_num, or 0.
            override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllGoodsGridInface>): Int {
                return (jsonObject?.optJSONObject("data"))?.also { data ->
                    data.optJSONArray("data")?.also { array ->
                        val size = array.length()
                        (0 until size).forEach {
                            val goodsObj = array.getJSONObject(it)
                            val displayGoodsGridView = BaseParse.parse<DisplayGoodsGridView>(goodsObj?.toString(), DisplayGoodsGridView::class.java)
                            list.add(displayGoodsGridView)
                        }
                    }
                }.run {
                    (jsonObject?.optJSONObject("data"))?.run {
                        optJSONObject("page")?.optInt("page_all_num")
                    }
                } ?: 0
            }

            override fun setGoodsKw(v: View, item: Any, layoutPosition: Int, where: String?, adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?) {
                super.setGoodsKw(v, item, layoutPosition, where, adapter)
                // Same header-adjusted, 1-based position as the first tab, but reported under this
                // tab's own label.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "本地热卖推荐页", (item as DisplayGoodsGridView).goods_id, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)
            }
        }))


        // Titles and fragments are paired by index: tab 0 is "猜你喜欢" with the first list, tab 1 is
        // "本地热卖" with the second.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.setKwtjListener(object : KwtjListener {
            override fun setKw(v: View, some_id: String?, p: Int, goods_name: String?, where: String?, lastMPageId: String?) {
                // Clicks on the top tab bar are reported with the id and position as the holder
                // supplies them, without header adjustment.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "商品推荐顶部通栏", some_id, p)
            }
        })

        vpHolder?.isBold = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.line_color = UIUtils.getColor(R.color.text_color_2)
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = true
        vpHolder?.setOffscreenPageLimit(2)
        // The !! throws NullPointerException if the holder exposes no root view.
        fl.addView(vpHolder?.rootView!!)
        vpHolder?.setData("")
        // selectId is not range-checked against the two tabs before it is passed on.
        vpHolder?.selectIndex(selectId)
    }


    override fun getActivityTitle(baseBundle: Bundle?) = "商品推荐"
}
