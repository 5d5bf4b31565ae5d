package com.landario.zhuyitong.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.databinding.ItemNewsAdBinding
import com.renromex.lib.databinding.ItemNewsTieBinding
import com.renromex.lib.databinding.ItemNewsZzxBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.extensions.loadImageWithListener
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.FeedMultiAdapter
import com.landario.zhuyitong.base.bean.NewsAd
import com.landario.zhuyitong.base.bean.NewsTie
import com.landario.zhuyitong.base.bean.NewsZzx
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.EnableFollow
import com.landario.zhuyitong.db.LUNTAN_TUIJIAN_ID
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.db.bean.TimeClick_Table
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseEditDialog
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.toIntWithNull

/**
 * 信息流列表的基类：帖子(NewsTie)、广告(NewsAd)、种猪秀横幅(NewsZzx) 三种行，
 * 由 FeedMultiAdapter 承载（列表内视频播放）。子类给出 getUrl/getUrlName，
 * 需要排除已看过的帖子时把 needSaveId 设为 true，并在 url 中带上 notIds 和 jp_tids。
 */
abstract class BaseNewsListFragment : BaseRecycleListVBFragment<AllTieBeanInface, ViewBinding>() {

    /**
     * true 时每页帖子的 tid 存入本地缓存（forum_cache_time 分钟内有效），
     * 下次从第一页加载时作为 notIds 传给接口，避免重复推荐。
     */
    open val needSaveId: Boolean = false

    /**
     * 已看过的帖子 id，逗号分隔。每次从第一页加载时从缓存读一次，翻页时保持不变。
     */
    var notIds = ""

    /**
     * 接口返回的精品帖 id，原样带回给后面的页，从第一页加载时清空。
     */
    var jp_tids = ""

    /**
     * 非 0 表示一次分享正在生成分享图；ShareMiniCallback 收到结果后置回 0。
     */
    var shareType = 0

    var luntanJubaoDialog: BaseEditDialog? = null

    var bottomPopHolder: BaseBottomPopHolder? = null

    override fun isMulti(): Boolean {
        return true
    }

    override fun initDefaultAdapter() {
        adapter = FeedMultiAdapter<AllTieBeanInface, ViewBinding>(this, recyclerView, null, this)
    }

    override fun initData() {
    }

