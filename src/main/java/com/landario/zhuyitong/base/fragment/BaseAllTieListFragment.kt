/*
 * Turns a paged JSON feed of mixed entries into typed beans, then shows each entry as a row whose
 * layout and binding depend on its numeric type, and opens a type-specific screen on tap.
 * parseData reads each element's "type" and picks the bean class. setMoreTypeView maps the same
 * numbers to row layouts, setData routes each row to a per-type binder, and onItemClick switches
 * on item.type again, so the three switches must stay in step. initData loads the read-history
 * sets that binders use for title colours and that clicks extend and save. setData resets
 * modelName on every bind, and binders read it to decide whether to register click statistics.
 */
package com.landario.zhuyitong.base.fragment

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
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
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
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
import com.landario.zhuyitong.home.fragment.NcZjListFragment
import com.landario.zhuyitong.home.fragment.NewHomeCartZjListFragment
import com.landario.zhuyitong.luntan.LunTanActiveListActivity
import com.landario.zhuyitong.luntan.LunTanZTListActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean.DataBean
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

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * Desc : 各贴子信息列表基类
 */
abstract class BaseAllTieListFragment : BaseRecycleMultiListFragment<AllTieBeanInface>() {
    /**
     * Opened in initData on the "sp_favours" file; onItemClick writes the updated read sets back
     * through it.
     */
    private var spFavours: SharedPreferences? = null

    /**
     * 已浏览过的帖子
     */
    private var haveReadSetLuntan: MutableSet<String?>? = null
    /**
     * Ids of opened article rows (types 1 and 5), stored under "haveRead". The forum set above is
     * stored under "haveRead_lunTan". Both are null until initData runs.
     */
    private var haveReadSetZixun: MutableSet<String?>? = null

