/*
 * An abstract feed fragment that turns paged JSON into a mixed list of thread, ad, live and other
 * beans, then binds each bean to its own row layout according to the bean's type code. parseData
 * removes hidden items from both the rows already held and the incoming page, using a blacklist
 * read lazily from the database. setMoreTypeView maps type codes to layouts, and setData and
 * onItemClick dispatch on that same code. Network replies come back through on2Success, keyed by
 * the tag string each request was sent with. Read-state sets are loaded in initData and must exist
 * before rows bind, and a pause/resume state machine together with the Platform event decides when
 * a finished share earns a reward request.
 */
package com.landario.zhuyitong.base.fragment

import android.content.Context
import android.content.SharedPreferences
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.freddy.silhouette.widget.button.SleTextButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.bean.NewsAd
import com.landario.zhuyitong.base.bean.TSBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LunTanZanSuccess
import com.landario.zhuyitong.base.eventbean.ZBPoint
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.BlackTie
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.PlayPigActivity
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.bean.HomeZjItemBean
import com.landario.zhuyitong.home.bean.SZhuBean
import com.landario.zhuyitong.luntan.LunTanActiveListActivity
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.LunTanZTListActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.bean.LunTanADTJListBean
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.bean.LunTanZTItemBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseEditDialog
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.ItemYzxyBean
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.toIntWithNull

/**
 * Every row bean implements AllTieBeanInface, and its type field is the one key shared by parsing,
 * layout choice, binding and click handling, so a new kind of row has to be added in all four
 * places.
 */
abstract class BaseNewAllTieListFragment:BaseRecycleMultiListFragment<AllTieBeanInface>() {
    /**
     * Label used for click tracking; when it is null or empty the thread, article, live and other
     * binders skip tracking, while the ad rows and the type 8 rows track anyway with their own
     * labels.
     */
    private var modelName: String? = null
    /**
     * Board id of the thread whose share button was tapped last; onResume needs it, together with
     * share_tid and a set position, before it asks for a share reward.
     */
    private var share_fid: String? = null
    /**
     * Thread id of the last shared row; it is sent in the reward request built in onResume.
     */
    private var share_tid: String? = null
    /**
     * Adapter position of the last shared row; -1 means no share was started, and onResume then
     * sends no reward request.
     */
    private var share_layoutposition = -1
    /**
     * Set to true by onEvent(Platform), and reset to false when a share is tapped and when
     * onResume runs the reward check.
     */
    private var isShare = false
    /**
     * Only ever holds 0 or 1; a value of 1 means a pause was seen while no share was flagged, and
     * the next pause with isShare set turns that into isSharePaush.
     */
    private var pauseTime = 0
    /**
     * True only after a pause that came while isShare was set and pauseTime was 1; onResume needs
     * both flags to send the reward request.
     */
    private var isSharePaush = false
    /**
     * Report dialog; the "jubao" reply dismisses it if it is set.
     */
    var luntanJubaoDialog: BaseEditDialog? = null
    /**
     * Ids of threads already opened, stored under "haveRead_lunTan" in the "sp_favours"
     * preferences; rows whose id is in this set are drawn in a muted text color.
     */
    private var haveRead_set_luntan:MutableSet<String>?=null
    /**
     * Ids of articles already opened, stored under "haveRead"; setZixunData and setYzxyData
     * dereference it with !!, so initData has to run before they do.
     */
    private var haveRead_set_zixun:MutableSet<String>?=null
    /**
     * Preferences that hold both read sets; the click handlers write the updated sets back through
     * it.
     */
    private var sp_favours:SharedPreferences?=null
    /**
     * Hidden items; the first parseData loads them from the database and later parses reuse the
     * same list.
     */
    private var blackTieList: ArrayList<BlackTie>? = null
    fun getBlackTieList(): ArrayList<BlackTie>? {
        return blackTieList
    }

    /**
     * Lets a caller hand in an updated list without reading the database again; passing null makes
     * the next parseData reload the list.
     */
    fun setBlackTieList(blackTieList: ArrayList<BlackTie>?) {
        this.blackTieList = blackTieList
    }

    /**
     * Removes hidden items from the rows already held, then appends each entry of "data" as the
     * bean class its type code names, and returns the raw entry count. Example: a page of 10
     * entries, 2 of them hidden and 1 with an unknown code, adds 7 beans but returns 10.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllTieBeanInface>): Int {
        // The page count is stored before anything else, so it updates even when "data" is
        // missing; jsonObject must not be null.
        new_total = getTotalPage(jsonObject!!)

        val array = jsonObject.optJSONArray("data")
        // Loaded only while the field is null, so later pages share this list unless
        // setBlackTieList replaces it.
        if (blackTieList == null) {
            blackTieList = DBHelper.queryList(BlackTie::class.java) as ArrayList<BlackTie>
        }
        // drop items already in the list that have been blacklisted
        val mIterator = list.iterator()
        // An explicit iterator is needed because rows are removed during the walk; calling remove
        // on the list inside a for-each loop would throw ConcurrentModificationException.
        while (mIterator.hasNext()) {
            val inface = mIterator.next()
            // Each kind keeps its key in a different field, and ads prefer aid and fall back to
            // id; beans of any other class get a null key and are never removed by this pass.
            val aid = when (inface) {
                is BannerAd -> inface.aid ?: inface.id
                is LunTanCenterTieBean -> inface.tid
                is AboutLive -> inface.id
                is GKKKcItem -> inface.kid
                is NewsAd -> inface.id
                else -> null
            }
            // A null or empty key keeps the row, so the !! only runs on a non-empty key.
            if (!aid.isNullOrEmpty() && DBHelper.hasAddBlackTie(blackTieList, inface.type, aid!!)) {
                mIterator.remove()
            }
        }

        // A missing "data" array gives a length of 0, so the loop body never runs.
        for (i in 0 until (array?.length() ?: 0)) {
            val jsonItem = array!!.optJSONObject(i)
            val arrayType = jsonItem.optInt("type")
            // Codes -2, 1, 5, 6, 4, 7 and 9 are added without a blacklist check; 8, 10, 3, 0 and 2
            // are checked by their key; -1 goes to parseAd; any other code is skipped.
            if (arrayType == -2) {
                list.add(BaseParse.parse(jsonItem.toString(), TSBean::class.java))
            } else if (arrayType == -1) {
                parseAd(jsonItem.toString(), list)
            } else if (arrayType == 1) {
                list.add(BaseParse.parse(jsonItem.toString(), TabEListItemBean::class.java))
            } else if (arrayType == 5) {
                list.add(BaseParse.parse(jsonItem.toString(), ItemYzxyBean::class.java))
            } else if (arrayType == 6) {
                list.add(BaseParse.parse(jsonItem.toString(), SZhuBean::class.java))
            } else if (arrayType == 4) {
                list.add(BaseParse.parse(jsonItem.toString(), HomeZYGBItemBean::class.java))
            } else if (arrayType == 7) {
                list.add(BaseParse.parse(jsonItem.toString(), LunTanZTItemBean::class.java))
            } else if (arrayType == 9) {
                list.add(BaseParse.parse(jsonItem.toString(), HomeZjItemBean::class.java))
            } else if (arrayType == 8) {
                val bean = BaseParse.parse(jsonItem.toString(), GKKKcItem::class.java)
                // Type 8 entries are keyed by kid, the same pair that setGKKData hands to the
                // close menu.
                if (!DBHelper.hasAddBlackTie(blackTieList, arrayType, bean.kid)) {
                    list.add(bean)
                }
            } else if (arrayType == 10) {
                val bean = BaseParse.parse(jsonItem.toString(), BannerAd::class.java)
                // Ads use aid and fall back to id, which matches the key that setNewAdData passes
                // to the close menu.
                if (!DBHelper.hasAddBlackTie(blackTieList, arrayType, bean.aid ?: bean.id)) {
                    list.add(bean)
                }
            } else if (arrayType == 3) {
                val bean = BaseParse.parse(jsonItem.toString(), AboutLive::class.java)
                // Type 3 entries are keyed by the bean's id, which matches setZbData's close menu.
                if (!DBHelper.hasAddBlackTie(blackTieList, arrayType, bean.id)) {
                    list.add(bean)
                }
            } else if (arrayType == 0 || arrayType == 2) {
                // Codes 0 and 2 become the same bean class and are both checked as blacklist type
                // 2, so one blacklist entry hides a thread whichever code it arrived with.
                val bean = BaseParse.parse(jsonItem.toString(), LunTanCenterTieBean::class.java)
                if (!DBHelper.hasAddBlackTie(blackTieList, 2, bean.tid)) {
                    list.add(bean)
                }
            }
        }


        // This counts JSON entries, not the beans actually added.
        return array?.length() ?: 0
    }

    /**
     * Hook for type -1 entries that subclasses can override to parse their own ad shape; the
     * default checks the blacklist using the bean's own type and its aid, falling back to id.
     */
    open fun parseAd(objString: String, list: ArrayList<AllTieBeanInface>){
        val bean = BaseParse.parse(objString, BannerAd::class.java)
        if (!DBHelper.hasAddBlackTie(blackTieList, bean.type, bean.aid ?: bean.id)) {
            list.add(bean)
        }
    }


