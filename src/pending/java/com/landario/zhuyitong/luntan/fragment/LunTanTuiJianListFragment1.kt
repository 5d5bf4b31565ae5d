/*
 * Drives a mixed feed of forum posts, live-stream cards, course cards, ad cards and "seen up to
 * here" separators in a RecyclerView that carries one header view. Network replies come back to
 * on2Success under a request tag ("list", "next", "refresh", like and share tags). parseCache and
 * cacheRefreshData turn the JSON into beans, drop items found in the locally stored block list,
 * and append or prepend the rest to the shared list while mirroring the raw JSON into cun inside
 * the cache object, which onCunlist persists under cun_v. setData sends each row by its type to a
 * binder that fills views, wires clicks and tags views for analytics. EventBus events, registered
 * in initView and unregistered in onDestroyView, sync likes, digests, deletions, scrolling and
 * share state from other screens.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import cn.sharesdk.framework.Platform
import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.bean.TSBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.eventbean.LunTanToTop
import com.landario.zhuyitong.base.eventbean.LunTanZanSuccess
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh
import com.landario.zhuyitong.base.eventbean.ZBPoint
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.BlackTie
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.holder.LunTanHomeFirstListHeadHolder
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.MD5
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseEditDialog
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView
import io.rong.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

/**
 * Acts as the pull-to-refresh header listener, the item click listener and the per-row binder for
 * its own multi-type adapter, so one instance owns the list data, the cache and all row wiring.
 */
