/*
 * Builds a shop page from a column of header blocks stacked above a tabbed pager of per-category
 * goods lists. initView creates each header holder and adds it to fl_header, and keeps the holder
 * in a field. loadData then sends five GET requests, each tagged with a string key. on2Success
 * matches that key against its url argument, parses the JSON and hands the list to the matching
 * holder. The "self_cate" response is the one that builds the pager, and the lifecycle callbacks
 * pass resume, pause and destroy on to the stored holders.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse.parse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.PicturesGoodsDetails
import com.landario.zhuyitong.zysc.bean.HomeFxhd
import com.landario.zhuyitong.zysc.bean.ZYSCStoreFlBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCSelfDztjHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSelfFxhdHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSelfSearchHolder
import com.landario.zhuyitong.zysc.holder.ZYSCSelfXsqgHolder

import java.util.Timer

import org.json.JSONObject

/**
 * Holder fields stay null until initView runs, so every later call on them uses ?. and does
 * nothing before the view exists.
 */
class ZYSCSelfFragment : BaseFragment() {
    private var headHolder1: ZYSCSelfSearchHolder? = null

    private var headHolder3: ZYSCSelfXsqgHolder? = null
    private var headHolder4: ZYSCSelfDztjHolder? = null
    private var headHolder5: ZYSCSelfFxhdHolder? = null