    /**
     * Appends one bean per recognised element to list and returns the raw array length, not the
     * number added. Example: five elements with one of type 10 add four beans but return 5.
     * new_total is set first from getTotalPage. A null jsonObject throws at the !! below.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<AllTieBeanInface>
    ): Int {
        // The page count comes from the overridable getTotalPage, so subclasses whose feed stores
        // it under another key can supply their own.
        new_total = getTotalPage(jsonObject!!)
        val array = jsonObject.optJSONArray("data")
        // A missing or non-array "data" gives size 0, so the loop is skipped and nothing is added.
        val size = array?.length() ?: 0
        for (i in 0 until size) {
            val obj = array.optJSONObject(i)
            // optInt yields 0 when "type" is absent or not numeric, so such elements fall into the
            // 2, 0 branch and are parsed as forum posts.
            val type = obj.optInt("type")
            when (type) {
                -1 -> {
                    list.add(BaseParse.parse(obj.toString(), BannerAd::class.java))
                }

                -2 -> {
                    /*看到这里  点击刷新*/
                    list.add(BaseParse.parse(obj.toString(), TSBean::class.java))
                }

                1 -> {
                    /*资讯*/
                    val itemBean = BaseParse.parse(obj.toString(), TabEListItemBean::class.java)
                    list.add(itemBean)
                }

                5 -> {
                    val node = BaseParse.parse(obj.toString(), ItemYzxyBean::class.java)
                    list.add(node)
                }

                // Types 2 and 0 both become the same forum-post bean. setData and onItemClick also
                // handle the pair together.
                2, 0 -> {
                    val list1 = BaseParse.parse(obj.toString(), LunTanCenterTieBean::class.java)
                    list.add(list1)
                }

                3 ->                     /*直播*/list.add(
                    BaseParse.parse(
                        obj.toString(),
                        AboutLive::class.java
                    )
                )


                4 -> {
                    val item = BaseParse.parse(obj.toString(), HomeZYGBItemBean::class.java)
                    list.add(item)
                }

                6 -> {
                    val szbean = BaseParse.parse(obj.toString(), SZhuBean::class.java)
                    list.add(szbean)
                }

                7 -> {
                    /*論壇專題*/
                    val ztItemBean = BaseParse.parse(obj.toString(), LunTanZTItemBean::class.java)
                    list.add(ztItemBean)
                }

                8 -> {
                    val gkkItem = BaseParse.parse(obj.toString(), GKKKcItem::class.java)
                    list.add(gkkItem)
                }

                9 -> {
                    val itemBean = BaseParse.parse(obj.toString(), HomeZjItemBean::class.java)
                    list.add(itemBean)
                }

                else -> {}
            }
        }
        // Counts every element, including those dropped by the else branch, so callers see the
        // server's page size rather than the visible row count.
        return array?.length() ?: 0
    }

    /**
     * Defaults to "page_count"; optInt returns 0 when the key is missing.
     */
    open fun getTotalPage(jsonObject: JSONObject): Int {
        return jsonObject.optInt("page_count")
    }

    /**
     * No single item layout is used; each row's layout comes from the multi-type delegate set up
     * in setMoreTypeView.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>,
        rv: RecyclerView,
        view: View
    ) {
        // 条目类型取自各条数据自身的 type
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            // The row's view type is the bean's own type field, so every number a bean can carry
            // needs a matching addItemType entry below.
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                return data[position].type
            }
        })
        // Types 1 and 5 share one layout, which is why setZixunData and setYzxyData bind the same
        // view ids. Type -3 gets the horizontal strip filled by setLuntanRmhdData.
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
     * Must run before rows are bound or clicked: setZixunData and setYzxyData dereference
     * haveReadSetZixun with !!, and the forum click path does the same with spFavours and
     * haveReadSetLuntan. An empty HashSet is the default when nothing has been saved yet.
     */
    override fun initData() {
        spFavours =
            AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveReadSetLuntan =
            SharedPreferencesHandler.getStringSet(spFavours!!, "haveRead_lunTan", HashSet())
        haveReadSetZixun = SharedPreferencesHandler.getStringSet(spFavours, "haveRead", HashSet())
    }

    /**
     * Statistics module name for the current bind. It is null for subclasses other than the two
     * checked in setData, and most binders then skip click-stat registration.
     */
    var modelName: String? = null

    /**
     * Recomputes modelName from the concrete subclass (and, for NcZjListFragment, from whether the
     * host is MainActivity), then hands the row to the binder for its view type.
     */
    override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
        if (this is NewHomeCartZjListFragment) {
            modelName = "猪价资讯文章列表"
        } else if (this is NcZjListFragment) {
            modelName = if (activity is MainActivity) {
                "内参资讯列表"
            } else {
                "内参文章列表"
            }
        } else {
            modelName = null
        }
        // Casts assume the bean class matches its type number as produced by parseData. A wrong
        // pairing throws ClassCastException, except for 0 and 2, which are checked with is and are
        // otherwise left unbound.
        when (itemViewType) {
            -1 -> {
                setAdData(item as BannerAd, v, layoutPosition)
            }

            -2 -> {
                setTsData(item as TSBean, v, layoutPosition)
            }

            1 -> {
                setZixunData(item as TabEListItemBean, v, layoutPosition)
            }

            5 -> {
                setYzxyData(item as ItemYzxyBean, v, layoutPosition)
            }

            0, 2 -> {
                if (item is LunTanCenterTieBean) {
                    setLunTanData(item, v, true, layoutPosition)
                }
            }

            -3 -> {
                setLuntanRmhdData(item as LunTanADTJListBean, v, layoutPosition)
            }

            6 -> {
                setGqData(item as SZhuBean, v, layoutPosition)
            }

            3 -> {
                val aboutLive = item as AboutLive
                setZbData(aboutLive, v, layoutPosition)
            }

            4 -> {
                setGbData(item as HomeZYGBItemBean, v, layoutPosition)
            }

            7 -> {
                setLuntanZtData(item as LunTanZTItemBean, v, layoutPosition)
            }

            8 -> {
                setGKKData(item as GKKKcItem, v, layoutPosition)
            }

            9 -> {
                setZjData(item as HomeZjItemBean, v, layoutPosition)
            }
        }
    }

    /**
     * Registers click statistics unconditionally with a fixed module name, unlike the
     * modelName-gated binders. The position formula gives a 1-based index among data rows: with
     * one header, layoutPosition 3 becomes 3 - 1 + 1 = 3.
     */
    private fun setGKKData(gkkItem: GKKKcItem, v: View, layoutPosition: Int) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "猪易公开课广告",
            gkkItem.kid,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            gkkItem.title
        )
        Glide.with(this).load(gkkItem.pic)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.iv_img))
        v.findViewById<TextView>(R.id.tv_title).text = gkkItem.title
        v.findViewById<TextView>(R.id.tv_time).text = gkkItem.dateline
        v.findViewById<TextView>(R.id.tv_cate_name).text = gkkItem.cate_name

    }

    /**
     * Binds a price-article row: statistics only when modelName is set, optional thumbnail, title,
     * author, time and a circular type icon.
     */
    private fun setZjData(item: HomeZjItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                item.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                item.title
            )
        }

        val small_img: String? = item.small_img
        // Both branches set visibility so a recycled row never keeps the previous item's thumbnail
        // state.
        if (UIUtils.isEmpty(small_img)) {
            v.findViewById<ImageView>(R.id.iv_imageItem_zj_list)
                .visibility = View.GONE
        } else {
            Glide.with(this).load(small_img)
                .apply(MyGlideOption.getOption(CenterCrop()))
                .into(v.findViewById<ImageView>(R.id.iv_imageItem_zj_list))
            v.findViewById<ImageView>(R.id.iv_imageItem_zj_list)
                .visibility = View.VISIBLE
        }
        v.findViewById<TextView>(R.id.tv_content_zj_list).text =
            item.title
        v.findViewById<TextView>(R.id.tv_username_zj_list).text =
            item.add_user
        v.findViewById<TextView>(R.id.tv_num_zj_list).text =
            item.add_time
        // type_img is drawn with the circular user-avatar option in the small photo slot.
        Glide.with(this).load(item.type_img)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<ImageView>(R.id.iv_photo_zj_list))

    }

    /**
     * Fills a nested horizontal list inside the row. On the first bind (no adapter yet) it creates
     * the layout manager, adapter, divider and both click listeners. When the recycled row is
     * bound again, only the data list is replaced, so dividers and listeners are not added twice.
     */
    private fun setLuntanRmhdData(data: LunTanADTJListBean, v: View, layoutPosition: Int) {
        // This local adapter shadows the fragment's own adapter property for the rest of the
        // method.
        val adapter = v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
            .adapter
        if (adapter == null) {
            val layoutManager =
                MyScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
                .layoutManager = layoutManager
            val list = data.data
            val listener: DefaultRecyclerAdapter.BaseAdapterInterface<DataBean> =
                object : DefaultRecyclerAdapter.BaseAdapterInterface<DataBean> {
                    override fun setData(
                        v: View,
                        itemBean: DataBean,
                        layoutPosition: Int,
                        itemViewType: Int
                    ) {
                        // Images load with the fragment as Glide's lifecycle owner, not the inner
                        // adapter, so requests follow the fragment's lifecycle.
                        Glide.with(this@BaseAllTieListFragment).load(itemBean.img_url)
                            .apply(MyGlideOption.getOption(CenterCrop()))
                            .into(v.findViewById<ImageView>(R.id.iv_ad_rmhd_list))
                    }
                }

            val adapter = DefaultRecyclerAdapter<DataBean>(
                R.layout.item_image_luntan_rmhd_list,
                list,
                listener
            )
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
                .addItemDecoration(
                    DividerItemDecoration(
                        activity,
                        RecyclerView.HORIZONTAL,
                        R.drawable.fenge_line_5_white
                    )
                )
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list)
                .setAdapter(adapter)

            // Taps on an inner item pass its DataBean to MyZYT.goWebAd as an AllTieBeanInface,
            // with the same arguments the outer -1 ad click uses.
            adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val linleAdSd =
                    adapter.data[position] as DataBean
                MyZYT.goWebAd(activity, linleAdSd as AllTieBeanInface, null, false)
            }
            // The "more" link reports the click through SlDataAutoTrackHelper before opening the
            // activity list screen.
            v.findViewById<TextView>(R.id.tv_more)
                .setOnClickListener { view ->
                    SlDataAutoTrackHelper.trackViewOnClick(view)
                    LunTanActiveListActivity.goHere()
                }
        } else {
            // On rebind only a DefaultRecyclerAdapter is refreshed; any other adapter type leaves
            // the strip unchanged.
            if (adapter is DefaultRecyclerAdapter<*>) {
                val adapter2 = adapter as DefaultRecyclerAdapter<DataBean?>
                adapter2.setList(data.data)
            }
        }
    }

    /**
     * Topic rows use the cover image and start time, a fixed author label, and always hide the
     * avatar.
     */
    private fun setLuntanZtData(data: LunTanZTItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                data.id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.title
            )
        }
        Glide.with(this).load(data.cover)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.iv_imageItem_luntan_zt_list))
        v.findViewById<TextView>(R.id.tv_time_luntan_zt_list).text =
            data.start_time
        v.findViewById<TextView>(R.id.tv_content_luntan_zt_list).text = data.title
        v.findViewById<TextView>(R.id.tv_username_luntan_zt_list).text = "论坛专题"
        v.findViewById<ImageView>(R.id.iv_photo_luntan_zt_list)
            .visibility = View.GONE
    }

    /**
     * Supply/demand rows show the first uploaded goods image, the time, the title and the poster's
     * circular avatar and name.
     */
    private fun setGqData(data: SZhuBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                data.goods_id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.goods_title
            )
        }
        Glide.with(this).load(data.goods_upload_file_1)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.iv_imageItem_gq_list))
        v.findViewById<TextView>(R.id.tv_date_gq_list).text = data.goods_time
        v.findViewById<TextView>(R.id.tv_titleItem_gq_list).text =
            data.goods_title
        Glide.with(this).load(data.avatar)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<ImageView>(R.id.iv_icon_gq_list))
        v.findViewById<TextView>(R.id.tv_from_gq_list).text = data.username
    }

    /**
     * Broadcast rows always use a bundled drawable as the main image. The play indicator and the
     * title colour both follow isPlay.
     */
    private fun setGbData(data: HomeZYGBItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                data.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.title
            )
        }
        Glide.with(this).load(R.drawable.zygb_tz)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.iv_imageItem_gb_list))
        Glide.with(this).load(data.logimg)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<ImageView>(R.id.iv_icon_gb_list))
        v.findViewById<ImageView>(R.id.iv_img_gb_list).visibility =
            if (data.isPlay) View.VISIBLE else View.GONE
        // The comment count hides when comments is empty or "0" per isEmptyOr0. The text is still
        // written below, so the view holds current data if it becomes visible.
        v.findViewById<TextView>(R.id.tv_num_gb_list).visibility =
            if (data.comments.isEmptyOr0()) View.GONE else View.VISIBLE
        v.findViewById<ImageView>(R.id.iv_icon_gb_list).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_from_gb_list).text = data.catname
        v.findViewById<TextView>(R.id.tv_num_gb_list).text =
            data.comments + "评论"
        // dateline is shown through toString rather than a time formatter.
        v.findViewById<TextView>(R.id.tv_date_gb_list).text =
            data.dateline.toString()
        v.findViewById<TextView>(R.id.tv_titleItem_gb_list).text =
            data.title
        v.findViewById<TextView>(R.id.tv_titleItem_gb_list).setTextColor(
            UIUtils.getColor(
                if (data.isPlay) R.color.text_color_2 else R.color.text_color_1
            )
        )
    }

    /**
     * Live rows have two presentations. Layout position 0 shows a badge with the status and
     * indents the title with full-width spaces to make room for it. Every other position hides the
     * badge and puts the status or start time in the time field.
     */
    private fun setZbData(aboutLive: AboutLive, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                aboutLive.id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                aboutLive.activityName
            )
        }
        // The check uses the raw layoutPosition, so the first-row style applies to adapter
        // position 0 itself, before any header offset.
        if (layoutPosition != 0) {
            v.findViewById<TextView>(R.id.tv_addEssence_zb_list).visibility =
                View.GONE
            // Status 0 shows a preview label, 1 a live label, and any other value shows
            // live_start.
            when (aboutLive.activityStatus) {
                0 ->                     //未开播
                    v.findViewById<TextView>(R.id.tv_time_zb_list).text = "直播预告"

                1 ->                     //正在直播
                    v.findViewById<TextView>(R.id.tv_time_zb_list).text = "直播中"

                else -> v.findViewById<TextView>(R.id.tv_time_zb_list).text =
                    aboutLive.live_start
            }
            v.findViewById<LinearLayout>(R.id.ll_zb_zb_list).visibility =
                View.VISIBLE
            v.findViewById<ImageView>(R.id.iv_bb_zb_list).setImageResource(R.drawable.live_play)
            v.findViewById<TextView>(R.id.tv_num_zb_list).visibility =
                View.GONE
            v.findViewById<TextView>(R.id.tv_username_zb_list).text =
                aboutLive.username
            // Avatar and cover each hide their ImageView when the URL is empty, resetting recycled
            // rows.
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(this).load(aboutLive.avatar)
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(v.findViewById<ImageView>(R.id.iv_photo_zb_list))
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.GONE
            }
            v.findViewById<TextView>(R.id.tv_content_zb_list).text =
                aboutLive.activityName
            val url = aboutLive.coverImgUrl
            if (UIUtils.isEmpty(url)) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.GONE
            } else {
                Glide.with(this).load(url)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<ImageView>(R.id.iv_imageItem_zb_list))
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.VISIBLE
            }
        } else {
            v.findViewById<TextView>(R.id.tv_content_zb_list).text =
                "　　　" + aboutLive.activityName
            v.findViewById<LinearLayout>(R.id.ll_zb_zb_list).visibility =
                View.VISIBLE
            v.findViewById<ImageView>(R.id.iv_bb_zb_list).setImageResource(R.drawable.live_play)
            v.findViewById<TextView>(R.id.tv_num_zb_list).visibility =
                View.GONE
            v.findViewById<TextView>(R.id.tv_addEssence_zb_list).visibility =
                View.VISIBLE
            // Only statuses 0 and 1 write badge text in the first-row style; other statuses leave
            // the badge text as it was.
            when (aboutLive.activityStatus) {
                0 -> v.findViewById<TextView>(R.id.tv_addEssence_zb_list).text = "直播预告" //未开播
                1 -> v.findViewById<TextView>(R.id.tv_addEssence_zb_list).text = "正在直播"
            }
            val icon = aboutLive.coverImgUrl
            if (UIUtils.isEmpty(icon)) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.GONE
            } else {
                Glide.with(this).load(icon)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<ImageView>(R.id.iv_imageItem_zb_list))
                v.findViewById<ImageView>(R.id.iv_imageItem_zb_list).visibility =
                    View.VISIBLE
            }

            v.findViewById<TextView>(R.id.tv_username_zb_list).text =
                aboutLive.username
            if (!UIUtils.isEmpty(aboutLive.avatar)) {
                Glide.with(this).load(aboutLive.avatar)
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(v.findViewById<ImageView>(R.id.iv_photo_zb_list))
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_photo_zb_list).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Open so subclasses can restyle forum rows; setData always passes true for isShowJH.
     */
    open fun setLunTanData(data: LunTanCenterTieBean, v: View, isShowJH: Boolean, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                data.tid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.subject
            )
        }
        // The video overlay container starts hidden and is only re-shown further down when the
        // post has both an image and a video.
        v.findViewById<LinearLayout>(R.id.ll_zb_luntan_list)
            .visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_num_luntan_list).visibility =
            View.VISIBLE
        // Strips the reply suffix so the bare number can be relabelled. Example: "12回帖" becomes
        // "12", then "12回答" for the FID_WZB forum or "12回帖" otherwise.
        var rateString = data.replies
        rateString = rateString?.replace("回帖", "")
        // Posts in the NomorlData.FID_WZB forum hide the time, show a fixed author label and use
        // an answer suffix instead of a reply suffix.
        if (data.fid == NomorlData.FID_WZB) {
            v.findViewById<TextView>(R.id.tv_time_luntan_list).visibility =
                View.GONE
            v.findViewById<TextView>(R.id.tv_username_luntan_list).text =
                "问猪病"
            v.findViewById<TextView>(R.id.tv_num_luntan_list).text =
                "${rateString}回答"
        } else {
            v.findViewById<TextView>(R.id.tv_time_luntan_list).visibility =
                View.VISIBLE
            // dgmdate is preferred; lastpost is the fallback only when dgmdate is null.
            v.findViewById<TextView>(R.id.tv_time_luntan_list).text =
                if (data.dgmdate != null) data.dgmdate else data.lastpost
            v.findViewById<TextView>(R.id.tv_num_luntan_list).text =
                "${rateString}回帖"
            v.findViewById<TextView>(R.id.tv_username_luntan_list).text =
                data.author
        }
        // Overrides the earlier visibility: the count hides for null or "0" after the suffix
        // strip.
        if (rateString == "0" || rateString == null) {
            v.findViewById<TextView>(R.id.tv_num_luntan_list).visibility =
                View.GONE
        } else {
            v.findViewById<TextView>(R.id.tv_num_luntan_list).visibility =
                View.VISIBLE
        }
        val url = data.imgs
        if (UIUtils.isEmpty(url)) {
            v.findViewById<ImageView>(R.id.iv_imageItem_luntan_list)
                .visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.ll_zb_luntan_list)
                .visibility = View.GONE
        } else {
            Glide.with(this).load(url)
                .apply(MyGlideOption.getOption(CenterCrop()))
                .into(v.findViewById<ImageView>(R.id.iv_imageItem_luntan_list))
            v.findViewById<ImageView>(R.id.iv_imageItem_luntan_list)
                .visibility = View.VISIBLE
            // The video overlay needs a non-empty video_id other than "0", and is only reachable
            // when an image is present.
            if (UIUtils.isEmpty(data.video_id) || data.video_id == "0") {
                v.findViewById<LinearLayout>(R.id.ll_zb_luntan_list)
                    .visibility = View.GONE
            } else {
                v.findViewById<LinearLayout>(R.id.ll_zb_luntan_list)
                    .visibility = View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_bb_luntan_list)
                    .setImageResource(R.drawable.ic_video_play)
            }
        }

        //设置浏览过的颜色
        if (haveReadSetLuntan != null) {
            // Already-read posts get a lighter title colour. If initData has not run, the set is
            // null and the colour is left as the recycled row had it.
            if (haveReadSetLuntan!!.contains(data.tid)) {
                v.findViewById<TextView>(R.id.tv_content_luntan_list)
                    .setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                v.findViewById<TextView>(R.id.tv_content_luntan_list)
                    .setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
        // When stamp_name is non-empty, full-width spaces are prepended to the title so the
        // SleTextButton tag drawn over the start does not cover text.
        val tp = data.stamp_name
        val strData =
            (if (tp.isNullOrEmpty()) "" else "　　 ") + data.subject
        val tvTag = v.findViewById<SleTextButton>(R.id.tv_tag_title)
        tvTag.visibility = if (tp.isNullOrBlank()) View.GONE else View.VISIBLE
        tvTag.text = tp
        v.findViewById<TextView>(R.id.tv_content_luntan_list).text =
            strData
        Glide.with(this).load(data.avatar)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<ImageView>(R.id.iv_photo_luntan_list))
    }

    /**
     * Binds news rows with two styles. Topics (is_zt == 1) get a red topic tag and no view count,
     * video mark or read colour. Ordinary articles get the read colour, an optional video mark and
     * a view count.
     */
    private fun setZixunData(data: TabEListItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                data.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.title

            )
        }
        val is_zt = data.is_zt
        val image_url = data.pic
        var title = data.title
        // Trims, then removes CR, LF, "&nbsp" and full-width spaces. Example: " A\r\nB&nbsp"
        // becomes "AB".
        title = title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")
            ?.replace("&nbsp", "")?.replace("　", "")
        var date = data.dgmdate
        // dgmdate wins; dateline is used only when dgmdate is null.
        date = date ?: data.dateline
        val from = data.from

        v.findViewById<ImageView>(R.id.iv_icon_zixun_list).visibility =
            View.GONE
        if (is_zt == 1) {
            //专题
            v.findViewById<RelativeLayout>(R.id.rl_item_zixun_list)
                .visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_tg_zixun_list).visibility =
                View.VISIBLE
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility =
                View.GONE
            v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility =
                View.GONE
            // Whitespace-only URLs count as empty here, matching isNullOrBlank in the other
            // branch.
            if (image_url != null && !image_url.trim { it <= ' ' }.isEmpty()) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility =
                    View.VISIBLE
                Glide.with(this).load(image_url)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list))
            } else {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility =
                    View.GONE
            }
            MyUtils.setInfoSelf(
                date,
                v.findViewById<TextView>(R.id.tv_date_zixun_list)
            )
            MyUtils.setInfoSelf(
                from,
                v.findViewById<TextView>(R.id.tv_from_zixun_list)
            )
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).text = title
            v.findViewById<TextView>(R.id.tv_tg_zixun_list).text = "专题"
            v.findViewById<TextView>(R.id.tv_tg_zixun_list)
                .setTextColor(UIUtils.getColor(R.color.text_color_2))
            v.findViewById<TextView>(R.id.tv_tg_zixun_list)
                .setBackgroundResource(R.drawable.selector_base_edit_red)
        } else {
            //不是专题
            v.findViewById<RelativeLayout>(R.id.rl_item_zixun_list)
                .visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_tg_zixun_list).visibility =
                View.GONE
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility =
                View.VISIBLE
            // Throws if initData has not populated haveReadSetZixun.
            if (haveReadSetZixun!!.contains(data.aid)) {
                v.findViewById<TextView>(R.id.tv_titleItem_zixun_list)
                    .setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                v.findViewById<TextView>(R.id.tv_titleItem_zixun_list)
                    .setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
            if (!image_url.isNullOrBlank()) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility =
                    View.VISIBLE
                Glide.with(this).load(image_url)
                    .apply(MyGlideOption.getOption(CenterCrop()))
                    .into(v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list))
                // A non-video uses INVISIBLE rather than GONE, so the mark's space stays reserved
                // when a thumbnail is shown.
                if (data.isvideo == 1) {
                    v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility =
                        View.VISIBLE
                } else {
                    v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility =
                        View.INVISIBLE
                }
            } else {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility =
                    View.GONE
                v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility =
                    View.GONE
            }
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).text = title
            MyUtils.setInfoSelf(
                date,
                v.findViewById<TextView>(R.id.tv_date_zixun_list)
            )
            MyUtils.setInfoSelf(
                from,
                v.findViewById<TextView>(R.id.tv_from_zixun_list)
            )
            // The emptiness check on viewnum is passed to MyUtils.setInfoSelf together with the
            // labelled text built from viewnum.
            val viewNumStr = UIUtils.isEmptyAnd0(data.viewnum)
            MyUtils.setInfoSelf(
                viewNumStr,
                v.findViewById<TextView>(R.id.tv_num_zixun_list), data.viewnum + "阅读"
            )
        }
    }

    /**
     * Shares the news layout with type 1 but has no topic branch. The video mark stays invisible
     * whenever a thumbnail exists, and the counter shows comments instead of views.
     */
    private fun setYzxyData(data: ItemYzxyBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                data.aid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                data.title
            )
        }
        val image_url = data.pic
        var title = data.title
        title = title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")
            ?.replace("&nbsp", "")?.replace("　", "")
        val date = data.dateline
        val from = data.author
        val replies = data.comments

        v.findViewById<ImageView>(R.id.iv_icon_zixun_list).visibility =
            View.GONE
        v.findViewById<RelativeLayout>(R.id.rl_item_zixun_list)
            .visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.tv_tg_zixun_list).visibility =
            View.GONE
        v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility =
            View.VISIBLE

        if (haveReadSetZixun!!.contains(data.aid)) {
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list)
                .setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        if (!image_url.isNullOrBlank()) {
            v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility =
                View.VISIBLE
            Glide.with(this).load(image_url)
                .apply(MyGlideOption.getOption(CenterCrop()))
                .into(v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list))
            v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility =
                View.INVISIBLE
        } else {
            v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility =
                View.GONE
            v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility =
                View.GONE
        }
        v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).text = title
        MyUtils.setInfoSelf(
            date,
            v.findViewById<TextView>(R.id.tv_date_zixun_list)
        )
        MyUtils.setInfoSelf(
            from,
            v.findViewById<TextView>(R.id.tv_from_zixun_list)
        )
        // The counter hides for null, blank or "0"; otherwise, for example, "3" is shown as "3评论".
        if (replies == null || replies.isNullOrBlank() || replies == "0") {
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility =
                View.GONE
        } else {
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility =
                View.VISIBLE
            v.findViewById<TextView>(R.id.tv_num_zixun_list).text =
                "${replies}评论"
        }
    }

    /**
     * Ads always register click statistics under type_name, or a default name when it is blank,
     * with ad_url as the redirect page. display_type 0 selects the image-and-text style; any other
     * value selects the full-width banner.
     */
    private fun setAdData(data: BannerAd, v: View, layoutPosition: Int) {
        //广告
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            if (data.type_name.isNullOrBlank()) "猪易通信息流广告" else data.type_name!!,
            data.title,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            redirect_page = data.ad_url
        )
        if (data.display_type == 0) {
            //图文
            setViewDataTW(data, v)
        } else {
            setViewDataHF(data, v)
        }
    }

    /**
     * Banner style: shows the second container and hides the first. Width is the screen width
     * minus 26dp, and height keeps a 1080:338 ratio. Example: width 1054 px gives 1054 * 338 /
     * 1080 = 329 px after integer division. Multiplying before dividing keeps that precision.
     */
    fun setViewDataHF(data: BannerAd, v: View) {
        v.findViewById<RelativeLayout>(R.id.rl_item_ad_list).visibility =
            View.GONE
        v.findViewById<RelativeLayout>(R.id.rl_item2_ad_list)
            .visibility = View.VISIBLE
        val width = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        val height = width * 338 / 1080
        v.findViewById<ImageView>(R.id.image_item2_ad_list).layoutParams.height =
            height
        Glide.with(this).load(data.img_url)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.image_item2_ad_list))
        v.findViewById<TextView>(R.id.text_title_ad_list).text =
            data.title
        v.findViewById<TextView>(R.id.tv_name_ad_list).text =
            data.ads_name
        // The same name view serves both ad styles in recycled rows, so each style sets its own
        // max ems (100 here, 7 in the image-and-text style).
        v.findViewById<TextView>(R.id.tv_name_ad_list).setMaxEms(100)
    }

    /**
     * Image-and-text style: shows the first container, hides the banner one, and styles the fixed
     * ad tag in blue.
     */
    fun setViewDataTW(data: BannerAd, v: View) {
        v.findViewById<RelativeLayout>(R.id.rl_item_ad_list).visibility =
            View.VISIBLE
        v.findViewById<RelativeLayout>(R.id.rl_item2_ad_list)
            .visibility = View.GONE
        Glide.with(this).load(data.img_url)
            .apply(MyGlideOption.getOption(CenterCrop()))
            .into(v.findViewById<ImageView>(R.id.iv_imageItem_ad_list))
        v.findViewById<TextView>(R.id.tv_titleItem_ad_list).text =
            data.title
        v.findViewById<TextView>(R.id.tv_tg_ad_list).text = "广告"
        MyUtils.setInfoSelf(
            data.ads_name,
            v.findViewById<TextView>(R.id.tv_from_ad_list)
        )
        v.findViewById<TextView>(R.id.tv_tg_ad_list).setTextColor(
            UIUtils.getColor(
                R.color.LunTanBlue
            )
        )
        v.findViewById<TextView>(R.id.tv_tg_ad_list)
            .setBackgroundResource(R.drawable.edit_blue_white_selector)
        v.findViewById<TextView>(R.id.tv_name_ad_list).setMaxEms(7)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows how long ago the marker was placed: elapsed milliseconds since tsBean.time are
     * formatted by TimeUtil.getAboutHourTime and followed by the refresh prompt.
     */
    private fun setTsData(tsBean: TSBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                modelName!!,
                "看到这里  点击刷新",
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1
            )
        }
        val str = TimeUtil.getAboutHourTime(System.currentTimeMillis() - tsBean.time)
        v.findViewById<TextView>(R.id.tv_tis_ts_item)
            .text = "${str}看到这里  点击刷新"
    }

    /**
     * Routes a tap by item.type. For articles (1, 5) and forum posts, the id is added to the
     * matching read set and saved, and the tapped title is greyed at once, because the row is not
     * rebound before the next screen opens. The -2 marker triggers the same refresh as pulling
     * down.
     */
    override fun onItemClick(item: AllTieBeanInface, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (item.type) {
            1 -> {
                val data = item as TabEListItemBean
                if (haveReadSetZixun != null) {
                    haveReadSetZixun!!.add(data.aid)
                }
                // Types 1 and 5 save with commit, which writes synchronously; the forum branch
                // below uses apply instead.
                SharedPreferencesHandler.putStringSet(
                    spFavours?.edit(),
                    "haveRead", haveReadSetZixun
                ).commit()
                view?.findViewById<TextView>(R.id.tv_titleItem_zixun_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                val aid = data.aid
                val image_url = data.pic
                val is_video = data.isvideo
                TabEDetailActivity.goHere(aid, image_url, is_video)
            }

            5 -> {
                val itemYzxyBean = item as ItemYzxyBean
                if (haveReadSetZixun != null) {
                    haveReadSetZixun!!.add(itemYzxyBean.aid)
                }
                SharedPreferencesHandler.putStringSet(
                    spFavours?.edit(),
                    "haveRead", haveReadSetZixun
                ).commit()
                view?.findViewById<TextView>(R.id.tv_titleItem_zixun_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                ZYSCYzxyDetailActivity.goHere(
                    itemYzxyBean.aid,
                    itemYzxyBean.pic, itemYzxyBean.isvideo, false
                )
            }

            3 -> {
                // Live taps post ZBPoint(false) on EventBus and send a play-count request tagged
                // "zbtj". They open the web player only when is_weizb is 1.
                EventBus.getDefault().post(ZBPoint(false))
                val aboutLive = item as AboutLive
                loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + aboutLive.id, null, "zbtj")
                if (aboutLive.is_weizb == 1) {
                    MyZYT.goToZBWeb(
                        activity,
                        aboutLive.live_url, aboutLive.id, false
                    )
                }
                view?.findViewById<TextView>(R.id.tv_content_zb_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            }

            // Broadcast, supply/demand and topic taps grey the title and open their detail
            // screens; nothing is recorded in the read sets.
            4 -> {
                view?.findViewById<TextView>(R.id.tv_titleItem_gb_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                val itemBean = item as HomeZYGBItemBean
                HomeZYGBDetailActivity.goHere(itemBean.aid)
            }

            6 -> {
                val node = item as SZhuBean
                view?.findViewById<TextView>(R.id.tv_titleItem_gq_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabBADetailActivity.goHere(node.goods_id)
            }

            7 -> {
                val ztItemBean = item as LunTanZTItemBean
                view?.findViewById<TextView>(R.id.tv_content_luntan_zt_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                LunTanZTListActivity.goHere(
                    ztItemBean.id,
                    ztItemBean.title
                )
            }

            -1 -> {
                val linleAdSd =
                    item as BannerAd
                MyZYT.goWebAd(activity, linleAdSd as AllTieBeanInface, null, false)
            }

            // Types 0 and 2 can carry either an ad bean or a forum post, so the branch checks the
            // runtime class before choosing between the ad page and the forum detail.
            0, 2 -> if (item is BannerAd) {
                val linleAdSd = item
                MyZYT.goWebAd(activity, linleAdSd as AllTieBeanInface, null, false)
            } else if (item is LunTanCenterTieBean) {
                val mData = item
                val tid = mData.tid
                val fid = mData.fid
                // A null tid is not added, but the set is still written back, which leaves the
                // stored set unchanged.
                if (tid != null) {
                    haveReadSetLuntan!!.add(tid)
                }
                SharedPreferencesHandler.putStringSet(
                    spFavours!!.edit(),
                    "haveRead_lunTan", haveReadSetLuntan
                ).apply()
                view?.findViewById<TextView>(R.id.tv_content_luntan_list)
                    ?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                MyZYT.goAllLunTanDetail(
                    fid, tid,
                    mData.video_id,
                    null
                )
            }

            -2 -> onHeaderRefresh(mPullToRefreshView)
            // Course taps open the course detail by kid with no read tracking.
            8 -> {
                val gkkItem = item as GKKKcItem
                GKKTieDetailActivity.goHere(gkkItem.kid)
            }

            9 -> {
                val itemBean = item as HomeZjItemBean
                // Records the "home_zjbb" statistic before opening the player screen.
                MyZYT.tongJi("home_zjbb")
                PlayPigActivity.goHere(itemBean.aid, false)
            }

            else -> {}
        }
    }

    /**
     * Paging statistics go through the base implementation only when the fragment is not nested in
     * an AppHomeFragment, including when it has no parent fragment.
     */
    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        if (parentFragment == null || parentFragment !is AppHomeFragment) {
            super.nextPageTj(page, page_size, isFirst)
        }
    }

}