    /**
     * Read from "page_count", where optInt gives 0 if the field is missing; subclasses whose
     * replies name the count differently can override it.
     */
    open fun getTotalPage(jsonObject: JSONObject): Int {
        return jsonObject.optInt("page_count")
    }

    /**
     * Undoes the UIUtils.register call made in setMoreTypeView; the two calls form a pair, so
     * moving one means moving the other.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }


    /**
     * Registers the fragment (paired with onDestroyView), then has the adapter take each row's
     * view type straight from the bean's type code.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>, rv: RecyclerView, view: View) {
        UIUtils.register(this)
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<AllTieBeanInface>() {
            override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
                return data[position].type
            }
        })
        adapter.getMultiTypeDelegate()?.let {
            // Every code registered here needs a branch in setData; codes 1 and 5 share one
            // layout, which is why setZixunData and setYzxyData write to the same view ids, and -1
            // uses the overridable getAdLayout.
            it.addItemType(-1, getAdLayout())
                    .addItemType(10, R.layout.item_new_ad_luntan_list)
                    .addItemType(11, R.layout.item_tuijian_ad_luntan_list)
                    .addItemType(1, R.layout.item_zixun_list)
                    .addItemType(2, R.layout.item_luntan_list_new)
                    .addItemType(5, R.layout.item_zixun_list)
                    .addItemType(3, R.layout.item_new_zb_luntan_list)
                    .addItemType(4, R.layout.item_luntan_gb_list)
                    .addItemType(6, R.layout.item_luntan_gq_list)
                    .addItemType(7, R.layout.item_luntan_zt_list)
                    .addItemType(-2, R.layout.item_luntan_ts_list)
                    .addItemType(-3, R.layout.item_luntan_tjad_list)
                    .addItemType(8, R.layout.item_new_gkk_luntan_list)
                    .addItemType(9, R.layout.item_zj_list)
        }
    }

    /**
     * Returns 0 because each row gets its layout from the per-type delegate set up in
     * setMoreTypeView.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    /**
     * Must run before any row binds or is clicked, because several binders and click handlers use
     * !! on these sets; the empty HashSet is the fallback when nothing has been stored yet.
     */
    override fun initData() {
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set_luntan = SharedPreferencesHandler.getStringSet(sp_favours!!, "haveRead_lunTan", HashSet())
        haveRead_set_zixun = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
    }

