package com.landario.zhuyitong.base.dao

import android.util.Base64
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import baseandroid.sl.sdk.analytics.util.SlDataUtils
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.AdTjBeanSimple
import com.landario.zhuyitong.base.bean.getSimpleBean
import com.landario.zhuyitong.db.bean.TimeCache
import com.landario.zhuyitong.db.bean.TimeCache_Table
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.getDay
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.toJson

class ZYTTongJiHelper : SlLifeCallEventListener {

    /**
     * Base64.DEFAULT breaks lines every 76 characters and ends the output with a newline.
     */
    fun getUpParamsStr(): String {
        return Base64.encodeToString(getUpParamsJson().toString().toByteArray(), Base64.DEFAULT)
    }

    fun getUpParamsJson(): JSONObject {
        val jsonObject = getPresetProperties()
        jsonObject.put("platform_type", "APP")
        jsonObject.put("\$distinct_id", MainActivity.um_uuid)
        jsonObject.put("\$device_tokens", MainActivity.um_deviceToken)
        // Dynamic super properties are merged after the preset and fixed fields.
        SlDataUtils.mergeJSONObject(getDynamicSuperProperties(), jsonObject)
        return JSONObject().apply {
            mergeJSONObject(jsonObject, this)
        }
    }

    fun getAdIdUpParamsStr(goodsList: List<GoodsBaseBean>?): String {
        val jsonObject = getPresetProperties()
        // A null list leaves ad_to_goods absent. An empty list sends it as an empty JSON array.
        goodsList?.run {
            val ads = ArrayList<AdTjBeanSimple>()
            forEach { goods ->
                var goodsBean = getAdIdToGoods(goods.goods_id, goods.suppliers_id)
                val fromAdBean = getFromAdIdToGoods(goods.goods_id)
                val liveBean = getLiveIdToGoods(goods.goods_id)
                val videoBean = getVideoIdToGoods(goods.goods_id)
                val zcBean = getSearchZcToGoods(goods.goods_id)
                // The direct ad attribution takes precedence and only gains live and video ids.
                // Its own search keyword is kept, and the search-cache keyword fills it only when
                // empty.
                if (goodsBean != null) {
                    goodsBean.liveroom_id = liveBean?.liveroom_id
                    goodsBean.liveroom_datetime = liveBean?.liveroom_datetime
                    goodsBean.parent_id = videoBean?.parent_id
                    goodsBean.video_id = videoBean?.video_id
                    if (goodsBean.search_keyword.isNullOrEmpty()) {
                        goodsBean.search_keyword = zcBean?.search_keyword
                        goodsBean.search_son_keyword = zcBean?.search_son_keyword
                    }
                } else if (liveBean != null) {
                    liveBean.parent_id = videoBean?.parent_id
                    liveBean.video_id = videoBean?.video_id
                    liveBean.keyword_click_datetime = zcBean?.keyword_click_datetime
                    liveBean.search_keyword = zcBean?.search_keyword
                    liveBean.search_son_keyword = zcBean?.search_son_keyword
                    goodsBean = liveBean
                } else if (videoBean != null) {
                    videoBean.keyword_click_datetime = zcBean?.keyword_click_datetime
                    videoBean.search_keyword = zcBean?.search_keyword
                    videoBean.search_son_keyword = zcBean?.search_son_keyword
                    goodsBean = videoBean
                } else {
                    goodsBean = zcBean
                }
                // The from_ad fields are laid over whichever bean won. If none did, the from_ad
                // bean is sent on its own.
                if (goodsBean != null) {
                    goodsBean.from_ad = fromAdBean?.from_ad
                    goodsBean.search_keyword_fd = fromAdBean?.search_keyword_fd
                    goodsBean.search_son_keyword_fd = fromAdBean?.search_son_keyword_fd
                    goodsBean.keyword_click_datetime_fd = fromAdBean?.keyword_click_datetime_fd
                } else {
                    goodsBean = fromAdBean
                }
                LogUtils.d("getAdIdUpParamsStr->${goodsBean?.goods_id},ad_id->${goodsBean?.ads_id},from_ad=${goodsBean?.from_ad}")
                // Goods with no attribution of any kind are left out of ad_to_goods.
                goodsBean?.run {
                    ads.add(this)
                }
            }
            jsonObject.put("ad_to_goods", GsonUtils.toJson(ads))
        }
        jsonObject.put("platform_type", "APP")
        jsonObject.put("\$distinct_id", MainActivity.um_uuid)
        jsonObject.put("\$device_tokens", MainActivity.um_deviceToken)
        SlDataUtils.mergeJSONObject(getDynamicSuperProperties(), jsonObject)
        val desObject = JSONObject().apply {
            mergeJSONObject(jsonObject, this)
        }
        LogUtils.d("getAdIdUpParamsStr=$desObject")
        return Base64.encodeToString(desObject.toString().toByteArray(), Base64.DEFAULT)
    }

