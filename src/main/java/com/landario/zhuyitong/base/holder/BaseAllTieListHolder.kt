/*
 * Turns a paged JSON feed into a mixed list of typed items, then draws and handles taps on each
 * item according to its integer type code. parseData reads the "data" array and picks a bean class
 * from each entry's "type" field. setMoreTypeView registers one layout per type and calls
 * initData, which loads two saved sets of read ids. setData then sends each row to a per-type
 * binder. onItemClick opens the matching screen and, for some types, adds the item id to a read
 * set and saves that set. The read sets are shared by the binders and the click handler, so
 * initData must run before rows are bound or clicked.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.bean.TSBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZBPoint
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.PlayPigActivity
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.bean.HomeZjItemBean
import com.landario.zhuyitong.home.bean.SZhuBean
import com.landario.zhuyitong.luntan.LunTanActiveListActivity
import com.landario.zhuyitong.luntan.LunTanZTListActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.bean.LunTanZTItemBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.ItemYzxyBean
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity

import io.rong.eventbus.EventBus

import java.util.ArrayList
import java.util.HashSet

import kotlinx.android.synthetic.main.item_luntan_gb_list.view.*
import kotlinx.android.synthetic.main.item_luntan_gq_list.view.*
import kotlinx.android.synthetic.main.item_luntan_list.view.*
import kotlinx.android.synthetic.main.item_luntan_tjad_list.view.*
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.*
import kotlinx.android.synthetic.main.item_luntan_zt_list.view.*
import kotlinx.android.synthetic.main.item_zj_list.view.*

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * Subclasses may override getTotalPage, to read the page count from another field, and
 * setLunTanData, to draw forum rows differently; the other binders are private or fixed.
 */
abstract class BaseAllTieListHolder(activity: Activity) : BaseRecycleMultiListHolder<AllTieBeanInface>(activity) {

    /**
     * Holds the "sp_favours" preferences. It is null until initData runs, and the click handler
     * writes the read sets back through it.
     */
    private var sp_favours: SharedPreferences? = null
    /**
     * Ids of article-style items (types 1 and 5) the user has opened. It is matched against each
     * bean's aid to grey out titles, and it is saved under the key "haveRead".
     */
    private var haveRead_set_zixun: MutableSet<String>? = null
    /**
     * Ids (tid) of forum posts the user has opened. It is saved under the key "haveRead_lunTan"
     * and greys post text in setLunTanData.
     */
    private var haveRead_set_luntan: MutableSet<String>? = null
    /**
     * Each element of "data" is parsed by its own "type" value. For example, {"type":0,…} and
     * {"type":2,…} both become LunTanCenterTieBean, and {"type":9,…} becomes HomeZjItemBean. Any
     * type code not listed here is skipped without an error, so it never reaches the list. The
     * page count is read first through the overridable getTotalPage. A null jsonObject throws at
     * the !! assertion.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<AllTieBeanInface>) {
        // new_total receives the total page count that this response reports.
        new_total = getTotalPage(jsonObject!!)
        val jsonArray = jsonObject.optJSONArray("data")
        val length = jsonArray.length()
        for (i in 0 until length) {
            val item = jsonArray.optJSONObject(i)
            when (item.optInt("type")) {
                -2 ->
                    list.add(BaseParse.parse(item.toString(), TSBean::class.java))
                -1 ->
                    list.add(BaseParse.parse(item.toString(), BannerAd::class.java))
                0, 2 ->
                    list.add(BaseParse.parse(item.toString(), LunTanCenterTieBean::class.java))
                1 ->
                    list.add(BaseParse.parse(item.toString(), TabEListItemBean::class.java))
                3 ->
                    list.add(BaseParse.parse(item.toString(), AboutLive::class.java))
                4 ->
                    list.add(BaseParse.parse(item.toString(), HomeZYGBItemBean::class.java))
                5 ->
                    list.add(BaseParse.parse(item.toString(), ItemYzxyBean::class.java))
                6 ->
                    list.add(BaseParse.parse(item.toString(), SZhuBean::class.java))
                7 ->
                    list.add(BaseParse.parse(item.toString(), LunTanZTItemBean::class.java))
                8 ->
                    list.add(BaseParse.parse(item.toString(), GKKKcItem::class.java))
                9 ->
                    list.add(BaseParse.parse(item.toString(), HomeZjItemBean::class.java))
            }
        }
    }

    /**
     * org.json's optInt returns 0 when "page_count" is missing or not numeric, so a response
     * without it reports zero pages.
     */
    open fun getTotalPage(jsonObject: JSONObject): Int {
        return jsonObject.optInt("page_count")
    }

