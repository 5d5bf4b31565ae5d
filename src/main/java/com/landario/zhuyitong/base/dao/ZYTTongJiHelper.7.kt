package com.landario.zhuyitong.base.dao

import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.AdTjBeanSimple
import com.landario.zhuyitong.base.bean.getSimpleBean
import com.landario.zhuyitong.db.bean.TimeCache
import com.landario.zhuyitong.db.bean.TimeCache_Table
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.getDay
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.raizlabs.android.dbflow.sql.language.SQLite
import tools.shenle.slbaseandroid.baseall.extensions.toJson

/**
 * Each mapping is one TimeCache row, with viewTag as the kind, key as the goods id, time as the
 * expiry in milliseconds and about as the bean's JSON.
 */
class ZYTTongJiHelper : SlLifeCallEventListener{
    /**
     * 广告关联的商品信息
     * @param goods_id 商品id
     * @param from_ad 广告id
     */
    fun saveFromAdToGoods(goods_id: String, from_ad: String?, from: Any?) {
        // A null or empty ad id stores nothing and leaves any earlier record in place.
        if (from_ad.isNullOrEmpty()) {
            return
        }

        LogUtils.d("saveFromAdToGoods->" + goods_id + ".ad_id->" + from_ad)

        // Deleting any earlier row first keeps at most one row per viewTag and goods id.
        SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("from_ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()?.delete()

        val adTjBean = AdTjBeanSimple()
        adTjBean.goods_id = goods_id
        adTjBean.from_ad = from_ad
        adTjBean.keyword_click_datetime_fd = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // Only a KeyWordsInterface source contributes keywords. Null sub-keywords are dropped and
        // the rest are stored as a JSON array.
        if (from is KeyWordsInterface) {
            val keyWords = from as? KeyWordsInterface?
            adTjBean.search_keyword_fd = keyWords?.keyword
            adTjBean.search_son_keyword_fd = keyWords?.getKeywordSplitFields()?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        }
        // str0 holds the ad id beside the JSON copy in about. The record expires 15 days after
        // saving.
        TimeCache(
            viewTag = "from_ad_id_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(15),//广告商品保留15天
            about = GsonUtils.toJson(adTjBean),
            str0 = from_ad
        ).save()
    }

    fun saveAdIdToGoods(bean: AdPayTjInface, from: Any?) {
        LogUtils.d("saveAdIdToGoods->" + bean.goods_id + ".ad_id->" + bean.ads_id)

        // With a null goods_id the lookup is skipped, but a row is still saved below with a null
        // key.
        bean.goods_id?.let {
            //type 1 不保存 0覆盖
            val timeCache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(bean.goods_id))
                .querySingle()
            if (timeCache != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // A valid record written from a paid ad (str0 "1") blocks overwriting until it
                // expires, unless the new bean is also paid. This return leaves the whole
                // function, because let is inline, so nothing new is saved.
                if (bean.is_pay != 1 && timeCache.str0 == "1" && currentTimeMillis < timeCache.time) {
                    return
                }
                timeCache.delete()
            }
        }

        val simpleBean = bean.getSimpleBean()
        simpleBean.keyword_click_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        if (from is KeyWordsInterface) {
            val keyWords = from as? KeyWordsInterface?
            simpleBean.search_keyword = keyWords?.keyword
            simpleBean.search_son_keyword = keyWords?.getKeywordSplitFields()?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        }
        TimeCache(
            viewTag = "ad_id_2_goods_cache",
            key = bean.goods_id,
            time = System.currentTimeMillis() + getDay(15),//广告商品保留15天
            about = GsonUtils.toJson(simpleBean),
            str0 = "${simpleBean.is_pay}",
            str1 = simpleBean.suppliers_id
        ).save()
    }

    fun getSearchZcToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var adTjBean: AdTjBeanSimple? = null
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("search_zc_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()
        if (cache != null) {
            // This is a one-shot lookup. A valid hit is deleted before it is returned, so the same
            // click is reported only once. The parse still works after the delete because it reads
            // the already-loaded object.
            if (System.currentTimeMillis() <= cache.time && !cache.about.isNullOrEmpty()) {
                cache.delete()
                adTjBean = GsonUtils.fromJson(cache.about, AdTjBeanSimple::class.java)
                return adTjBean
            }
            cache.delete()
        }
        return adTjBean
    }