    /**
     * Layout for type -1 rows; an override must still contain every view id that setAdData looks
     * up.
     */
    open fun getAdLayout(): Int {
        return R.layout.item_ad_luntan_list
    }
    /**
     * The view type comes from the bean's type field, so each cast holds only while parseData
     * gives that code to that bean class; only codes 0 and 2 check the class first, and the other
     * branches throw ClassCastException on a mismatch.
     */
    override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
        when (itemViewType) {
            -3 -> {
                setLuntanRmhdData(item as LunTanADTJListBean, v, layoutPosition)
            }
            -2 -> {
                setTsData(item as TSBean, v, layoutPosition)
            }
            -1 -> {
                setAdData(item as BannerAd, v, layoutPosition)
            }
            0, 2 -> {
                if (item is LunTanCenterTieBean) {
                    setLunTanData(item, v, true, layoutPosition)
                }

            }
            1 -> {
                setZixunData(item as TabEListItemBean, v, layoutPosition)
            }
            3 -> {
                setZbData(item as AboutLive, v, layoutPosition)
            }
            4 -> {
                setGbData(item as HomeZYGBItemBean, v, layoutPosition)
            }
            5 -> {
                setYzxyData(item as ItemYzxyBean, v, layoutPosition)
            }
            6 -> {
                setGqData(item as SZhuBean, v, layoutPosition)
            }
            7 -> {
                setLuntanZtData(item as LunTanZTItemBean, v, layoutPosition)
            }
            9 -> {
                setZjData(item as HomeZjItemBean, v, layoutPosition)
            }
            8 -> {
                setGKKData(item as GKKKcItem, v, layoutPosition)
            }
            10 -> {
                setNewAdData(item as BannerAd, v, layoutPosition)
            }
            11 -> {
                setTuiJianAdData(item as TuiJianAD, v, layoutPosition)
            }

        }
    }

    private fun setGKKData(item: GKKKcItem, v: View, layoutPosition: Int) {
        // Tracking here uses a fixed label instead of modelName. The position passed is 1-based
        // within the data, so with one header a layoutPosition of 3 gives 3.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "猪易公开课广告", item.kid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.title)
        v.findViewById<NiceImageView>(R.id.iv_tu_luntan_gkk_list).apply {
            // The image height keeps a fixed ratio to the row width, which is the screen width
            // minus 26dp. Example: a 1080 px screen at density 3 gives (1080 - 78) * 0.5644172,
            // about 565 px.
            layoutParams.height = ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.5644172f).toInt()
        }
        loadImage(item.pic, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_gkk_list), CenterCrop())
        loadImage(item.avatar, v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_gkk_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_content_luntan_gkk_list).text = item.title
        v.findViewById<TextView>(R.id.tv_author_name_luntan_gkk_list).text = item.cate_name
        v.findViewById<TextView>(R.id.tv_time_luntan_gkk_list).text = item.dateline
        // The close menu gets type 8 and kid, the same pair that parseData checks for type 8.
        setJbViewClick(v.findViewById<ImageView>(R.id.iv_close_luntan_gkk_list), layoutPosition, 8, item.kid)
    }

    /**
     * Created on the first close tap and then reused; each later tap replaces its listener and its
     * titles.
     */
    var bottomPopHolder: BaseBottomPopHolder? = null


    /**
     * Wires a row's close button to the bottom menu. The listener is rebuilt on every tap so that
     * it carries this row's type, key, position and optional thread bean. Passing a bean adds a
     * second menu entry to the single default one, and in this class only setLunTanData passes
     * one.
     */
    fun setJbViewClick(closeV: View, layoutPosition: Int, type: Int, tid: String?, tieBean: LunTanCenterTieBean? = null) {
        closeV.setOnClickListener {
            if (bottomPopHolder == null) {
                // activity!! means the tap has to happen while the fragment is attached; the menu
                // is hosted in the window's content view.
                bottomPopHolder = BaseBottomPopHolder(activity,
                        activity!!.window.decorView.findViewById<ViewGroup>(android.R.id.content), true, null, null)
            }
            bottomPopHolder!!.setOtherAdapterInterface(TieMenuItemClickListener(type, tid, this, layoutPosition, tieBean))
            bottomPopHolder!!.setTitle(if (tieBean == null) arrayOf<String>("不感兴趣") else arrayOf<String>("不感兴趣", "举报"))
            bottomPopHolder!!.show()
        }
    }

    private fun setZbData(item: AboutLive, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, item.id,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.activityName)
        }
        v.findViewById<NiceImageView>(R.id.iv_tu_luntan_zb_list).apply {
            // A 16:9 cover: a row 1002 px wide gets a height of 1002 * 0.5625, about 563 px.
            layoutParams.height = ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.5625f).toInt()
        }
        loadImage(item.avatar, v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_zb_list), CenterCrop())
        // Status 0 shows the preview badge with the animation hidden, and 1 shows the live badge
        // with the animated icon; other values change neither view.
        when (item.activityStatus) {
            0 -> {
                v.findViewById<TextView>(R.id.tv_zb_state_luntan_zb_list).text = "直播预告"
                v.findViewById<TextView>(R.id.tv_zb_state_luntan_zb_list).setBackgroundResource(R.drawable.zbyg_red_bg)
                v.findViewById<ImageView>(R.id.iv_zb_ani_luntan_zb_list).visibility = View.GONE
            }
            1 -> {
                v.findViewById<TextView>(R.id.tv_zb_state_luntan_zb_list).text = "　直播中"
                v.findViewById<TextView>(R.id.tv_zb_state_luntan_zb_list).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
                v.findViewById<ImageView>(R.id.iv_zb_ani_luntan_zb_list).visibility = View.VISIBLE
                loadImage(R.drawable.zyzb_playing, v.findViewById<ImageView>(R.id.iv_zb_ani_luntan_zb_list), CenterCrop())

            }
        }
        loadImage(item.coverImgUrl, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_zb_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_author_name_luntan_zb_list).text = item.username
        // Type 3 with the live id, which matches parseData's blacklist check for type 3.
        setJbViewClick(v.findViewById<ImageView>(R.id.iv_close_luntan_zb_list), layoutPosition, 3, item.id)
    }

    /**
     * Applies a like change made elsewhere to the first row with equal fid and tid. If the event
     * names a reply id equal to the row's hf_tid, the reply's flag and count change; otherwise the
     * thread's do. Example: recommend_add "4" with is_add "1" becomes "5", and with any other
     * is_add it becomes "3"; a null count is treated as 0.
     */
    fun onEvent(bean: LunTanZanSuccess) {
        val data = adapter?.data
        if (data != null) {
            for (i in 0 until data.size) {
                val inface = data[i]
                if (inface is LunTanCenterTieBean) {
                    val bean1 = inface
                    if ((bean1.fid == bean.fid) && bean1.tid == bean.tid) {
                        if (!bean.hf_tid.isNullOrEmpty() && bean.hf_tid == bean1.hf_tid) {
                            bean1.hf_is_zan = bean.is_add
                            if (bean.is_add == "1") {
                                bean1.hf_zan = ((bean1.hf_zan?.toInt() ?: 0) + 1).toString()
                            } else {
                                bean1.hf_zan = ((bean1.hf_zan?.toInt() ?: 0) - 1).toString()
                            }
                        } else {
                            bean1.is_zan = bean.is_add
                            if (bean.is_add == "1") {
                                bean1.recommend_add = ((bean1.recommend_add?.toInt() ?: 0) + 1).toString()
                            } else {
                                bean1.recommend_add = ((bean1.recommend_add?.toInt() ?: 0) - 1).toString()
                            }
                        }
                        // The data index i is shifted by the header count to get the adapter
                        // position; the loop stops after the first match.
                        adapter?.notifyItemChanged(i + adapter!!.headerLayoutCount)
                        break
                    }
                }
            }

        }

    }


    /**
     * Binds a thread row: author block, read-state color, optional stamp tag, an image strip of up
     * to three pictures or a text summary, an embedded reply card, and the like, share and reply
     * counters with their click handlers. Subclasses can override it.
     */
    open fun setLunTanData(bean: LunTanCenterTieBean, v: View, isShowJH: Boolean, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, bean.tid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, bean.subject)
        }

        loadImage(bean.avatar, v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_list), CenterCrop())

        v.findViewById<TextView>(R.id.tv_author_name_luntan_list).text = bean.author
        // The author's photo and the author row both open the same profile screen for authorid.
        v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_list).setOnClickListener { MyLunTanCenterActivity.goHere(bean.authorid, 0) }
        v.findViewById<RelativeLayout>(R.id.rl_author_luntan_list).setOnClickListener { MyLunTanCenterActivity.goHere(bean.authorid, 0) }
        loadImage(bean.icon, v.findViewById<ImageView>(R.id.iv_author_job_luntan_list), CenterCrop())
        loadImage(bean.hf_icon, v.findViewById<ImageView>(R.id.iv_rp_author_job_luntan_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_author_job_luntan_list).text = bean.social
        v.findViewById<TextView>(R.id.tv_rp_author_job_luntan_list).text = bean.hf_social
        v.findViewById<TextView>(R.id.tv_time_luntan_list).text = bean.dgmdate ?: bean.dateline
        // Colors are set only when the read set is loaded; otherwise the text color is left as the
        // view already has it.
        if (haveRead_set_luntan!=null){
            if (haveRead_set_luntan!!.contains(bean.tid)) {
                v.findViewById<TextView>(R.id.tv_content_luntan_list).apply {
                    setTextColor(UIUtils.getColor(R.color.text_color_4))
                }
            } else {
                v.findViewById<TextView>(R.id.tv_content_luntan_list).apply {
                    setTextColor(UIUtils.getColor(R.color.text_color_1))
                }
            }
        }

        val stampName = bean.stamp_name
        // Leading padding is prepended, and the tag view shown, only when stamp_name is not blank.
        val subject = (if (stampName.isNullOrBlank()) "" else "　　 ") + bean.subject
        // The tag is hidden for a null or blank stamp_name, so no empty badge appears.
        v.findViewById<SleTextButton>(R.id.tv_tag_title).visibility = if (stampName.isNullOrBlank()) View.GONE else View.VISIBLE
        v.findViewById<SleTextButton>(R.id.tv_tag_title).text = stampName
        v.findViewById<TextView>(R.id.tv_content_luntan_list).text = subject
        // Image strip: with no attachments, a video_id that is not empty or zero shows one cover
        // from imgs with a play icon, and otherwise the strip is hidden and message_desc is shown.
        // One attachment fills the strip alone; two or more show two images, a third if present,
        // and no play icon.
        val list0 = bean.attachment_data
        val len = list0?.size ?: 0
        if (len == 0) {
            if (!UIUtils.isEmptyAnd0(bean.video_id)) {
                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_list).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_desc_luntan_list).visibility = View.GONE
                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_list).apply {
                    // The strip height is a third of the screen width minus 32dp: 1080 px at
                    // density 3 gives (1080 - 96) / 3 = 328 px.
                    layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                }
                (v.findViewById<RelativeLayout>(R.id.rl_tu_luntan_list0).layoutParams as LinearLayout.LayoutParams).weight = 1f
                loadImage(bean.imgs, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list0), CenterCrop())
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list1).visibility = View.GONE
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list2).visibility = View.GONE
                v.findViewById<View>(R.id.v_line_tu_luntan_list).visibility = View.GONE
                v.findViewById<ImageView>(R.id.iv_play_luntan_list).visibility = View.VISIBLE
            } else {
                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_list).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_desc_luntan_list).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_desc_luntan_list).text = bean.message_desc
            }
        } else {
            v.findViewById<LinearLayout>(R.id.ll_tu_luntan_list).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_desc_luntan_list).visibility = View.GONE
            if (len == 1) {
                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_list).layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                (v.findViewById<RelativeLayout>(R.id.rl_tu_luntan_list0).layoutParams as LinearLayout.LayoutParams).weight = 1f
                loadImage(bean.attachment_data!![0], v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list0), CenterCrop())
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list1).visibility = View.GONE
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list2).visibility = View.GONE
                v.findViewById<View>(R.id.v_line_tu_luntan_list).visibility = View.GONE
                // With one attachment the play icon depends on video_id, so a video thread with a
                // single picture still shows it.
                v.findViewById<ImageView>(R.id.iv_play_luntan_list).visibility = if (UIUtils.isEmptyAnd0(bean.video_id)) View.GONE else View.VISIBLE

            } else {
                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_list).layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                (v.findViewById<RelativeLayout>(R.id.rl_tu_luntan_list0).layoutParams as LinearLayout.LayoutParams).weight = 1f
                loadImage(bean.attachment_data!![0], v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list0), CenterCrop())
                loadImage(bean.attachment_data!![1], v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list1), CenterCrop())
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list1).visibility = View.VISIBLE
                v.findViewById<View>(R.id.v_line_tu_luntan_list).visibility = View.VISIBLE
                if (len > 2) {
                    v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list2).visibility = View.VISIBLE
                    loadImage(bean.attachment_data!![2], v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list2), CenterCrop())
                } else {
                    v.findViewById<NiceImageView>(R.id.iv_tu_luntan_list2).visibility = View.GONE
                }
                v.findViewById<ImageView>(R.id.iv_play_luntan_list).visibility = View.GONE
            }
        }

        // The reply card shows only when hf_tid is not empty and not zero.
        v.findViewById<CardView>(R.id.cv_rp_luntan_list).visibility = if (!UIUtils.isEmptyAnd0(bean.hf_tid)) View.VISIBLE else View.GONE
        v.findViewById<CardView>(R.id.cv_rp_luntan_list).setOnClickListener {
            // Tapping the card marks the thread read, saves the set with apply, grays the title in
            // place and opens the detail screen.
            haveRead_set_luntan!!.add(bean.tid!!)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set_luntan).apply()
            v.findViewById<TextView>(R.id.tv_content_luntan_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            LunTanDetailActivity.goHere(bean.tid!!, bean.fid, null, null, true, bean.recommend_type, bean.video_id)
        }
        // The reply like toggles on hf_is_zan and sends nothing unless MyZYT.isLoginBack returns
        // true. The tag string is what on2Success switches on, and layoutPosition travels with the
        // request so the reply can find the row.
        v.findViewById<LinearLayout>(R.id.ll_rp_zan_luntan_list).setOnClickListener {
            if (MyZYT.isLoginBack(null, null, null)) {
                if (bean.hf_is_zan == "1") {
                    var url = String.format(ConstantsUrl.LUNTAN_HT_CANCEL_ZAN, bean.hf_tid, bean.fid)
                    loadNetData_get(it, url, null, "cancel_rp_zan", layoutPosition)
                } else {
                    var url = String.format(ConstantsUrl.LUNTAN_HT_ZAN, bean.hf_tid, bean.fid)
                    loadNetData_get(it, url, null, "rp_zan", layoutPosition)
                }
            }
        }
        // Thread like: an already liked thread sends the cancel request to the short URL with tid
        // appended, and otherwise a recommend/add request with form params; both replies come back
        // through on2Success by tag.
        v.findViewById<LinearLayout>(R.id.ll_zan_luntan_list).setOnClickListener {
            if (MyZYT.isLoginBack(null, null, null)) {
                if (bean.is_zan == "1") {
                    loadNetData_get(it, ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ + bean.tid, null, "cancel_zan", layoutPosition)
                } else {
                    val params = RequestParams()
                    params.put("mod", "misc")
                    params.put("action", "recommend")
                    params.put("tid", bean.tid)
                    params.put("do", "add")
                    loadNetData_get(it, ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "zan", layoutPosition)
                }
            }
        }
        loadImage(bean.hf_avatar, v.findViewById<NiceImageView>(R.id.iv_rp_photo_luntan_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_rp_name_luntan_list).text = bean.hf_author
        v.findViewById<TextView>(R.id.tv_rp_msg_luntan_list).text = bean.hf_message
        v.findViewById<TextView>(R.id.tv_rp_zan_luntan_list).text = bean.hf_zan
        // Liked state is shown both by the icon and by the count's color; "1" is the only value
        // treated as liked.
        v.findViewById<ImageView>(R.id.iv_rp_zan_luntan_list).setImageResource(if (bean.hf_is_zan == "1") R.drawable.zan_yellow_new else R.drawable.zan_black_new)
        v.findViewById<TextView>(R.id.tv_rp_zan_luntan_list).setTextColor(UIUtils.getColor(if (bean.hf_is_zan == "1") R.color.text_color_2 else R.color.text_color_1))
        v.findViewById<TextView>(R.id.tv_bk_luntan_list).text = bean.forum_name
        // An empty or zero share count shows the label at 12dp, and a real count shows the number
        // at 14dp.
        v.findViewById<TextView>(R.id.tv_share_luntan_list).text = if (UIUtils.isEmptyAnd0(bean.share_number)) "分享" else bean.share_number
        v.findViewById<TextView>(R.id.tv_share_luntan_list).setTextSize(TypedValue.COMPLEX_UNIT_DIP,if (UIUtils.isEmptyAnd0(bean.share_number)) 12F else 14f)
        // The reply count arrives with a word suffix that is removed, so "12回帖" becomes "12"; null
        // or empty shows "0".
        val tempReplies = bean.replies?.replace("回帖", "")?.trim()?.toString()
        v.findViewById<TextView>(R.id.tv_msg_luntan_list).text = if (tempReplies.isNullOrEmpty()) "0" else tempReplies
        v.findViewById<TextView>(R.id.tv_zan_luntan_list).text = bean.recommend_add
        v.findViewById<ImageView>(R.id.iv_zan_luntan_list).setImageResource(if (bean.is_zan == "1") R.drawable.zan_yellow_new else R.drawable.zan_black_new)
        v.findViewById<TextView>(R.id.tv_zan_luntan_list).setTextColor(UIUtils.getColor(if (bean.is_zan == "1") R.color.text_color_2 else R.color.text_color_1))

        // The board name opens that board by fid.
        v.findViewById<LinearLayout>(R.id.ll_bk_luntan_list).setOnClickListener { MyZYT.goAllLunTanPlate(bean.fid, null, bean.forum_name) }
        // A share tap stores this row for the later reward check and clears isShare, so only a
        // Platform event after the tap can mark the share as done. The share-image callback
        // travels in obj_arr: on2Success calls it with the server's image and share data, and
        // is0tiao calls it with nulls, which shows nothing.
        v.findViewById<LinearLayout>(R.id.ll_share_luntan_list).setOnClickListener {
            share_layoutposition = layoutPosition
            share_tid = bean.tid
            share_fid = bean.fid
            isShare = false
            // Fallback image when the server sends none: the first attachment, or share_small_img
            // for rows without attachments.
            val img_url = if (len > 0) bean.attachment_data!![0] else bean.share_small_img
            loadhttp_post("生成分享图片", ConstantsUrl.LUNTAN_TIE_SHARE_IMG, RequestParams().apply {
                put("tid", bean.tid)
                put("distinct_id", MainActivity.um_uuid)
            }, "share_img", obj_arr = arrayOf<(String?, BaseShareBean?) -> Unit>({ url, data ->
                data?.let {
                    // Each server field falls back to one built from this bean; for tid 123 the
                    // page is BASE_BBS + "thread-123-1-1.html" and the path is
                    // "pages/detail/detail?tid=123".
                    MyZYT.showShareMini(activity, it.url ?: (ConstantsUrl.BASE_BBS + "thread-" + bean.tid + "-1-1.html"),
                            it.title ?: bean.subject, it.title ?: bean.subject, url ?: img_url,
                            it.link ?: ("pages/detail/detail?tid=" + bean.tid), it.mini_ys_appid ?: "YOUR_MINI_APP_ID",
                            ConstantsUrl.CACHE_DIR + "logo.png")
                }
            }), asyncHttpInterface = this@BaseNewAllTieListFragment)
        }
        // Tapping the reply count marks the thread read like the card does, but opens the detail
        // screen with "2" and the named recommend_type and video_id.
        v.findViewById<LinearLayout>(R.id.ll_msg_luntan_list).setOnClickListener {
            haveRead_set_luntan!!.add(bean.tid!!)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set_luntan).apply()
            v.findViewById<TextView>(R.id.tv_content_luntan_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            LunTanDetailActivity.goHere(bean.tid!!, bean.fid, "2", recommend_type = bean.recommend_type, video_id = bean.video_id)}
        // This is the only caller in the class that passes a bean, so thread rows get the
        // two-entry menu.
        setJbViewClick(v.findViewById<ImageView>(R.id.iv_close_luntan_list), layoutPosition, 2, bean.tid, bean)
    }





    /**
     * Binds type 1 rows. When is_zt is 1 the row shows a fixed tag, with no view count, no video
     * badge and no read coloring. Other rows are colored by the read set, show a video badge only
     * when there is a picture and isvideo is 1, and fill in the count text.
     */
    private fun setZixunData(data: TabEListItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, data.aid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, data.title)
        }
        val isZt = data.is_zt
        val pic = data.pic
        // Trims characters up to and including space from both ends, then removes line breaks,
        // "&nbsp" and full-width spaces, so " A\nB&nbsp " becomes "AB".
        val title = data.title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")?.replace("&nbsp", "")?.replace("　", "")
        val dgmdate = data.dgmdate ?: data.dateline
        val from = data.from
        // Hidden on every path through this binder.
        v.findViewById<ImageView>(R.id.iv_icon_zixun_list).visibility = View.GONE
        if (1 == isZt) {
            v.findViewById<RelativeLayout>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_tg_zixun_list).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility = View.GONE
            v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.GONE
            if (pic != null) {
                if (pic.trim { it <= ' ' }.isNotEmpty()) {
                    v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.VISIBLE
                    Glide.with(this@BaseNewAllTieListFragment).load(pic).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list))
                } else {
                    v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
                }
            } else {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
            }
            MyUtils.setInfoSelf(dgmdate, v.findViewById<TextView>(R.id.tv_date_zixun_list))
            MyUtils.setInfoSelf(from, v.findViewById<TextView>(R.id.tv_from_zixun_list))
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).text = title
            v.findViewById<TextView>(R.id.tv_tg_zixun_list).apply {
                text = "专题"
                setTextColor(UIUtils.getColor(R.color.text_color_2))
                setBackgroundResource(R.drawable.selector_base_edit_red)
            }
        } else {
            v.findViewById<RelativeLayout>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_tg_zixun_list).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility = View.VISIBLE
            // The !! here depends on initData having run.
            if (haveRead_set_zixun!!.contains(data.aid)) {
                v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
            if (pic != null) {
                if (pic.trim().isNotEmpty()) {
                    v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.VISIBLE
                    Glide.with(this@BaseNewAllTieListFragment).load(pic).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list))
                    if (data.isvideo == 1) {
                        v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.VISIBLE
                    } else {
                        // INVISIBLE keeps the badge's space whenever a picture is shown; with no
                        // picture both views are GONE.
                        v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.INVISIBLE
                    }
                } else {
                    v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.GONE
                }
            } else {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
                v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.GONE
            }
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).text = title
            MyUtils.setInfoSelf(dgmdate, v.findViewById<TextView>(R.id.tv_date_zixun_list))
            MyUtils.setInfoSelf(from, v.findViewById<TextView>(R.id.tv_from_zixun_list))
            MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(data.viewnum), v.findViewById<TextView>(R.id.tv_num_zixun_list), data.viewnum + "阅读")// viewnum 为阅读数
        }
    }

    /**
     * Binds type 5 rows into the type 1 layout, taking dateline as the date, author as the source
     * and comments as the count; the video badge is never visible.
     */
    private fun setYzxyData(data: ItemYzxyBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, data.aid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, data.title)
        }
        val pic = data.pic
        val title = data.title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")?.replace("&nbsp", "")?.replace("　", "")
        val dgmdate = data.dateline
        val from = data.author
        val viewnum = data.comments
        v.findViewById<ImageView>(R.id.iv_icon_zixun_list).visibility = View.GONE
        v.findViewById<RelativeLayout>(R.id.rl_item_zixun_list).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.tv_tg_zixun_list).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility = View.VISIBLE
        if (haveRead_set_zixun!!.contains(data.aid)) {
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
        if (pic != null) {
            if (pic.trim().isNotEmpty()) {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.VISIBLE
                Glide.with(this@BaseNewAllTieListFragment).load(pic).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list))
                v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.INVISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
                v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.GONE
            }
        } else {
            v.findViewById<ImageView>(R.id.iv_imageItem_zixun_list).visibility = View.GONE
            v.findViewById<ImageView>(R.id.is_video_zixun_list).visibility = View.GONE
        }
        v.findViewById<TextView>(R.id.tv_titleItem_zixun_list).text = title
        MyUtils.setInfoSelf(dgmdate, v.findViewById<TextView>(R.id.tv_date_zixun_list))
        MyUtils.setInfoSelf(from, v.findViewById<TextView>(R.id.tv_from_zixun_list))
        // The count shows only for values that are not blank and not "0": "15" shows as "15评论",
        // while "0" or spaces hide it.
        if (viewnum != null && viewnum.trim().isNotEmpty() && viewnum != "0") {
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_num_zixun_list).text = "${viewnum}评论"
        } else {
            v.findViewById<TextView>(R.id.tv_num_zixun_list).visibility = View.GONE
        }

    }

    /**
     * isPlay switches both the play mark and the title color, and the comment count is hidden when
     * isEmptyOr0 is true.
     */
    private fun setGbData(data: HomeZYGBItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, data.aid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, data.title)
        }
        Glide.with(this@BaseNewAllTieListFragment).load(R.drawable.zygb_tz).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_gb_list))
        Glide.with(this@BaseNewAllTieListFragment).load(data.logimg).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_icon_gb_list))
        v.findViewById<ImageView>(R.id.iv_img_gb_list).visibility = if (data.isPlay) View.VISIBLE else View.GONE
        v.findViewById<TextView>(R.id.tv_num_gb_list).visibility = if (data.comments.isEmptyOr0()) View.GONE else View.VISIBLE
        v.findViewById<ImageView>(R.id.iv_icon_gb_list).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_from_gb_list).text = data.catname
        v.findViewById<TextView>(R.id.tv_num_gb_list).text = data.comments + "评论"
        v.findViewById<TextView>(R.id.tv_date_gb_list).text = data.dateline.toString()
        v.findViewById<TextView>(R.id.tv_titleItem_gb_list).text = data.title
        v.findViewById<TextView>(R.id.tv_titleItem_gb_list).setTextColor(UIUtils.getColor(if (data.isPlay) R.color.text_color_2 else R.color.text_color_1
        ))
    }


    /**
     * The source label is fixed and the photo is hidden, so only the cover, start time and title
     * change from row to row.
     */
    private fun setLuntanZtData(data: LunTanZTItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, data.id,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, data.title)
        }
        Glide.with(this@BaseNewAllTieListFragment).load(data.cover).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_luntan_zt_list))
        v.findViewById<TextView>(R.id.tv_time_luntan_zt_list).text = data.start_time
        v.findViewById<TextView>(R.id.tv_content_luntan_zt_list).text = data.title
        v.findViewById<TextView>(R.id.tv_username_luntan_zt_list).text = "论坛专题"
        v.findViewById<ImageView>(R.id.iv_photo_luntan_zt_list).visibility = View.GONE
    }


    /**
     * Binds type 6 rows from the goods fields: first upload as the image, plus poster avatar and
     * name.
     */
    private fun setGqData(data: SZhuBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, data.goods_id,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, data.goods_title)
        }
        Glide.with(this@BaseNewAllTieListFragment).load(data.goods_upload_file_1).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_gq_list))
        v.findViewById<TextView>(R.id.tv_date_gq_list).text = data.goods_time
        v.findViewById<TextView>(R.id.tv_titleItem_gq_list).text = data.goods_title
        Glide.with(this@BaseNewAllTieListFragment).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_icon_gq_list))
        v.findViewById<TextView>(R.id.tv_from_gq_list).text = data.username
    }

    /**
     * 论坛热门活动list
     * */
    private fun setLuntanRmhdData(lunTanADTJListBean: LunTanADTJListBean, v: View, layoutPosition: Int){
        // The nested horizontal list is built only the first time a row view is bound; a recycled
        // view already has its adapter and just gets the new list. Building it once also keeps the
        // divider decoration from being added again on every bind.
        if (v.findViewById<RecyclerView>(R.id.rv_rmhd_list).adapter == null) {
            val layoutManager = MyScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list).layoutManager = layoutManager
            val recyclerAdapter = DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>(R.layout.item_image_luntan_rmhd_list, lunTanADTJListBean.data,
                    object : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanADTJListBean.DataBean> {
                        override fun setData(v: View, item: LunTanADTJListBean.DataBean, layoutPosition: Int, itemViewType: Int) {
                            Glide.with(this@BaseNewAllTieListFragment).load(item.img_url).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_ad_rmhd_list))
                        }
                    })
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list).addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL, R.drawable.fenge_line_10_tran))
            v.findViewById<RecyclerView>(R.id.rv_rmhd_list).adapter = recyclerAdapter
            // A tap passes the tapped entry to the ad web handler.
            recyclerAdapter.setOnItemClickListener { baseAdapter, itemView, position -> MyZYT.goWebAd(activity, baseAdapter.data[position] as LunTanADTJListBean.DataBean, null, false)
            }
            v.findViewById<TextView>(R.id.tv_more).setOnClickListener { LunTanActiveListActivity.goHere() }

        } else {
            // The is-check guards the unchecked cast when the row is bound again.
            if (v.findViewById<RecyclerView>(R.id.rv_rmhd_list).adapter is DefaultRecyclerAdapter<*>){
                (v.findViewById<RecyclerView>(R.id.rv_rmhd_list).adapter as DefaultRecyclerAdapter<LunTanADTJListBean.DataBean>).setList(lunTanADTJListBean.data)
            }

        }
    }

    /**
     * 论坛广告list
     * */
    private fun setAdData(bean: BannerAd, v: View, layoutPosition: Int){
        // The tracking label falls back to a fixed default when type_name is blank; tracking here
        // ignores modelName.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, if (bean.type_name.isNullOrBlank()) "广告" else bean.type_name!!, "广告详情",
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, bean.title, bean.ad_url)
        v.findViewById<NiceImageView>(R.id.iv_tu_luntan_ad_list).apply {
            // Ratio 0.46851853: a row 1002 px wide gets a height of about 469 px.
            layoutParams.height = ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.46851853f).toInt()
        }
        loadImage(bean.img_url, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_ad_list), CenterCrop())
        loadImage(bean.avatar, v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_ad_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_author_name_luntan_ad_list).text = bean.ads_name
        v.findViewById<TextView>(R.id.tv_content_luntan_ad_list).text = bean.title
        // The close menu uses type -1 with aid, falling back to id.
        setJbViewClick(v.findViewById<ImageView>(R.id.iv_close_luntan_ad_list), layoutPosition, -1, bean.aid ?: bean.id)
    }

    /**
     * 论坛广告list_new
     * */
    private fun setNewAdData(bean: BannerAd, v: View, layoutPosition: Int) {
        // Same as setAdData, but with its own view ids, a time field and type 10 for the close
        // menu.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, if (bean.type_name.isNullOrBlank()) "广告" else bean.type_name!!, "广告详情",
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, bean.title, bean.ad_url)
        v.findViewById<NiceImageView>(R.id.iv_tu_luntan_new_ad_list).apply {
            layoutParams.height = ((UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 0.46851853f).toInt()
        }
        loadImage(bean.img_url, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_new_ad_list), CenterCrop())
        loadImage(bean.avatar, v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_new_ad_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_time_luntan_new_ad_list).text = bean.dgmdate
        v.findViewById<TextView>(R.id.tv_author_name_luntan_new_ad_list).text = bean.ads_name
        v.findViewById<TextView>(R.id.tv_content_luntan_new_ad_list).text = bean.title
        // Type 10 with aid or id, the same pair that parseData checks for type 10.
        setJbViewClick(v.findViewById<ImageView>(R.id.iv_close_luntan_new_ad_list), layoutPosition, 10, bean.aid ?: bean.id)
    }


    /**
     * 论坛推荐广告list_new
     * */
    private fun setTuiJianAdData(bean: TuiJianAD, v: View, layoutPosition: Int) {
        // Tracked by goods name and goods id. Gallery thumbnails follow the thread strip rules:
        // none hides the strip, one fills it, and two or more show two plus a third if present;
        // each entry is dereferenced with !!.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, if (bean.type_name.isNullOrBlank()) "广告" else bean.type_name!!, "广告详情",
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, bean.goods_name, bean.goods_id)


        val len = bean.gallery?.size ?: 0
        if (len == 0) {
            v.findViewById<LinearLayout>(R.id.ll_tu_luntan_tuijian_list).visibility = View.GONE
        } else {
            v.findViewById<LinearLayout>(R.id.ll_tu_luntan_tuijian_list).visibility = View.VISIBLE
            if (len == 1) {

                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_tuijian_list).apply {
                    layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                }
                (v.findViewById<RelativeLayout>(R.id.rl_tu_luntan_tuijian_list0).layoutParams as LinearLayout.LayoutParams).weight = 1f
                loadImage(bean.gallery!![0]!!.thumb_url, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list0), CenterCrop())
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list1).visibility = View.GONE
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list2).visibility = View.GONE
                v.findViewById<View>(R.id.v_line_tu_luntan_tuijian_list).visibility = View.GONE

            } else {
                v.findViewById<LinearLayout>(R.id.ll_tu_luntan_tuijian_list).apply {
                    layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(32)) / 3
                }
                (v.findViewById<RelativeLayout>(R.id.rl_tu_luntan_tuijian_list0).layoutParams as LinearLayout.LayoutParams).weight = 1f
                loadImage(bean.gallery!![0]!!.thumb_url, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list0), CenterCrop())
                loadImage(bean.gallery!![1]!!.thumb_url, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list1), CenterCrop())
                v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list1).visibility = View.VISIBLE
                v.findViewById<View>(R.id.v_line_tu_luntan_tuijian_list).visibility = View.VISIBLE
                if (len > 2) {
                    v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list2).visibility = View.VISIBLE
                    loadImage(bean.gallery!![2]!!.thumb_url, v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list2), CenterCrop())
                } else {
                    v.findViewById<NiceImageView>(R.id.iv_tu_luntan_tuijian_list2).visibility = View.GONE
                }
            }
        }
        loadImage(bean.avatar, v.findViewById<NiceImageView>(R.id.iv_author_photo_luntan_tuijian_list), CenterCrop())
        v.findViewById<TextView>(R.id.tv_author_name_luntan_tuijian_list).text = bean.ads_name
        v.findViewById<TextView>(R.id.tv_content_luntan_tuijian_list).text = bean.goods_name
        // Type 11 keyed by goods_id.
        setJbViewClick(v.findViewById<ImageView>(R.id.iv_close_luntan_tuijian_list), layoutPosition, 11, bean.goods_id)
    }

    /**
     * Type 9 rows: the image is hidden when small_img is empty, and type_img fills the round
     * photo.
     */
    private fun setZjData(item: HomeZjItemBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, item.aid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.title)
        }
        val smallImg = item.small_img
        // Hiding the image when there is none lets the text take the full width of a recycled row.
        if (UIUtils.isEmpty(smallImg)) {
            v.findViewById<ImageView>(R.id.iv_imageItem_zj_list).visibility = View.GONE
        } else {
            Glide.with(this@BaseNewAllTieListFragment).load(smallImg).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem_zj_list))
            v.findViewById<ImageView>(R.id.iv_imageItem_zj_list).visibility = View.VISIBLE
        }
        v.findViewById<TextView>(R.id.tv_content_zj_list).text = item.title
        v.findViewById<TextView>(R.id.tv_username_zj_list).text = item.add_user
        v.findViewById<TextView>(R.id.tv_num_zj_list).text = item.add_time
        Glide.with(this@BaseNewAllTieListFragment).load(item.type_img).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_photo_zj_list))
    }


    /**
     * modelName has to be set before rows bind for the thread, article and live binders to track
     * clicks.
     */
    fun getModelName(): String? {
        return modelName
    }

    fun setModelName(modelName: String?) {
        this.modelName = modelName
    }

    /**
     * Shows how long ago the marker's time was, measured from the current time in milliseconds;
     * tapping the row reloads the list through onItemClick.
     */
    private fun setTsData(tsBean: TSBean, v: View, layoutPosition: Int) {
        if (!modelName.isNullOrEmpty()) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, modelName!!, "看到这里  点击刷新",
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
        }
        val timeString = TimeUtil.getAboutHourTime(System.currentTimeMillis() - tsBean.time)
        v.findViewById<TextView>(R.id.tv_tis_ts_item).text = "${timeString}看到这里  点击刷新"
    }

    /**
     * Dispatches on the bean's type. Types 0/2, 1 and 5 record the id as read and save it before
     * opening the detail screen: the thread set is saved with apply and the article set with
     * commit, which writes synchronously. Several branches gray the tapped title so the change
     * shows without a rebind.
     */
    override fun onItemClick(item: AllTieBeanInface, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (item.type) {
            -2 -> {
                // The -2 marker row reloads the list from the top.
                onHeaderRefresh(mPullToRefreshView)
            }
            -1, 10 -> {
                // Only BannerAd rows are tracked, but every -1 or 10 row goes to the web ad
                // handler.
                if (item is BannerAd) {
                    ZYTTongJiHelper.getDefault().trackAdClickNew(item, position, activity)
                }
                MyZYT.goWebAd(activity, item, null, false)
            }
            0, 2 -> {
                if (item is BannerAd) {
                    MyZYT.goWebAd(activity, item, null, false)
                } else if (item is LunTanCenterTieBean) {
                    val tid = item.tid
                    val fid = item.fid
                    // The tid has to be non-null here.
                    haveRead_set_luntan!!.add(tid!!)
                    SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set_luntan).apply()
                    view?.findViewById<TextView>(R.id.tv_content_luntan_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                    LunTanDetailActivity.goHere(tid, fid , recommend_type = item.recommend_type,video_id = item.video_id)
                }
            }
            1 -> {
                val info = item as TabEListItemBean
                haveRead_set_zixun?.add(info.aid)
                SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead", haveRead_set_zixun).commit()
                view?.findViewById<TextView>(R.id.tv_titleItem_zixun_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                TabEDetailActivity.goHere(info.aid, info.pic, info.isvideo)
            }
            5 -> {
                val info = item as ItemYzxyBean
                haveRead_set_zixun?.add(info.aid)
                SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead", haveRead_set_zixun).commit()
                view?.findViewById<TextView>(R.id.tv_titleItem_zixun_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                ZYSCYzxyDetailActivity.goHere(info.aid, info.pic, info.isvideo, false)
            }
            6 -> {
                val info = item as SZhuBean
                view?.findViewById<TextView>(R.id.tv_titleItem_gq_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                // Type 6 opens the detail screen by goods_id; the read state is shown only on the
                // visible view and is not saved.
                TabBADetailActivity.goHere(info.goods_id)

            }
            4 -> {
                val info = item as HomeZYGBItemBean
                view?.findViewById<TextView>(R.id.tv_titleItem_gb_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
                HomeZYGBDetailActivity.goHere(info.aid)
            }
            3 -> {
                // Posts ZBPoint(false) and sends the "zbtj" request first; only is_weizb 1 opens
                // the web player page.
                EventBus.getDefault().post(ZBPoint(false))
                val info = item as AboutLive
                loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + info.id, null, "zbtj")
                when (info.is_weizb) {
                    1 -> {
                        MyZYT.goToZBWeb(activity, info.live_url, info.id, false)
                    }
                }
                view?.findViewById<TextView>(R.id.tv_content_luntan_zt_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
            }
            7 -> {
                val bean = item as LunTanZTItemBean
                view?.findViewById<TextView>(R.id.tv_content_luntan_zt_list)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))

                LunTanZTListActivity.goHere(bean.id, bean.title)
            }
            8 -> {
                val info = item as GKKKcItem
                // Type 8 opens its detail screen by kid.
                GKKTieDetailActivity.goHere(info.kid)
            }
            9 -> {
                val info = item as HomeZjItemBean
                MyZYT.tongJi("home_zjbb")
                // Records the "home_zjbb" counter before opening the screen by aid.
                PlayPigActivity.goHere(info.aid, false)
            }
            11 -> {
                if (item is TuiJianAD) {
                    // Only TuiJianAD beans open the goods screen; other type 11 rows are ignored.
                    GoodsDetailsActivity.goHere(item, null, null, position, activity)
                }
            }
        }

    }


    /**
     * Called when the share platform reports back; it marks the share as done for the pause/resume
     * check.
     */
    fun onEvent(oks: Platform) {
        isShare = true
    }

    /**
     * Sends the share reward request once a share has finished and the pause machine has seen the
     * matching pause. The flags reset before the request, so it goes out once per share, and it
     * also needs the stored tid and fid, a position other than -1 and a non-empty uid. The
     * position goes in obj_arr so the "share_jl" reply can raise that row's share count.
     */
    override fun onResume() {
        super.onResume()
        if (isShare && isSharePaush) {
            val uid = MyZYT.getUserUid(activity)
            isShare = false
            isSharePaush = false
            pauseTime = 0
            if (share_tid != null && share_fid != null && share_layoutposition != -1 && uid.isNotEmpty()) {
                loadhttp_get("分享送猪易豆", String.format(URLDataNew.LUNTAN_SHARE_JL, share_tid, "9"), null, "share_jl", obj_arr = arrayOf(share_layoutposition), asyncHttpInterface = this)
            }
        }
        // An ordinary resume with no share flagged clears the pause count, so a plain pause/resume
        // cycle never arms the reward.
        if (!isShare) pauseTime = 0
        LogUtils.d("onResume" + this.javaClass.simpleName + ":" + "isShare=" + isShare + "," + "pauseTime=" + pauseTime + "," + "isSharePaush=" + isSharePaush + ",")
    }

    /**
     * Trace of a share: the tap clears isShare, and the next pause sets pauseTime to 1; the
     * Platform event then sets isShare. The first resume does nothing because isSharePaush is
     * false, the next pause with isShare set and pauseTime 1 sets isSharePaush, and the resume
     * after that sends the reward. A pause with isShare set but pauseTime not 1 clears both
     * values.
     */
    override fun onPause() {
        super.onPause()
        if (!isShare && pauseTime == 0) {
            pauseTime += 1
        } else if (isShare) {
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
        LogUtils.d("onPause" + this.javaClass.simpleName + ":" + "isShare=" + isShare + "," + "pauseTime=" + pauseTime + "," + "isSharePaush=" + isSharePaush + ",")
    }

    /**
     * Only delegates to the base divider setup.
     */
    override fun setFGLine(rv: RecyclerView) {
        super.setFGLine(rv)
    }

    /**
     * For an empty-result reply to the share-image request, the callback gets nulls, so its
     * data?.let shows nothing; the base check still decides the return value.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any?>): Boolean {
        if (url =="share_img"){
            (obj_arr!![0] as (String?, BaseShareBean?) -> Unit).invoke(null, null)
        }
        return super.is0tiao(jsonObject, url, *obj_arr)
    }

    /**
     * Routes replies by the tag each request was sent with. The like handlers get the adapter
     * position from bind time and subtract the header count to find the data index (one header and
     * position 5 gives index 4). They change only LunTanCenterTieBean rows and refresh by the
     * adapter position.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>) {
        super.on2Success(url, jsonObject, *obj_arr)
        when (url) {
            "share_img"->{
                (obj_arr!![0] as (String?, BaseShareBean?) -> Unit).invoke(jsonObject.optJSONObject("data")?.optString("img_url"), GsonUtils.fromJson(jsonObject.optJSONObject("data")?.optJSONObject("share"), BaseShareBean::class.java))
            }
            "cancel_rp_zan" -> {
                //取消回帖点赞
                val layoutposition = obj_arr!![0] as Int
                // Cancelling a reply like sets the flag to "0" and lowers the count by one.
                if (adapter?.data != null) {
                    val tieBean = adapter?.data!![layoutposition - (adapter?.headerLayoutCount ?: 0)]
                    if (tieBean is LunTanCenterTieBean) {
                        tieBean.hf_is_zan = "0"
                        tieBean.hf_zan = (tieBean.hf_zan.toIntWithNull() - 1).toString()
                        adapter?.notifyItemChanged(layoutposition)
                    }
                }
            }
            "cancel_zan" -> {
                //取消主题帖点赞
                val layoutposition = obj_arr!![0] as Int
                // Cancelling a thread like sets the flag to "0" and lowers recommend_add by one.
                if (adapter?.data != null) {
                    val tieBean = adapter?.data!![layoutposition - (adapter?.headerLayoutCount ?: 0)]
                    if (tieBean is LunTanCenterTieBean) {
                        tieBean.is_zan = "0"
                        tieBean.recommend_add = (tieBean.recommend_add.toIntWithNull() - 1).toString()
                        adapter?.notifyItemChanged(layoutposition)
                    }
                }
            }
            "rp_zan" -> {
                //回帖点赞
                val layoutposition = obj_arr!![0] as Int
                // A reply like sets the flag to "1" and raises the count by one.
                if (adapter?.data != null) {
                    val tieBean = adapter?.data!![layoutposition - (adapter?.headerLayoutCount ?: 0)]
                    if (tieBean is LunTanCenterTieBean) {
                        tieBean.hf_is_zan = "1"
                        tieBean.hf_zan = (tieBean.hf_zan.toIntWithNull() + 1).toString()
                        adapter?.notifyItemChanged(layoutposition)
                    }
                }
            }
            "jubao" -> {
                // The report reply closes the dialog if it is showing and displays the server
                // message.
                luntanJubaoDialog?.dismiss()
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
            "zan" -> {
                //点赞
                val layoutposition = obj_arr!![0] as Int
                // A thread like sets the flag to "1" and raises recommend_add by one; the row
                // redraws its icon, color and count.
                if (adapter?.data != null) {
                    val tieBean = adapter?.data!![layoutposition - (adapter?.headerLayoutCount ?: 0)]
                    if (tieBean is LunTanCenterTieBean) {
                        tieBean.is_zan = "1"
                        tieBean.recommend_add = (tieBean.recommend_add.toIntWithNull() + 1).toString()
                        adapter?.notifyItemChanged(layoutposition)
                    }
                }
            }
            "share_jl" -> {
                // The position is the one stored when the share was tapped and sent in obj_arr by
                // onResume.
                val layoutposition = obj_arr!![0] as Int
                if (adapter?.data != null) {
                    val inface = adapter?.data!![layoutposition - (adapter?.headerLayoutCount ?: 0)]
                    if (inface is LunTanCenterTieBean ) {
                        // If the count can't be read, shareNumber stays 0, so the row shows 1
                        // after this share.
                        var shareNumber = 0
                        try {
                            shareNumber = inface.share_number.toIntWithNull()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        inface.share_number = (shareNumber + 1).toString()

                        adapter?.notifyItemChanged(layoutposition)
                    }
                }
                // The message is shown even when the row at that position is not a thread.
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
        }

    }

    /**
     * Paging stats are sent only when the parent fragment is not an AppHomeFragment; the null
     * check already falls under the is-check.
     */
    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        if (parentFragment == null || parentFragment !is AppHomeFragment) {
            super.nextPageTj(page, page_size, isFirst)
        }
    }


}
