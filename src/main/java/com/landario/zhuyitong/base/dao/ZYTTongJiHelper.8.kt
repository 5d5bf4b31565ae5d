package com.landario.zhuyitong.base.dao

import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import org.json.JSONArray
import tools.shenle.slbaseandroid.baseall.extensions.toJsonArray

class ZYTTongJiHelper : SlLifeCallEventListener {
    /**
     * 加入购物车
     * "商品从哪个广告点入（from_ad）"
     * "商品在直播间加入购物车（liveroom_id）"
     * "商品加入购物车（商品id）"
     * "数量"
     *
     * "商品所属分类（分类）"
     * "SKU（商品SKU）"
     * "商品所属SPU（商品SPU id）"
     */
    @JvmOverloads
    fun trackAddToShoppingCartNew(activity: Any?, goods: GoodsBaseBean?, goodsNumber: Int?,
                                  liveroom_id: String? = null) {
        trackNew("addToShoppingCart", "加入购物车") {
            val fromAdIdToGoods = getFromAdIdToGoods(goods?.goods_id)
            if (fromAdIdToGoods != null) {
                it.put("search_keyword_fd", fromAdIdToGoods.search_keyword_fd)
                try {
                    // A son-keyword string that is not a valid JSON array only drops this field.
                    // The other ad fields are still written.
                    it.put("search_son_keyword_fd", fromAdIdToGoods.search_son_keyword_fd?.let { JSONArray(it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("keyword_click_datetime_fd", fromAdIdToGoods.keyword_click_datetime_fd)
                it.put("from_ad", fromAdIdToGoods.from_ad)
            }
            val adIdToGoods = getAdIdToGoods(goods?.goods_id,goods?.suppliers_id)
            var keyword: String? = null//keyword 打标用到
            if (adIdToGoods != null) {
                keyword = adIdToGoods.search_keyword
                it.put("ass_id", adIdToGoods.ass_id)
                it.put("ads_name", adIdToGoods.ads_name)
                it.put("ads_id", adIdToGoods.ads_id)
                it.put("search_keyword", keyword)
                try {
                    it.put("search_son_keyword", adIdToGoods.search_son_keyword?.let { JSONArray(it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("keyword_click_datetime", adIdToGoods.keyword_click_datetime)
            }

            // A non-empty liveroom_id passed by the caller wins over any stored live-room link for
            // the goods, and its time is stamped as now rather than read from the stored link.
            if (!liveroom_id.isNullOrEmpty()) {//直播间内添加购物车 最高优先级
                it.put("liveroom_id", liveroom_id)
                it.put("liveroom_datetime", TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
            } else {
                val liveIdToGoods = getLiveIdToGoods(goods?.goods_id)
                if (liveIdToGoods != null) {
                    it.put("liveroom_id", liveIdToGoods.liveroom_id)
                    it.put("liveroom_datetime", liveIdToGoods.liveroom_datetime)
                }
            }

            // The keyword from the screen is only a fallback. It is used when no ad link was
            // found, or when the ad link had a null search_keyword, in which case it replaces the
            // value written above.
            if (null == keyword){
                when (activity) {
                    is HasKeyWordsInterface -> {
                        it.put("search_keyword", activity.getKeyword())
                        it.put("search_son_keyword", activity.getKeywordSplitFields()?.split_fields?.map { it.keyword }?.toJsonArray())
                    }
                }
            }

            /**
             * 购物车打标
             * 具体包括：
             * 1.）商品id
             * 2.）skuid
             * 3.）商品外包装
             * 4.）商品名称
             * 5.）一级类目
             * 6.）二级类目
             * 7.）三级类目
             * 8.）供应商id
             * 9.）供应商名称
             * 10.）商品卖点
             * 11.）是否立减
             * 12.）是否赠品
             * 13.）原价
             * 14.）现价
             * 15.）销量
             * 16.）购买数量
             */
            it.put("commodity_spuid", goods?.goods_id)
            it.put("commodity_skuid", goods?.commodity_skuid)
            it.put("commodity_package", goods?.commodity_package)
            it.put("commodity_name", goods?.goods_name)
            it.put("first_commodity_classification", goods?.first_commodity_classification)
            it.put("second_commodity_classification", goods?.second_commodity_classification)
            it.put("third_commodity_classification", goods?.third_commodity_classification)
            it.put("suppliers_id", goods?.suppliers_id)
            // user_name is preferred over suppliers_name for the supplier name.
            it.put("suppliers_name", goods?.user_name ?: goods?.suppliers_name)
            it.put("commodity_sale_tag", goods?.commodity_sale_tag ?: goods?.goods_sort_brief)
            // Missing flags are reported as false, not left empty.
            it.put("is_sale_reduce", goods?.is_sale_reduce?: false)
            it.put("is_sale_tag_gift", goods?.is_sale_tag_gift?: false)
            // An empty or zero mshop_price falls back to shop_price. For example, mshop_price "0"
            // with shop_price "12.5" reports 12.5 as the original price.
            it.put("commodity_original_price",
                    if (UIUtils.isEmptyAnd0(goods?.mshop_price)) goods?.shop_price?.toFloat()
                    else goods?.mshop_price?.toFloat())
            // The present price follows the same rule: an empty or zero promote_price falls back
            // to shop_price.
            it.put("commodity_present_price",
                    if (UIUtils.isEmptyAnd0(goods?.promote_price)) goods?.shop_price?.toFloat()
                    else goods?.promote_price?.toFloat())
            // The total sales count is preferred, then sc_sales_count, then 0 when both are
            // missing.
            it.put("commodity_sales", goods?.sales_count_total?.toInt() ?: goods?.sc_sales_count ?: 0)
            it.put("commodity_quantity", goodsNumber)
        }
    }

    /**
     * 搜索页面浏览
     */
    fun trackSearchPageViewNew(activity:KeyWordsInterface?, page:Int, page_size:Int, page_all_count_tz:Int?,enableZcUp:Boolean = true ){
        trackNew("searchPageView", "搜索页面浏览"){
            it.put("ad_keyword"  , activity?.keyword)
            it.put("ad_son_keyword", activity?.keywordSplitFields?.split_fields?.map { it.toString() }?.toJsonArray())
            it.put("other_dimension", activity?.keywordOtherParams)
            it.put("requestId", activity?.requestId)
            it.put("requestType", activity?.requestType)
            // This is true only when a keyword source was given.
            it.put("is_ad_viewed", activity != null)
            it.put("page_all_count_tz", page_all_count_tz)
            it.put("page", page)
            it.put("page_size", page_size)
        }
        // Besides the combined event above, each split field gets its own event carrying just that
        // one keyword. With three split fields, one call sends four searchPageView events.
        if (enableZcUp &&  activity != null) {
            // 每个拆分关键词单独上报一次
            activity.keywordSplitFields?.let {
                it.split_fields?.forEach { field ->
                    trackNew("searchPageView", "搜索页面浏览") {
                        it.put("ad_keyword", activity.keyword)
                        it.put("ad_son_keyword", JSONArray().also { array -> array.put(field.keyword) })
                        it.put("other_dimension", activity.keywordOtherParams)
                        it.put("requestId", activity.requestId)
                        it.put("requestType", activity.requestType)
                        it.put("is_ad_viewed", true)
                        it.put("page_all_count_tz", page_all_count_tz)
                        it.put("page", page)
                        it.put("page_size", page_size)
                    }
                }
            }
        }
    }

    /**
     * 橱窗商品点击
     */
    fun trackGoodsWindowClick(goods_id:String?, goods_name:String?, item_id:String?, author_uid:String?) {
        trackNew("windowItemClick", "橱窗商品点击"){
            it.put("item_type", "goods_detail")
            it.put("item_id", goods_id)
            it.put("item_name", goods_name)
            it.put("event_tag", author_uid)
            it.put("event_property", item_id)
        }
    }

    /**
     * 信息流点击打标
     */
    fun trackAllTieClick(content_type: String?, content_id: String?, op_id:Int?) {
        trackNew("informationClick", "首页信息流点击"){
            it.put("content_type", content_type)
            it.put("content_id", content_id)
            it.put("op_id", op_id)
        }
    }

    /**
     * 信息流浏览打标
     */
    fun trackAllTieSee(page: Int?) {
        trackNew("informationView", "首页信息流浏览"){
            it.put("page_number", page)
        }
    }


    /**
     * 统计初次访问的主要方法
     */
    var frist_visition_value = 0
    private var pageAppId = ""
    fun getFristVisition(): Int {
        try {
            // Zero means not loaded yet. The first call reads the stored value, or stores the
            // value from getVersionName2Code() once, so later calls keep that first value. If an
            // exception is thrown, the method returns 0 and the next call tries again.
            if (this.frist_visition_value == 0) {
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
                val i = defaultSharedPreferences.getInt("frist_visition_value", 0)
                frist_visition_value = i.takeUnless { it == 0 }
                        ?: PackageUtils.getVersionName2Code().let { defaultSharedPreferences.edit().putInt("frist_visition_value", it).apply();it }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return frist_visition_value
    }


    fun onDestoryActivity(activity: ZytTongJiInterface) {}
    fun trackAppInstall(channel: String) {}

    /**
     * The given name is returned unchanged.
     */
    fun isAppHomePage(pageChineseName: String) = pageChineseName

    companion object {

        val default: ZYTTongJiHelper
            get() = helper.helper

        var referrer_op: String? = null
        @JvmStatic
        fun isVisibleAll(fragment: Fragment): Boolean  =
                if (fragment.isVisible&&fragment.parentFragment!=null) isVisibleAll(fragment.parentFragment!!) else fragment.isVisible
        @JvmStatic
        fun getPlatformName(pageAppId:String): String {
            // Both store ids map to the same platform name. Any unknown id reports "其它".
            return when (pageAppId) {
                "zhuestore","zhueshop"->"猪易商城"
                "zhuevedio"->"猪易视频"
                "start"->"启动页"
                "index"->"首页"
                "zhuewd"->"猪易问答"
                "zhuebbs"->"猪易论坛"
                "zhuebj"->"猪易报价"
                else->"其它"
            }
        }

        /**
         * The holder object is built on the first read of default, so the single instance is
         * created lazily by class initialisation.
         */
        private object helper {
            val helper = ZYTTongJiHelper()
        }
    }

}