    /**
     * 广告展示跟踪
     */
    fun trackAdShowNew(bean: AdPayTjInface, index: Int = 0, from: Any? = null) {
        // The event is skipped only when both ads_id and ass_id are empty.
        val adsId = bean.ads_id
        if (adsId.isNullOrEmpty()) {
            if (bean.ass_id.isNullOrEmpty()) {
                return
            }
        }
        trackNew("adShow", "广告展示") {
            it.put("ads_id", bean.ads_id)
            it.put("ass_id", bean.ass_id)
            it.put("index", index)
            it.put("from", from?.javaClass?.simpleName)
        }
    }

    /**
     * 广告点击跟踪
     */
    fun trackAdClickNew(bean: AdPayTjInface, index: Int = 0, from: Any? = null) {
        val adsId = bean.ads_id
        if (adsId.isNullOrEmpty()) {
            if (bean.ass_id.isNullOrEmpty()) {
                return
            }
        }
        trackNew("adClick", "广告点击") {
            it.put("ads_id", bean.ads_id)
            it.put("ass_id", bean.ass_id)
            it.put("index", index)
            it.put("from", from?.javaClass?.simpleName)
        }
        // A suppliers nav type with a supplier id is saved per store. Otherwise the click is saved
        // per goods_id, and a click with neither is only tracked.
        if (bean.nav_type == "suppliers" && !bean.suppliers_id.isNullOrEmpty()) {
            saveAdIdToStore(bean, from)
        } else if (!bean.goods_id.isNullOrEmpty()) {
            saveAdIdToGoods(bean, from)
        }
    }

    /**
     * Reading has a side effect: every expired row under this tag is deleted, not only rows for
     * the ids asked for. Results are ordered by expiry, latest first.
     */
    fun getAdIdToGoods(goods_ids: List<String>): List<AdTjBeanSimple> {
        val timeCaches = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache")).orderBy(TimeCache_Table.time, false)
            .queryList() ?: ArrayList()
        val now = System.currentTimeMillis()
        return timeCaches.filter {
            if (now > it.time) {
                it.delete()
                false
            } else {
                goods_ids.contains(it.key) && !it.about.isNullOrEmpty()
            }
        }.map {
            GsonUtils.fromJson(it.about, AdTjBeanSimple::class.java)!!
        }
    }