class LunTanTuiJianListFragment1 : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
    OnItemClickListener, DefaultRecyclerAdapter.BaseAdapterInterface<AllTieBeanInface> {
    /**
     * Current live-stream card taken from a "zb" reply; when non-null it is pinned at index 0 of
     * list after each full load or refresh, and set back to null when the reply has no data or
     * reports activity status 3.
     */
    private var nowLiveBean: AboutLive? = null
    /**
     * Inflated layout kept so later callbacks (showTis, the scroll-to-top runnables, LunTanToTop)
     * can find the RecyclerView and the tip text view by id.
     */
    private var rootView: View? = null
    /**
     * Multi-type adapter created in initView; its data list is the list below, so most code reads
     * positions from adapter.data and adds headerLayoutCount to turn a data index into an adapter
     * position.
     */
    var adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>? = null
    /**
     * Set true once a first page or the cache has been applied (is0tiao, "list", loadLocate) and
     * cleared to force a full reload on login, on tab refresh events and on a failed "list"
     * request.
     */
    private var isHasLoad = false
    override var pageChineseName: String = "推荐列表"
    override var pageAppId: String = "zhuebbs"

    /**
     * Backing list handed to the adapter with setList; parseCache appends to it, cacheRefreshData
     * prepends to it, and item removal in the bottom-pop event works on the adapter's copy of it.
     */
    private val list: ArrayList<AllTieBeanInface> = ArrayList<AllTieBeanInface>()
    private var name: String? = null
    var mCache: ACache? = null
    private var spf: SharedPreferences? = null
    /**
     * The whole last "list" response, reused as the cache document: parseCache replaces its "data"
     * with cun and cacheData/saveCache add paging and refresh fields before onCunlist stores it.
     * Code calling cache!! requires a "list" reply to have set it first.
     */
    var cache: JSONObject? = null
    /**
     * Raw JSON items mirroring list, rebuilt from scratch on page 1 and extended on later pages,
     * so the stored cache can be parsed back into the same rows by loadLocate.
     */
    private var cun: JSONArray? = null
    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000); a refresh_time older than this makes
     * a pull do a full reload instead of fetching another batch.
     */
    val SAVE_TIME: Long = 10 * 60 * 1000
    private var refresh_one = true //是否是首次刷新

    /**
     * Empty-state view inflated in initView and attached to the adapter only once the first "list"
     * reply arrives, so no empty message shows before data has been requested.
     */
    private var emptyView: View? = null
    private var uri: String? = null
    var bottomPopHolder: BaseBottomPopHolder? = null
    var luntanJubaoDialog: BaseEditDialog? = null
    /**
     * Block list read from the database on first parse and then reused; any item whose type and id
     * match an entry is skipped by parseCache and cacheRefreshData.
     */
    var blackTieList: ArrayList<BlackTie>? = null
    /**
     * Format string for the refresh tip; showTis fills the %s with the number of items the refresh
     * returned.
     */
    private val text_tis = "猪易通为你推荐%s个热帖"
    /**
     * Size of list right after the last full "list" load, including a pinned live card.
     */
    private var insertSize = 0
    /**
     * Reused buffer for one refresh batch; cacheRefreshData clears it each time, fills it with the
     * new posts plus one separator and prepends it to list.
     */
    private val list_add: ArrayList<AllTieBeanInface> = ArrayList<AllTieBeanInface>()
    /**
     * Key under which onCunlist writes the cache document into ACache; getCun_v exposes it to
     * other code.
     */
    private val cun_v = "tuijian_tie_v737"
    var noCache = false

    /**
     * Index of the current separator row: parseCache sets it from the raw array index, loadLocate
     * from the restored list, and showTis overwrites it with the count of the latest refresh.
     */
    private var fen = 0
    /**
     * Previous fen kept by showTis; cacheRefreshData removes the row at this index before
     * prepending a new batch, but only if that row is a separator (type -2).
     */
    private var old_fen = 0
    /**
     * Batch number appended to the hot-post URL by loadRefresh; onHeaderRefresh raises it before
     * each pull, an empty reply lowers it again when above 1, and loadList resets it to 0.
     */
    var refresh_num = 0
    /**
     * Tids of posts the user has opened, loaded from the "sp_favours" preferences in initView;
     * setLunTanData greys titles found here and onItemClick adds to it and writes it back.
     */
    private var haveRead_set_luntan: MutableSet<String>? = null
    private var haveRead_set_zixun: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    /**
     * Time of the last page parse in milliseconds, written by cacheData and stored in the cache; 0
     * means no page has been parsed yet, which isHasLoad treats as never expired.
     */
    var refresh_time: Long = 0
    private var adtjListBean: LunTanADTJListBean? = null
    private var isUp = false
    private var isDown = false
    private var mLastY = 0f
    /**
     * Binder callback from the adapter: the item view type is the bean's getType() (set by the
     * delegate in initView), and each branch casts the item to the bean class that parseCache
     * creates for that same type.
     */
    override fun setData(
        v: View,
        item: AllTieBeanInface,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Types here must match the types parseCache keeps and the layouts registered in initView;
        // an unlisted type leaves the row views as inflated.
        when (itemViewType) {
            -1 -> setAdData(item as BannerAd, v, layoutPosition)
            0, 2 -> setLunTanData(item as LunTanCenterTieBean, v, layoutPosition)
            3 -> setZbData(item as AboutLive, v, layoutPosition)
            -2 -> setTsData(item as TSBean, v)
            8 -> setGKKData(item as GKKKcItem, v, layoutPosition)
            10 -> setNewAdData(item as BannerAd, v, layoutPosition)
        }
    }

    /**
     * True when there is nothing shown to restore: an adapter that exists with an empty data list
     * returns true at once, while any other adapter state returns false only if the RecyclerView
     * already has an adapter and list holds at least one item.
     */
    override val isRestartNull: Boolean
        get() {
            if (adapter == null || adapter!!.data == null || adapter!!.data.size != 0) {
                val rv = view?.findViewById<RecyclerView>(R.id.rv)
                if (rv?.getAdapter() != null && list.size != 0) {
                    return false
                }
            }
            return true
        }

    /**
     * Binds a course card (type 8). The analytics position is 1-based within the data: with one
     * header, layoutPosition 4 is reported as 4 - 1 + 1 = 4.
     */
    private fun setGKKData(gkkKcItem: GKKKcItem, v: View, layoutPosition: Int) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v, "猪易公开课广告", gkkKcItem.getKid(),
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            gkkKcItem.getTitle()
        )
        val iv = v.findViewById<NiceImageView>(R.id.iv_tu_luntan_gkk_list)
        // Image height scales with screen width minus margins; if the screen is 1080 px wide and
        // dip2px(26) returns 78, the height is (1080 - 78) * 0.5644172 ≈ 565 px.
        iv.layoutParams.height = ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.5644172f).toInt()
        loadImage(gkkKcItem.getPic(), v.findViewById<View>(R.id.iv_tu_luntan_gkk_list) as NiceImageView, CenterCrop())
        loadImage(
            gkkKcItem.getAvatar(),
            v.findViewById<View>(R.id.iv_author_photo_luntan_gkk_list) as NiceImageView,
            CenterCrop()
        )
        (v.findViewById<View>(R.id.tv_content_luntan_gkk_list) as TextView).text = gkkKcItem.getTitle()
        (v.findViewById<View>(R.id.tv_author_name_luntan_gkk_list) as TextView).text = gkkKcItem.getCate_name()
        (v.findViewById<View>(R.id.tv_time_luntan_gkk_list) as TextView).text = gkkKcItem.getDateline()
        val ivClose: View = v.findViewById(R.id.iv_close_luntan_gkk_list)
        // The close icon opens the per-item action handler with type 8 and the course kid, the
        // same type and id pair that parseCache checks against the block list.
        setJbViewClick(ivClose, layoutPosition, 8, gkkKcItem.getKid(), null)
    }

    /**
     * Shared helper for every row type: binds the close icon to a JbViewClickListener that
     * receives this fragment, the row type, the item id, the adapter position and, for posts only,
     * the post bean.
     */
    fun setJbViewClick(
        closeV: View, layoutPosition: Int, type: Int,
        tid: String, tieBean: LunTanCenterTieBean? = null
    ) {
        closeV.setOnClickListener(
            JbViewClickListener(
                this,
                type,
                tid,
                layoutPosition,
                tieBean
            )
        )
    }

    /**
     * Like result posted from elsewhere: finds the first post whose fid and tid both match,
     * updates either its reply-like or its post-like state, redraws that row and stops.
     */
    fun onEvent(bean: LunTanZanSuccess) {
        if (adapter == null) return
        // Reads the adapter's live data, so indices below line up with adapter positions once
        // headerLayoutCount is added.
        val list = adapter!!.data ?: return
        for (i in list.indices) {
            val data = list[i]
            if (data is LunTanCenterTieBean) {
                val bean2 = data
                if (bean2.getFid() == bean.getFid() && bean2.getTid() == bean.getTid()) {
                    // A non-empty reply tid equal to the row's reply tid means the like was on the
                    // shown reply; any other match updates the post's own like.
                    if (!bean.getHf_tid().isNullOrEmpty() && bean.getHf_tid() == bean2.getHf_tid()) {
                        bean2.setHf_is_zan(bean.is_add())
                        if (bean.is_add() == "1") {
                            // Counts are kept as strings; "1" from is_add means liked, so "12"
                            // becomes "13", anything else lowers it, "12" to "11".
                            bean2.setHf_zan((bean2.getHf_zan().toInt() + 1).toString())
                        } else {
                            bean2.setHf_zan((bean2.getHf_zan().toInt() - 1).toString())
                        }
                    } else {
                        bean2.setIs_zan(bean.is_add())
                        if (bean.is_add() == "1") {
                            bean2.setRecommend_add((bean2.getRecommend_add().toInt() + 1).toString())
                        } else {
                            bean2.setRecommend_add((bean2.getRecommend_add().toInt() - 1).toString())
                        }
                    }
                    if (adapter != null) {
                        // Adds the header count because i is an index in data while
                        // notifyItemChanged expects an adapter position.
                        adapter!!.notifyItemChanged(adapter!!.headerLayoutCount + i)
                    }
                    return
                }
            }
        }
    }

    /**
     * Binds a live-stream card (type 3): cover, host avatar and name, activity title, and a status
     * badge chosen by activityStatus.
     */
    private fun setZbData(bean: AboutLive, v: View, layoutPosition: Int) {
        (v.findViewById<View>(R.id.iv_tu_luntan_zb_list) as NiceImageView).layoutParams.height =
            ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.5625f).toInt()
        loadImage(
            bean.getAvatar(),
            v.findViewById<View>(R.id.iv_author_photo_luntan_zb_list) as NiceImageView,
            CenterCrop()
        )
        // Status 0 gets the preview label with the red badge and no animation; status 1 gets the
        // live label, a gradient badge and the playing animation; any other status leaves the
        // badge views as the recycled row last had them.
        when (bean.activityStatus) {
            0 -> {
                (v.findViewById<View>(R.id.tv_zb_state_luntan_zb_list) as TextView).text = "直播预告"
                v.findViewById<TextView>(R.id.tv_zb_state_luntan_zb_list).setBackgroundResource(R.drawable.zbyg_red_bg)
                (v.findViewById<View>(R.id.iv_zb_ani_luntan_zb_list) as ImageView).visibility = View.GONE
            }

            1 -> {
                (v.findViewById<View>(R.id.tv_zb_state_luntan_zb_list) as TextView).text = "　直播中"
                v.findViewById<TextView>(R.id.tv_zb_state_luntan_zb_list)
                    .setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
                (v.findViewById<View>(R.id.iv_zb_ani_luntan_zb_list) as ImageView).visibility = View.VISIBLE
                loadImage(
                    R.drawable.zyzb_playing,
                    v.findViewById<View>(R.id.iv_zb_ani_luntan_zb_list) as ImageView,
                    CenterCrop()
                )
            }
        }
        loadImage(bean.getCoverImgUrl(), v.findViewById<View>(R.id.iv_tu_luntan_zb_list) as NiceImageView, CenterCrop())
        (v.findViewById<View>(R.id.tv_author_name_luntan_zb_list) as TextView).text = bean.getUsername()
        (v.findViewById<View>(R.id.tv_content_luntan_zb_list) as TextView).text = bean.getActivityName()
        val ivClose: View = v.findViewById(R.id.iv_close_luntan_zb_list)
        // Close icon uses type 3 and the live id, matching the block-list check in parseCache.
        setJbViewClick(ivClose, layoutPosition, 3, bean.getId(), null)
    }

    /**
     * Binds a post row (types 0 and 2): author block, badges, title, image strip, quoted reply
     * card, counters and all click handlers. Rows are recycled, so every view whose state depends
     * on the bean is set explicitly here.
     */
    private fun setLunTanData(bean: LunTanCenterTieBean, v: View, layoutPosition: Int) {
        loadImage(bean.getAvatar(), v.findViewById<View>(R.id.iv_author_photo_luntan_list) as NiceImageView, CenterCrop())
        (v.findViewById<View>(R.id.tv_author_name_luntan_list) as TextView).text = bean.getAuthor()
        // Avatar and author row get separate listeners built from the same bean, so a tap on
        // either opens from the bound post and not from a recycled one.
        v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_list).setOnClickListener(
            LunTanDataAuthorClick(
                bean
            )
        )
        v.findViewById<RelativeLayout>(R.id.rl_author_luntan_list).setOnClickListener(
            LunTanDataAuthorRowClick(
                bean
            )
        )
        loadImage(bean.getIcon(), v.findViewById<View>(R.id.iv_author_job_luntan_list) as ImageView, CenterCrop())
        loadImage(bean.getHf_icon(), v.findViewById<View>(R.id.iv_rp_author_job_luntan_list) as ImageView, CenterCrop())
        (v.findViewById<View>(R.id.tv_author_job_luntan_list) as TextView).text = bean.getSocial()
        (v.findViewById<View>(R.id.tv_rp_author_job_luntan_list) as TextView).text = bean.getHf_social()
        (v.findViewById<View>(R.id.tv_time_luntan_list) as TextView).text =
            if (bean.getDgmdate() != null) bean.getDgmdate() else bean.getDateline()
        (v.findViewById<View>(R.id.tv_addEssence_luntan_list) as TextView).visibility =
            if (bean.getTop() == 1) View.VISIBLE else View.GONE
        (v.findViewById<View>(R.id.tv_name_luntan_list) as TextView).visibility =
            if (bean.getDigest() == "1") View.VISIBLE else View.GONE
        (v.findViewById<View>(R.id.tv_hot_tie) as TextView).visibility =
            if (bean.getIs_hot() == "1") View.VISIBLE else View.GONE
        // Title colour depends on whether the tid is in the read set; when the set is null the
        // colour is left as is.
        if (haveRead_set_luntan != null) {
            if (haveRead_set_luntan!!.contains(bean.getTid())) {
                //说明已经访问过
                (v.findViewById<View>(R.id.tv_content_luntan_list) as TextView).setTextColor(
                    UIUtils.getColor(
                        R.color.text_color_4
                    )
                )
            } else {
                (v.findViewById<View>(R.id.tv_content_luntan_list) as TextView).setTextColor(
                    UIUtils.getColor(
                        R.color.text_color_1
                    )
                )
            }
        }
        // Badge visibility is set above, so these checks read the final state. Each visible badge
        // adds two full-width spaces and any badge adds one plain space; with top and hot shown
        // the title starts with four full-width spaces and a space, reserving leading room that
        // matches the badges.
        val content: String? = bean.getSubject()
        var text = ""
        if ((v.findViewById<View>(R.id.tv_addEssence_luntan_list) as TextView).visibility == View.VISIBLE) {
            text += "　　"
        }
        if ((v.findViewById<View>(R.id.tv_name_luntan_list) as TextView).visibility == View.VISIBLE) {
            text += "　　"
        }
        if ((v.findViewById<View>(R.id.tv_hot_tie) as TextView).visibility == View.VISIBLE) {
            text += "　　"
        }
        if ((v.findViewById<View>(R.id.tv_addEssence_luntan_list) as TextView).visibility == View.VISIBLE
            || (v.findViewById<View>(R.id.tv_name_luntan_list) as TextView).visibility == View.VISIBLE || (v.findViewById<View>(
                R.id.tv_hot_tie
            ) as TextView).visibility == View.VISIBLE
        ) {
            text += " "
        }
        text = "$text$content"
        (v.findViewById<View>(R.id.tv_content_luntan_list) as TextView).text = text
        // Attachment count drives the media area: 0 with no video shows the text summary, 0 with a
        // video shows one cover from getImgs with a play icon, 1 shows a single image, 2 shows two
        // with a divider, 3 or more shows three.
        val size = if (bean.getAttachment_data() != null) bean.getAttachment_data().size else 0
        if (size == 0) {
            // isEmptyAnd0 treats a blank or "0" video id as no video.
            if (UIUtils.isEmptyAnd0(bean.getVideo_id())) {
                (v.findViewById<View>(R.id.ll_tu_luntan_list) as LinearLayout).visibility = View.GONE
                (v.findViewById<View>(R.id.tv_desc_luntan_list) as TextView).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.tv_desc_luntan_list) as TextView).text = bean.getMessage_desc()
            } else {
                (v.findViewById<View>(R.id.ll_tu_luntan_list) as LinearLayout).layoutParams.height =
                    (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                (v.findViewById<View>(R.id.ll_tu_luntan_list) as LinearLayout).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.tv_desc_luntan_list) as TextView).visibility = View.GONE
                ((v.findViewById<View>(R.id.rl_tu_luntan_list0) as RelativeLayout).layoutParams
                        as LinearLayout.LayoutParams).weight = 1.0f
                // With no attachments the single cover comes from getImgs, not from the attachment
                // list.
                loadImage(bean.getImgs(), v.findViewById<View>(R.id.iv_tu_luntan_list0) as NiceImageView, CenterCrop())
                (v.findViewById<View>(R.id.iv_tu_luntan_list1) as NiceImageView).visibility = View.GONE
                (v.findViewById<View>(R.id.iv_tu_luntan_list2) as NiceImageView).visibility = View.GONE
                (v.findViewById<View>(R.id.v_line_tu_luntan_list) as View).visibility = View.GONE
                (v.findViewById<View>(R.id.iv_play_luntan_list) as ImageView).visibility = View.VISIBLE
            }
        } else {
            (v.findViewById<View>(R.id.ll_tu_luntan_list) as LinearLayout).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.tv_desc_luntan_list) as TextView).visibility = View.GONE
            // Single attachment: only the first slot is used; the play icon follows the video id
            // as in the no-attachment case.
            if (size == 1) {
                (v.findViewById<View>(R.id.ll_tu_luntan_list) as LinearLayout).layoutParams.height =
                    (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                ((v.findViewById<View>(R.id.rl_tu_luntan_list0) as RelativeLayout).layoutParams
                        as LinearLayout.LayoutParams).weight = 1.0f
                loadImage(
                    bean.getAttachment_data()[0],
                    v.findViewById<View>(R.id.iv_tu_luntan_list0) as NiceImageView,
                    CenterCrop()
                )
                (v.findViewById<View>(R.id.iv_tu_luntan_list1) as NiceImageView).visibility = View.GONE
                (v.findViewById<View>(R.id.iv_tu_luntan_list2) as NiceImageView).visibility = View.GONE
                (v.findViewById<View>(R.id.v_line_tu_luntan_list) as View).visibility = View.GONE
                // Play overlay appears over a single image only when the post has a video id.
                if (!UIUtils.isEmptyAnd0(bean.getVideo_id())) {
                    (v.findViewById<View>(R.id.iv_play_luntan_list) as ImageView).visibility = View.VISIBLE
                } else {
                    (v.findViewById<View>(R.id.iv_play_luntan_list) as ImageView).visibility = View.GONE
                }
            } else {
                (v.findViewById<View>(R.id.ll_tu_luntan_list) as LinearLayout).layoutParams.height =
                    (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                ((v.findViewById<View>(R.id.rl_tu_luntan_list0) as RelativeLayout).layoutParams
                        as LinearLayout.LayoutParams).weight = 1.0f
                loadImage(
                    bean.getAttachment_data()[0],
                    v.findViewById<View>(R.id.iv_tu_luntan_list0) as NiceImageView,
                    CenterCrop()
                )
                loadImage(
                    bean.getAttachment_data()[1],
                    v.findViewById<View>(R.id.iv_tu_luntan_list1) as NiceImageView,
                    CenterCrop()
                )
                (v.findViewById<View>(R.id.iv_tu_luntan_list1) as NiceImageView).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.v_line_tu_luntan_list) as View).visibility = View.VISIBLE
                // A third slot is filled only for 3 or more attachments; extra attachments beyond
                // three are not shown.
                if (size > 2) {
                    (v.findViewById<View>(R.id.iv_tu_luntan_list2) as NiceImageView).visibility = View.VISIBLE
                    loadImage(
                        bean.getAttachment_data()[2],
                        v.findViewById<View>(R.id.iv_tu_luntan_list2) as NiceImageView,
                        CenterCrop()
                    )
                } else {
                    (v.findViewById<View>(R.id.iv_tu_luntan_list2) as NiceImageView).visibility = View.GONE
                }
                (v.findViewById<View>(R.id.iv_play_luntan_list) as ImageView).visibility = View.GONE
            }
        }
        (v.findViewById<View>(R.id.cv_rp_luntan_list) as CardView).visibility =
            if (UIUtils.isEmptyAnd0(bean.getHf_tid())) View.GONE else View.VISIBLE
        // The reply card stays clickable even when hidden; GONE views receive no taps, so the
        // listener only matters when a reply exists.
        v.findViewById<CardView>(R.id.cv_rp_luntan_list).setOnClickListener(LunTanDataReplyClick(bean))
        // Reply like toggle: already liked sends the cancel URL with reply tid and fid, otherwise
        // the like URL. The result comes back under "cancel_rp_zan" or "rp_zan" with
        // layoutPosition, where on2Success changes the count.
        v.findViewById<LinearLayout>(R.id.ll_rp_zan_luntan_list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SlDataAutoTrackHelper.trackViewOnClick(v)
                // Nothing is sent unless isLoginBack returns true.
                if (MyZYT.isLoginBack(null, null, null)) {
                    if (bean.getHf_is_zan() == "1") {
                        loadNetData_get(
                            v, String.format(
                                ConstantsUrl.LUNTAN_HT_CANCEL_ZAN,
                                bean.getHf_tid(), bean.getFid()
                            ), null, "cancel_rp_zan", layoutPosition
                        )
                    } else {
                        loadNetData_get(
                            v, String.format(ConstantsUrl.LUNTAN_HT_ZAN, bean.getHf_tid(), bean.getFid()),
                            null, "rp_zan", layoutPosition
                        )
                    }
                }
            }
        })
        // Post like toggle: unliking sends a GET to the cancel URL with the tid; liking sends mod,
        // action, tid and do parameters to the detail URL. Replies return under "cancel_zan" or
        // "zan".
        v.findViewById<LinearLayout>(R.id.ll_zan_luntan_list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SlDataAutoTrackHelper.trackViewOnClick(v)
                if (MyZYT.isLoginBack(null, null, null)) {
                    if (bean.getIs_zan() == "1") {
                        loadNetData_get(
                            v, ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + bean.getTid(),
                            null, "cancel_zan", layoutPosition
                        )
                    } else {
                        // These four parameters identify the like action to the server for this
                        // tid.
                        val params = RequestParams()
                        params.put("mod", "misc")
                        params.put("action", "recommend")
                        params.put("tid", bean.getTid())
                        params.put("do", "add")
                        loadNetData_get(
                            v, ConstantsUrl.LUNTAN_FATIE_DETAIL,
                            params, "zan", layoutPosition
                        )
                    }
                }
            }
        })
        // Reply card content and its like state; icon and text colour both follow whether
        // hf_is_zan is "1".
        loadImage(bean.getHf_avatar(), v.findViewById<View>(R.id.iv_rp_photo_luntan_list) as NiceImageView, CenterCrop())
        (v.findViewById<View>(R.id.tv_rp_name_luntan_list) as TextView).text = bean.getHf_author()
        (v.findViewById<View>(R.id.tv_rp_msg_luntan_list) as TextView).text = bean.getHf_message()
        (v.findViewById<View>(R.id.tv_rp_zan_luntan_list) as TextView).text = bean.getHf_zan()
        v.findViewById<ImageView>(R.id.iv_rp_zan_luntan_list)
            .setImageResource(if (bean.getHf_is_zan() == "1") R.drawable.zan_yellow_new else R.drawable.zan_black_new)
        v.findViewById<TextView>(R.id.tv_rp_zan_luntan_list).setTextColor(
            UIUtils.getColor(
                if (bean.getHf_is_zan() == "1") R.color.text_color_2 else R.color.text_color_1
            )
        )
        (v.findViewById<View>(R.id.tv_bk_luntan_list) as TextView).text = bean.getForum_name()
        (v.findViewById<View>(R.id.tv_share_luntan_list) as TextView).text =
            if (UIUtils.isEmptyAnd0(bean.getShare_number())) "分享" else bean.getShare_number()
        v.findViewById<TextView>(R.id.tv_share_luntan_list).setTextSize(if (UIUtils.isEmptyAnd0(bean.getShare_number())) 12F else 14F)
        // Reply count text has its label word stripped and is trimmed; null or empty after that
        // shows "0".
        val replies = bean.getReplies()?.replace("回帖", "")?.trim()
        (v.findViewById<View>(R.id.tv_msg_luntan_list) as TextView).text =
            if (replies == null || replies.isEmpty()) "0" else replies
        (v.findViewById<View>(R.id.tv_zan_luntan_list) as TextView).text = bean.getRecommend_add()
        v.findViewById<ImageView>(R.id.iv_zan_luntan_list)
            .setImageResource(if (bean.getIs_zan() == "1") R.drawable.zan_yellow_new else R.drawable.zan_black_new)
        v.findViewById<TextView>(R.id.tv_zan_luntan_list).setTextColor(
            UIUtils.getColor(
                if (bean.getIs_zan() == "1") R.color.text_color_2 else R.color.text_color_1
            )
        )
        v.findViewById<LinearLayout>(R.id.ll_bk_luntan_list).setOnClickListener(LunTanDataForumClick(bean))
        // Captured into a val so the share click reads the count from bind time.
        val imgSize = size
        // Share click remembers the tid, fid and position and clears isShare; the Platform event
        // and the onPause/onResume pair then decide whether to report the share.
        v.findViewById<LinearLayout>(R.id.ll_share_luntan_list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SlDataAutoTrackHelper.trackViewOnClick(v)
                // Cleared here so only a Platform event arriving after this tap counts as a
                // completed share.
                isShare = false
                share_layoutposition = layoutPosition
                share_tid = bean.getTid()
                share_fid = bean.getFid()
                // Opens the share sheet with the thread web URL and a mini-program path for the
                // same tid; the thumbnail is the first attachment when there is one, else the
                // share image.
                MyZYT.showShareMini(
                    activity,
                    ConstantsUrl.BASE_BBS + "thread-" + bean.getTid() + "-1-1.html",
                    bean.getSubject(),
                    bean.getSubject(),
                    if (imgSize > 0) {
                        bean.getAttachment_data().get(0)
                    } else {

                        bean.getShare_small_img()
                    },
                    "pages/detail/detail?tid=" + bean.getTid(),
                    "YOUR_MINI_PROGRAM_ID"
                )
            }
        })
        v.findViewById<LinearLayout>(R.id.ll_msg_luntan_list).setOnClickListener(LunTanDataMsgClick(bean))
        val ivClose: View = v.findViewById(R.id.iv_close_luntan_list)
        // Close icon for posts passes type 2, the tid and the bean, so the handler can act on the
        // post itself.
        setJbViewClick(ivClose, layoutPosition, 2, bean.getTid(), bean)
        // Analytics tags for the interaction areas; the numbers 1, 2 and 3 are the positions
        // reported for share, reply and like.
        val sddd = ZYTTongJiHelper.getDefault()
        sddd.setClickViewPropertiesKw(
            v.findViewById<View>(R.id.ll_rp_zan_luntan_list),
            "热帖点赞功能", "热帖点赞功能", 1
        )
        // The forum id is parsed as an Int for the tag; a non-numeric fid throws here and is only
        // logged, leaving that view untagged.
        try {
            sddd.setClickViewPropertiesKw(
                v.findViewById<View>(R.id.ll_bk_luntan_list),
                "帖子列表板块入口", bean.getForum_name(),
                bean.getFid().toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sddd.setClickViewPropertiesKw(
            v.findViewById<View>(R.id.ll_share_luntan_list),
            "帖子列表互动", "分享", 1
        )
        sddd.setClickViewPropertiesKw(v.findViewById<View>(R.id.ll_msg_luntan_list), "帖子列表互动", "回帖", 2)
        sddd.setClickViewPropertiesKw(v.findViewById<View>(R.id.ll_zan_luntan_list), "帖子列表互动", "点赞", 3)
    }

    /**
     * Completes the share flow: when a share was seen (isShare), onPause saw the matching pause
     * (isSharePaush) and a post was remembered, it resets the flags and reports the share for that
     * post.
     */
    override fun onResume() {
        super.onResume()
        if (isShare && isSharePaush && share_tid != null && share_fid != null && share_layoutposition != -1) {
            val uid = MyZYT.getUserUid(activity)
            isShare = false
            isSharePaush = false
            pauseTime = 0
            // Request key is the MD5 of the user uid (or "0" when the uid is empty) joined with a
            // fixed salt, sent with tid and fid.
            val key = MD5.md5((if (UIUtils.isEmpty(uid)) "0" else uid) + "YOUR_SHARE_KEY_SALT")
            val params = RequestParams()
            params.put("key", key)
            params.put("tid", share_tid)
            params.put("fid", share_fid)
            // The "猪币" tag routes the reply to the branch that adds one to this post's share
            // count.
            loadNetData_get(ConstantsUrl.SHARE_TJ, params, "猪币", share_layoutposition)
        }
    }

    /**
     * Set by the Platform event and cleared by a share tap or a completed report.
     */
    private var isShare = false

    /**
     * Marks that a pause happened while a share was in progress; onResume needs both flags set.
     */
    private var isSharePaush = false
    /**
     * Pause counter used to pair pauses with a share: 0 or 1.
     */
    private var pauseTime = 0
    /**
     * Pause bookkeeping: a pause with no share and counter 0 only moves the counter to 1. A later
     * pause with isShare true and counter 1 sets isSharePaush; every other case resets both to 0
     * and false.
     */
    override fun onPause() {
        super.onPause()
        // First pause without a share: record it and stop, so a share event before the next pause
        // can be paired with it.
        if (!isShare && pauseTime == 0) {
            pauseTime++
            return
        }
        if (isShare) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
            }
        } else {
            pauseTime = 0
            isSharePaush = false
        }
    }

    /**
     * Post remembered by the last share tap; the position is -1 until a tap sets it, and onResume
     * checks it before reporting.
     */
    private var share_fid: String? = null
    private var share_tid: String? = null
    private var share_layoutposition = -1
    /**
     * Share events from the sharing library only raise the isShare flag; the report is sent later
     * from onResume.
     */
    fun onEvent(oks: Platform) {
        isShare = true
    }

    /**
     * Binds an ad card of type -1. The analytics label falls back to a fixed ad label when
     * type_name is null or blank; the position is 1-based within data.
     */
    private fun setAdData(bean: BannerAd, v: View, layoutPosition: Int) {
        val sddd = ZYTTongJiHelper.getDefault()
        sddd.setClickViewPropertiesKw(
            v,
            if (bean.type_name == null || bean.type_name!!
                    .isBlank()
            ) "猪易通信息流广告" else bean.type_name!!,
            bean.title, layoutPosition
                    - (adapter?.headerLayoutCount ?: 0) + 1,
            ads_url = bean.ad_url
        )
        (v.findViewById<View>(R.id.iv_tu_luntan_ad_list) as NiceImageView).layoutParams.height =
            ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.46851853f).toInt()
        loadImage(bean.img_url, v.findViewById<View>(R.id.iv_tu_luntan_ad_list) as NiceImageView, CenterCrop())
        loadImage(bean.avatar, v.findViewById<View>(R.id.iv_author_photo_luntan_ad_list) as NiceImageView, CenterCrop())
        (v.findViewById<View>(R.id.tv_author_name_luntan_ad_list) as TextView).text = bean.ads_name
        (v.findViewById<View>(R.id.tv_content_luntan_ad_list) as TextView).text = bean.title
        val ivClose: View = v.findViewById(R.id.iv_close_luntan_ad_list)
        // Ad id for the close handler is aid, falling back to id, the same choice parseCache uses
        // for the block-list check.
        setJbViewClick(ivClose, layoutPosition, -1, bean.aid ?: bean.id ?: "", null)
    }

    /**
     * Binds an ad card of type 10: same tracking and image sizing as setAdData, plus a date line,
     * with its own close type 10.
     */
    private fun setNewAdData(bean: BannerAd, v: View, layoutPosition: Int) {
        val sddd = ZYTTongJiHelper.getDefault()

        sddd.setClickViewPropertiesKw(
            v,
            if (bean.type_name == null || bean.type_name!!
                    .isBlank()
            ) "猪易通信息流广告" else bean.type_name!!,
            bean.title, layoutPosition
                    - (adapter?.headerLayoutCount ?: 0) + 1,
            ads_url = bean.ad_url
        )
        // Height formula as in setAdData: with a 1002 px wide image area, 1002 * 0.46851853 ≈ 469
        // px.
        val tuLuntanNewAdList = v.findViewById<View>(R.id.iv_tu_luntan_new_ad_list) as NiceImageView
        tuLuntanNewAdList.layoutParams.height =
                ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.46851853f).toInt()
        loadImage(bean.img_url, tuLuntanNewAdList, CenterCrop())

        loadImage(bean.avatar, v.findViewById<View>(R.id.iv_author_photo_luntan_new_ad_list) as NiceImageView, CenterCrop())
        (v.findViewById<View>(R.id.tv_time_luntan_new_ad_list) as TextView).text = bean.dgmdate
        (v.findViewById<View>(R.id.tv_author_name_luntan_new_ad_list) as TextView).text = bean.ads_name
        (v.findViewById<View>(R.id.tv_content_luntan_new_ad_list) as TextView).text = bean.title
        val ivClose: View = v.findViewById(R.id.iv_close_luntan_new_ad_list)
        setJbViewClick(ivClose, layoutPosition, 10, bean.aid ?: bean.id ?: "", null)
    }

    /**
     * Separator row text: elapsed time since the separator was created (bean time to now) followed
     * by a tap-to-refresh hint; tapping it triggers onHeaderRefresh via onItemClick.
     */
    private fun setTsData(bean: TSBean, v: View) {
        val timeStr = TimeUtil.getAboutHourTime(System.currentTimeMillis() - bean.getTime())
        (v.findViewById<View>(R.id.tv_tis_ts_item) as TextView).text = "${timeStr}看到这里  点击刷新"
    }

    fun getRootView(): View? {
        return rootView
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    /**
     * Scroll direction flags are cleared each time the fragment becomes visible.
     */
    override fun onVisible() {
        super.onVisible()
        isUp = false
        isDown = false
    }

    /**
     * Home-page refresh request: events carrying a fid are for forum pages and are ignored.
     */
    fun onEvent(lb: LuntanHomePageRefresh) {
        if (!UIUtils.isEmpty(lb.getFid())) return
        // If this tab is the selected one it reloads now, treating the next refresh as a first
        // one; otherwise it only clears isHasLoad so the data reloads later, and sets isClearShow.
        if (lb.getCheckednum() == LunTanHomeViewPagerFragment.TJ_POSITION) {
            refresh_one = true
            isHasLoad = false
            onHeaderRefresh(mPullToRefreshView)
        } else {
            isHasLoad = false
            isClearShow = true
        }
    }

    /**
     * Set when a refresh request arrived while another tab was selected.
     */
    var isClearShow = false
    /**
     * Scrolls to the top only when this tab is visible, its index matches and the tag is "frist".
     */
    fun onEvent(toTop: LunTanToTop) {
        if (isVisibleState && toTop.getIndex() == LunTanHomeViewPagerFragment.TJ_POSITION && toTop.getTag() == "frist") {
            (rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.scrollToPosition(0)
        }
    }

    /**
     * Applies a result from the post's bottom menu to the matching visible row: "essence" and
     * "cancel_essence" set digest to "1" or "0" and redraw that row, "del" removes it and returns;
     * the other tags change nothing here.
     */
    fun onEvent(holder: LunTanBottomPopRefresh) {
        // Ignored while the tab is hidden, so only the visible list reacts.
        if (!isVisibleState) return
        val list = adapter!!.data
        for (obj in list) {
            if (obj is LunTanCenterTieBean) {
                val bean = obj
                if (bean.getTid() != holder.getTid()) continue
                when (holder.getTag()) {
                    "essence" -> {
                        bean.setDigest("1")
                        adapter!!.notifyItemChanged(adapter!!.headerLayoutCount + list.indexOf(bean))
                    }

                    "cancel_essence" -> {
                        bean.setDigest("0")
                        adapter!!.notifyItemChanged(adapter!!.headerLayoutCount + list.indexOf(bean))
                    }

                    "del" -> {
                        // Removal goes through the adapter with the data index before the list
                        // call, and the method returns right away so the loop does not continue
                        // over the changed list.
                        adapter!!.remove(list.indexOf(bean))
                        list.remove(bean)
                        return
                    }

                    "recomment", "cancel_recomment", "move" -> {}
                }
            }
        }
    }

    /**
     * Page URL for the current new_page; loadList uses page 1 and loadNextData uses whatever
     * new_page holds.
     */
    private fun getUri(): String {
        return String.format(ConstantsUrl.LUNTAN_TUIJIAN_LIST_NEW, new_page)
    }

    /**
     * Parses a page into list (and list_copy when given), then stamps refresh_num, refresh_time
     * and new_page into the cache and persists it. Returns the raw item count before block-list
     * filtering, so callers can tell an empty page from a fully filtered one.
     */
    @Throws(JSONException::class)
    private fun cacheData(jsonObject: JSONObject, list_copy: ArrayList<AllTieBeanInface>?): Int {
        val info_size = parseCache(jsonObject, list_copy)
        cache!!.put("refresh_num", refresh_num)
        // Resetting refresh_time here restarts the ten-minute window used by onHeaderRefresh and
        // isHasLoad.
        refresh_time = System.currentTimeMillis()
        cache!!.put("refresh_time", refresh_time)
        cache!!.put("new_page", new_page)
        onCunlist()
        return info_size
    }

    /**
     * Turns one page of JSON into beans by their "type" field, skipping blocked items and unknown
     * types, and writes kept raw items into cun. Returns the raw count; on 0 it rolls back
     * new_page when above 1 and shows a toast.
     */
    @Throws(JSONException::class)
    private fun parseCache(jsonObject: JSONObject, list_copy: ArrayList<AllTieBeanInface>?): Int {
        // Once a load has happened, later parses stop counting as the first refresh.
        if (isHasLoad) refresh_one = false
        // page_count is read with getString and toInt, so a missing or non-numeric value throws
        // and aborts the parse.
        new_total = jsonObject.getString("page_count").toInt()
        // Page 1 starts a fresh raw array; later pages extend it, so cun keeps every kept item
        // across pages.
        if (new_page == 1 || cun == null) cun = JSONArray()
        // A missing "data" array counts as 0 items, handled by the same branch as an empty one.
        val `object`: JSONArray? = jsonObject.optJSONArray("data")
        var info_size = `object`?.length() ?: 0
        if (info_size == 0) {
            // An empty later page undoes the page increment so new_page stays on the last page
            // that had data.
            if (new_page > 1) {
                new_page--
                UIUtils.showToastSafe("最后一页")
            } else {
                UIUtils.showToastSafe("暂无数据")
            }
            return info_size
        }
        // The block list is read from the database once and reused for all later parses.
        if (blackTieList == null) {
            blackTieList = DBHelper.queryList(BlackTie::class.java) as ArrayList<BlackTie>?
        }
        for (i in 0 until `object`!!.length()) {
            val objectTemp = `object`.optJSONObject(i) ?: continue
            // "type" defaults to 0 when absent, which falls into the post branch.
            val beanType = objectTemp.optInt("type")
            when (beanType) {
                -2 -> {
                    // Records the raw index of a separator; filtered items before it make this
                    // differ from its index in list.
                    fen = i
                    val tsBean = BaseParse.parse(
                        objectTemp.toString(),
                        TSBean::class.java
                    )
                    list_copy?.add(tsBean!!)
                    cun!!.put(objectTemp)
                    list.add(tsBean!!)
                }

                // Types 0 and 2 are posts checked against the block list as type 2, whatever their
                // own type.
                2, 0 -> {
                    val bean = BaseParse.parse(
                        objectTemp.toString(),
                        LunTanCenterTieBean::class.java
                    )
                    // A post is kept only if no block-list entry with type 2 and this tid exists;
                    // the same rule applies to the other branches with their own type and id.
                    if (!DBHelper.hasAddBlackTie(blackTieList, 2, bean!!.getTid())) {
                        list_copy?.add(bean)
                        cun!!.put(objectTemp)
                        list.add(bean)
                    }
                }

                // Both ad types share BannerAd; aid is the block-list id, falling back to id.
                10, -1 -> {
                    val adBean = BaseParse.parse(
                        objectTemp.toString(),
                        BannerAd::class.java
                    )
                    if (!DBHelper.hasAddBlackTie(
                            blackTieList,
                            beanType,
                            if (adBean!!.aid != null) adBean!!.aid else adBean!!.id
                        )
                    ) {
                        list_copy?.add(adBean)
                        cun!!.put(objectTemp)
                        list.add(adBean)
                    }
                }

                3 -> {
                    val live = BaseParse.parse(
                        objectTemp.toString(),
                        AboutLive::class.java
                    )
                    if (!DBHelper.hasAddBlackTie(blackTieList, beanType, live!!.getId())) {
                        list_copy?.add(live)
                        cun!!.put(objectTemp)
                        list.add(live)
                    }
                }

                8 -> {
                    val gkkBean = BaseParse.parse(
                        objectTemp.toString(),
                        GKKKcItem::class.java
                    )
                    if (!DBHelper.hasAddBlackTie(blackTieList, beanType, gkkBean!!.getKid())) {
                        list_copy?.add(gkkBean)
                        cun!!.put(objectTemp)
                        list.add(gkkBean)
                    }
                }
            }
        }
        // The cache document now holds the kept raw items under "data", replacing the response's
        // own array.
        cache!!.put("data", cun)
        return info_size
    }

    /**
     * Handles a pull-to-refresh batch: shows the count tip, turns each item into a post of type 2,
     * filters blocked ones, adds one new separator, removes the old separator, prepends all of it,
     * pins the live card and saves the cache. Returns the prepended items.
     */
    @Throws(JSONException::class)
    private fun cacheRefreshData(jsonObject: JSONObject): List<AllTieBeanInface> {
        if (isHasLoad) refresh_one = false
        // list_add is shared, so it is cleared before filling; the returned list is this same
        // buffer.
        list_add.clear()
        val `object` = jsonObject.optJSONArray("data")
        // The tip shows the raw count before filtering, and showTis also shifts fen into old_fen.
        showTis(`object`?.length() ?: 0)
        if (`object` == null || `object`.length() == 0) {
            // An empty batch past the first undoes the refresh_num increment from onHeaderRefresh,
            // so the next pull asks for the same batch.
            if (refresh_num > 1) {
                UIUtils.showToastSafe("最后一页")
                refresh_num--
            } else {
                UIUtils.showToastSafe("暂无数据")
            }
            return list_add
        }

        // Loaded lazily as in parseCache.
        if (blackTieList == null) {
            blackTieList = DBHelper.queryList(BlackTie::class.java) as ArrayList<BlackTie>?
        }
        // Every item is parsed as a post whatever its type field, then setType(2) makes it bind as
        // a post row.
        for (i in 0 until `object`.length()) {
            val bean = BaseParse.parse(
                `object`.optJSONObject(i).toString(),
                LunTanCenterTieBean::class.java
            )
            // Forcing type 2 makes the multi-type delegate pick the post layout for every refresh
            // item.
            bean?.setType(2)
            if (!DBHelper.hasAddBlackTie(blackTieList, 2, bean!!.getTid())) list_add.add(bean)
        }
        // A separator with the current time goes after the new posts, so the list reads new batch,
        // separator, older items. Example: 5 returned, 1 blocked gives 4 posts plus 1 separator
        // prepended.
        val obj = JSONObject()
        obj.put("type", -2)
        obj.put("time", System.currentTimeMillis())
        val ts = BaseParse.parse(obj.toString(), TSBean::class.java)
        list_add.add(ts!!)
        // Removes the previous separator only if the row at old_fen really is a separator; index 0
        // is never removed because of the != 0 check.
        if (old_fen != 0 && old_fen < list.size && list[old_fen].getType() == -2) {
            list.removeAt(old_fen)
        }
        // Prepending keeps older items below the new batch.
        list.addAll(0, list_add)
        // The live card is moved, not duplicated: removed if present and put back at index 0.
        if (nowLiveBean != null) {
            if (list.contains(nowLiveBean)) {
                list.remove(nowLiveBean!!)
            }
            list.add(0, nowLiveBean!!)
        }
        // The adapter gets the whole list again, then the scroll to the top is posted so it runs
        // after the new layout.
        adapter!!.setList(list)
        (rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.post(object : Runnable {
            override fun run() {
                (getRootView()!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.scrollToPosition(0)
            }
        })
        // Saves the reordered adapter contents on a background thread; see saveCache.
        saveCache()
        return list_add
    }

    fun saveCache() {
        // A snapshot of the adapter contents is rebuilt into JSON on a pool thread, and the cache
        // is then updated on the main thread. Live items are left out of the cached array.
        val snapshot = ArrayList<AllTieBeanInface>(adapter?.data ?: return)
        // The class-level lock serializes JSON building when several saves overlap; each works on
        // its own snapshot, so the adapter list is not read off the main thread.
        ThreadManager.getShortPool().execute(object : Runnable {
            override fun run() {
                synchronized(LunTanTuiJianListFragment1::class.java) {
                    val arr = JSONArray()
                    for (i in snapshot.indices) {
                        // Live cards are skipped, so a cache restored by loadLocate has no live
                        // card until a "zb" reply sets nowLiveBean again.
                        if (snapshot.get(i) is AboutLive) continue
                        val data = BaseParse.beanToString(snapshot.get(i))
                        arr.put(JSONObject(data))
                    }
                    // Fields and cache are updated back on the main thread, the same thread that
                    // reads cun and cache elsewhere.
                    UIUtils.runInMainThread(object : Runnable {
                        override fun run() {
                            cun = arr
                            cache!!.put("total", new_total)
                            cache!!.put("refresh_num", refresh_num)
                            cache!!.put("refresh_time", refresh_time)
                            cache!!.put("data", cun)
                            onCunlist()
                        }
                    })
                }
            }
        })
    }

    /**
     * End-of-pull callback: on success the list is pushed down by the tip's height so the tip does
     * not cover the first row; both outcomes finish the header with the current time.
     */
    override fun customPullToRefreshView(mPullToRefreshView: PullToRefreshView?, isSuccess: Boolean) {
        if (isSuccess) {
            ((rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!
                .layoutParams as LinearLayout.LayoutParams).topMargin =
                (rootView!!.findViewById<View>(R.id.tv_tis) as TextView?)!!.height
            mPullToRefreshView?.onHeaderRefreshComplete("最近更新:" + Date().toLocaleString())
        } else {
            mPullToRefreshView?.onHeaderRefreshComplete("最近更新:" + Date().toLocaleString())
        }
    }

    /**
     * Writes the cache document to ACache under cun_v; skipped when ACache is not set, and any
     * exception while storing is swallowed.
     */
    private fun onCunlist() {
        try {
            if (mCache == null) return
            mCache!!.put(cun_v, cache)
        } catch (e: Exception) {
        }
    }

    /**
     * Pairs with the register call in initView so no event reaches a fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Pull-to-refresh entry, also used by events and the separator row. The first refresh with no
     * load yet does a full reload through the base class; otherwise refresh_num goes up and the
     * age of refresh_time picks between a full reload (older than ten minutes) and loadRefresh.
     */
    public override fun onHeaderRefresh(view: PullToRefreshView?) {
        setRe("custom")
        // refresh_one means the next pull is treated as a first one; it is cleared here only when
        // data was already loaded.
        if (refresh_one) {
            if (isHasLoad) {
                refresh_one = false
                refresh_num++
                //刷新的时候 需判断时间间隔
                if (System.currentTimeMillis() - refresh_time > SAVE_TIME) {
                    // Example: refresh_time eleven minutes ago gives 660000 > 600000, so the whole
                    // list is reloaded instead of fetching hot batch refresh_num.
                    onHeaderRefresh(mPullToRefreshView, this)
                } else {
                    loadRefresh()
                }
            } else {
                // No data yet: reload fully without counting a refresh batch.
                onHeaderRefresh(mPullToRefreshView, this)
            }
        } else {
            refresh_num++
            //刷新的时候 需判断时间间隔
            if (System.currentTimeMillis() - refresh_time > SAVE_TIME) {
                onHeaderRefresh(mPullToRefreshView, this)
            } else {
                loadRefresh()
            }
        }
    }

    /**
     * Asks for hot-post batch refresh_num; the "refresh" reply goes to cacheRefreshData.
     */
    private fun loadRefresh() {
        loadNetData_get(ConstantsUrl.LUNTAN_FRIST_HOT_TIE + refresh_num, null, "refresh")
    }

    /**
     * Reports not loaded once the last parse is older than SAVE_TIME, so callers reload stale data
     * even if isHasLoad is still true; refresh_time 0 keeps the stored flag.
     */
    public override fun isHasLoad(): Boolean {
        return if (refresh_time != 0L && System.currentTimeMillis() - refresh_time > SAVE_TIME) false else isHasLoad
    }

    /**
     * Row taps by bean type: posts are marked read and opened, ads open the ad page, separators
     * trigger a refresh, live cards post ZBPoint(false), send a play report and open the web
     * player when is_weizb is 1, and courses open their detail page.
     */
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The tapped view is disabled and re-enabled 1000 ms later, so a double tap does not open
        // two screens.
        view.isEnabled = false
        val bean = baseQuickAdapter.data[position] as AllTieBeanInface
        // Position comes from the adapter callback, which indexes data directly, so no header
        // offset is subtracted here.
        when (bean.getType()) {
            0, 2 -> {
                val tid = (bean as LunTanCenterTieBean).getTid()
                val fid = bean.getFid()
                // Adds the tid to the read set and commits it at once, so the grey title survives
                // a restart; the visible row turns grey immediately without a rebind.
                haveRead_set_luntan!!.add(tid)
                SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set_luntan)
                    .commit()
                (view.findViewById<View>(R.id.tv_content_luntan_list) as TextView?)?.setTextColor(
                    UIUtils.getColor(
                        R.color.LunTanGrayText
                    )
                )
                MyZYT.goAllLunTanDetail(fid, tid, bean.getVideo_id(), null)
            }
            10 -> MyZYT.goWebAd(activity, bean, null, false)
            -2 -> onHeaderRefresh(mPullToRefreshView)
            3 -> {
                // A ZBPoint with false goes out before the live page opens.
                EventBus.getDefault().post(ZBPoint(false))
                val live = bean as AboutLive?
                loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + live!!.getId(), null, "zbtj")
                // Only is_weizb 1 opens a player page here; other live cards only send the play
                // report and grey their title.
                if (live.getIs_weizb() == 1) {
                    MyZYT.goToZBWeb(activity, live.getLive_url(), live.getId(), false)
                }
                (view.findViewById<View>(R.id.tv_content_luntan_zb_list) as TextView?)?.setTextColor(
                    UIUtils.getColor(
                        R.color.LunTanGrayText
                    )
                )
            }

            -1 -> MyZYT.goWebAd(activity, bean, null, false)
            8 -> {
                val kkBean = bean as GKKKcItem?
                if (kkBean != null) {
                    GKKTieDetailActivity.goHere(kkBean.getKid())
                }
            }
        }
        // Re-enables the row after one second, ending the double-tap guard set at the start.
        view.postDelayed({ view.isEnabled = true }, 1000)
    }

    private fun loadZbInfo() {
    }

    /**
     * Called by the lazy base fragment; the check runs on a new thread and does a full list load
     * when there is no adapter, no data, or no recorded data error.
     */
    override fun loadData() {
        Thread(object : Runnable {
            override fun run() {
                if (adapter == null || list == null || list.size <= 0 || !isDataError) {
                    loadList()
                    return
                }
                loadZbInfo()
            }
        }).start()
    }

    /**
     * 加载列表网络
     */
    private fun loadList() {
        // A full load resets the separator indices, the refresh batch and the page to 1 before
        // requesting, so later refreshes and pages start from scratch.
        fen = 0
        old_fen = 0
        refresh_num = 0
        new_page = 1
        uri = getUri()
        // The "list" tag sends the reply to the branch that replaces list and the cache.
        loadNetData_get(uri, null, "list")
        loadZbInfo()
        // Clearing the header with an empty value keeps it in step with the reloaded list.
        if (headHolder != null) {
            headHolder!!.setData("")
        }
    }

    /**
     * Marks data as loaded whenever the base class checks a reply for zero items, before that
     * check runs.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        isHasLoad = true
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    public override fun on2Start(url: String) {}

    /**
     * Handles replies by the tag the request was sent with. Like and share branches read the
     * adapter position from obj_arr[0], subtract the header count to reach the bean, update it and
     * redraw that position.
     */
    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "zan" -> {
                // obj_arr[0] is the layoutPosition given by the like click, an adapter position
                // that includes the header.
                val currentItem = obj_arr!![0] as Int
                if (adapter != null && adapter!!.getData() != null) {
                    // Subtracting headerLayoutCount turns the adapter position into a data index;
                    // with one header, position 3 maps to data index 2.
                    val obj = adapter!!.getData()
                        .get(currentItem - if (adapter != null) adapter!!.getHeaderLayoutCount() else 0)
                    if (obj is LunTanCenterTieBean) {
                        val bean = obj
                        bean.setIs_zan("1")
                        val counts = bean.getRecommend_add().toInt() + 1
                        bean.setRecommend_add(counts.toString() + "")
                        // notifyItemChanged takes the adapter position unchanged, so the header
                        // offset is not added back.
                        adapter!!.notifyItemChanged(currentItem)
                    }
                }
            }

            "zb" -> {
                // Live-info reply: time fields are converted in place with TimeUtil before
                // parsing, the parsed card becomes nowLiveBean with type 3, and a ZBPoint(true, …)
                // is posted with the card or with null.
                val dataObj = jsonObject.optJSONObject("data")
                if (dataObj != null) {
                    var endTime = dataObj.optString("endTime") //结束时间
                    var startTime = dataObj.optString("startTime") //开始时间
                    // Converting the strings before BaseParse lets the AboutLive fields receive
                    // the converted values.
                    dataObj.put("createTime", TimeUtil.getStringToDateAll(dataObj.optString("createTime")))
                    dataObj.put("endTime", TimeUtil.getStringToDateAll(endTime))
                    dataObj.put("startTime", TimeUtil.getStringToDateAll(startTime))
                    // Parses "data" again from the reply after the in-place changes, so the
                    // converted times are included.
                    nowLiveBean =
                        BaseParse.parse<AboutLive>(jsonObject.optJSONObject("data")?.toString(), AboutLive::class.java)
                    nowLiveBean?.setType(3)
                    if (null != nowLiveBean) {
                        // Status 3 clears the live card and posts null, the same outcome as a
                        // reply without data.
                        if (nowLiveBean!!.getActivityStatus() == 3) {
                            nowLiveBean = null
                            EventBus.getDefault()
                                .post(ZBPoint(true, null))
                            return
                        }
                    }
                    EventBus.getDefault()
                        .post(ZBPoint(true, nowLiveBean))

                } else {
                    nowLiveBean = null
                    EventBus.getDefault().post(ZBPoint(true, null))
                }
            }

            "jubao" -> {
                // Report reply: closes the report dialog if open and shows the server message.
                if (luntanJubaoDialog != null) {
                    luntanJubaoDialog!!.dismiss()
                }
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }

            "zbtj" -> {}
            "next" -> {
                // Next page: parseCache adds kept items both to list and to this local list; only
                // the local list goes to addData for the new rows.
                val list_add = ArrayList<AllTieBeanInface>()
                val info_size = cacheData(jsonObject, list_add)
                adapter?.addData(list_add)
                if (adapter != null) {
                    val loadMoreModule = adapter!!.loadMoreModule
                    loadMoreModule.loadMoreComplete()
                }
                // The raw page had items but all were blocked: loadMore is called right away so
                // the user is not left with a load-more footer and no new rows.
                if (info_size != 0 && list_add.size == 0) {
                    loadMore()
                }
            }

            "list" -> {
                // The empty view is attached only now, so it cannot flash before the first reply.
                if (emptyView != null) {
                    adapter?.setEmptyView(emptyView!!)
                }
                isHasLoad = true
                // The full response becomes the cache document; parseCache then swaps its "data"
                // for the filtered array.
                cache = jsonObject
                new_total = jsonObject.getString("page_count").toInt()
                // list is emptied before parsing so the reply replaces the old contents.
                list.clear()
                // Passing null for list_copy means items go only to list, which is handed to the
                // adapter whole.
                val info_size = cacheData(jsonObject, null)
                // The live card, if any, goes at the top of every fresh list.
                if (nowLiveBean != null) {
                    list.add(0, nowLiveBean!!)
                }
                adapter!!.setList(list)
                // insertSize counts the live card as well.
                insertSize = list.size
                (rootView?.findViewById<View>(R.id.rv) as RecyclerView?)!!.post(object : Runnable {
                    override fun run() {
                        (getRootView()!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.scrollToPosition(0)
                    }
                })
                // Completes any load-more state left from before the reload.
                if (adapter != null) {
                    val loadMoreModule = adapter!!.loadMoreModule
                    loadMoreModule.loadMoreComplete()
                }
                // Raw items existed but all were blocked and no live card was added: loads the
                // next page at once.
                if (info_size != 0 && list.size == 0) {
                    loadMore()
                }
            }

            "refresh" -> {
                // The returned list is not used here; cacheRefreshData updates the adapter itself.
                cacheRefreshData(jsonObject)
            }

            "rp_zan" -> {
                // Reply like confirmed: sets hf_is_zan to "1" and adds one to hf_zan, "7" to "8".
                // The count string must be numeric or toInt throws.
                val currentItem = obj_arr!![0] as Int
                if (adapter != null && adapter!!.getData() != null) {
                    val obj = adapter!!.getData()
                        .get(currentItem - if (adapter != null) adapter!!.getHeaderLayoutCount() else 0)
                    if (obj is LunTanCenterTieBean) {
                        val bean = obj
                        bean.setHf_is_zan("1")
                        val counts = bean.getHf_zan().toInt() + 1
                        bean.setHf_zan(counts.toString() + "")
                        adapter!!.notifyItemChanged(currentItem)
                    }
                }
            }

            "cancel_rp_zan" -> {
                // Reply unlike confirmed: hf_is_zan "0" and hf_zan minus one.
                val currentItem = obj_arr!![0] as Int
                if (adapter != null && adapter!!.getData() != null) {
                    val obj = adapter!!.getData()
                        .get(currentItem - if (adapter != null) adapter!!.getHeaderLayoutCount() else 0)
                    if (obj is LunTanCenterTieBean) {
                        val bean = obj
                        bean.setHf_is_zan("0")
                        val counts = bean.getHf_zan().toInt() - 1
                        bean.setHf_zan(counts.toString() + "")
                        adapter!!.notifyItemChanged(currentItem)
                    }
                }
            }

            "cancel_zan" -> {
                // Post unlike confirmed: is_zan "0" and recommend_add minus one.
                val currentItem = obj_arr!![0] as Int
                if (adapter != null && adapter!!.getData() != null) {
                    val obj = adapter!!.getData()
                        .get(currentItem - if (adapter != null) adapter!!.getHeaderLayoutCount() else 0)
                    if (obj is LunTanCenterTieBean) {
                        val bean = obj
                        bean.setIs_zan("0")
                        val counts = bean.getRecommend_add().toInt() - 1
                        bean.setRecommend_add(counts.toString() + "")
                        adapter!!.notifyItemChanged(currentItem)
                    }
                }
            }

            "猪币" -> {
                // Share report confirmed: adds one to the post's share count.
                val currentItem = obj_arr!![0] as Int
                if (adapter != null && adapter!!.getData() != null) {
                    val obj =
                        adapter!!.getData()[currentItem - if (adapter != null) adapter!!.getHeaderLayoutCount() else 0]
                    if (obj is LunTanCenterTieBean) {
                        val bean = obj
                        // A missing or non-numeric share count is logged and taken as 0, so it
                        // becomes "1".
                        var counts = 0
                        try {
                            counts = bean.getShare_number().toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        bean.setShare_number("${counts + 1}")
                        adapter!!.notifyItemChanged(currentItem)
                    }
                }
            }
        }
    }

    /**
     * On a failed "next" or "list" request, new_page is rolled back when above 1 and the load-more
     * footer shows a failure; any failure ends with an error prompt.
     */
    override fun on2Failure(url: String) {
        when (url) {
            "next" -> {
                if (new_page > 1) {
                    new_page--
                }
                if (adapter != null) {
                    val loadMoreModule = adapter!!.loadMoreModule
                    loadMoreModule.loadMoreFail()
                }
            }

            "list" -> {
                if (new_page > 1) {
                    new_page--
                }
                // A failed full load clears isHasLoad so the next refresh reloads fully.
                isHasLoad = false
                if (adapter != null) {
                    val loadMoreModule = adapter!!.loadMoreModule
                    loadMoreModule.loadMoreFail()
                }
            }
        }
        UIUtils.showErr()
    }

    /**
     * Exposes the ACache key so other code can read the same stored feed.
     */
    fun getCun_v(): String {
        return cun_v
    }

    /**
     * Login change: treats the next refresh as a first one, marks data as not loaded and refreshes
     * at once.
     */
    fun onEvent(lb: LoginDao) {
        refresh_one = true
        isHasLoad = false
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * Restores rows from cache: requires cache set, parses its "data" into a cleared list, sets
     * fen to the last separator index, then applies the list on the main thread. Does nothing
     * while cache is null, as it is right after initView.
     */
    fun loadLocate() {
        if (cache != null) {
            try {
                // Set before parsing so parseCache treats this as a load that already happened.
                isHasLoad = true
                list.clear()
                parseCache(cache!!, null)
                // Example: separators at indices 4 and 11 leave fen at 11, the last one found.
                for (i in list.indices) {
                    if (list[i].getType() == -2) {
                        fen = i
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // parseCache may run off the main thread here, so the adapter is only touched inside
            // this runnable.
            UIUtils.runInMainThread(object : Runnable {
                override fun run() {
                    adapter!!.setList(list)
                    if (headHolder != null) {
                        headHolder!!.setData("")
                    }
                    loadZbInfo()
                }
            })
        }
    }

    /**
     * Base-class reload hook: any reload request goes through loadList.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadList()
    }

    /**
     * On the last page the footer shows the end state; its gone argument is true only on page 1
     * with fewer than 10 adapter items, hiding the footer for a short list. Otherwise the next
     * page is requested.
     */
    private fun loadMore() {
        if (isLasePage) {
            if (adapter != null && adapter!!.loadMoreModule != null) {
                adapter!!.loadMoreModule
                    .loadMoreEnd(new_page == 1 && adapter!!.getItemCount() < 10)
            }
        } else {
            loadNextData()
        }
    }

    /**
     * Header view holder added to the adapter in initView; its presence is why positions elsewhere
     * add or subtract headerLayoutCount.
     */
    private var headHolder: LunTanHomeFirstListHeadHolder? = null
    /**
     * Builds the view and all state in order: flags, EventBus registration, read sets, layout and
     * pull view, adapter with header, load-more listener and type-to-layout map, empty view,
     * ACache, and a null cache. The adapter must exist before the listeners and header are added
     * to it.
     */
    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Recreated views start unloaded with the next refresh treated as a first one.
        isHasLoad = false
        refresh_one = true
        setHideDialog(true)
        // Registered here and unregistered in onDestroyView; the onEvent methods above are the
        // receivers.
        EventBus.getDefault().register(this)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // Both read sets default to empty sets when the preferences hold none.
        haveRead_set_luntan = SharedPreferencesHandler.getStringSet(sp_favours!!, "haveRead_lunTan", HashSet())
        haveRead_set_zixun = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        rootView = UIUtils.inflate(inflater, R.layout.layout_tj_luntan_list_fragment)
        // The pull view gets custom header texts, no footer, and this fragment as its header
        // refresh listener.
        mPullToRefreshView = rootView!!.findViewById<View>(R.id.main_pull_refresh_view) as PullToRefreshView
        mPullToRefreshView?.setMoreChange(true)
        mPullToRefreshView?.setmHeaderText_ok("松开即可加载本周热门贴")
        mPullToRefreshView?.setmHeaderText_pull("下拉刷新加载本周热门贴")
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // Reads the stored user name from the login preferences; empty when none is stored.
        spf = requireActivity().getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        val orientation = RecyclerView.VERTICAL
        list.clear()
        // Adapter with no initial data and this fragment as binder, so setData above fills every
        // row.
        adapter = DefaultRecyclerMultiAdapter(0, null, this)
        // Vertical layout manager plus a divider drawn between rows.
        val manager = MyScrollLinearLayoutManager(activity, orientation, false)
        (rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.layoutManager = manager
        (rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.addItemDecoration(
            DividerItemDecoration(
                activity!!,
                orientation, R.drawable.fenge_line_2
            )
        )
        (rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        if (adapter != null) {
            val loadMoreModule = adapter!!.loadMoreModule
            // Scrolling to the end calls loadMore, which chooses between the end footer and the
            // next page.
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadMore()
                }
            })
        }
        // The header is added before any data, so headerLayoutCount is 1 whenever rows are bound.
        headHolder = LunTanHomeFirstListHeadHolder(this)
        adapter!!.addHeaderView(headHolder!!.getRootView())
        // The item view type is the bean's own type, so the types set by parseCache and
        // cacheRefreshData pick the layouts below.
        adapter!!.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                return data[position].getType()
            }
        })
        // Layouts per type: -1 and 10 are ads, 2 is a post, 3 a live card, -2 a separator and 8 a
        // course.
        adapter!!.getMultiTypeDelegate()?.addItemType(-1, R.layout.item_ad_luntan_list)
            ?.addItemType(2, R.layout.item_luntan_list_new)
            ?.addItemType(3, R.layout.item_new_zb_luntan_list)
            ?.addItemType(-2, R.layout.item_luntan_ts_list)
            ?.addItemType(8, R.layout.item_new_gkk_luntan_list)
            ?.addItemType(10, R.layout.item_new_ad_luntan_list)
        // Inflated now but attached to the adapter only on the first "list" reply.
        emptyView = UIUtils.inflate(R.layout.layout_empty, activity as Context)
        mCache = ACache.get(getActivity())
        // Cleared so loadLocate does nothing until a "list" reply sets the cache again.
        cache = null
        return rootView!!
    }

    /**
     * Requests the page in new_page with the "next" tag; replies go to the next-page branches in
     * on2Success and on2Failure.
     */
    fun loadNextData() {
        setHideDialog(true)
        loadNetData_get(getUri(), null, "next")
    }

    /**
     * Shows the refresh count tip for one second: sets the text, puts the tip at the top, pushes
     * the list down by the tip height, then hides the tip with a negative top margin and resets
     * the list margin. Also moves fen into old_fen before storing the new count.
     */
    private fun showTis(info_size: Int) {
        (rootView?.findViewById<View>(R.id.tv_tis) as TextView?)!!.clearAnimation()
        // A fen of 0 is not carried over, so old_fen keeps its earlier value after an empty batch.
        if (fen != 0) {
            old_fen = fen
        }
        // fen is set to the batch count here, which cacheRefreshData later reads back as old_fen
        // to find the separator to remove.
        fen = info_size
        (rootView?.findViewById<View>(R.id.tv_tis) as TextView?)!!.text =
            String.format(text_tis, "" + info_size.toString())
        ((rootView!!.findViewById<View>(R.id.tv_tis) as TextView?)!!
            .layoutParams as RelativeLayout.LayoutParams).topMargin = 0
        (rootView!!.findViewById<View>(R.id.tv_tis) as TextView?)!!.visibility = View.VISIBLE
        ((rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!
            .layoutParams as LinearLayout.LayoutParams).topMargin =
            (rootView!!.findViewById<View>(R.id.tv_tis) as TextView?)!!.height
        (rootView?.findViewById<View>(R.id.tv_tis) as TextView?)!!.postDelayed({
            // After 1000 ms the tip's top margin becomes minus its height, which moves it above
            // its container, and the list returns to margin 0.
            val param =
                (rootView!!.findViewById<View>(R.id.tv_tis) as TextView?)!!.layoutParams as RelativeLayout.LayoutParams
            param.topMargin = -(rootView!!.findViewById<View>(R.id.tv_tis) as TextView?)!!.height
            ((rootView!!.findViewById<View>(R.id.rv) as RecyclerView?)!!
                .layoutParams as LinearLayout.LayoutParams).topMargin = 0
        }, 1000)
    }

    override fun initData() {}

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}
}