    /**
     * initData is called first so that the read-id sets exist before any row is bound. The
     * delegate then maps each bean to a view type, and the chain below maps each view type to a
     * layout.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>, rv: RecyclerView, view: View) {
        initData()
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                val bean = data[position]
                // type 0 shares the forum post layout of type 2
                if (bean.type == 0) {
                    // The bean itself is changed, not just the returned value. After its first
                    // lookup, a type-0 bean reports 2 everywhere, including item.type in
                    // onItemClick. Calling this again on the same bean has no further effect.
                    bean.type = 2
                    return 2
                }
                return bean.type
            }
        })
        // Each type that setData binds needs a layout registered here. Types 1 and 5 share the
        // article layout, so setZixunData and setYzxyData fill the same view ids.
        adapter.getMultiTypeDelegate()
                ?.addItemType(-1, R.layout.item_ad_list)
                ?.addItemType(1, R.layout.item_zixun_list)
                ?.addItemType(2, R.layout.item_luntan_list)
                ?.addItemType(5, R.layout.item_zixun_list)
                ?.addItemType(3, R.layout.item_luntan_zb_list)
                ?.addItemType(4, R.layout.item_luntan_gb_list)
                ?.addItemType(6, R.layout.item_luntan_gq_list)
                ?.addItemType(7, R.layout.item_luntan_zt_list)
                ?.addItemType(-2, R.layout.item_luntan_ts_list)
                ?.addItemType(-3, R.layout.item_luntan_tjad_list)
                ?.addItemType(8, R.layout.item_gkk_tie_luntan)
                ?.addItemType(9, R.layout.item_zj_list)
    }

    /**
     * Each call reloads both sets from storage and replaces the fields, so any in-memory state is
     * swapped for the last saved copy. A missing key falls back to a new empty HashSet.
     */
    fun initData() {
        sp_favours = AppInstance.instance.getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set_luntan = SharedPreferencesHandler.getStringSet(sp_favours!!,
                "haveRead_lunTan", HashSet<String>())
        haveRead_set_zixun = SharedPreferencesHandler.getStringSet(sp_favours,
                "haveRead", HashSet<String>())

    }