    fun saveSearchZcToGoods(goods_id: String?, from: KeyWordsInterface) {
        // A null goods_id skips the cleanup but still saves a row keyed by null.
        goods_id?.let {
            val timeCache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("search_zc_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            timeCache?.delete()
        }

        val bean = AdTjBeanSimple()
        bean.goods_id = goods_id
        bean.keyword_click_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        bean.search_keyword = from.keyword
        bean.search_son_keyword = from.getKeywordSplitFields()?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        TimeCache(
            viewTag = "search_zc_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(15),//保留15天
            about = GsonUtils.toJson(bean)
        ).save()
    }

    fun getLiveIdToGoods(goods_ids: List<String>): List<AdTjBeanSimple> {
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("live_id_2_goods_cache"))
            .orderBy(TimeCache_Table.time, false)//按照时间降序
            .queryList() ?: arrayListOf()
        val currentTimeMillis = System.currentTimeMillis()
        // Expired rows for every goods id are deleted here, not only those asked for. Results keep
        // the descending expiry order, so the most recent link comes first.
        return cache.filter {
            if (currentTimeMillis > it.time) {//过期自动删除缓存
                it.delete()
                false
            } else {
                goods_ids.contains(it.key) && !it.about.isNullOrEmpty()
            }
        }.map { GsonUtils.fromJson(it.about, AdTjBeanSimple::class.java)!! }
    }

    fun getVideoIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var adTjBean: AdTjBeanSimple? = null
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("video_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()
        if (cache != null) {
            if (System.currentTimeMillis() <= cache.time && !cache.about.isNullOrEmpty()) {
                cache.delete()
                adTjBean = GsonUtils.fromJson(cache.about, AdTjBeanSimple::class.java)
                return adTjBean
            }
            cache.delete()
        }
        return adTjBean
    }

    /**
     * video_id 关联的商品信息
     * @param video_id shortID
     * @param drp_uid 关联用户id
     * @param goods_id 相关联的商品id
     */
    fun saveVideoIdToGoods(video_id: String?, drp_uid: String?, goods_id: String?, from: Any?) {
        // Both ids are required. Missing either stores nothing and keeps the previous record.
        if (goods_id.isNullOrEmpty()) {
            return
        }
        if (video_id.isNullOrEmpty()) {
            return
        }
        goods_id?.let {//该商品是否已有缓存
            val cache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("video_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            cache?.delete()
        }
        TimeCache(
            viewTag = "video_id_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(7),//7天
            about = GsonUtils.toJson(AdTjBeanSimple().apply {
                this.goods_id = goods_id
                if (from is KeyWordsInterface) {
                    val keyWords = from as? KeyWordsInterface?
                    this.search_keyword = keyWords?.keyword
                    this.search_son_keyword = keyWords?.getKeywordSplitFields()?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
                }
                this.video_id = video_id
                this.parent_id = drp_uid
            })
        ).save()
    }

    fun getLiveIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var adTjBean: AdTjBeanSimple? = null
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("live_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()
        // Unlike the search and video getters, a valid hit is kept, so it can be read again for as
        // long as its 30 days last. Only an expired or empty entry is removed.
        if (cache != null) {
            if (System.currentTimeMillis() <= cache.time && !cache.about.isNullOrEmpty()) {
                adTjBean = GsonUtils.fromJson(cache.about, AdTjBeanSimple::class.java)
                //有效缓存命中后保留, 不删除
                return adTjBean
            }
            cache.delete()
        }
        return adTjBean
    }

    /**
     * 与直播间关联的商品信息
     * @param live_id 直播间ID
     * @param goods_id 相关联的商品id
     */
    fun saveLiveIdToGoods(live_id: String?, goods_id: String?) {
        // Both ids are required. Missing either leaves any earlier live-room record untouched.
        if (goods_id.isNullOrEmpty()) {
            return
        }
        if (live_id.isNullOrEmpty()) {
            return
        }
        goods_id?.let {//该商品是否已有缓存
            val cache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("live_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            cache?.delete()
        }
        TimeCache(
            viewTag = "live_id_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(30),//30天
            about = GsonUtils.toJson(AdTjBeanSimple().apply {
                this.goods_id = goods_id
                this.liveroom_id = live_id
                this.liveroom_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            })
        ).save()
    }
}