    private var imgHolder: BaseTopImgHolder<PicturesGoodsDetails>? = null
    private var vpHolder: BaseVpHolder? = null
    val titleList = ArrayList<String>()
    val fragmentList = ArrayList<BaseFragment>()
    /**
     * Each category becomes one tab title plus one BaseGoodsListFragment, added in the same loop
     * so titleList[i] and fragmentList[i] always refer to the same category.
     */
    private fun initVpHolder(view: View, list: ArrayList<ZYSCStoreFlBean>) {
        // Both lists are cleared first, so a second "self_cate" response replaces the tabs instead
        // of appending duplicates.
        fragmentList.clear()
        titleList.clear()

        for (bean in list) {
            titleList.add(bean.cat_name)
            // The last format argument is the literal "%s", which leaves a %s slot open in the
            // finished URL for the list fragment to fill later.
            val fragment = BaseGoodsListFragment.getInstance(
                String.format(
                    URLDataNew.ZYSC_STORE_CATE_GOODS_LIST,
                    "0",
                    bean.cat_id,
                    "76,511",
                    "",
                    "desc", "%s"
                ),
                object : ParseDataListInterface<AllGoodsGridInface> {
                    // Reads data.page.page_all_count and falls back to 0 when any level of that
                    // path is missing.
                    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                        return jsonObject?.optJSONObject("data")?.optJSONObject("page")
                            ?.optInt("page_all_count") ?: 0
                    }

                    override fun parseData(
                        jsonObject: JSONObject?,
                        isFrist: Boolean,
                        url: String,
                        list: ArrayList<AllGoodsGridInface>
                    ): Int {
                        // Items come from data.data and the page total from
                        // data.page.page_all_num, which defaults to 1. For example, three items
                        // with page_all_num 4 append three grid beans and return 4.
                        val dataJson = jsonObject?.optJSONObject("data")
                        val array = dataJson?.optJSONArray("data")
                        val count = array?.length() ?: 0
                        for (i in 0 until count) {
                            list.add(
                                parse(
                                    array!!.getJSONObject(i).toString(),
                                    DisplayGoodsGridView::class.java
                                )
                            )
                        }
                        return dataJson?.optJSONObject("page")?.optInt("page_all_num") ?: 1
                    }
                }
            )
            fragment.hasHead = false
            fragmentList.add(fragment)
        }


        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.setKwtjListener(object : KwtjListener {
            override fun setKw(
                v: View,
                kw: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?,
            ) {
                // Tab clicks are reported under the "分类导航" label with the tab keyword and index.
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(v, "分类导航", kw, position)
            }
        })
        vpHolder?.isBold = true
        vpHolder?.item_size_dp = 14f
        vpHolder?.isWarp = false
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        // The pager's root view goes into fl_pages of the layout that initView inflated, and that
        // view is passed in from on2Success.
        val flPages = view.findViewById<FrameLayout>(R.id.fl_pages)
        flPages.addView(vpHolder!!.rootView)
        // setData runs before selectIndex(0), so the first tab, the synthetic "全部" one, is
        // selected once the pages exist.
        vpHolder!!.setData("")
        vpHolder!!.selectIndex(0)
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.base_layout_head_vp, null, false)
        val flHeader = view.findViewById<LinearLayout>(R.id.fl_header)
        flHeader.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        // The search header is added with no margin, the other headers get a 10dp bottom margin,
        // and the recommended block gets 5dp.
        view.findViewById<LinearLayout>(R.id.fl_header).addView(initHeader1())
        addHeadView(view.findViewById<LinearLayout>(R.id.fl_header), initHeader2())
        addHeadView(view.findViewById<LinearLayout>(R.id.fl_header), initHeader3())
        addHeadView(view.findViewById<LinearLayout>(R.id.fl_header), initHeader4(), 5)
        addHeadView(view.findViewById<LinearLayout>(R.id.fl_header), initHeader5())
        return view
    }

    private fun addHeadView(flHeader: LinearLayout, headView: View, dp: Int = 10) {
        // The child is added first, because LinearLayout then gives it LinearLayout.LayoutParams,
        // and that is what makes the cast below hold.
        flHeader.addView(headView)
        (headView.layoutParams as LinearLayout.LayoutParams).bottomMargin = UIUtils.dip2px(dp)
    }

    private fun initHeader1(): View {
        headHolder1 = ZYSCSelfSearchHolder(this)
        headHolder1?.setDialog(dialog)
        // The search header gets null data at once, because no network response feeds it.
        headHolder1?.setData(null)
        return headHolder1!!.rootView
    }


    private fun initHeader2(): View {
        // The banner height is the screen width scaled by 506/1080 and then turned into dp. A
        // 1440px-wide screen gives 1440*506/1080 = 674px, since integer division drops the
        // fraction.
        val h =
            (UIUtils.px2dip((UIUtils.getScreenWidth() * 506L / 1080L).toInt()))
        imgHolder = BaseTopImgHolder(this, h)
        imgHolder?.setKwtjListener(object : KwtjListener {
            override fun setKw(
                v: View,
                kw: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?,
            ) {
                // Banner clicks are reported with the clicked item's url as well as the keyword
                // and position.
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(v, "banner", kw, position, null, url)
            }
        })
        return imgHolder!!.rootView
    }

    private fun initHeader3(): View {
        // The flash-sale holder stays empty here until the "self_cxsp" response reaches
        // on2Success.
        headHolder3 = ZYSCSelfXsqgHolder(this)
        headHolder3?.setDialog(dialog)

        return headHolder3!!.rootView
    }

    private fun initHeader4(): View {
        headHolder4 = ZYSCSelfDztjHolder(this)
        headHolder4?.setKwtjListener(object : KwtjListener {
            override fun setKw(
                v: View,
                kw: String?,
                position: Int,
                goodName: String?,
                where: String?,
                url: String?,
            ) {
                // This recommended block is the only reporter that also passes goodName.
                ZYTTongJiHelper.getDefault()
                    .setClickViewPropertiesKw(v, "店长推荐", kw, position, goodName, url)
            }
        })
        headHolder4?.setDialog(dialog)
        return headHolder4!!.rootView
    }

    private fun initHeader5(): View {
        headHolder5 = ZYSCSelfFxhdHolder(this)
        headHolder5?.setDialog(dialog)
        return headHolder5!!.rootView
    }

    /**
     * Of all the holders, only the flash-sale holder receives resume and pause.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        headHolder3?.onResume()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d("onPause")
        headHolder3?.onPause()
    }

    var timer: Timer? = Timer()
    /**
     * The timer is cancelled and set to null, and each header holder is destroyed, so they are
     * released together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
        imgHolder?.onDestroy()
        headHolder1?.onDestroy()
        headHolder3?.onDestroy()
        headHolder4?.onDestroy()
        headHolder5?.onDestroy()

    }

    override fun initData() {

    }

    override fun loadData() {

        // Five requests go out together, and each response arrives in on2Success under the key
        // given as the last argument, so the blocks can fill in any order.
        loadNetData_get(
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "2392",
                "1",
                "0",
                "1",
                "",
                ""
            ), null, "self_lbt"
        )
        loadNetData_get(
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "2393",
                "1",
                "1",
                "1",
                "",
                ""
            ), null, "self_cxsp"
        )
        // The category request uses the same "76,511" filter as the per-category list URLs built
        // in initVpHolder.
        loadNetData_get(String.format(URLDataNew.ZYSC_SELF_CATE, "76,511"), null, "self_cate")
        loadNetData_get(URLDataNew.ZYSC_SELF_FXHD, null, "self_fxhd")
        loadNetData_get(URLDataNew.ZYSC_SELF_DZTJ_GOODS_LIST, null, "self_dztj")
    }

    /**
     * A failure on any of the five requests shows the same generic error, whichever block it
     * belonged to.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {

        // Keys other than these five fall through and are ignored.
        when (url) {
            "self_cate" -> {
                val array = jsonObject.optJSONObject("data")?.optJSONArray("cat_list")
                val list = ArrayList<ZYSCStoreFlBean>()
                // A synthetic "全部" entry with an empty cat_id is put first, so tab 0 exists even
                // when cat_list is missing. Four categories give five tabs.
                list.add(ZYSCStoreFlBean().apply {
                    cat_id = ""
                    cat_name = "全部"
                })
                val count = array?.length() ?: 0
                for (i in 0 until count) {
                    list.add(
                        parse(
                            array!!.optJSONObject(i).toString(),
                            ZYSCStoreFlBean::class.java
                        )
                    )
                }
                // view is null once the fragment's view is gone, so a late response builds no
                // pager.
                view?.let {
                    initVpHolder(it, list)
                }
            }
            "self_lbt" -> {
                // Banner and flash-sale data are read from a top-level "data" array, while
                // categories and recommended goods sit one level deeper under "data".
                val array = jsonObject.optJSONArray("data")
                val imgList =
                    ArrayList<PicturesGoodsDetails>()
                val count = array?.length() ?: 0
                for (i in 0 until count) {
                    imgList.add(
                        parse(
                            array!!.optJSONObject(i).toString(),
                            PicturesGoodsDetails::class.java
                        )
                    )
                }
                // The parsed list goes to the banner holder, which is null only if initView has
                // not run yet.
                imgHolder?.setData(imgList)
            }
            "self_cxsp" -> {
                val array = jsonObject.optJSONArray("data")
                val goodsBaseList = ArrayList<GoodsBaseBean>()
                val count = array?.length() ?: 0
                for (i in 0 until count) {
                    goodsBaseList.add(
                        parse(
                            array!!.optJSONObject(i).toString(),
                            GoodsBaseBean::class.java
                        )
                    )
                }
                headHolder3?.setData(goodsBaseList)
            }
            "self_dztj" -> {
                // Recommended goods are read from data.goods_list, and a missing path gives an
                // empty list.
                val array = jsonObject.optJSONObject("data")?.optJSONArray("goods_list")
                val list = ArrayList<DisplayGoodsGridView>()
                val count = array?.length() ?: 0
                for (i in 0 until count) {
                    list.add(
                        parse(
                            array!!.optJSONObject(i)
                                .toString(), DisplayGoodsGridView::class.java
                        )
                    )
                }
                headHolder4?.setData(list)
            }
            "self_fxhd" -> {
                val array = jsonObject.optJSONArray("data")
                val homeFxhdList = ArrayList<HomeFxhd >()
                val count = array?.length() ?: 0
                for (i in 0 until count) {
                    homeFxhdList.add(
                        parse(
                            array!!.optJSONObject(i).toString(),
                            HomeFxhd::class.java
                        )
                    )
                }
                // The activity list comes from the top-level "data" array and is handed to the
                // last header holder.
                headHolder5?.setData(homeFxhdList)
            }
        }

    }

    override fun on2Start(url: String) {
    }

    companion object {
        /**
         * Returns a new fragment with no arguments, because all of its content is loaded over the
         * network in loadData.
         */
        fun getInstance(): ZYSCSelfFragment {
            return ZYSCSelfFragment()
        }
    }
}