    /**
     * itemViewType comes from the delegate above, so a type-0 bean arrives here as 2. The casts
     * rely on parseData's mapping between type codes and bean classes. A mismatched bean under any
     * code other than 0 or 2 throws a ClassCastException.
     */
    override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
        when (itemViewType) {
            -3 ->
                setLuntanRmhdData(item as LunTanADTJListBean, v)
            -2 ->
                setTsData(item as TSBean, v)
            -1 ->
                setAdData(item as BannerAd, v)
            // This branch checks the type with is instead of casting. Under 0 or 2, any bean that
            // is not a LunTanCenterTieBean leaves the recycled row's old content in place.
            0, 2 ->
                if (item is LunTanCenterTieBean)
                    setLunTanData(item, v, true)
            1 ->
                setZixunData(item as TabEListItemBean, v)
            3 ->
                setZbData(item as AboutLive, v, layoutPosition)
            4 ->
                setGbData(item as HomeZYGBItemBean, v)
            5 ->
                setYzxyData(item as ItemYzxyBean, v)
            6 ->
                setGqData(item as SZhuBean, v)
            7 ->
                setLuntanZtData(item as LunTanZTItemBean, v)
            8 ->
                setGKKData(item as GKKKcItem, v)
            9 ->
                setZjData(item as HomeZjItemBean, v)
        }
    }

    /**
     * Plain binding: cover image, title, time and category text, looked up by view id in the
     * course layout.
     */
    private fun setGKKData(item: GKKKcItem, v: View) {
        Glide.with(activity).load(item.pic).apply(MyGlideOption.OPTION).into(v.findViewById(R.id.iv_img) as ImageView)
        v.findViewById<TextView>(R.id.tv_title).text = item.title
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        v.findViewById<TextView>(R.id.tv_cate_name).text = item.cate_name
    }

    /**
     * A row with no small_img hides its image, so the text takes the full width. type_img is
     * always loaded with the circular user option into the small photo view.
     */
    private fun setZjData(item: HomeZjItemBean, v: View) {
        val small_img = item.small_img
        if (UIUtils.isEmpty(small_img)) {
            v.iv_imageItem_zj_list.visibility = View.GONE
        } else {
            Glide.with(activity).load(small_img).apply(MyGlideOption.OPTION).into(v.iv_imageItem_zj_list)
            v.iv_imageItem_zj_list.visibility = View.VISIBLE
        }
        v.tv_content_zj_list.text = item.title
        v.tv_username_zj_list.text = item.add_user
        v.tv_num_zj_list.text = item.add_time
        Glide.with(activity).load(item.type_img).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_photo_zj_list)
    }

    /**
     * The nested horizontal list is built only on the first bind of a row view, which is when it
     * has no adapter yet. That first pass sets the layout manager, divider, item click handler and
     * "more" click handler. Later binds of a recycled row only swap the data list, so none of
     * these are added twice.
     */
    private fun setLuntanRmhdData(lunTanADTJListBean: LunTanADTJListBean, v: View) {
        if (v.rv_rmhd_list.adapter == null) {
            val contex = activity
            val linearLayoutManager = MyScrollLinearLayoutManager(contex, LinearLayoutManager.HORIZONTAL, false)
            v.rv_rmhd_list.layoutManager = linearLayoutManager
            val adapter = DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>(R.layout.item_image_luntan_rmhd_list,
                    lunTanADTJListBean.data,
                    object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanADTJListBean.DataBean> {
                        override fun setData(v: View, item: LunTanADTJListBean.DataBean, layoutPosition: Int, itemViewType: Int) {
                            Glide.with(activity).load(item.img_url).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_ad_rmhd_list))
                        }
                    })
            // Item decorations pile up on each call to addItemDecoration. Keeping this call inside
            // the adapter-null branch stops the gaps from widening every time the row is rebound.
            v.rv_rmhd_list.addItemDecoration(DividerItemDecoration(contex, 0,
                    R.drawable.fenge_line_5_white))
            v.rv_rmhd_list.adapter = adapter
            // Tapping a thumbnail passes its DataBean straight to MyZYT.goWebAd. Tapping the
            // "more" view opens LunTanActiveListActivity.
            adapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as LunTanADTJListBean.DataBean
                MyZYT.goWebAd(activity, bean, null, false)
            }
            v.tv_more.setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                LunTanActiveListActivity.goHere()
            }
        } else {
            (v.rv_rmhd_list.adapter as? DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>)?.setList(lunTanADTJListBean.data)
        }
    }

    /**
     * The topic row always shows the fixed label in the user-name slot and hides the avatar. Only
     * the cover, start time and title come from the bean.
     */
    private fun setLuntanZtData(data: LunTanZTItemBean, v: View) {
        Glide.with(activity).load(data.cover).apply(MyGlideOption.OPTION)
                .into(v.iv_imageItem_luntan_zt_list)
        v.tv_time_luntan_zt_list.text = data.start_time
        v.tv_content_luntan_zt_list.text = data.title
        v.tv_username_luntan_zt_list.text = "论坛专题"
        v.iv_photo_luntan_zt_list.visibility = View.GONE
    }

    /**
     * Plain binding of the goods image, time, title, circular avatar and user name.
     */
    private fun setGqData(data: SZhuBean, v: View) {
        Glide.with(activity).load(data.goods_upload_file_1).apply(MyGlideOption.OPTION)
                .into(v.iv_imageItem_gq_list)
        v.tv_date_gq_list.text = data.goods_time
        v.tv_titleItem_gq_list.text = data.goods_title
        Glide.with(activity).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_icon_gq_list)
        v.tv_from_gq_list.text = data.username
    }

    /**
     * The main image is always the fixed drawable zygb_tz, whatever the data holds. isPlay
     * controls both the play icon's visibility and the title colour below.
     */
    private fun setGbData(data: HomeZYGBItemBean, v: View) {
        Glide.with(activity).load(R.drawable.zygb_tz).apply(MyGlideOption.OPTION)
                .into(v.iv_imageItem_gb_list)
        Glide.with(activity).load(data.logimg).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_icon_gb_list)
        v.iv_img_gb_list.visibility = if (data.isPlay) View.VISIBLE else View.GONE
        // The comment count is hidden when isEmptyOr0 is true for comments. Otherwise it shows the
        // count followed by the fixed suffix.
        v.tv_num_gb_list.visibility = if (data.comments.isEmptyOr0()) View.GONE else View.VISIBLE
        v.iv_icon_gb_list.visibility = View.GONE
        v.tv_from_gb_list.text = data.catname
        v.tv_num_gb_list.text = "${data.comments}评论"
        v.tv_date_gb_list.text = "${data.dateline}"
        v.tv_titleItem_gb_list.text = data.title
        // Rows where isPlay is true get text_color_2 for the title, and all others get
        // text_color_1. Because this colour is set on every bind, it replaces any grey applied on
        // click.
        v.tv_titleItem_gb_list.setTextColor(UIUtils.getColor(if (data.isPlay) R.color.text_color_2 else R.color.text_color_1))
    }

    /**
     * The row at list position 0 is drawn differently from all other rows. Elsewhere, the status
     * text goes into the time view: status 0 and 1 map to fixed labels, and any other status shows
     * live_start. At position 0 the status is shown instead in the tv_addEssence badge, and the
     * title is indented. Example: status 1 at position 3 puts the fixed "live now" text in
     * tv_time_zb_list, while status 1 at position 0 puts its own fixed text in the badge.
     */
    private fun setZbData(aboutLive: AboutLive, v: View, layoutPosition: Int) {
        // Both branches set every view they touch, including the badge visibility, so a recycled
        // row cannot carry the other branch's state.
        if (layoutPosition != 0) {
            v.tv_addEssence_zb_list.visibility = View.GONE
            when (aboutLive.activityStatus) {
                0 -> {
                    v.tv_time_zb_list.text = "直播预告"
                }
                1 -> {
                    v.tv_time_zb_list.text = "直播中"
                }
                else -> {
                    v.tv_time_zb_list.text = aboutLive.live_start
                }
            }
            v.ll_zb_zb_list.visibility = View.VISIBLE
            v.iv_bb_zb_list.setImageResource(R.drawable.live_play)
            v.tv_num_zb_list.visibility = View.GONE
            v.tv_username_zb_list.text = aboutLive.username
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(activity).load(aboutLive.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.iv_photo_zb_list)
                v.iv_photo_zb_list.visibility = View.VISIBLE
            } else {
                v.iv_photo_zb_list.visibility = View.GONE
            }
            v.tv_content_zb_list.text = aboutLive.activityName
            val coverImgUrl = aboutLive.coverImgUrl
            if (UIUtils.isEmpty(coverImgUrl)) {
                v.iv_imageItem_zb_list.visibility = View.GONE
            } else {
                Glide.with(activity).load(coverImgUrl).apply(MyGlideOption.OPTION)
                        .into(v.iv_imageItem_zb_list)
                v.iv_imageItem_zb_list.visibility = View.VISIBLE
            }
        } else {
            // Three full-width spaces push the title to the right. This indentation is applied
            // whether or not the badge below ends up visible.
            v.tv_content_zb_list.text = "　　　${aboutLive.activityName}"
            v.ll_zb_zb_list.visibility = View.VISIBLE
            v.iv_bb_zb_list.setImageResource(R.drawable.live_play)
            v.tv_num_zb_list.visibility = View.GONE
            v.tv_addEssence_zb_list.visibility = View.VISIBLE
            when (aboutLive.activityStatus) {
                0 -> {
                    v.tv_addEssence_zb_list.text = "直播预告"
                }
                1 -> {
                    v.tv_addEssence_zb_list.text = "正在直播"
                }
                else -> {
                    // For statuses other than 0 and 1, the badge is hidden at position 0, and the
                    // title keeps its leading spaces.
                    v.tv_addEssence_zb_list.visibility = View.GONE
                }
            }
            val coverImgUrl = aboutLive.coverImgUrl
            if (UIUtils.isEmpty(coverImgUrl)) {
                v.iv_imageItem_zb_list.visibility = View.GONE
            } else {
                Glide.with(activity).load(coverImgUrl).apply(MyGlideOption.OPTION)
                        .into(v.iv_imageItem_zb_list)
                v.iv_imageItem_zb_list.visibility = View.VISIBLE
            }
            v.tv_username_zb_list.text = aboutLive.username
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(activity).load(aboutLive.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.iv_photo_zb_list)
                v.iv_photo_zb_list.visibility = View.VISIBLE
            } else {
                v.iv_photo_zb_list.visibility = View.GONE
            }
        }
    }

    /**
     * Fills a forum-post row. It builds the reply count with a suffix that depends on the forum,
     * then the time or the fixed forum label, then the image and video badge, then a read/unread
     * text colour from haveRead_set_luntan, and finally an optional stamp tag before the subject.
     */
    open fun setLunTanData(lunTanCenterTieBean: LunTanCenterTieBean, v: View, isShowJH: Boolean) {
        v.ll_zb_luntan_list.visibility = View.GONE
        v.tv_num_luntan_list.visibility = View.VISIBLE
        var num = lunTanCenterTieBean.replies
        // replies may already carry the reply suffix. That suffix is stripped so each branch can
        // add its own: "12回帖" becomes "12" and then "12回答" for the FID_WZB forum or "12回帖" for any
        // other forum.
        num = num?.replace("回帖", "")
        // Posts from NomorlData.FID_WZB hide the time and show a fixed name instead of the author.
        if (lunTanCenterTieBean.fid == NomorlData.FID_WZB) {
            v.tv_time_luntan_list.visibility = View.GONE
            v.tv_username_luntan_list.text = "问猪病"
            v.tv_num_luntan_list.text = "${num}回答"
        } else {
            v.tv_time_luntan_list.visibility = View.VISIBLE
            // dgmdate is used when present. When it is null, lastpost is shown instead.
            v.tv_time_luntan_list.text = lunTanCenterTieBean.dgmdate
                    ?: lunTanCenterTieBean.lastpost
            v.tv_num_luntan_list.text = "${num}回帖"
            v.tv_username_luntan_list.text = lunTanCenterTieBean.author
        }
        // The count view is hidden when the stripped number is exactly "0" or null. This overrides
        // the VISIBLE set at the start of the method.
        if (num == "0" || num == null)
            v.tv_num_luntan_list.visibility = View.GONE
        else
            v.tv_num_luntan_list.visibility = View.VISIBLE
        val imgs = lunTanCenterTieBean.imgs
        // The video badge can only show when there is an image. It needs imgs to be non-empty and
        // video_id to be neither empty nor "0".
        if (UIUtils.isEmpty(imgs)) {
            v.iv_imageItem_luntan_list.visibility = View.GONE
            v.ll_zb_luntan_list.visibility = View.GONE
        } else {
            Glide.with(activity).load(imgs).apply(MyGlideOption.OPTION)
                    .into(v.iv_imageItem_luntan_list)
            v.iv_imageItem_luntan_list.visibility = View.VISIBLE
            if (UIUtils.isEmpty(lunTanCenterTieBean.video_id) || lunTanCenterTieBean.video_id == "0") {
                v.ll_zb_luntan_list.visibility = View.GONE
            } else {
                v.ll_zb_luntan_list.visibility = View.VISIBLE
                v.iv_bb_luntan_list.setImageResource(R.drawable.ic_video_play)
            }
        }

        // A local copy lets the null check smart-cast. If initData has not run, the text colour is
        // not set here, so the view keeps whatever colour it already had.
        val haveRead_set_luntan = haveRead_set_luntan
        if (haveRead_set_luntan != null) {
            if (haveRead_set_luntan.contains(lunTanCenterTieBean.tid)) {
                v.tv_content_luntan_list.setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                v.tv_content_luntan_list.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
        // When stamp_name is non-empty, leading spaces are added to the subject to leave room for
        // the tag view, which shows stamp_name itself.
        var content = ""
        if (!lunTanCenterTieBean.stamp_name.isNullOrEmpty()) {
            content += "　　 "
        }
        content += lunTanCenterTieBean.subject
        val tvTag = v.tv_tag_title
        tvTag.isVisible = !lunTanCenterTieBean.stamp_name.isNullOrBlank()
        tvTag.text = lunTanCenterTieBean.stamp_name
        v.tv_content_luntan_list.text = content
        Glide.with(activity).load(lunTanCenterTieBean.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(v.iv_photo_luntan_list)
    }

    /**
     * Fills the shared article layout. When is_zt is 1, the row gets a red fixed tag, no read
     * colouring, no count and no video icon. Otherwise the title is coloured from
     * haveRead_set_zixun, a video icon follows isvideo, and the view count is shown.
     */
    private fun setZixunData(data: TabEListItemBean, v: View) {
        val is_zt = data.is_zt
        val pic = data.pic
        val dgmdate = data.dgmdate ?: data.dateline
        val from = data.from
        // The title is cleaned for a single line: outer whitespace is trimmed, CR and LF are
        // removed, and "&nbsp" and full-width spaces are removed. For example, " A&nbspB\n"
        // becomes "AB". A null title stays null.
        var title = data.title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")
                ?.replace("&nbsp", "")?.replace("　", "")
        val iv = v.findViewById(R.id.iv_icon_zixun_list) as ImageView
        iv.visibility = View.GONE
        // Each branch sets the visibility of the container, tag, count and video views, because
        // rows of both kinds reuse the same layout.
        if (is_zt == 1) {
            v.findViewById<View>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
            v.findViewById<View>(R.id.tv_tg_zixun_list).visibility = View.VISIBLE
            v.findViewById<View>(R.id.tv_num_zixun_list).visibility = View.GONE
            v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.GONE
            // A null pic, or one made only of whitespace, hides the image view. Otherwise Glide
            // loads pic into it.
            if (pic != null) {
                if (pic.trim { it <= ' ' }.isEmpty()) {
                    v.findViewById<View>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
                } else {
                    (v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView).visibility = View.VISIBLE
                    Glide.with(activity).load(pic).apply(MyGlideOption.OPTION)
                            .into(v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView)
                }
            } else {
                (v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView).visibility = View.GONE
            }
            // The date is dgmdate, with a fallback to dateline. The date and source are passed to
            // MyUtils.setInfoSelf rather than assigned directly.
            MyUtils.setInfoSelf(dgmdate, v.findViewById<View>(R.id.tv_date_zixun_list) as TextView)
            MyUtils.setInfoSelf(from, v.findViewById<View>(R.id.tv_from_zixun_list) as TextView)
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).text = title
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).text = "专题"
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_2))
            (v.findViewById<View>(R.id.tv_tg_zixun_list) as TextView).setBackgroundResource(R.drawable.selector_base_edit_red)
        } else {
            v.findViewById<View>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
            v.findViewById<View>(R.id.tv_tg_zixun_list).visibility = View.GONE
            v.findViewById<View>(R.id.tv_num_zixun_list).visibility = View.VISIBLE
            // The !! assertion requires initData to have run; setMoreTypeView does this before
            // binding. An aid found in the set gives the title the greyed text_color_4.
            if (haveRead_set_zixun!!.contains(data.aid)) {
                (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).
                        setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).
                        setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
            if (pic != null && pic.trim().isNotEmpty()) {
                (v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView).visibility = View.VISIBLE
                Glide.with(activity).load(pic).apply(MyGlideOption.OPTION)
                        .into(v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView)
                // When an image is present, a non-video row uses INVISIBLE, which keeps the icon's
                // space. When there is no image, the icon is set to GONE.
                if (data.isvideo == 1)
                    v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.VISIBLE
                else
                    v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.INVISIBLE
            } else {
                (v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView).visibility = View.GONE
                v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.GONE
            }
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).text = title
            MyUtils.setInfoSelf(dgmdate, v.findViewById<View>(R.id.tv_date_zixun_list) as TextView)
            MyUtils.setInfoSelf(from, v.findViewById<View>(R.id.tv_from_zixun_list) as TextView)
            // viewnum is tested with UIUtils.isEmptyAnd0, and the result is passed with the view
            // count text to the three-argument setInfoSelf.
            val s = data.viewnum
            val zixunScan = UIUtils.isEmptyAnd0(s)
            MyUtils.setInfoSelf(zixunScan, v.findViewById<View>(R.id.tv_num_zixun_list) as TextView,
                    "${s}阅读")
        }
    }

    /**
     * Uses the same layout and read colouring as a non-topic article, but reads dateline, author
     * and comments. The video icon is never shown: it is INVISIBLE when there is an image and GONE
     * when there is none.
     */
    private fun setYzxyData(data: ItemYzxyBean, v: View) {
        val pic = data.pic
        val dgmdate = data.dateline
        val from = data.author
        val num = data.comments
        var title = data.title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")
                ?.replace("&nbsp", "")?.replace("　", "")
        val iv = v.findViewById(R.id.iv_icon_zixun_list) as ImageView
        iv.visibility = View.GONE
        v.findViewById<View>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
        v.findViewById<View>(R.id.tv_tg_zixun_list).visibility = View.GONE
        v.findViewById<View>(R.id.tv_num_zixun_list).visibility = View.VISIBLE
        // Types 1 and 5 share one read set keyed by aid, so an aid opened under either type greys
        // both.
        if (haveRead_set_zixun!!.contains(data.aid)) {
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).
                    setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).
                    setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        if (pic != null && pic.trim().isNotEmpty()) {
            (v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView).visibility = View.VISIBLE
            Glide.with(activity).load(pic).apply(MyGlideOption.OPTION)
                    .into(v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView)
            v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.INVISIBLE
        } else {
            (v.findViewById<View>(R.id.iv_imageItem_zixun_list) as ImageView).visibility = View.GONE
            v.findViewById<View>(R.id.is_video_zixun_list).visibility = View.GONE
        }
        (v.findViewById<View>(R.id.tv_titleItem_zixun_list) as TextView).text = title
        MyUtils.setInfoSelf(dgmdate, v.findViewById<View>(R.id.tv_date_zixun_list) as TextView)
        MyUtils.setInfoSelf(from, v.findViewById<View>(R.id.tv_from_zixun_list) as TextView)
        // The comment count shows only when it is non-null, not blank and not "0". For example,
        // "5" becomes "5" plus the suffix, while "0" hides the view.
        if (num != null && num.trim().isNotEmpty() && num != "0") {
            v.findViewById<View>(R.id.tv_num_zixun_list).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.tv_num_zixun_list) as TextView).text = num + "评论"
        } else {
            v.findViewById<View>(R.id.tv_num_zixun_list).visibility = View.GONE
        }
    }

    /**
     * A display_type of 0 picks the image-with-text style. Every other value, including unknown
     * ones, picks the large-image style.
     */
    private fun setAdData(bannerAd: BannerAd, v: View) {
        if (bannerAd.display_type == 0) {
            setViewDataTW(bannerAd, v)
        } else {
            setViewDataHF(bannerAd, v)
        }
    }

    /**
     * Shows the second ad container and hides the first. The image height is set from the screen
     * width minus 26dp, scaled by 338/1080 with integer division. For example, with a 1080px
     * screen and dip2px(26) = 78, the height is 1002 * 338 / 1080 = 313.
     */
    fun setViewDataHF(data: BannerAd, v: View) {
        v.findViewById<View>(R.id.rl_item_ad_list).visibility = View.GONE
        v.findViewById<View>(R.id.rl_item2_ad_list).visibility = View.VISIBLE
        val screenWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        v.findViewById<ImageView>(R.id.image_item2_ad_list).layoutParams.height = (screenWidth * 338 / 1080)
        Glide.with(activity).load(data.img_url).apply(MyGlideOption.OPTION)
                .into(v.findViewById<ImageView>(R.id.image_item2_ad_list))
        v.findViewById<TextView>(R.id.text_title_ad_list).text = (data.title)
        v.findViewById<TextView>(R.id.tv_name_ad_list).text = (data.ads_name)
        // Both ad styles set maxEms on the same name view, 100 here and 7 in setViewDataTW. This
        // way a recycled row never keeps the other style's limit.
        v.findViewById<TextView>(R.id.tv_name_ad_list).maxEms = 100
    }

    /**
     * Shows the first ad container. It fills the image, the title, a fixed blue tag label and the
     * advertiser name, and caps the name view at 7 ems.
     */
    fun setViewDataTW(data: BannerAd, v: View) {
        v.findViewById<View>(R.id.rl_item_ad_list).visibility = View.VISIBLE
        v.findViewById<View>(R.id.rl_item2_ad_list).visibility = View.GONE
        Glide.with(activity).load(data.img_url).apply(MyGlideOption.OPTION)
                .into(v.findViewById<View>(R.id.iv_imageItem_ad_list) as ImageView)
        (v.findViewById<View>(R.id.tv_titleItem_ad_list) as TextView).text = (data.title)
        (v.findViewById<View>(R.id.tv_tg_ad_list) as TextView).text = ("广告")
        MyUtils.setInfoSelf(data.ads_name, v.findViewById<View>(R.id.tv_from_ad_list) as TextView)
        v.findViewById<TextView>(R.id.tv_tg_ad_list).setTextColor(UIUtils.getColor(R.color.LunTanBlue))
        v.findViewById<TextView>(R.id.tv_tg_ad_list).setBackgroundResource(R.drawable.edit_blue_white_selector)
        v.findViewById<TextView>(R.id.tv_name_ad_list).maxEms = 7
    }

    /**
     * Treats tsBean.time as epoch milliseconds. The time elapsed since then is formatted by
     * TimeUtil.getAboutHourTime and placed before the fixed prompt text. Tapping this row
     * refreshes the list, as handled in onItemClick.
     */
    private fun setTsData(tsBean: TSBean, v: View) {
        val aboutHourTime = TimeUtil.getAboutHourTime(System.currentTimeMillis() - tsBean.time)
        (v.findViewById<View>(R.id.tv_tis_ts_item) as TextView).text = ("${aboutHourTime}看到这里  点击刷新")
    }

    /**
     * Dispatches on the bean's own type field. Type-0 beans have usually been rewritten to 2 by
     * getItemType, and both are handled together. Rows whose state is saved (types 1, 2/0 and 5)
     * have their id stored, then their text greyed at once, because the list is not rebound after
     * a click.
     */
    override fun onItemClick(item: AllTieBeanInface, adapter: BaseQuickAdapter<*, *>?,
                             view: View?, position: Int) {
        when (item.type) {
            1 -> {
                val data = item as TabEListItemBean
                // The aid is added, and the whole set is written back under "haveRead" with
                // commit, which saves synchronously. setZixunData and setYzxyData read this set
                // for their colouring.
                haveRead_set_zixun?.add(data.aid)
                SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead",
                        haveRead_set_zixun).commit()
                view?.findViewById<TextView>(R.id.tv_titleItem_zixun_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabEDetailActivity.goHere(data.aid, data.pic, data.isvideo)
            }
            // The tid is recorded only when it is non-null, but the set is saved in either case.
            // Both fid and tid are then passed to MyZYT.goAllLunTanDetail together with video_id.
            2, 0 -> {
                val bean = item as LunTanCenterTieBean
                val tid = bean.tid
                val fid = bean.fid
                if (tid != null)
                    haveRead_set_luntan!!.add(tid)

                SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan",
                        haveRead_set_luntan).commit()
                view?.findViewById<TextView>(R.id.tv_content_luntan_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                MyZYT.goAllLunTanDetail(fid, tid, bean.video_id, null)
            }
            3 -> {
                // A ZBPoint(false) event is posted and a tracking request is sent to ZB_PLAY_TJ
                // plus the live id, tagged "zbtj", before any navigation. The web view opens only
                // when is_weizb is 1. Other lives are tracked and greyed but open nothing.
                EventBus.getDefault().post(ZBPoint(false))
                val live = item as AboutLive
                getHttp(ConstantsUrl.ZB_PLAY_TJ + live.id, null, "zbtj", this)
                if (live.is_weizb == 1) {
                    MyZYT.goToZBWeb(activity, live.live_url, live.id, false)
                }
                view?.findViewById<TextView>(R.id.tv_content_zb_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            }
            -2 -> {
                // Tapping the timestamp row starts a header refresh on mPullToRefreshView, with a
                // null second argument.
                onHeaderRefresh(mPullToRefreshView, null)
            }
            -1 -> {
                // The ad bean itself, typed as AllTieBeanInface, is what gets passed to
                // MyZYT.goWebAd.
                MyZYT.goWebAd(activity, item, null, false)
            }
            // The grey is applied only to the current view. setGbData sets the title colour from
            // isPlay on every bind, so a rebind undoes it.
            4 -> {
                view?.findViewById<TextView>(R.id.tv_titleItem_gb_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                HomeZYGBDetailActivity.goHere((item as HomeZYGBItemBean).aid)
            }
            5 -> {
                val data = item as ItemYzxyBean
                haveRead_set_zixun?.add(data.aid)
                SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead",
                        haveRead_set_zixun).commit()
                view?.findViewById<TextView>(R.id.tv_titleItem_zixun_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                ZYSCYzxyDetailActivity.goHere(data.aid, data.pic, data.isvideo, false)
            }
            6 -> {
                val sZhuBean = item as SZhuBean
                view?.findViewById<TextView>(R.id.tv_titleItem_gq_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabBADetailActivity.goHere(sZhuBean.goods_id)
            }
            7 -> {
                val data = item as LunTanZTItemBean
                view?.findViewById<TextView>(R.id.tv_content_luntan_zt_list)?.
                        setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                LunTanZTListActivity.goHere(data.id, data.title)
            }
            // Types 8 and 9 only navigate. They change no text colour and record no read state.
            8 -> {
                val kcItem = item as GKKKcItem
                GKKTieDetailActivity.goHere(kcItem.kid)
            }
            9 -> {
                PlayPigActivity.goHere((item as HomeZjItemBean).aid, false)
            }
        }
    }

    /**
     * Returns 0 because rows take their layouts from the type registrations in setMoreTypeView
     * rather than from a single item layout.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }
}
