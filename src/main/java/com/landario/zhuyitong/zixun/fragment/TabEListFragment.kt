/*
 * Shows one category's mixed feed in a RecyclerView: news rows, forum threads, ads, live-stream
 * cards, refresh markers and several other card kinds, with paging, pull-to-refresh and a disk
 * cache. initView builds the multi-type adapter and its listeners. loadData restores the cached
 * page and counters, and it calls loadList only when nothing usable is cached or the cache is
 * older than SAVE_TIME. Each network reply returns through on2Success under a tag ("list", "next",
 * "refresh", "ad", "img"). It is parsed into the shared list and written back into the cached
 * JSON. setData routes each row to a binder by its type, and onItemClick opens the matching screen
 * and records read ids in preferences.
 */
package com.landario.zhuyitong.zixun.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.bean.LocateBean
import com.landario.zhuyitong.base.bean.TSBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZBPoint
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.bean.SZhuBean
import com.landario.zhuyitong.luntan.LunTanActiveListActivity
import com.landario.zhuyitong.luntan.LunTanZTListActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.bean.LunTanZTItemBean
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.ItemYzxyBean
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.item_ad_list.view.image_item2_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.iv_imageItem_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.rl_item2_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.rl_item_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.text_title_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.tv_from_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.tv_name_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.tv_tg_ad_list
import kotlinx.android.synthetic.main.item_ad_list.view.tv_titleItem_ad_list
import kotlinx.android.synthetic.main.item_gkk_tie_luntan.view.iv_img
import kotlinx.android.synthetic.main.item_gkk_tie_luntan.view.tv_cate_name
import kotlinx.android.synthetic.main.item_gkk_tie_luntan.view.tv_time
import kotlinx.android.synthetic.main.item_gkk_tie_luntan.view.tv_title
import kotlinx.android.synthetic.main.item_image_luntan_rmhd_list.view.iv_ad_rmhd_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.iv_icon_gb_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.iv_imageItem_gb_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.iv_img_gb_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.tv_date_gb_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.tv_from_gb_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.tv_num_gb_list
import kotlinx.android.synthetic.main.item_luntan_gb_list.view.tv_titleItem_gb_list
import kotlinx.android.synthetic.main.item_luntan_gq_list.view.iv_icon_gq_list
import kotlinx.android.synthetic.main.item_luntan_gq_list.view.iv_imageItem_gq_list
import kotlinx.android.synthetic.main.item_luntan_gq_list.view.tv_date_gq_list
import kotlinx.android.synthetic.main.item_luntan_gq_list.view.tv_from_gq_list
import kotlinx.android.synthetic.main.item_luntan_gq_list.view.tv_titleItem_gq_list
import kotlinx.android.synthetic.main.item_luntan_list.view.iv_bb_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.iv_imageItem_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.iv_photo_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.ll_zb_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.tv_content_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.tv_num_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.tv_tag_title
import kotlinx.android.synthetic.main.item_luntan_list.view.tv_time_luntan_list
import kotlinx.android.synthetic.main.item_luntan_list.view.tv_username_luntan_list
import kotlinx.android.synthetic.main.item_luntan_tjad_list.view.rv_rmhd_list
import kotlinx.android.synthetic.main.item_luntan_tjad_list.view.tv_more
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.iv_bb_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.iv_imageItem_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.iv_photo_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.ll_zb_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.tv_addEssence_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.tv_content_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.tv_num_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.tv_time_zb_list
import kotlinx.android.synthetic.main.item_luntan_zb_list.view.tv_username_zb_list
import kotlinx.android.synthetic.main.item_luntan_zt_list.view.iv_imageItem_luntan_zt_list
import kotlinx.android.synthetic.main.item_luntan_zt_list.view.iv_photo_luntan_zt_list
import kotlinx.android.synthetic.main.item_luntan_zt_list.view.tv_content_luntan_zt_list
import kotlinx.android.synthetic.main.item_luntan_zt_list.view.tv_time_luntan_zt_list
import kotlinx.android.synthetic.main.item_luntan_zt_list.view.tv_username_luntan_zt_list
import kotlinx.android.synthetic.main.item_zixun_list.view.is_video_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.iv_icon_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.iv_imageItem_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.rl_item_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.tv_date_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.tv_from_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.tv_num_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.tv_tg_zixun_list
import kotlinx.android.synthetic.main.item_zixun_list.view.tv_titleItem_zixun_list
import kotlinx.android.synthetic.main.layout_tj_luntan_list_fragment.view.rv
import kotlinx.android.synthetic.main.layout_tj_luntan_list_fragment.view.tv_tis
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import java.util.Date

/**
 * The fragment is its own header-refresh listener, pull-to-refresh callback target, item-click
 * listener and row binder. The multi-type adapter calls setData for every row it binds, and the
 * pull view reports refresh gestures to onHeaderRefresh.
 */
class TabEListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
        OnItemClickListener, DefaultRecyclerAdapter.BaseAdapterInterface<AllTieBeanInface> {
    /**
     * Multi-type adapter created in initView. Its view type for each row is the row bean's type,
     * and several binders use its headerLayoutCount to turn adapter positions into list positions.
     */
    private var adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>? = null
    private var spFavours: SharedPreferences? = null
    private var rootView: View? = null
    /**
     * JSON kept in ACache under cacheName. It holds the last list response plus the keys
     * refresh_num, refresh_time and new_page, which loadData reads back on the next start.
     */
    private var cache: JSONObject? = null
    private var cacheImg: JSONObject? = null
    /**
     * Raw JSON rows collected across pages. It is reset on page 1 and stored back into cache as
     * the data array, so a later cache read rebuilds every loaded page at once.
     */
    private var cun: JSONArray? = null
    private var mCache: ACache? = null
    private var insertSize: Int = 0
    private var needImg: Boolean = false//是否需要轮播图
    private var uri: String? = null
    /**
     * Time in milliseconds of the last full or paged load. loadData, onHeaderRefresh and isHasLoad
     * compare it with SAVE_TIME to decide between reusing data and reloading from scratch.
     */
    private var refreshTime: Long = 0
    /**
     * Counter sent as the page parameter of the refresh URL (urlRe). It is raised on each pull,
     * lowered again when a refresh returns nothing, and reset to 0 by loadList.
     */
    private var refreshNum: Int = 0
    /**
     * True once list data has been shown, from cache or network. While it is false, a pull always
     * triggers a full reload instead of an incremental refresh.
     */
    private var isHasLoad: Boolean = false
    private var isClearShow: Boolean = false
    //本地个人信息
    private var spf: SharedPreferences? = null
    private var name: String? = null

    private var isHasLoadHead: Boolean = false

    private var emptyView: View? = null
    override var  pageChineseName: String = "资讯其他栏目"
    override var  pageAppId: String = "zhuebbs"

    /**
     * Computed from id1 on every read. The stored initial value is never returned.
     */
    override var pageUrl:String=""
        get() = AppHttpHelper.bbs+"/portal.php?mod=list&catid="+id1

    /**
     * Cache key made per category by appending id1, so each category keeps its own cached list.
     * When id1 is null, the key ends in the text "null".
     */
    private val cacheName: String by lazy {
        "zixun_otherlist_v759" + this.id1
    }
    private val cacheImgName: String by lazy {
        "zixun_otherImg_v759" + this.id1

    }
    /**
     * Category id from the fragment arguments. NomorlData.LOCATE_ID selects the province-based
     * URLs, "0" selects the paged mixed-type feed parsed by parseAllData, and any other value uses
     * the generic category URLs.
     */
    private val id1: String? by lazy {
        arguments?.getString("id")

    }
    private val name1: String? by lazy {
        arguments?.getString("name")

    }
    /**
     * Every row currently shown, in display order. Paged loads append to it, refreshes prepend to
     * it, and the adapter is given this same list through setList.
     */
    private val list = ArrayList<AllTieBeanInface>()
    /**
     * Rows from the latest pull-to-refresh only, including the trailing marker row. It is cleared
     * at the start of each cacheRefreshData call.
     */
    private val listAdd = ArrayList<AllTieBeanInface>()
    /**
     * Filled in showTis with the number of rows the refresh returned.
     */
    private val textTis = "农友汇为您推荐了%s篇新文章"
    //定位信息
    private var province: String? = null
    /**
     * Fixed non-empty label passed to the click-tracking helper. Because it is never empty, the
     * isNotEmpty checks in the binders always pass.
     */
    val modelName = "其他资讯列表"
    /**
     * Reacts to a city change. It only acts on the location category and only after getUri has
     * recorded a province. It resets paging and load flags and empties both row lists, but it does
     * not request data or update the adapter itself.
     */
    fun onEvent(bean: LocateBean) {//切换城市刷新功能
        if (province == null)
            return
        if (id1 == NomorlData.LOCATE_ID && province != bean.province) {
            province = bean.province
            isHasLoad = false
            refreshOne = true
            refreshNum = 1
            new_page = 1
            noCache = true
            this.list.clear()
            this.listAdd.clear()
        }
    }

    /**
     * 保存的时间,三小时
     */
    private val SAVE_TIME = 10800000L

    /**
     * 记录是否读过的set
     */
    private var haveReadSetZixun: MutableSet<String>? = null
    /**
     * Ids of forum threads and of news items the user has opened. Both are loaded from the
     * sp_favours preferences in initView, and both are saved back in onItemClick. Binders grey out
     * titles whose id is in the matching set.
     */
    private var haveReadSetLuntan: MutableSet<String>? = null
    //类型与initView中注册的布局对应
    override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
        // Type numbers must match the layouts registered in initView. Types 0 and 2 share the
        // forum binder. An unknown type binds nothing, so the row keeps its layout defaults or
        // recycled content.
        when (itemViewType) {
            0 -> setLunTanData(item as LunTanCenterTieBean, v, layoutPosition)
            1 -> setZixunData(item as TabEListItemBean, v, layoutPosition)
            2 -> setLunTanData(item as LunTanCenterTieBean, v, layoutPosition)
            -1 -> setAdData(item as BannerAd, v, layoutPosition)
            3 -> setZbData(item as AboutLive, v, layoutPosition)
            4 -> setGbData(item as HomeZYGBItemBean, v, layoutPosition)
            5 -> setYzxyData(item as ItemYzxyBean, v, layoutPosition)
            6 -> setGqData(item as SZhuBean, v, layoutPosition)
            7 -> setLuntanZtData(item as LunTanZTItemBean, v, layoutPosition)
            -2 -> setTsData(item as TSBean, v, layoutPosition)
            -3 -> setLuntanRmhdData(item as LunTanADTJListBean, v, layoutPosition)
            8 -> setGKKData(item as GKKKcItem, v, layoutPosition)
        }
    }

    /**
     * Binds an image, title, date and category name. It first registers the row with the
     * click-tracking helper under kid and title.
     */
    private fun setGKKData(data: GKKKcItem, v: View, position: Int) {
        if (modelName.isNotEmpty())
            // The tracked position is 1-based and ignores header views. With one header,
            // layoutPosition 3 becomes 3 - 1 + 1 = 3; with no header, layoutPosition 0 becomes 1.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.kid, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.title)

        Glide.with(this).load(data.pic).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_img)
        v.tv_title.text = data.title
        v.tv_time.text = data.dateline
        v.tv_cate_name.text = data.cate_name

    }

    /**
     * True when the adapter has no rows, the RecyclerView has lost its adapter, or the backing
     * list is empty.
     */
    override fun isRestartNull(): Boolean {
        return adapter?.data?.size == 0 || view?.rv?.adapter == null || list.size == 0
    }


    /**
     * Binds a horizontal strip of image ads inside one row. The inner adapter is built only on the
     * first bind of a given view; later binds of that recycled view just replace its list.
     */
    private fun setLuntanRmhdData(data: LunTanADTJListBean, v: View, position: Int) {
        //列表
        val adapter = v.rv_rmhd_list.adapter
        // The null-adapter check keeps the layout manager, divider, click handlers and "more" link
        // from being added again each time the row is rebound.
        if (adapter == null) {
            val linearLayoutManager = MyScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            v.rv_rmhd_list.layoutManager = linearLayoutManager
            val adapter1 = DefaultRecyclerAdapter(
                    R.layout.item_image_luntan_rmhd_list,
                    data.data,
                    object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanADTJListBean.DataBean> {
                        override fun setData(v: View, item: LunTanADTJListBean.DataBean, layoutPosition: Int, itemViewType: Int) {
                            Glide.with(this@TabEListFragment).load(item.img_url).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_ad_rmhd_list)
                        }

                    })

            v.rv_rmhd_list.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL, R.drawable.fenge_line_5_white))
            v.rv_rmhd_list.adapter = adapter1
            adapter1.setOnItemClickListener { adapter, view, position ->
                MyZYT.goWebAd(activity, (adapter.data[position] as LunTanADTJListBean.DataBean), null, false)
            }
            v.tv_more.setOnClickListener {
                LunTanActiveListActivity.goHere()
            }

        } else if (adapter is DefaultRecyclerAdapter<*>)
            (adapter as DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>).setList(data.data)


    }

    /**
     * Binds a forum-topic card. The author line is a fixed label and the avatar is hidden, since
     * this bean supplies only a cover, title and start time.
     */
    private fun setLuntanZtData(data: LunTanZTItemBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.id, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.title)
        Glide.with(this).load(data.cover).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_luntan_zt_list)
        v.tv_time_luntan_zt_list.text = data.start_time
        v.tv_content_luntan_zt_list.text = data.title
        v.tv_username_luntan_zt_list.text = "论坛专题"
        v.iv_photo_luntan_zt_list.visibility = View.GONE

    }

    /**
     * Binds a goods card with its image, time, title, the poster's circular avatar and the
     * poster's name.
     */
    private fun setGqData(data: SZhuBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.goods_id, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.goods_title)

        Glide.with(this).load(data.goods_upload_file_1).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_gq_list)
        v.tv_date_gq_list.text = data.goods_time
        v.tv_titleItem_gq_list.text = data.goods_title
        Glide.with(this).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_icon_gq_list)
        v.tv_from_gq_list.text = data.username

    }

    /**
     * Binds a card for the HomeZYGBItemBean type. When isPlay is true, the play icon is shown and
     * the title takes text_color_2 instead of text_color_1.
     */
    private fun setGbData(data: HomeZYGBItemBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.aid, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.title)

        Glide.with(this).load(data.pic).apply(MyGlideOption.getOption(isSkipMemoryCache = false, place_id = R.drawable.zygb_tz, isDiskCacheStrategy = false)).into(v.iv_imageItem_gb_list)
        v.iv_img_gb_list.visibility = if (data.isPlay) View.VISIBLE else View.GONE
        // Hides the comment count when comments is empty or "0", per isEmptyOr0.
        v.tv_num_gb_list.visibility = if (data.comments.isEmptyOr0()) View.GONE else View.VISIBLE
        v.iv_icon_gb_list.visibility = View.GONE
        v.tv_from_gb_list.text = data.catname
        v.tv_num_gb_list.text = "${data.comments}评论"
        v.tv_date_gb_list.text = "${data.dateline}"
        v.tv_titleItem_gb_list.text = data.title
        v.tv_titleItem_gb_list.setTextColor(UIUtils.getColor(if (data.isPlay) R.color.text_color_2 else R.color.text_color_1))

    }

    /**
     * Binds a live-stream card. The first two list positions get a badge layout; every other
     * position shows the status in the time field instead.
     */
    private fun setZbData(aboutLive: AboutLive, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, aboutLive.id, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, aboutLive.activityName)


        // The three leading ideographic spaces keep the start of the title clear of the badge view
        // that is made visible here.
        if (position == 0 || position == 1) {
            v.tv_content_zb_list.text = "\u3000\u3000\u3000${aboutLive.activityName}"
            v.ll_zb_zb_list.visibility = View.VISIBLE
            v.iv_bb_zb_list.setImageResource(R.drawable.live_play)
            v.tv_num_zb_list.visibility = View.GONE
            v.tv_addEssence_zb_list.visibility = View.VISIBLE

            // Only statuses 0 and 1 set badge text. Other statuses leave the badge with whatever
            // text it already held.
            when (aboutLive.activityStatus) {
                0 -> {
                    v.tv_addEssence_zb_list.text = "直播预告"
                }
                1 -> {
                    v.tv_addEssence_zb_list.text = "正在直播"
                }
            }

            if (UIUtils.isEmpty(aboutLive.coverImgUrl)) {
                v.iv_imageItem_zb_list.visibility = View.GONE
            } else {
                Glide.with(this).load(aboutLive.coverImgUrl).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_zb_list)
                v.iv_imageItem_zb_list.visibility = View.VISIBLE
            }

            v.tv_username_zb_list.text = aboutLive.username
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(this).load(aboutLive.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_photo_zb_list)
                v.iv_photo_zb_list.visibility = View.VISIBLE
            } else
                v.iv_photo_zb_list.visibility = View.GONE

        } else {
            v.tv_addEssence_zb_list.visibility = View.GONE
            // Status 0 and 1 show fixed labels. Any other status shows the stream's live_start
            // value.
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
                Glide.with(this).load(aboutLive.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_photo_zb_list)
                v.iv_photo_zb_list.visibility = View.VISIBLE
            } else
                v.iv_photo_zb_list.visibility = View.GONE

            v.tv_content_zb_list.text = aboutLive.activityName
            val cimg = aboutLive.coverImgUrl
            if (UIUtils.isEmpty(cimg)) {
                v.iv_imageItem_zb_list.visibility = View.GONE
            } else {
                Glide.with(this).load(cimg).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_zb_list)
                v.iv_imageItem_zb_list.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Binds a forum thread row. It sets the reply count, the author or forum label, the image and
     * video overlay, the read-state colour, an optional stamp tag and the avatar.
     */
    private fun setLunTanData(data: LunTanCenterTieBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.tid, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.subject)

        v.ll_zb_luntan_list.visibility = View.GONE
        v.tv_num_luntan_list.visibility = View.VISIBLE
        // The reply text may already carry the "回帖" suffix. Stripping it lets each branch add its
        // own suffix, so "12回帖" becomes "12" and then "12回答" for the FID_WZB forum.
        val numStr = data.replies?.replace("回帖","")
        // Threads from the FID_WZB forum hide the time and show a fixed forum name instead of the
        // author.
        if (data.fid == NomorlData.FID_WZB) {
            v.tv_time_luntan_list.visibility = View.GONE
            v.tv_username_luntan_list.text = "问猪病"
            v.tv_num_luntan_list.text = "${numStr}回答"
        } else {
            v.tv_time_luntan_list.visibility = View.VISIBLE
            // Uses dgmdate when present, otherwise lastpost.
            v.tv_time_luntan_list.text = if (data.dgmdate == null) data.lastpost else data.dgmdate
            v.tv_num_luntan_list.text = "${numStr}回帖"
            v.tv_username_luntan_list.text = data.author
        }


        // Overrides the VISIBLE set above: a count of "0" or a missing count hides the label.
        if (numStr == "0" || numStr == null)
            v.tv_num_luntan_list.visibility = View.GONE
        else
            v.tv_num_luntan_list.visibility = View.VISIBLE

        val imgUrl = data.imgs
        if (UIUtils.isEmpty(imgUrl)) {
            v.iv_imageItem_luntan_list.visibility = View.GONE
            v.ll_zb_luntan_list.visibility = View.GONE

        } else {
            Glide.with(this).load(imgUrl).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_luntan_list)
            v.iv_imageItem_luntan_list.visibility = View.VISIBLE

            // The video overlay appears only when there is an image and video_id is neither empty
            // nor "0".
            if (UIUtils.isEmpty(data.video_id) || data.video_id == "0") {
                v.ll_zb_luntan_list.visibility = View.GONE
            } else {
                v.ll_zb_luntan_list.visibility = View.VISIBLE
                v.iv_bb_luntan_list.setImageResource(R.drawable.ic_video_play)
            }
        }
        // When the read set is null, the title colour is left as it was.
        if (haveReadSetLuntan != null) {
            if (haveReadSetLuntan!!.contains(data.tid)) {
                v.tv_content_luntan_list.setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else
                v.tv_content_luntan_list.setTextColor(UIUtils.getColor(R.color.text_color_1))

        }
        //有标签时在标题前留出标签的位置
        var content = if (data.stamp_name.isNullOrBlank()) "" else "\u3000\u3000 "
        // The prefix of two ideographic spaces and one space reserves room for tv_tag_title, which
        // is made visible only when stamp_name is not blank.
        content += data.subject
        v.tv_tag_title.visibility = if (data.stamp_name.isNullOrBlank()) View.GONE else View.VISIBLE
        v.tv_tag_title.text = data.stamp_name
        v.tv_content_luntan_list.text = content

        Glide.with(this).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.iv_photo_luntan_list)

    }

    /**
     * Binds a news row. When is_zt is 1, it shows a "专题" badge and no view count or read
     * colouring. Otherwise it greys read titles and shows the image, video mark and view count.
     */
    private fun setZixunData(data: TabEListItemBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.aid, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.title)
        //是否是专题 0 不是专题 1是专题
        val isZt: Int = data.is_zt
        val img: String? = data.pic
        val title = data.title?.let {
            it.trim { c -> c <= ' ' }.replace("\r", "").replace("\n", "").replace("&nbsp", "").replace("\u3000", "")
        }
        // Prefers dgmdate and falls back to dateline.
        val dateTimes = data.dgmdate ?: data.dateline
        val from = data.from
        v.iv_icon_zixun_list.visibility = View.GONE
        if (isZt == 1) {
            v.rl_item_zixun_list.visibility = View.VISIBLE
            v.tv_tg_zixun_list.visibility = View.VISIBLE
            v.tv_num_zixun_list.visibility = View.GONE
            v.is_video_zixun_list.visibility = View.GONE
            if (img != null) {
                if (img.trim { it <= ' ' }.isNotEmpty()) {
                    v.iv_imageItem_zixun_list.visibility = View.VISIBLE
                    Glide.with(this).load(img).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_zixun_list)
                } else {
                    v.iv_imageItem_zixun_list.visibility = View.GONE
                }
            } else {
                v.iv_imageItem_zixun_list.visibility = View.GONE
            }
            MyUtils.setInfoSelf(dateTimes, v.tv_date_zixun_list)
            MyUtils.setInfoSelf(from, v.tv_from_zixun_list)
            v.tv_titleItem_zixun_list.text = title
            v.tv_tg_zixun_list.text = "专题"
            v.tv_tg_zixun_list.setTextColor(UIUtils.getColor(R.color.text_color_2))
            v.tv_tg_zixun_list.setBackgroundResource(R.drawable.selector_base_edit_red)
        } else {
            // This branch dereferences haveReadSetZixun with !!, so it needs initView to have
            // loaded the read set first.
            v.rl_item_zixun_list.visibility = View.VISIBLE
            v.tv_tg_zixun_list.visibility = View.GONE
            v.tv_num_zixun_list.visibility = View.VISIBLE
            //已读的标题置灰
            if (haveReadSetZixun!!.contains(data.aid)) {
                v.tv_titleItem_zixun_list.setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else
                v.tv_titleItem_zixun_list.setTextColor(UIUtils.getColor(R.color.text_color_1))

            if (img != null && img.trim().isNotEmpty()) {
                v.iv_imageItem_zixun_list.visibility = View.VISIBLE
                Glide.with(this).load(img).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_zixun_list)

                // INVISIBLE rather than GONE keeps the video mark's space in the layout when the
                // item has an image but is not a video.
                if (data.isvideo == 1)
                    v.is_video_zixun_list.visibility = View.VISIBLE
                else
                    v.is_video_zixun_list.visibility = View.INVISIBLE
            } else {
                v.iv_imageItem_zixun_list.visibility = View.GONE
                v.is_video_zixun_list.visibility = View.GONE
            }
            v.tv_titleItem_zixun_list.text = title
            MyUtils.setInfoSelf(dateTimes, v.tv_date_zixun_list)
            MyUtils.setInfoSelf(from, v.tv_from_zixun_list)
            val viewNum = data.viewnum
            // The count text is "<viewnum>阅读". What the first argument decides is up to
            // MyUtils.setInfoSelf.
            MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(viewNum), v.tv_num_zixun_list, "${viewNum}阅读")

        }

    }

    /**
     * Binds the ItemYzxyBean type into the news-row layout. The author fills the source field and
     * the comment count replaces the view count; there is no topic badge.
     */
    private fun setYzxyData(data: ItemYzxyBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, data.aid, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, data.title)
        //图片 标题 时间 来源 评论数
        val img: String? = data.pic
        val title = data.title?.let {
            it.trim { c -> c <= ' ' }.replace("\r", "").replace("\n", "").replace("&nbsp", "").replace("\u3000", "")
        }

        val dateTimes = data.dateline
        val from = data.author
        val num = data.comments
        v.iv_icon_zixun_list.visibility = View.GONE
        v.rl_item_zixun_list.visibility = View.VISIBLE
        v.tv_tg_zixun_list.visibility = View.GONE
        v.tv_num_zixun_list.visibility = View.VISIBLE
        //已读的标题置灰
        if (haveReadSetZixun!!.contains(data.aid)) {
            v.tv_titleItem_zixun_list.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else
            v.tv_titleItem_zixun_list.setTextColor(UIUtils.getColor(R.color.text_color_1))

        if (img != null && img.trim().isNotEmpty()) {
            v.iv_imageItem_zixun_list.visibility = View.VISIBLE
            Glide.with(this).load(img).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_zixun_list)

            // This type never shows the video mark; it only reserves the mark's space when an
            // image is shown.
            v.is_video_zixun_list.visibility = View.INVISIBLE

        } else {
            v.iv_imageItem_zixun_list.visibility = View.GONE
            v.is_video_zixun_list.visibility = View.GONE
        }
        v.tv_titleItem_zixun_list.text = title
        MyUtils.setInfoSelf(dateTimes, v.tv_date_zixun_list)
        MyUtils.setInfoSelf(from, v.tv_from_zixun_list)
        // The comment label is shown only for a non-blank count other than "0". Blank, null and
        // "0" hide it.
        if (num != null && num.trim().isNotEmpty() && num != "0") {
            v.tv_num_zixun_list.visibility = View.VISIBLE
            v.tv_num_zixun_list.text = "${num}评论"
        } else {
            v.tv_num_zixun_list.visibility = View.GONE

        }
    }

    private fun setAdData(bannerAd: BannerAd, v: View, position: Int) {
        // Ads are tracked with their title as the id and with their ad_url added as an extra
        // argument.
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, bannerAd.title, position - (adapter?.headerLayoutCount
                    ?: 0) + 1, null, bannerAd.ad_url)
        //图文广告或横幅广告
        if (bannerAd.display_type == 0)
            setViewDataTW(bannerAd, v)
        else
            setViewDataHF(bannerAd, v)
    }

    /**
     * Shows the banner half of item_ad_list and sizes the image to a 1080:338 ratio of the usable
     * width.
     */
    fun setViewDataHF(data: BannerAd, v: View) {
        v.rl_item_ad_list.visibility = View.GONE
        v.rl_item2_ad_list.visibility = View.VISIBLE
        //设置图片高度
        val w = (UIUtils.getScreenWidth() - UIUtils.dip2px(26))
        // The width is the screen width less 26dp. On a 1080px screen at density 3, w = 1080 - 78
        // = 1002, so imgH = 1002 * 338 / 1080 = 313 by integer division.
        val imgH = (w) * 338 / 1080
        val layoutParams = v.image_item2_ad_list.layoutParams
        layoutParams.height = imgH
        Glide.with(this).load(data.img_url).apply(MyGlideOption.getOption(CenterCrop())).into(v.image_item2_ad_list)
        v.text_title_ad_list.text = data.title
        v.tv_name_ad_list.text = data.ads_name
        // Both ad modes share the same recycled view, so each mode sets its own maxEms (100 here,
        // 7 in the image-and-text mode).
        v.tv_name_ad_list.maxEms = 100

    }

    /**
     * Shows the image-and-text half of item_ad_list with a blue "广告" badge and the advertiser name
     * in the source field.
     */
    fun setViewDataTW(data: BannerAd, v: View) {

        v.rl_item_ad_list.visibility = View.VISIBLE
        v.rl_item2_ad_list.visibility = View.GONE
        Glide.with(this).load(data.img_url).apply(MyGlideOption.getOption(CenterCrop())).into(v.iv_imageItem_ad_list)
        v.tv_titleItem_ad_list.text = data.title
        v.tv_tg_ad_list.text = "广告"
        MyUtils.setInfoSelf(data.ads_name, v.tv_from_ad_list)
        v.tv_tg_ad_list.setTextColor(UIUtils.getColor(R.color.LunTanBlue))
        v.tv_tg_ad_list.setBackgroundResource(R.drawable.edit_blue_white_selector)
        v.tv_name_ad_list.maxEms = 7

    }

    /**
     * Binds the refresh marker row that cacheRefreshData appends after each pull-to-refresh batch.
     */
    private fun setTsData(data: TSBean, v: View, position: Int) {
        if (modelName.isNotEmpty())
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName, "看到这里  点击刷新",
                    position - (adapter?.headerLayoutCount ?: 0) + 1)
        // The text shows how long ago the marker was created, computed from its time field, before
        // the fixed prompt text.
        v.findViewById<TextView>(R.id.tv_tis_ts_item).text = "${TimeUtil.getAboutHourTime(System.currentTimeMillis() - data.time)}看到这里  点击刷新"

    }

    /**
     * 显示提示刷新获得的数据
     */
    private var fen: Int = 0
    /**
     * Previous value of fen, kept so cacheRefreshData can find and remove the marker row of the
     * earlier refresh.
     */
    private var oldFen: Int = 0

    /**
     * The root view is set in initView and cleared in onDestroyView. Delayed callbacks check it
     * for null before touching views.
     */
    fun getRootView(): View? {
        return rootView
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    //获取加载url
    private fun getUri(): String {
        // Reads the current province into the field before building the URL, so
        // onEvent(LocateBean) can compare against it later.
        province = AppHomeFragment.province
        if (id1 == NomorlData.LOCATE_ID)
            // Location category: province and page number.
            return String.format(ConstantsUrl.ZIXUN_LIST_LOCATE, province, new_page)
        else if (id1 == "0")
            return String.format(ConstantsUrl.ZIXUN_LIST_FIRST_NEW, new_page, AppHomeFragment.province, PackageUtils.getVersionName2Code())
        // Every other category passes id1 and page number.
        return String.format(ConstantsUrl.ZIXUN_LIST, id1, new_page)
    }

    /**
     * 第一次加载存入缓存并显示在页面
     */
    private fun cacheData(obj: JSONObject): List<AllTieBeanInface> {
        // Parses the response and then stamps the cache with the refresh counter, the current time
        // and the page number, so loadData can decide on restart whether the cache is still fresh.
        val list = parseCache(obj)
        cache?.put("refresh_num", refreshNum)
        // Updated on every first-page and next-page load, which restarts the freshness window each
        // time.
        refreshTime = System.currentTimeMillis()
        cache?.put("refresh_time", refreshTime)
        cache?.put("new_page", new_page)
        onCunlist()
        return list
    }

    /**
     * Forwards lifecycle to the header holder, which exists only when needImg is true.
     */
    override fun onResume() {
        headHolder?.onResume()
        super.onResume()
    }


    override fun onPause() {
        headHolder?.onPause()
        super.onPause()
    }

    /**
     * 解析列表数据,同时记录要缓存的json
     */
    private fun parseCache(obj: JSONObject): List<AllTieBeanInface> {
        // Appends the parsed rows to this.list and returns only the rows from this response. It
        // also rewrites the cache JSON and saves it. It runs for fresh pages and for cache
        // restores (loadLocate).
        if (isHasLoad)
            refreshOne = false
        val list = ArrayList<AllTieBeanInface>()
        // The "0" category uses a flat data array typed by each row's type field. Other categories
        // use data["0"] typed by ty_value.
        if (id1 == "0") {
            // page_count must be present and numeric; otherwise getString or toInt throws.
            new_total = obj.getString("page_count").toInt()
            // The accumulated rows restart on the first page or when none exist yet, so later
            // pages append to page 1's rows.
            if (new_page == 1 || cun == null) {
                cun = JSONArray()
            }
            val postList: JSONArray? = obj.optJSONArray("data")
            // An empty page after page 1 rolls new_page back, so the next load-more asks for the
            // same page number again.
            if (postList == null || postList.length() == 0) {
                if (new_page > 1) {
                    --new_page
                    UIUtils.showToastSafe("最后一页")
                } else
                    UIUtils.showToastSafe("暂无数据")
                return list
            }
            parseAllData(cun!!, this.list, postList, list)
            cache?.put("data", cun)
        } else {
            // For these categories the whole response becomes the cache object. Its data["0"] is
            // overwritten below with all rows loaded so far.
            cache = obj
            val data: JSONObject? = obj.optJSONObject("data")
            // Rows sit under the key "0" inside data.
            val postList1: JSONArray? = data?.optJSONArray("0")


            // A parsed page counts as loaded and ends the first-refresh state, even when it has no
            // rows.
            isHasLoad = true
            refreshOne = false
            if (new_page == 1) {
                cun = JSONArray()
            }
            // The server's own page counters replace the local ones. A missing data object sets
            // both to 0.
            new_total = data?.getInt("zywy_totalpage") ?: 0
            new_page = data?.getInt("zywy_curpage") ?: 0
            var isAdHas = false
            for (i in 0 until (postList1?.length() ?: 0)) {
                /**第一步  解析json数组里的对象  */
                val postNews = postList1?.optJSONObject(i)
                if (postNews != null) {
                    cun!!.put(postNews)
                    // ty_value 1 and 2 become types 4 and 2. Other rows are split into ads (type
                    // -1 or is_ad 1) and plain news items (type 1).
                    val tyValue = postNews.optInt("ty_value")
                    when (tyValue) {
                        1
                        -> {
                            val bean = BaseParse.parse(postNews.toString(), HomeZYGBItemBean::class.java)
                            bean.type = 4
                            this.list.add(bean)
                            list.add(bean)
                        }
                        2
                        -> {
                            val homeDate = BaseParse.parse(postNews.toString(), LunTanCenterTieBean::class.java)
                            if (homeDate != null) {
                                homeDate.type = 2
                                list.add(homeDate)
                                this.list.add(homeDate)
                            }
                        }
                        else -> {
                            val type = postNews.optInt("type")
                            val ad = postNews.optInt("is_ad")
                            // An ad missing img_url takes the row's pic field as its image.
                            if (type == -1 || ad == 1) {
                                isAdHas = true
                                val dataAd = BaseParse.parse(postNews.toString(), BannerAd::class.java)
                                if (UIUtils.isEmpty(dataAd.img_url))
                                    dataAd.img_url = postNews.optString("pic")
                                dataAd.type = -1
                                list.add(dataAd)
                                this.list.add(dataAd)
                            } else {
                                val homeDate = BaseParse.parse(postNews.toString(), TabEListItemBean::class.java)
                                if (homeDate != null) {
                                    homeDate.type = 1
                                    list.add(homeDate)
                                    this.list.add(homeDate)
                                }
                            }
                        }
                    }
                }
            }
            //列表中没有广告时单独请求一条广告插到末尾
            if (!isAdHas) {
                // Only one ad is requested per page. Its position is the list size at request
                // time, so it lands after this page's rows.
                setHideDialog(true)
                // The list size travels as the extra argument and comes back as obj_arr[0] in the
                // "ad" branch of on2Success.
                loadhttp_get("资讯广告", ConstantsUrl.TABE_LIST_AD + new_page, null, "ad", null, arrayOf(this.list.size))
            }
            // This stores data with "0" replaced by every row loaded so far.
            data?.put("0", this.cun)
            cache?.put("data", data)
            onCunlist()
        }
        return list
    }

    /**
     * Parses a mixed-type page by each row's type field. Each parsed bean goes to list2 (this
     * response), to cun (raw JSON for the cache) and to list when that is not null. Rows with an
     * unknown type or a failed parse are skipped in all three. No type is assigned here, so the
     * view type relies on the type the parsed bean carries.
     */
    private fun parseAllData(cun: JSONArray, list: ArrayList<AllTieBeanInface>?, postList: JSONArray, list2: ArrayList<AllTieBeanInface>) {
        for (i in 0 until postList.length()) {
            val postNews = postList.optJSONObject(i)
            var homeDate: AllTieBeanInface? = null
            when {
                // Records the index of a marker row (type -2) within this page. Later markers on
                // the same page overwrite earlier ones.
                postNews?.optInt("type") == -2 -> fen = i
            }
            when (postNews?.optInt("type")) {
                0, 2//论坛主题
                -> homeDate = BaseParse.parse(postNews.toString(), LunTanCenterTieBean::class.java)
                -2 -> homeDate = BaseParse.parse(postNews.toString(), TSBean::class.java)
                -1 -> homeDate = BaseParse.parse(postNews.toString(), BannerAd::class.java)
                1 -> {
                    homeDate = BaseParse.parse(postNews.toString(), TabEListItemBean::class.java)
                }
                5 -> homeDate = BaseParse.parse(postNews.toString(), ItemYzxyBean::class.java)
                3 -> homeDate = BaseParse.parse(postNews.toString(), AboutLive::class.java)
                4 -> homeDate = BaseParse.parse(postNews.toString(), HomeZYGBItemBean::class.java)
                6 -> homeDate = BaseParse.parse(postNews.toString(), SZhuBean::class.java)
                7 -> homeDate = BaseParse.parse(postNews.toString(), LunTanZTItemBean::class.java)
                8 -> homeDate = BaseParse.parse(postNews.toString(), GKKKcItem::class.java)
            }
            // The raw row is cached only when it parsed, so cun and the bean lists stay in step.
            if (homeDate != null) {
                list2.add(homeDate)
                cun.put(postNews)
                list?.add(homeDate)
            }
        }
    }

    // 下拉刷新  重新获取的时候
    private var refreshOne = true
    /**
     * Handles a pull-to-refresh reply. It builds listAdd from the new rows plus a new marker,
     * removes the previous marker, puts listAdd at the top of the list, rebinds the adapter and
     * scrolls to the top.
     */
    private fun cacheRefreshData(obj: JSONObject): List<*> {
        if (isHasLoad)
            refreshOne = false
        listAdd.clear()
        val data: JSONObject? = obj.optJSONObject("data")
        val postList: JSONArray? = data?.optJSONArray("0")

        // Shows the count banner before parsing. This also moves fen into oldFen and sets fen to
        // the row count.
        showTis(postList?.length() ?: 0)
        // An empty reply undoes the refreshNum increment made in onHeaderRefresh, as long as that
        // leaves at least 1.
        if (postList == null || postList.length() == 0) {
            if (refreshNum > 1) {
                --refreshNum
                UIUtils.showToastSafe("最后一页")
            } else
                UIUtils.showToastSafe("暂无数据")
            return listAdd
        }

        val postList2 = JSONArray()
        // Category "0" reuses the typed parser with a null target list, so the rows go only into
        // listAdd. Other categories keep just ads and news items.
        if (id1 == "0") {
            parseAllData(postList2, null, postList, listAdd)
        } else
            for (i in 0 until postList.length()) {
                /**第一步  解析json数组里的对象  */
                val postNews = postList.optJSONObject(i)
                val type = postNews?.optInt("type")
                val ad = postNews?.optInt("is_ad")
                // Same split as the first-page parser: type -1 or is_ad 1 gives an ad (with pic as
                // fallback image), and anything else is a type 1 news item.
                if (type == -1 || ad == 1) {
                    val dataAd = BaseParse.parse(postNews.toString(), BannerAd::class.java)
                    if (UIUtils.isEmpty(dataAd.img_url))
                        dataAd.img_url = postNews?.optString("pic")
                    dataAd.type = -1
                    listAdd.add(dataAd)
                } else {
                    val homeDate = BaseParse.parse(postNews.toString(), TabEListItemBean::class.java)
                    if (homeDate != null) {
                        homeDate.type = 1
                        listAdd.add(homeDate)

                    }
                }
            }
        //在新数据末尾加一条"看到这里 点击刷新"的提示
        val json = JSONObject()
        // The marker's type -2 selects the marker layout and click behaviour, and its time feeds
        // the "time ago" text in setTsData.
        json.put("type", -2)
        json.put("time", System.currentTimeMillis())
        val tsBean = BaseParse.parse(json.toString(), TSBean::class.java)
        listAdd.add(tsBean)
        // The marker JSON goes into the local refresh array at index fen. JSONArray pads any gap
        // with nulls.
        postList2.put(fen, json)

        // oldFen was the size of the previous refresh. With 5 earlier rows, the old marker sits at
        // index 5 and is removed before the new rows are prepended. Only the new marker then
        // remains in the list.
        if (oldFen != 0 && oldFen < list.size && list[oldFen].type == -2)
            list.removeAt(oldFen)
        // New rows go above everything already loaded. The list and the adapter's data are the
        // same rows after setList.
        list.addAll(0, listAdd)
        adapter!!.setList(list)

        // Posting waits until the adapter has applied the new data before scrolling.
        rootView?.rv!!.post {
            rootView?.rv!!.scrollToPosition(0) //回到第一行
        }
        return listAdd
    }

    /**
     * After a successful refresh, the list is pushed down by the banner's height so the banner
     * does not cover the first row. Both outcomes close the header with the current time.
     */
    override fun customPullToRefreshView(mPullToRefreshView: PullToRefreshView?, isSuccess: Boolean) {
        if (isSuccess) {
            (rootView?.rv!!.layoutParams as LinearLayout.LayoutParams).topMargin = rootView?.tv_tis!!.height
            mPullToRefreshView?.onHeaderRefreshComplete("最近更新:" + Date().toLocaleString())
        } else {
            mPullToRefreshView?.onHeaderRefreshComplete("最近更新:" + Date().toLocaleString())
        }
    }

    /**
     * A failed cache write is ignored, so the list still shows and only persistence is lost.
     */
    private fun onCunlist() {
        try {
            mCache?.put(cacheName, cache)
        } catch (e: Exception) {

        }
    }

    /**
     * Unregisters from the EventBus that initView registered on, and clears rootView so pending
     * banner callbacks stop.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        headHolder?.let { it.onDestroy() }
        rootView = null
        super.onDestroyView()
    }

    /**
     * On a pull, it either requests only newer rows (loadRefresh) or, when nothing has loaded yet
     * or SAVE_TIME has passed since refreshTime, runs the base class's two-argument
     * onHeaderRefresh.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        isRe = "custom"
        // In the first-refresh state with nothing loaded yet (for example after
        // onEvent(LoginDao)), the full reload path always runs.
        if (refreshOne) {
            if (isHasLoad) {
                refreshOne = false
                refreshNum++
                if (System.currentTimeMillis() - refreshTime > SAVE_TIME)
                    onHeaderRefresh(mPullToRefreshView, this as PullToRefreshInterface)
                else
                    loadRefresh()
            } else
                onHeaderRefresh(mPullToRefreshView, this as PullToRefreshInterface)
        } else {
            // After the first refresh, every pull raises refreshNum so the refresh URL asks for
            // the next batch.
            refreshNum++
            if (System.currentTimeMillis() - refreshTime > SAVE_TIME) {
                onHeaderRefresh(mPullToRefreshView, this as PullToRefreshInterface)
            } else {
                loadRefresh()
            }
        }
    }

    /**
     * Refreshes are sent under the tag "refresh", so on2Success routes the reply to
     * cacheRefreshData.
     */
    private fun loadRefresh() {
        loadhttp_get("资讯刷新", urlRe, null, "refresh")

    }


    /**
     * Like getUri, it records the current province before building the URL. The location category
     * uses the province, and all others use id1, each with refreshNum.
     */
    private val urlRe: String
        get() {
            province = AppHomeFragment.province
            val url: String
            if (id1 == NomorlData.LOCATE_ID)
                url = String.format(ConstantsUrl.ZIXUN_RE_LOCATE, province, refreshNum)
            else
                url = String.format(ConstantsUrl.ZIXUN_RE, id1, refreshNum)
            return url
        }

    /**
     * Reports stale data as not loaded once more than SAVE_TIME has passed since refreshTime. A
     * refreshTime of 0 means nothing has loaded, so the flag is returned as is.
     */
    override fun isHasLoad(): Boolean {
        return if (refreshTime != 0L && System.currentTimeMillis() - refreshTime > SAVE_TIME) {
            false
        } else
            isHasLoad
    }

    /**
     * Builds the view and adapter and resets the load flags. It also registers on EventBus, which
     * onDestroyView undoes.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isHasLoad = false
        refreshOne = true
        setHideDialog(true)
        EventBus.getDefault().register(this)
        // Loads the read sets before any row is bound, because the news binders dereference
        // haveReadSetZixun with !!.
        spFavours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveReadSetLuntan = SharedPreferencesHandler.getStringSet(spFavours!!, "haveRead_lunTan", HashSet<String>())
        haveReadSetZixun = SharedPreferencesHandler.getStringSet(spFavours, "haveRead", HashSet<String>())
        rootView = UIUtils.inflate(inflater, R.layout.layout_tj_luntan_list_fragment)
        mPullToRefreshView = rootView!!.findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setMoreChange(true)
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        spf = requireActivity().getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        list.clear()
        // The adapter starts with no data. Rows arrive later through setList from cache or
        // network.
        adapter = DefaultRecyclerMultiAdapter(0, null, this)
        val linearLayoutManager = MyScrollLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rootView?.rv!!.layoutManager = linearLayoutManager
        rootView?.rv!!.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_2))
        rootView?.rv!!.adapter = adapter
        adapter?.setOnItemClickListener(this)
        // On load-more, the next page is requested unless isLasePage reports the last page.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (isLasePage())
                // The flag passed to loadMoreEnd is true only when the first page is still the
                // only one and holds fewer than 10 items.
                adapter?.loadMoreModule?.loadMoreEnd(new_page == 1 && adapter!!.itemCount < 10)
            else
                loadNextData()
        }
        // The header holder, and with it the header offset used in tracking positions, exists only
        // when needImg is true.
        if (needImg)
            initHeadHolder()
        // The row's own type field is its view type, so every bean put in the list must carry one
        // of the types registered below.
        adapter!!.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                return data[position].type
            }
        })

        // Types 0 and 2 share the forum layout, and types 1 and 5 share the news layout. Their
        // binders set different fields.
        adapter!!.getMultiTypeDelegate()?.addItemType(-1, R.layout.item_ad_list)
                ?.addItemType(0, R.layout.item_luntan_list)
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

        // The empty view is attached only after the first "list" reply, so no empty placeholder
        // shows while the first load is pending.
        emptyView = UIUtils.inflate(R.layout.layout_empty, activity)
        mCache = ACache.get(getActivity())
        cache = null
        return rootView!!
    }

    private var headHolder: BaseTopImgHolder<AllTieBeanInface>? = null
    /**
     * Creates the image header and adds it to the adapter, with height set to a 640:300 ratio of
     * the screen width.
     */
    private fun initHeadHolder() {
        val width = UIUtils.getScreenWidth()
        // On a 1080px-wide screen: 1080 * 300 / 640 = 506px, which is then converted to dp for the
        // holder.
        val heightPx = (width * 300L / 640L).toInt()
        val heightDp = UIUtils.px2dip(heightPx)
        headHolder = BaseTopImgHolder(this, heightDp)
        headHolder!!.setKwtjListener(object : KwtjListener {

        })
        adapter!!.addHeaderView(headHolder!!.rootView)
        adapter?.headerWithEmptyEnable = true
    }

    /**
     * Uses the "next" tag. getUri reads new_page, which parseCache advances from the server's page
     * counters.
     */
    fun loadNextData() {
        setHideDialog(true)
        loadNetData_get(getUri(), null, "next")
    }

    /**
     * Shows "N new articles" at the top and pushes the list down by the banner's height. After one
     * second it slides the banner up and out, with the list following.
     */
    private fun showTis(size: Int) {
        rootView?.tv_tis!!.clearAnimation()
        // fen still holds the previous refresh size here. Saving it lets cacheRefreshData find the
        // old marker at that index.
        if (fen != 0) {
            oldFen = fen
        }
        fen = size
        rootView!!.tv_tis.text = String.format(textTis, "$size")
        val layoutParams = rootView!!.tv_tis.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = 0
        rootView!!.tv_tis.visibility = View.VISIBLE
        (rootView!!.rv.layoutParams as LinearLayout.LayoutParams).topMargin = rootView!!.tv_tis.height
        //一秒后提示条上移收起,列表跟着上移
        rootView?.tv_tis?.postDelayed({

            // The fragment view may be gone by the time the one-second delay ends.
            if (rootView == null)
                return@postDelayed
            val height = rootView?.tv_tis?.height ?: return@postDelayed

            // The animation reports margins from 0 down to -height. The banner's top margin
            // follows each value, and the list's margin is value plus height, so both move
            // together.
            MyAnimationUtils.defaultAnimation(rootView!!.findViewById<TextView>(R.id.tv_tis), { integer, v, _, _ ->
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = integer!!
                v.layoutParams = v.layoutParams
                (rootView?.rv?.layoutParams as LinearLayout.LayoutParams?)?.topMargin = integer + height
                rootView?.rv?.layoutParams = rootView?.rv?.layoutParams
                if (integer == -height) {
                    rootView?.tv_tis?.visibility = View.INVISIBLE
                }
            }, 1000, 0, -height)

        }, 1000)
    }

    /**
     * Restores cached rows and counters first. It then resets the counters and sets noCache when
     * nothing was ever loaded or the data is older than SAVE_TIME, and only then fetches from the
     * network.
     */
    override fun loadData() {
        //加载缓存
        if (mCache != null) {
            // The cache is read from disk only once; while the fragment keeps it in memory,
            // loadLocate is skipped.
            if (cache == null)
                loadLocate()
            if (needImg)
                if (cacheImg == null) {
                    loadLocateImg()
                }

        }
        // A cache from an older app run may lack these keys. The defaults 0 for refresh_num and
        // refresh_time send the code into the first-load branch below.
        if (cache != null) {
            refreshNum = cache?.optInt("refresh_num", 0)!!
            refreshTime = cache?.optLong("refresh_time", 0)!!
            new_page = cache?.optInt("new_page", 1)!!
        }
        // When isClearShow is set, the saved counters are ignored once and the flag is cleared.
        if (isClearShow) {
            isClearShow = false
            refreshNum = 0
            refreshTime = 0
            new_page = 1
        }

        val now = System.currentTimeMillis()
        // Example: a cache saved four hours ago exceeds SAVE_TIME (three hours), so the counters
        // are reset and a full reload starts.
        if (refreshNum == 0 || refreshTime == 0L) {
            refreshNum = 0
            new_page = 1
            refreshTime = now
            noCache = true
        } else if (now - refreshTime > SAVE_TIME) {
            noCache = true
            refreshNum = 0
            new_page = 1
            refreshTime = now
        }else
            noCache = false

        // When the cache is fresh, nothing is requested; the rows shown are the ones loadLocate
        // restored.
        UIUtils.runInMainThread {
            if (noCache)
                loadList()
        }


    }


    /**
     * Full reload. It resets the marker positions and paging, then requests page 1 under "list"
     * (and the header images under "img" when needImg is set).
     */
    private fun loadList() {
        fen = 0
        oldFen = 0
        refreshNum = 0
        new_page = 1
        uri = getUri()
        if (needImg) {
            loadhttp_get("资讯轮播图", headerImg, null, "img")
        }
        loadhttp_get("资讯列表", uri, null, "list")

    }

    /**
     * Set by loadData to choose between a network reload and cached rows. onEvent(LocateBean) also
     * sets it.
     */
    private var noCache = false

    /**
     * Any reply the base class checks here marks the list as loaded before delegating.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        isHasLoad = true
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Paging is handled by the adapter's load-more listener, not by the pull view.
     */
    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    /**
     * A full refresh from the pull view rebuilds the list from page 1.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadList()
    }

    override fun initData() {

    }
    /**
     * 获得轮播图地址
     */
    private val headerImg: String
        get() {
            // The location category asks for images by province; all others ask by id1.
            val url: String
            province = AppHomeFragment.province
            if (id1 == NomorlData.LOCATE_ID)
                url = String.format(ConstantsUrl.ZIXUN_IMG_LOCATE, province)
            else
                url = String.format(ConstantsUrl.ZIXUN_IMG, id1)
            return url
        }


    /**
     * Routes replies by request tag. "list" replaces the rows, "next" appends, "refresh" prepends,
     * "ad" inserts one ad, and "img" fills the header. Any other tag, such as "zbtj", is ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "next" -> {
                // cacheData has already appended the rows to the list, and addData gives the
                // adapter the same new rows.
                this.adapter?.addData(cacheData(jsonObject))
                this.adapter?.loadMoreModule?.loadMoreComplete()
            }
            "refresh" -> {
                isHasLoad = true
                cacheRefreshData(jsonObject)
            }
            "list" -> {
                // A first page replaces everything. The list is cleared before parsing so only
                // this response's rows remain.
                isHasLoad = true
                // This must come before cacheData, which stamps the refresh fields onto the cache
                // object.
                cache = jsonObject
                list.clear()
                cacheData(jsonObject)
                adapter!!.setList(list)

                insertSize = list.size
                rootView?.rv?.post {
                    rootView?.rv?.scrollToPosition(0) //回到第一行
                }
                adapter?.loadMoreModule?.loadMoreComplete()
                if (emptyView != null)
                    adapter?.setEmptyView(emptyView!!)

            }
            "img" -> {
                // The header response is kept and saved through parseCacheImg.
                cacheImg = jsonObject
                parseCacheImg()
            }
            "ad" -> {
                // No ad object in the reply means nothing is inserted.
                val dataAd3 = jsonObject.optJSONObject("data")
                if (dataAd3 != null) {
                    val dataAd = BaseParse.parse(dataAd3.toString(), BannerAd::class.java)
                    dataAd.type = -1
                    // obj_arr[0] is the list size when the ad was requested. The index is clamped
                    // so that, after a refresh or clear, an ad asked for at 20 with only 12 rows
                    // left goes in at 12.
                    val index = minOf(obj_arr!![0] as Int, list.size)
                    list.add(index, dataAd)
                    adapter!!.addData(minOf(index, adapter!!.data.size), dataAd)
                }
            }

        }
    }

    /**
     * A failed "refresh" only shows the toast. The refreshNum raised by the pull is not undone
     * here.
     */
    override fun on2Failure(url: String) {
        // Runs for the page request tags and steps new_page back, so a retry asks for the same page.
        if (url == "next" || url == "list") {
            isHasLoad = false
            if (new_page > 1)
                new_page--
        }
        UIUtils.showToastSafe("网络异常")
    }

    override fun on2Start(url: String) {

    }

    /*-------------------------------------------缓存与轮播图--------------------------------------*/
    fun onCunImage() {
        // A failed header cache write is only logged.
        try {
            mCache?.put(cacheImgName, cacheImg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the list from the cached JSON. parseCache is given the stored data["0"] (or data)
     * array, so every previously loaded page comes back in one pass.
     */
    fun loadLocate() {
        cache = mCache?.getAsJSONObject(cacheName)
        if (cache != null) {
            try {
                isHasLoad = true
                list.clear()
                parseCache(cache!!)
                // The last marker row found becomes fen, so the next refresh can remove it through
                // oldFen.
                for (i in 0 until list.size) {
                    if (list[i].type == -2)
                        fen = i
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The adapter is updated on the main thread, and only while the activity is alive.
            UIUtils.runInMainThread {
                if (activity != null && !activity!!.isFinishing)
                    adapter?.setList(list)
            }
        }
    }

    /**
     * Does nothing when no header cache exists or when it is an empty object.
     */
    fun loadLocateImg() {
        cacheImg = mCache?.getAsJSONObject(cacheImgName)
        if (cacheImg == null || cacheImg?.length() == 0)
            return
        parseCacheImg()
    }

    /**
     * Parses header items and hands them to the header holder, then saves the header cache again.
     */
    private fun parseCacheImg() {
        isHasLoadHead = true
        if (isHasLoad)
            refreshOne = false
        // Header items are the first array inside data. A missing array gives an empty header
        // list, as long as GsonUtils returns null or an empty result for it.
        val postList: JSONArray? = cacheImg?.optJSONArray("data")?.optJSONArray(0)
        val topTJList = ArrayList<AllTieBeanInface>()
        val gson = GsonUtils.fromJsonArray(postList, TabEListItemBean::class.java)
        if (gson != null)
            topTJList.addAll(gson)
        UIUtils.runInMainThread {
            if (activity != null && !activity!!.isFinishing)
                headHolder?.setData(topTJList)
        }
        onCunImage()
    }

    /**
     * After a login event it reloads cookies and clears the load flags, so the pull triggers a
     * full reload.
     */
    fun onEvent(lb: LoginDao) {
        appHttpHelper!!.reLoadCookie()
        refreshOne = true
        isHasLoad = false
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * Opens the screen for the tapped row. News and forum rows are also recorded as read, and the
     * tapped title turns grey.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Disabling the row for one second stops a double tap from opening the same screen twice.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)
        val Item = adapter.data[position] as AllTieBeanInface
        // A tapped refresh marker (type -2) acts like a pull-to-refresh.
        when (Item.type) {
            -2 -> onHeaderRefresh(mPullToRefreshView)
            // Forum rows store their tid in the read set and commit it right away, so the grey
            // title persists across restarts.
            2, 0 -> {
                val item = Item as LunTanCenterTieBean
                val tid = item.tid
                val fid = item.fid
                if (tid != null) {
                    haveReadSetLuntan!!.add(tid)
                }
                // commit writes synchronously, so the read set is saved before the detail screen
                // opens.
                SharedPreferencesHandler.putStringSet(spFavours!!.edit(), "haveRead_lunTan", haveReadSetLuntan).commit()
                view.findViewById<TextView>(R.id.tv_content_luntan_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                MyZYT.goAllLunTanDetail(fid, tid, item.video_id, null)

            }
            // Uses the same read set and preference key as type 1 news items, since both bind into
            // the news-row layout.
            5 -> {

                val item = Item as ItemYzxyBean
                if (haveReadSetZixun != null)
                    haveReadSetZixun?.add(item.aid)
                SharedPreferencesHandler.putStringSet(spFavours?.edit(), "haveRead", haveReadSetZixun).commit()
                //点击设置为阅读过
                view.findViewById<TextView>(R.id.tv_titleItem_zixun_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                ZYSCYzxyDetailActivity.goHere(item.aid, item.pic, item.isvideo, false)

            }
            1 -> {
                val item = Item as TabEListItemBean
                if (haveReadSetZixun != null)
                    haveReadSetZixun?.add(item.aid)
                SharedPreferencesHandler.putStringSet(spFavours?.edit(), "haveRead", haveReadSetZixun).commit()
                //点击设置为阅读过
                view.findViewById<TextView>(R.id.tv_titleItem_zixun_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabEDetailActivity.goHere(item.aid, item.pic, item.isvideo)
            }
            // Posts a ZBPoint event and sends a statistics request under "zbtj" whose reply
            // on2Success ignores.
            3 -> {
                EventBus.getDefault().post(ZBPoint(false))
                val item = Item as AboutLive

                loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + item.id, null, "zbtj")
                // The web player opens only when is_weizb is 1; other streams show a toast
                // instead.
                if (item.is_weizb == 1)
                    MyZYT.goToZBWeb(activity, item.live_url, item.id, false)
                else
                    UIUtils.showToastSafe("抱歉,乐视直播已移除!")
                //点击设置为阅读过
                view.findViewById<TextView>(R.id.tv_content_zb_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))

            }
            // Types 4, 6 and 7 grey the title on screen only; their ids are not added to any read
            // set.
            4 -> {
                view.findViewById<TextView>(R.id.tv_titleItem_gb_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                HomeZYGBDetailActivity.goHere((Item as HomeZYGBItemBean).aid)

            }
            6 -> {
                val item = Item as SZhuBean
                view.findViewById<TextView>(R.id.tv_titleItem_gq_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabBADetailActivity.goHere(item.goods_id)
            }
            7 -> {
                val item = Item as LunTanZTItemBean
                view.findViewById<TextView>(R.id.tv_content_luntan_zt_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                LunTanZTListActivity.goHere(item.id, item.title)
            }
            -1 -> MyZYT.goWebAd(activity, Item, null, false)
            8 -> {
                val item = Item as GKKKcItem
                GKKTieDetailActivity.goHere(item.kid)

            }
        }


    }

    companion object {
        /**
         * The fragment is returned with no arguments bundle. id1 and name1 read "id" and "name"
         * from the arguments, so they are null unless arguments are set before first use.
         */
        fun getInstance(): TabEListFragment {
            return TabEListFragment()
        }
    }
}