    fun saveAdIdToStore(bean: AdPayTjInface, from: Any? = null) {
        if (bean.suppliers_id != null) {
            val storeCache = SQLite.select().from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_store_cache"))
                .and(TimeCache_Table.key.eq(bean.suppliers_id)).querySingle()
            if (storeCache != null) {
                val now = System.currentTimeMillis()
                // An unexpired paid store attribution is not replaced by an unpaid click. Any
                // other existing row is deleted, so at most one row per supplier remains.
                if (bean.is_pay != 1 && storeCache.str0 == "1" && now < storeCache.time) {
                    return
                }
                storeCache.delete()
            }
        }
        val bean1 = bean.getSimpleBean().apply {
            keyword_click_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            if (from is KeyWordsInterface) {
                search_keyword = from.keyword
                // Holds a JSON array of the non-null keywords from the split fields. It stays null
                // when the source has no split fields.
                search_son_keyword = from.keywordSplitFields?.split_fields?.let { fields ->
                    fields.filter {
                        it.keyword != null
                    }.map {
                        it.keyword
                    }.toJson()
                }
            }
        }

        // The entry expires 15 days after the click. str0 keeps is_pay as text so the check above
        // can read it without parsing the JSON.
        TimeCache(
            "ad_id_2_store_cache",
            bean.suppliers_id,
            GsonUtils.toJson(bean1),
            System.currentTimeMillis() + getDay(15),
            str0 = bean1.is_pay.toString()
        ).save()
    }

    fun getFromAdIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var bean: AdTjBeanSimple? = null
        val goodsCache = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("from_ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id)).querySingle()
        if (goodsCache != null) {
            // Expired rows and rows with empty content are deleted when read, so a later lookup
            // does not find them again.
            if (System.currentTimeMillis() > goodsCache.time) {
                goodsCache.delete()
            } else {
                if (!goodsCache.about.isNullOrEmpty()) {
                    bean = GsonUtils.fromJson(goodsCache.about, AdTjBeanSimple::class.java)
                } else {
                    goodsCache.delete()
                }
            }
        }
        return bean
    }

    /**
     * Resolves the ad that a goods item is attributed to, from either its supplier's store cache
     * or its own goods cache. A paid entry (is_pay == 1) beats an unpaid one. Otherwise the entry
     * with the later expiry time wins.
     */
    fun getAdIdToGoods(goods_id: String?, suppliers_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var storeCacheTime = 0L
        var goodsCacheTime = 0L
        var storeBean: AdTjBeanSimple? = null
        val storeCache = if (suppliers_id != null) {
            SQLite.select().from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_store_cache"))
                .and(TimeCache_Table.key.eq(suppliers_id)).querySingle()
        } else {
            null
        }
        storeCache?.run {
            // The expiry is recorded before the staleness check, but an expired or empty row
            // leaves storeBean null, so its time never decides the result.
            storeCacheTime = time
            if (System.currentTimeMillis() > time) {
                delete()
            } else {
                if (!about.isNullOrEmpty()) {
                    storeBean = GsonUtils.fromJson(about, AdTjBeanSimple::class.java)
                } else {
                    delete()
                }
            }
        }
        var goodsBean: AdTjBeanSimple? = null
        val goodsCache = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id)).querySingle()
        goodsCache?.run {
            goodsCacheTime = time
            if (System.currentTimeMillis() > time) {
                delete()
            } else {
                if (!about.isNullOrEmpty()) {
                    goodsBean = GsonUtils.fromJson(about, AdTjBeanSimple::class.java)
                } else {
                    delete()
                }
            }
        }
        LogUtils.d("getAdIdUpParamsStrResult->storeBean=${storeBean},goodsBean=${goodsBean},storeBean.is_pay=${storeBean?.is_pay},goodsBean.is_pay=${goodsBean?.is_pay}")
        if (storeBean == null && goodsBean == null) {
            return null
        } else if (storeBean == null && goodsBean != null) {
            return goodsBean
        } else if (storeBean != null && goodsBean == null) {
            return storeBean
        } else {
            return when {
                storeBean?.is_pay == 1 && goodsBean?.is_pay != 1 -> {
                    storeBean
                }
                storeBean?.is_pay != 1 && goodsBean?.is_pay == 1 -> {
                    goodsBean
                }
                else -> {
                    // Both entries are paid, or both are unpaid. Expiry is save time plus a fixed
                    // period, so the later expiry marks the more recent click; a tie goes to
                    // goodsBean.
                    if (storeCacheTime > goodsCacheTime) {
                        storeBean
                    } else {
                        goodsBean
                    }
                }
            }
        }
    }

}