    /**
     * 注册 EventBus（子类的 onEvent 由此收到），与 onDestroyView 中的注销成对。
     * 行的类型按 bean 的类区分，与 initItemViewBinding 对应。
     */
    override fun setMoreTypeView(adapter: BaseQuickAdapter<AllTieBeanInface, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        UIUtils.register(this)
        val multiAdapter = adapter as BaseDelegateMultiAdapter<AllTieBeanInface, BaseViewHolder>
        multiAdapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                return when (data[position]) {
                    is NewsZzx -> TYPE_ZZX
                    is NewsAd -> TYPE_AD
                    else -> TYPE_TIE
                }
            }
        })
        multiAdapter.getMultiTypeDelegate()
            ?.addItemType(TYPE_TIE, R.layout.item_news_tie)
            ?.addItemType(TYPE_AD, R.layout.item_news_ad)
            ?.addItemType(TYPE_ZZX, R.layout.item_news_zzx)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ZZX -> ItemNewsZzxBinding.inflate(inflater, parent, false)
            TYPE_AD -> ItemNewsAdBinding.inflate(inflater, parent, false)
            else -> ItemNewsTieBinding.inflate(inflater, parent, false)
        }
    }

    override fun setData(itemViewBinding: ViewBinding, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        when {
            itemViewBinding is ItemNewsTieBinding && item is NewsTie -> setLunTanData(item, itemViewBinding, layoutPosition)
            itemViewBinding is ItemNewsAdBinding && item is NewsAd -> setAdData(item, itemViewBinding, layoutPosition)
            itemViewBinding is ItemNewsZzxBinding && item is NewsZzx -> setZzxData(item, itemViewBinding, helper)
        }
    }

    /**
     * 从第一页加载时重新读取已看过的 id，并清空精品 id。
     */
    override fun loadFrist() {
        notIds = if (needSaveId) getSaveNotIds() else ""
        jp_tids = ""
        super.loadFrist()
    }

    /**
     * 读取 "page_count"，缺失时为 0。总页数在别处的子类重写。
     */
    open fun getTotalPage(jsonObject: JSONObject): Int {
        return jsonObject.optInt("page_count")
    }

    /**
     * "data" 中 type 为 -1、10 的是广告，0、2 的是帖子，其它类型不显示。
     */
    override fun parseData(obj: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllTieBeanInface>) {
        if (obj == null) return
        if (isFrist) new_total = getTotalPage(obj)
        obj.optString("jp_tids").takeIf { it.isNotEmpty() }?.let { jp_tids = it }
        val array = obj.optJSONArray("data") ?: return
        val ids = ArrayList<String>()
        for (i in 0 until array.length()) {
            val jsonItem = array.optJSONObject(i) ?: continue
            when (jsonItem.optInt("type")) {
                -1, 10 -> GsonUtils.fromJson(jsonItem, NewsAd::class.java)?.let { list.add(it) }
                0, 2 -> GsonUtils.fromJson(jsonItem, NewsTie::class.java)?.let {
                    list.add(it)
                    if (!it.tid.isNullOrEmpty()) ids.add(it.tid!!)
                }
            }
        }
        if (needSaveId) saveIdCache(ids)
    }

    /**
     * 未过期的缓存从新到旧取 id，直到累计数达到 forum_cache_number；过期的删除。
     */
    private fun getSaveNotIds(): String {
        val cacheList = SQLite.select().from(TimeClick::class.java)
            .where(TimeClick_Table.viewTag.eq(LUNTAN_TUIJIAN_ID))
            .orderBy(TimeClick_Table.time, false)
            .queryList()
        val currentTimeMillis = System.currentTimeMillis()
        val notIdList = ArrayList<String>()
        cacheList.forEach {
            if (currentTimeMillis <= it.time) {
                if (notIdList.size < MainActivity.forum_cache_number) {
                    it.about?.split(",")?.filter { id -> id.isNotEmpty() }?.let { ids -> notIdList.addAll(ids) }
                }
            } else {
                it.delete()
            }
        }
        return notIdList.take(MainActivity.forum_cache_number).joinToString(",")
    }

    /**
     * 一页的 tid 存为一条缓存，有效期 forum_cache_time 分钟；空页不存。
     */
    private fun saveIdCache(ids: List<String>) {
        if (ids.isNotEmpty()) {
            val click = TimeClick(
                LUNTAN_TUIJIAN_ID, ids.size,
                System.currentTimeMillis() + MainActivity.forum_cache_time * 60 * 1000L
            )
            click.about = ids.joinToString(",")
            click.save()
        }
    }

    /**
     * 帖子行。图片：一张按图片比例定尺寸（LunTanBitmapSizer，尺寸记在 bean 上），
     * 多张显示最多三张；视频由 FeedMultiAdapter 放进 rlTu。
     */
    open fun setLunTanData(bean: NewsTie, binding: ItemNewsTieBinding, layoutPosition: Int) {
        binding.run {
            loadImage(bean.avatars, ivAuthorPhotoLuntanList, CenterCrop())
            tvAuthorNameLuntanList.text = bean.user_name
            ivAuthorPhotoLuntanList.setOnClickListener { MyLunTanCenterActivity.goHere(bean.authorid) }
            llAuthorName.setOnClickListener { MyLunTanCenterActivity.goHere(bean.authorid) }
            rlAuthorJobLuntanList1.visibility = if (bean.social.isNullOrEmpty()) View.GONE else View.VISIBLE
            loadImage(bean.icon, ivAuthorJobLuntanList1, CenterCrop())
            tvAuthorJobLuntanList1.text = bean.social
            tvTimeLuntanList.text = bean.dateline
            setCareView(llCare, bean, layoutPosition)

            val stampName = bean.stamp_name
            tvTagTitle.visibility = if (stampName.isNullOrBlank()) View.GONE else View.VISIBLE
            tvTagTitle.text = stampName
            tvContentLuntanList.text = (if (stampName.isNullOrBlank()) "" else "　　 ") + bean.subject

            val imgs = bean.attachment_data ?: emptyList()
            val hasVideo = bean.videoDate != null || !bean.video_url.isNullOrEmpty()
            val widthMax = (UIUtils.getScreenWidthV() - getDp(32)) / 2
            val widthMin = (UIUtils.getScreenWidthV() - getDp(32)) * 2 / 3
            val widthH = UIUtils.getScreenWidthV() - getDp(26)
            // 复用的行记下现在显示的帖子，上一个帖子晚到的图片不再放进这一行（LunTanBitmapSizer）
            ivTu.setTag(R.id.iv_tu, bean)
            if (hasVideo) {
                cvTuLuntanList.visibility = View.GONE
                cdTu.visibility = View.VISIBLE
                ivTu.visibility = View.GONE
                flVideoIc.visibility = View.VISIBLE
            } else if (imgs.size == 1) {
                cvTuLuntanList.visibility = View.GONE
                cdTu.visibility = View.VISIBLE
                ivTu.visibility = View.VISIBLE
                ivTuVideo.visibility = View.GONE
                flVideoIc.visibility = View.GONE
                if (bean.imgWidth != 0 && bean.imgHeight != 0) {
                    ivTu.layoutParams.width = bean.imgWidth
                    ivTu.layoutParams.height = bean.imgHeight
                    rlTu.layoutParams.width = bean.imgWidth
                    rlTu.layoutParams.height = bean.imgHeight
                    loadImage(imgs[0], ivTu, CenterCrop())
                } else {
                    loadImageWithListener(imgs[0], ivTu, CenterCrop(), LunTanBitmapSizer(binding, widthMin, widthMax, widthH, bean))
                }
            } else if (imgs.size > 1) {
                cdTu.visibility = View.GONE
                cvTuLuntanList.visibility = View.VISIBLE
                setImgList(imgs, llTuLuntanList, ivTuLuntanList0, ivTuLuntanList1, vLineTuLuntanList, ivTuLuntanList2)
            } else {
                cdTu.visibility = View.GONE
                cvTuLuntanList.visibility = View.GONE
            }

            cvBkLuntanList.visibility = if (bean.forum_name.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvBkLuntanList.text = bean.forum_name
            llBkLuntanList.setOnClickListener { MyZYT.goAllLunTanPlate(bean.fid, null, bean.forum_name) }

            tvZanLuntanList.text = bean.recommend_add
            ivZanLuntanList.setImageResource(if (bean.is_zan == "1") R.drawable.zan_yellow_new else R.drawable.zan_black_new)
            tvZanLuntanList.setTextColor(UIUtils.getColor(if (bean.is_zan == "1") R.color.text_color_2 else R.color.text_color_1))
            llZanLuntanList.setOnClickListener {
                // 只有登录后才发请求；结果按绑定时的 layoutPosition 更新该行
                if (MyZYT.isLoginBack(null, null, null)) {
                    if (bean.is_zan == "1") {
                        loadhttp_get("取消点赞", ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + bean.tid, null, "cancel_zan", true, arrayOf(layoutPosition), it)
                    } else {
                        val params = RequestParams()
                        params.put("mod", "misc")
                        params.put("action", "recommend")
                        params.put("tid", bean.tid)
                        params.put("do", "add")
                        loadhttp_get("点赞", ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "zan", true, arrayOf(layoutPosition), it)
                    }
                }
            }
            llMsgLuntanList.setOnClickListener {
                LunTanDetailActivity.goHere(bean.tid ?: "", bean.fid, "2", recommend_type = bean.recommend_type, video_id = bean.video_id)
            }
            llShareLuntanList.setOnClickListener {
                // 分享图生成中时不再重复请求
                if (shareType == 0) {
                    shareType = 1
                    loadhttp_post("生成分享图片", ConstantsUrl.LUNTAN_TIE_SHARE_IMG, RequestParams().apply {
                        put("tid", bean.tid)
                        put("distinct_id", MainActivity.um_uuid)
                    }, "share_img", true, arrayOf(ShareMiniCallback(this@BaseNewsListFragment, bean)))
                }
            }
            setJbViewClick(ivCloseLuntanList, layoutPosition, 2, bean.tid, bean)
        }
    }

    /**
     * 多图：图片区高为屏宽的三分之一，显示前两张，有第三张时显示第三张（帖子行和广告行共用）
     */
    private fun setImgList(imgs: List<String>, llTu: View, iv0: ImageView, iv1: ImageView, vLine: View, iv2: ImageView) {
        llTu.layoutParams.height = (UIUtils.getScreenWidthV() - getDp(32)) / 3
        loadImage(imgs[0], iv0, CenterCrop())
        loadImage(imgs[1], iv1, CenterCrop())
        vLine.visibility = View.VISIBLE
        if (imgs.size > 2) {
            iv2.visibility = View.VISIBLE
            loadImage(imgs[2], iv2, CenterCrop())
        } else {
            iv2.visibility = View.GONE
        }
    }

    /**
     * 广告行。曝光由 ExposureLayout 回调 NewAdShowAction 统计。
     */
    open fun setAdData(bean: NewsAd, binding: ItemNewsAdBinding, layoutPosition: Int) {
        binding.run {
            flGd.setExposureCallback(NewAdShowAction(bean, layoutPosition, this@BaseNewsListFragment))
            loadImage(bean.avatars, ivAuthorPhotoLuntanList, CenterCrop())
            tvAuthorNameLuntanList.text = bean.user_name ?: bean.ad_name
            tvContentLuntanList.text = bean.title
            tvSeeNum.text = bean.views
            val imgs = bean.attachment_data ?: (if (bean.img_url.isNullOrEmpty()) emptyList() else listOf(bean.img_url!!))
            val widthMax = (UIUtils.getScreenWidthV() - getDp(32)) / 2
            val widthMin = (UIUtils.getScreenWidthV() - getDp(32)) * 2 / 3
            val widthH = UIUtils.getScreenWidthV() - getDp(26)
            ivTu.setTag(R.id.iv_tu, bean)
            if (imgs.size == 1) {
                llTuLuntanList.visibility = View.GONE
                ivTu.visibility = View.VISIBLE
                if (bean.imgWidth != 0 && bean.imgHeight != 0) {
                    ivTu.layoutParams.width = bean.imgWidth
                    ivTu.layoutParams.height = bean.imgHeight
                    loadImage(imgs[0], ivTu, CenterCrop())
                } else {
                    loadImageWithListener(imgs[0], ivTu, CenterCrop(), NewAdBitmapSizer(binding, widthMin, widthMax, widthH, bean))
                }
            } else if (imgs.size > 1) {
                ivTu.visibility = View.GONE
                llTuLuntanList.visibility = View.VISIBLE
                setImgList(imgs, llTuLuntanList, ivTuLuntanList0, ivTuLuntanList1, vLineTuLuntanList, ivTuLuntanList2)
            } else {
                ivTu.visibility = View.GONE
                llTuLuntanList.visibility = View.GONE
            }
            setJbViewClick(ivCloseLuntanList, layoutPosition, bean.type, bean.id)
        }
    }

    /**
     * 种猪秀横幅行。翻页位置记在 bean 上（ZZXPageChangeListener），供 FeedMultiAdapter 找到播放位。
     */
    open fun setZzxData(bean: NewsZzx, binding: ItemNewsZzxBinding, helper: BaseViewHolder) {
        val pager = binding.banner.viewPager
        // 复用的行先去掉上一次绑定的监听
        (binding.banner.getTag(R.id.banner) as ViewPager.OnPageChangeListener?)?.let { pager.removeOnPageChangeListener(it) }
        val listener = ZZXPageChangeListener(bean, binding, this, helper)
        binding.banner.setTag(R.id.banner, listener)
        pager.addOnPageChangeListener(listener)
        binding.banner.loadImage(SetZZXDataBannerAdapter(binding, this, bean, helper))
        binding.banner.setBannerData(R.layout.item_banner_zzx, bean.data ?: mutableListOf())
    }

    /**
     * 关注按钮：已关注或是自己时隐藏。
     */
    private fun setCareView(careView: View, bean: EnableFollow, layoutPosition: Int) {
        careView.visibility = if (bean.isfollow == "1" || bean.uid.isNullOrEmpty() || bean.uid == MyZYT.getUserUid()) View.GONE else View.VISIBLE
        careView.setOnClickListener {
            if (MyZYT.isLoginBack(null, null, null)) {
                val params = RequestParams()
                params.put("fuid", bean.uid)
                loadhttp_get("关注", ConstantsUrl.ADD_FRIEND, params, "care", true, arrayOf(layoutPosition), it)
            }
        }
    }

    /**
     * 底部弹框只建一次；每次点击换成当前行的回调。只有帖子行有“举报”。
     */
    fun setJbViewClick(closeV: View, layoutPosition: Int, type: Int, tid: String?, tieBean: NewsTie? = null) {
        closeV.setOnClickListener {
            if (bottomPopHolder == null) {
                bottomPopHolder = BaseBottomPopHolder(requireActivity(),
                    requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content), true, null, null)
            }
            bottomPopHolder!!.otherAdapterInterface = JbViewClickListener(this, tid, type, layoutPosition, tieBean)
            bottomPopHolder!!.setTitle(if (tieBean == null) arrayOf("不感兴趣") else arrayOf("不感兴趣", "举报"))
            bottomPopHolder!!.show()
        }
    }

    override fun onItemClick(item: AllTieBeanInface, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (item) {
            is NewsTie -> {
                LunTanDetailActivity.goHere(item.tid ?: return, item.fid, recommend_type = item.recommend_type, video_id = item.video_id)
            }
            is NewsAd -> {
                ZYTTongJiHelper.getDefault().trackAdClickNew(item, position, activity)
                MyZYT.goWebAd(activity, item, null, false)
            }
        }
    }

    /**
     * 分享图请求失败时也回调（空值），结束这次分享。
     */
    override fun is0tiao(obj: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (url == "share_img") {
            (obj_arr?.get(0) as? ShareMiniCallback)?.invoke(null, null)
        }
        return super.is0tiao(obj, url, obj_arr)
    }

    override fun on2Failure(url: String) {
        if (url == "share_img") shareType = 0
        super.on2Failure(url)
    }

    /**
     * 点赞等按 layoutPosition 减去头部数找到数据，通知时用原 layoutPosition。
     */
    override fun on2Success(url: String, obj: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, obj, obj_arr)
        when (url) {
            "share_img" -> {
                val data = obj.optJSONObject("data")
                (obj_arr?.get(0) as? ShareMiniCallback)?.invoke(
                    data?.optString("img_url"),
                    GsonUtils.fromJson(data?.optJSONObject("share"), BaseShareBean::class.java)
                )
            }
            "zan", "cancel_zan" -> {
                val layoutPosition = obj_arr!![0] as Int
                val tie = adapter?.data?.getOrNull(layoutPosition - (adapter?.headerLayoutCount ?: 0))
                if (tie is NewsTie) {
                    val isAdd = url == "zan"
                    tie.is_zan = if (isAdd) "1" else "0"
                    tie.recommend_add = (tie.recommend_add.toIntWithNull() + if (isAdd) 1 else -1).toString()
                    adapter?.notifyItemChanged(layoutPosition)
                }
            }
            "care" -> {
                val layoutPosition = obj_arr!![0] as Int
                val bean = adapter?.data?.getOrNull(layoutPosition - (adapter?.headerLayoutCount ?: 0))
                if (bean is EnableFollow) {
                    // 同一作者的其它行一起改为已关注
                    adapter?.data?.forEachIndexed { index, row ->
                        if (row is EnableFollow && row.uid == bean.uid) {
                            row.isfollow = "1"
                            adapter?.notifyItemChanged(index + (adapter?.headerLayoutCount ?: 0))
                        }
                    }
                }
                UIUtils.showToastSafe(obj.optString("message"))
            }
            "jubao" -> {
                luntanJubaoDialog?.dismiss()
                UIUtils.showToastSafe(obj.optString("message"))
            }
        }
    }

    companion object {
        const val TYPE_TIE = 0
        const val TYPE_AD = 1
        const val TYPE_ZZX = 2
    }
}
