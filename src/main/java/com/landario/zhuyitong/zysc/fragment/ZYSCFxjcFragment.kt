/*
 * Shows a paged feed of entries in three row layouts, chosen per entry by its own type_id, each
 * with a store header, follow and like buttons, and then an image grid, a goods grid or an inline
 * video. The base list fragment drives paging. getUrl builds each request from the type_id and
 * store_id that initData reads, parseData turns the response's find_wonderful array into
 * ZYSCFxjcItem rows, and setData binds each row by its view type. Follow and like taps send GET
 * requests tagged "care", "cancle_care" or "zan". on2Success and on2Failure then update the
 * matching rows and re-enable the view held in currentEnableView. A single BasePlayHolder is moved
 * into whichever video row was tapped, and lifecycle callbacks and a scroll listener pause or
 * destroy it.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.ColorShadowView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BasePlayBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCFxjcZanSuccess
import com.landario.zhuyitong.base.eventbean.ZYSCStoreCollectSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleMultiListFragment
import com.landario.zhuyitong.base.holder.BasePlayHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcAyzDetailActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcSxDetailActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcVideoDetailActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcItem
import com.landario.zhuyitong.zysc.data.URLData
import com.tencent.liteav.demo.superplayer.SuperPlayerDef

import org.json.JSONObject

class ZYSCFxjcFragment : BaseRecycleMultiListFragment<ZYSCFxjcItem>() {
    /**
     * Which feed to request. It defaults to 0 when the argument is absent and feeds both the URL
     * and pageChineseName. It is separate from each item's own type_id, which picks that row's
     * layout.
     */
    private var type_id = 0

    /**
     * Stays an empty string when getInstance got no store. It is passed into the list URL and into
     * pageDiy's supid.
     */
    private var store_id = ""
    /**
     * Pixel height given to every cell of the three-column grids. It is set in setMoreTypeView
     * before any row is bound. Example: a 1080 px wide screen with dip2px(46) = 138 gives (1080 -
     * 138) / 3 = 314.
     */
    private var height_iv = 0

    /**
     * The getter ignores the stored value and picks a name from type_id on every read. Any value
     * outside the four known constants, including the default 0 if it matches none of them, gets
     * the generic name.
     */
    override var pageChineseName: String = ""
        get() {
            return when (type_id) {
                ZYSCFxjcActivity.TYPE_ALL -> {
                    "发现精彩发现列表页"
                }
                ZYSCFxjcActivity.TYPE_AYZ -> {
                    "发现精彩爱养猪列表页"
                }
                ZYSCFxjcActivity.TYPE_VIDEO -> {
                    "发现精彩视频列表页"
                }
                ZYSCFxjcActivity.TYPE_NEW -> {
                    "发现精彩上新列表页"
                }
                else -> {
                    "发现精彩列表页";
                }
            }
        }

    override var pageAppId: String = "zhueshop"

    /**
     * Builds a new JSON object on each read. For example, store_id "12" yields {"supid":"12"}, and
     * with no store supid is an empty string.
     */
    override var pageDiy: String = ""
        get() {
            val jsonObject = JSONObject();
            jsonObject.put("supid", store_id)
            return jsonObject.toString()
        }

    /**
     * The adapter layout position of the row whose video was last started, and -1 before any has
     * been. setData uses it to keep that row's player container, and the scroll listener uses it
     * to tell when playback has left the screen.
     */
    private var currentPlayPosition = -1
    /**
     * Sets is_collect on every row whose suppliers_id matches, since one store can author several
     * entries. Each matching row is redrawn on its own, and the scan does not stop at the first
     * match.
     */
    fun onEvent(success: ZYSCStoreCollectSuccess) {
        val storeId = success.storeId
        adapter?.let {
            val data = it.data
            var i = 0;
            val size = data?.size ?: 0;
            while (i < size) {
                if (data[i].suppliers_id.equals(storeId)) {
                    data[i].is_collect = success.isCollect;
                    adapter?.notifyItemChanged(i);
                }
                i++;
            }
        }
    }

    /**
     * Matches by entry id and returns after the first hit, so at most one row is changed per
     * event.
     */
    fun onEvent(success: ZYSCFxjcZanSuccess) {
        val id = success.id;
        adapter?.let {
            val data = it.data
            var i = 0;
            val size = data?.size ?: 0;
            while (i < size) {
                if (data[i].id.equals(id)) {
                    data[i].is_zan = success.isZan;
                    adapter?.notifyItemChanged(i);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Resumes the shared player along with the fragment. vedioHolder stays null until
     * setMoreTypeView has run, hence the check.
     */
    override fun onResume() {
        super.onResume()
        if (vedioHolder != null) {
            vedioHolder!!.onResume()
        }
    }

    /**
     * Only the transition to hidden is handled. Becoming visible again does not restart playback
     * here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            if (vedioHolder != null) {
                vedioHolder!!.onPause()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (vedioHolder != null) {
            vedioHolder!!.onPause()
        }
    }

    /**
     * Undoes the UIUtils.register made in setMoreTypeView before the view is torn down, then
     * releases the shared player after the base class has finished.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
        if (vedioHolder != null) {
            vedioHolder!!.onDestroy()
        }
    }

    /**
     * Returns 0 because row layouts come from the multi-type delegate registered in
     * setMoreTypeView.
     */
    override fun getItemLayoutId(): Int {
        return 0
    }

    /**
     * Overridden with an empty body, so nothing is added to the outer list through this hook.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * One player shared by all video rows. Its rootView is moved into the fl_video container of
     * the row that was tapped, so only one video can be shown at a time.
     */
    var vedioHolder: BasePlayHolder? = null
    /**
     * The base class calls this with the list adapter and RecyclerView. It must run before rows
     * are bound, because it sets height_iv, the layout mapping and vedioHolder that setData relies
     * on.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<ZYSCFxjcItem>, rv: RecyclerView, view: View) {
        UIUtils.register(this)
        height_iv = (UIUtils.getScreenWidth() - UIUtils.dip2px(46)) / 3;
        adapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<ZYSCFxjcItem>() {
            // Maps the entry's own type_id to a style constant. Example: a TYPE_NEW entry gives
            // TYPE_STYLE_SX and is inflated from item_zysc_fxjc_list_sx, while TYPE_ALL or any
            // unknown value falls back to the TYPE_STYLE_AYZ layout.
            override fun getItemType(data: List<ZYSCFxjcItem>, position: Int): Int {
                val type_id = data[position].type_id;
                return when (type_id) {
                    ZYSCFxjcActivity.TYPE_AYZ -> {
                        //爱养猪
                        TYPE_STYLE_AYZ
                    }
                    ZYSCFxjcActivity.TYPE_VIDEO -> {
                        //视频
                        TYPE_STYLE_VIDEO
                    }
                    ZYSCFxjcActivity.TYPE_NEW -> {
                        TYPE_STYLE_SX
                    }
                    else -> {
                        //默认爱养猪
                        TYPE_STYLE_AYZ
                    }
                }
            }
        })
        // Each style constant returned above needs a layout here, and the same constants select
        // the branches in setData. The three must stay in step.
        adapter.getMultiTypeDelegate()
                ?.addItemType(TYPE_STYLE_AYZ, R.layout.item_zysc_fxjc_list_ayz)
                ?.addItemType(TYPE_STYLE_SX, R.layout.item_zysc_fxjc_list_sx)
                ?.addItemType(TYPE_STYLE_VIDEO, R.layout.item_zysc_fxjc_list_video);
        // Player width is the screen width minus 40 dp, the same width the video branch of setData
        // uses to derive the 16:9 thumbnail height.
        vedioHolder = BasePlayHolder(activity, UIUtils.getScreenWidth() - UIUtils.dip2px(40))
        vedioHolder!!.showShare(false, false)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val gridLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (gridLayoutManager != null) {
                    val firstPosition = gridLayoutManager.findFirstVisibleItemPosition()
                    val endPosition = gridLayoutManager.findLastVisibleItemPosition()
                    // min is the distance from the first to the last visible position. It is 0
                    // when the last visible position is 0 or equals the first, and then no pause
                    // check runs. Example: visible rows 3 to 5 give min 2. If row 1 is playing,
                    // then 1 < 3 and the player is paused.
                    val min = if (endPosition == 0) 0 else endPosition - firstPosition
                    if (min != 0) { //正在播放的视频滑出可见范围时暂停
                        if (vedioHolder != null && vedioHolder!!.getPlayState() === SuperPlayerDef.PlayerState.PLAYING && (currentPlayPosition < firstPosition || currentPlayPosition > endPosition)) {
                            vedioHolder!!.onPause()
                        }
                    }
                }
            }
        })
    }

    /**
     * Reads data.page_all into new_total, or 0 when it is missing. Each element of find_wonderful
     * is serialised back to a string and handed to BaseParse, and the result is appended to list
     * in response order. The return value is data's key count, not the number of items, and it is
     * 0 when output or data is absent.
     */
    override fun parseData(output: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCFxjcItem>): Int {
        val data = output?.optJSONObject("data");
        new_total = data?.optInt("page_all") ?: 0
        val list1 = data?.optJSONArray("find_wonderful");
        var i = 0;
        val count1 = list1?.length() ?: 0;
        while (i < count1) {
            val item = list1!!.optJSONObject(i).toString();
            val entity = BaseParse.parse(item, ZYSCFxjcItem::class.java);
            list.add(entity);
            i++;
        }
        return data?.length() ?: 0;
    }

    /**
     * Fills the URL template in the order type_id, store_id, page. For example, type 2 with no
     * store and page 1 passes 2, "" and 1.
     */
    override fun getUrl(new_page: Int): String {
        return String.format(URLData.ZYSC_FXJC_LIST, type_id, store_id, new_page);
    }

    /**
     * Bundle.getInt returns 0 for a missing key, and a missing store_id falls back to an empty
     * string.
     */
    override fun initData() {
        type_id = arguments?.getInt("type_id") ?: 0;
        store_id = arguments?.getString("store_id") ?: "";
    }

    /**
     * Here url is the tag passed as the third argument of loadNetData_get, not an address.
     * obj_arr[0] carries its context: the supplier id for "care" and "cancle_care", and the row
     * position for "zan".
     */
    override fun on2Success(url: String, output: JSONObject, vararg obj_arr: Any?) {
        // 基类从 Java 调用时不带参数会传入 null
        super.on2Success(url, output, *obj_arr.orEmpty())
        when (url) {
            "care" -> {
                // Marks every row of that supplier as followed, in the same way as the
                // store-collect onEvent handler.
                val storeId = obj_arr!![0] as String;
                val data = adapter?.data;
                var i = 0;
                val size = (data?.size ?: 0);
                while (i < size) {
                    if (data?.get(i)?.suppliers_id.equals(storeId)) {
                        data?.get(i)?.is_collect = 1;
                        adapter?.notifyItemChanged(i);
                    }
                    i++;
                }
                // Re-enables the button that the tap disabled, then drops the reference so a later
                // response cannot touch it.
                currentEnableView?.isEnabled = true;
                currentEnableView = null
            }
            "cancle_care" -> {
                val storeId = obj_arr!![0] as String;
                val data = adapter?.data;
                var i = 0;
                val size = (data?.size ?: 0);
                while (i < size) {
                    if (data?.get(i)?.suppliers_id.equals(storeId)) {
                        data?.get(i)?.is_collect = 0;
                        adapter?.notifyItemChanged(i);
                    }
                    i++;
                }
                currentEnableView?.isEnabled = true;
                currentEnableView = null
            }
            "zan" -> {
                // The position is the layoutPosition captured when the row was bound. The like
                // count is raised locally by one rather than re-read from the server.
                val position = obj_arr!![0] as Int;
                val data = adapter?.data;
                val item = data?.get(position);
                item?.let {
                    it.zans++;
                    it.is_zan = 1;
                    adapter?.notifyItemChanged(position);
                }
                currentEnableView?.isEnabled = true;
                currentEnableView = null
            }
        }
    }

    /**
     * On failure the tapped button is only re-enabled. Rows keep their follow and like state
     * unchanged.
     */
    override fun on2Failure(url: String) {
        super.on2Failure(url)
        when (url) {
            "care" -> {
                currentEnableView?.isEnabled = true;
                currentEnableView = null
            }
            "cancle_care" -> {
                currentEnableView?.isEnabled = true;
                currentEnableView = null
            }
            "zan" -> {
                currentEnableView?.isEnabled = true;
                currentEnableView = null
            }
        }
    }

    /**
     * The three branches bind the same header, follow and like widgets under layout-specific ids,
     * then fill the content part: an image grid, a goods grid, or a video thumbnail with an inline
     * player.
     */
    override fun setData(v: View, item: ZYSCFxjcItem, layoutPosition: Int, itemViewType: Int) {
        if (itemViewType == TYPE_STYLE_AYZ) {
            //爱养猪
            Glide.with(this)
                    .load(item.mshop_logo)
                    .apply(MyGlideOption.getOption_r(16, FitCenter()))
                    .into(v.findViewById<ImageView>(R.id.iv_logo_ayz))
            // Tapping the store card opens StoreActivity for that entry's supplier.
            v.findViewById<ColorShadowView>(R.id.cv_jd_ayz).setOnClickListener {
                StoreActivity.goHere(item.suppliers_id)
            }
            // Works only when MyZYT.isLoginBack returns true. The button is disabled until a
            // response arrives, and is_collect != 1 chooses between follow and unfollow. The
            // supplier id goes along so that on2Success can update every row of that store.
            v.findViewById<LinearLayout>(R.id.ll_care_fxjc_ayz).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    currentEnableView = it
                    it?.isEnabled = false
                    if (item.is_collect != 1)//关注
                        loadNetData_get(URLData.ZYSC_CARE_STORE + item.suppliers_id, null, "care", item.suppliers_id)
                    else//取消关注
                        loadNetData_get(URLData.ZYSC_CANCLE_CARE_STORE + item.suppliers_id, null, "cancle_care", item.suppliers_id)
                }
            }
            // A like is sent only if the entry is not already liked. An already-liked entry just
            // shows a toast, and no unlike request exists.
            v.findViewById<LinearLayout>(R.id.ll_zan_fxjc_ayz).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    if (item.is_zan != 1) {
                        currentEnableView = it
                        it?.isEnabled = false
                        loadNetData_get(String.format(URLData.ZYSC_FXJC_LIST_ZAN, item.id), null, "zan", layoutPosition)
                    } else {
                        UIUtils.showToastSafe("您已经点过赞了！")
                    }
                }
            }
            v.findViewById<TextView>(R.id.tv_store_name_ayz).setText(item.user_name)
            // The three leading full-width spaces leave blank room at the start of the title line.
            v.findViewById<TextView>(R.id.tv_fxjc_title_ayz).setText("　　　" + item.title)
            v.findViewById<TextView>(R.id.tv_fxjc_type_ayz).setText(item.type_name)
            v.findViewById<TextView>(R.id.tv_read_num_ayz).setText(item.views.toString() + "阅读")
            // A count of 0 shows the label text instead of a number. The colour tests is_zan == 0
            // while the icon below tests is_zan == 1.
            v.findViewById<TextView>(R.id.tv_zan_fxjc_ayz).setText(if (item.zans == 0) "点赞" else item.zans.toString())
            v.findViewById<TextView>(R.id.tv_zan_fxjc_ayz).setTextColor(UIUtils.getColor(if (item.is_zan == 0) R.color.text_color_4 else R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_care_fxjc_ayz).setText(if (item.is_collect == 0) "关注" else "已关注")
            v.findViewById<TextView>(R.id.tv_care_fxjc_ayz).setTextColor(UIUtils.getColor(if (item.is_collect == 0) R.color.text_color_4 else R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_time_fxjc_ayz).setText(item.add_time)
            v.findViewById<ImageView>(R.id.iv_zan_fxjc_ayz).setImageResource(if (item.is_zan == 1) R.drawable.list_zan_shop_red else R.drawable.list_zan_gray)
            v.findViewById<ImageView>(R.id.iv_care_fxjc_ayz).setImageResource(if (item.is_collect == 1) R.drawable.collect_yellow_shop else R.drawable.care_gray)
            // The image-grid adapter is created once per row view and reused when that view is
            // recycled. Later binds only replace its list, so the grid decorations added inside
            // this block are not added again.
            var adapter = v.findViewById<RecyclerView>(R.id.rv_goods_ayz).adapter as DefaultRecyclerAdapter<String>?
            if (adapter == null) {
                adapter = DefaultRecyclerAdapter<String>(R.layout.base_img_item, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<String> {
                    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
                        v.findViewById<ImageView>(R.id.iv_img_base).layoutParams.height = height_iv
                        Glide.with(this@ZYSCFxjcFragment)
                                .load(item)
                                .apply(MyGlideOption.OPTION)
                                .into(v.findViewById<ImageView>(R.id.iv_img_base))
                    }
                })
                v.findViewById<RecyclerView>(R.id.rv_goods_ayz).adapter = adapter
                v.findViewById<RecyclerView>(R.id.rv_goods_ayz).layoutManager = GridLayoutManager(activity, 3)
                v.findViewById<RecyclerView>(R.id.rv_goods_ayz).addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_3_white))
                v.findViewById<RecyclerView>(R.id.rv_goods_ayz).addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_3_white))
                // Grid cells get no click action of their own. Taps on the grid are handled by the
                // touch listener below.
                adapter.setOnItemClickListener(null)
            }
            // ACTION_UP anywhere on the grid counts as a click on the whole entry, and the header
            // count is subtracted to get a data index. Example: with one header, layoutPosition 3
            // becomes index 2. Only the up event is consumed, and every other event returns false.
            v.findViewById<RecyclerView>(R.id.rv_goods_ayz).setOnTouchListener { v, motionEvent ->
                if (motionEvent != null) {
                    if (motionEvent.action == MotionEvent.ACTION_UP) { //抬起时按整项点击处理
                        onItemClick(this.adapter!!, v, layoutPosition - (this.adapter?.headerLayoutCount ?: 0))
                        return@setOnTouchListener true
                    }
                }
                false
            }
            // A null img_array hides the grid, while an empty list keeps it visible with no cells.
            if (item.img_array == null) {
                v.findViewById<RecyclerView>(R.id.rv_goods_ayz).visibility = View.GONE
            } else {
                v.findViewById<RecyclerView>(R.id.rv_goods_ayz).visibility = View.VISIBLE
                adapter?.setList(item.img_array)
            }
        } else if (itemViewType == TYPE_STYLE_SX) {
            //上新
            Glide.with(this)
                    .load(item.mshop_logo)
                    .apply(MyGlideOption.getOption_r(16, FitCenter()))
                    .into(v.findViewById<ImageView>(R.id.iv_logo_nomorl))
            v.findViewById<ColorShadowView>(R.id.cv_jd_nomorl).setOnClickListener {
                StoreActivity.goHere(item.suppliers_id)
            }
            v.findViewById<LinearLayout>(R.id.ll_care_fxjc_nomorl).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    currentEnableView = it
                    it?.isEnabled = false
                    if (item.is_collect != 1)//关注
                        loadNetData_get(URLData.ZYSC_CARE_STORE + item.suppliers_id, null, "care", item.suppliers_id)
                    else//取消关注
                        loadNetData_get(URLData.ZYSC_CANCLE_CARE_STORE + item.suppliers_id, null, "cancle_care", item.suppliers_id)
                }
            }
            v.findViewById<LinearLayout>(R.id.ll_zan_fxjc_nomorl).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    if (item.is_zan != 1) {
                        currentEnableView = it
                        it?.isEnabled = false
                        loadNetData_get(String.format(URLData.ZYSC_FXJC_LIST_ZAN, item.id), null, "zan", layoutPosition)
                    } else {
                        UIUtils.showToastSafe("您已经点过赞了！")
                    }
                }
            }
            v.findViewById<TextView>(R.id.tv_store_name_nomorl).setText(item.user_name)
            v.findViewById<TextView>(R.id.tv_fxjc_title_nomorl).setText("　　　" + item.title)
            v.findViewById<TextView>(R.id.tv_fxjc_type_nomorl).setText(item.type_name)
            v.findViewById<TextView>(R.id.tv_read_num_nomorl).setText(item.views.toString() + "阅读")
            v.findViewById<TextView>(R.id.tv_zan_fxjc_nomorl).setText(if (item.zans == 0) "点赞" else item.zans.toString())
            v.findViewById<TextView>(R.id.tv_zan_fxjc_nomorl).setTextColor(UIUtils.getColor(if (item.is_zan == 0) R.color.text_color_4 else R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_care_fxjc_nomorl).setText(if (item.is_collect == 0) "关注" else "已关注")
            v.findViewById<TextView>(R.id.tv_care_fxjc_nomorl).setTextColor(UIUtils.getColor(if (item.is_collect == 0) R.color.text_color_4 else R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_time_fxjc_nomorl).setText(item.add_time)
            v.findViewById<ImageView>(R.id.iv_zan_fxjc_nomorl).setImageResource(if (item.is_zan == 1) R.drawable.list_zan_shop_red else R.drawable.list_zan_gray)
            v.findViewById<ImageView>(R.id.iv_care_fxjc_nomorl).setImageResource(if (item.is_collect == 1) R.drawable.collect_yellow_shop else R.drawable.care_gray)
            // The goods-grid adapter is created and reused per row view in the same way as the
            // image grid. Its cells show the thumbnail, the price and an optional short brief.
            var adapter = v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).adapter as DefaultRecyclerAdapter<DisplayGoodsGridView>?
            if (adapter == null) {
                adapter = DefaultRecyclerAdapter<DisplayGoodsGridView>(R.layout.item_zysc_store_cate_img, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<DisplayGoodsGridView> {
                    override fun setData(v: View, item: DisplayGoodsGridView, layoutPosition: Int, itemViewType: Int) {
                        v.findViewById<ImageView>(R.id.iv_img).layoutParams.height = height_iv
                        Glide.with(this@ZYSCFxjcFragment)
                                .load(item.goods_thumb)
                                .apply(MyGlideOption.OPTION)
                                .into(v.findViewById<ImageView>(R.id.iv_img))
                        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_price))
                        v.findViewById<TextView>(R.id.tv_price).setText(UIUtils.formatPrice(item.shop_price))
                        val sort_brief = item.goods_sort_brief
                        // The brief box is hidden when goods_sort_brief is empty, so recycled
                        // cells do not keep an earlier brief.
                        if (UIUtils.isEmpty(sort_brief)) {
                            v.findViewById<RelativeLayout>(R.id.ll_sale_desc)!!.visibility = View.GONE
                        } else {
                            v.findViewById<RelativeLayout>(R.id.ll_sale_desc)!!.visibility = View.VISIBLE
                            v.findViewById<TextView>(R.id.tv_sale_desc)!!.setText(sort_brief)
                        }

                    }
                })
                v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).adapter = adapter
                v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).layoutManager = GridLayoutManager(activity, 3)
                v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_3_white))
                v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_3_white))
                // A tapped cell opens GoodsDetailsActivity with that cell's DisplayGoodsGridView.
                adapter.setOnItemClickListener { ada, v, position ->
                    val data = ada.data.get(position) as DisplayGoodsGridView
                    GoodsDetailsActivity.goHere(data)
                }
            }
            v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).setOnTouchListener { v, motionEvent ->
                if (motionEvent != null) {
                    if (motionEvent.action == MotionEvent.ACTION_UP) { //抬起时按整项点击处理
                        // Unlike the image grid, the whole-entry click here also requires the
                        // touched view to have a non-zero id.
                        if (v.getId() != 0) {
                            onItemClick(this.adapter!!, v, layoutPosition - (this.adapter?.headerLayoutCount
                                    ?: 0))
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }
            // Same visibility rule as the image grid: only a null goods_list hides it.
            if (item.goods_list == null) {
                v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).visibility = View.GONE
            } else {
                v.findViewById<RecyclerView>(R.id.rv_goods_nomorl).visibility = View.VISIBLE
                adapter?.setList(item.goods_list)
            }
        } else if (itemViewType == TYPE_STYLE_VIDEO) {
            //视频
            Glide.with(this)
                    .load(item.mshop_logo)
                    .apply(MyGlideOption.getOption_r(16, FitCenter()))
                    .into(v.findViewById<ImageView>(R.id.iv_logo_video))
            v.findViewById<ColorShadowView>(R.id.cv_jd_video).setOnClickListener {
                StoreActivity.goHere(item.suppliers_id)
            }
            v.findViewById<LinearLayout>(R.id.ll_care_fxjc_video).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    currentEnableView = it
                    it?.isEnabled = false
                    if (item.is_collect != 1)//关注
                        loadNetData_get(URLData.ZYSC_CARE_STORE + item.suppliers_id, null, "care", item.suppliers_id)
                    else//取消关注
                        loadNetData_get(URLData.ZYSC_CANCLE_CARE_STORE + item.suppliers_id, null, "cancle_care", item.suppliers_id)
                }
            }
            v.findViewById<LinearLayout>(R.id.ll_zan_fxjc_video).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    if (item.is_zan != 1) {
                        currentEnableView = it
                        it?.isEnabled = false
                        loadNetData_get(String.format(URLData.ZYSC_FXJC_LIST_ZAN, item.id), null, "zan", layoutPosition)
                    } else {
                        UIUtils.showToastSafe("您已经点过赞了！")
                    }
                }
            }
            v.findViewById<TextView>(R.id.tv_store_name_video).setText(item.user_name)
            v.findViewById<TextView>(R.id.tv_fxjc_title_video).setText("　　　" + item.title)
            v.findViewById<TextView>(R.id.tv_fxjc_type_video).setText(item.type_name)
            v.findViewById<TextView>(R.id.tv_read_num_video).setText(item.views.toString() + "阅读")
            v.findViewById<TextView>(R.id.tv_zan_fxjc_video).setText(if (item.zans == 0) "点赞" else item.zans.toString())
            v.findViewById<TextView>(R.id.tv_zan_fxjc_video).setTextColor(UIUtils.getColor(if (item.is_zan == 0) R.color.text_color_4 else R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_care_fxjc_video).setText(if (item.is_collect == 0) "关注" else "已关注")
            v.findViewById<TextView>(R.id.tv_care_fxjc_video).setTextColor(UIUtils.getColor(if (item.is_collect == 0) R.color.text_color_4 else R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_time_fxjc_video).setText(item.add_time)
            v.findViewById<ImageView>(R.id.iv_zan_fxjc_video).setImageResource(if (item.is_zan == 1) R.drawable.list_zan_shop_red else R.drawable.list_zan_gray)
            v.findViewById<ImageView>(R.id.iv_care_fxjc_video).setImageResource(if (item.is_collect == 1) R.drawable.collect_yellow_shop else R.drawable.care_gray)
            // Gives a 16:9 thumbnail across the player width. Example: a 1080 px screen with 40 dp
            // = 120 px gives 960 × 9 / 16 = 540 px.
            val height = (UIUtils.getScreenWidth() - UIUtils.dip2px(40)) * 9.0f / 16.0f;
            v.findViewById<ImageView>(R.id.iv_th_video).layoutParams.height = height.toInt()
            Glide.with(this)
                    .load(item.thumb_img)
                    .apply(MyGlideOption.OPTION)
                    .into(v.findViewById<ImageView>(R.id.iv_th_video))
            // When a recycled view is bound to any row other than the playing one, its container
            // is emptied so it does not keep the player from an earlier position.
            if (currentPlayPosition != layoutPosition) {
                v.findViewById<FrameLayout>(R.id.fl_video).removeAllViews();
            }
            // Records this row as playing and clears its container. It then stops current
            // playback, detaches the player's root view from its previous parent and attaches it
            // here, so one player view is never in two containers.
            v.findViewById<RelativeLayout>(R.id.rl_th_video).setOnClickListener {
                //播放视频
                currentPlayPosition = layoutPosition
                v.findViewById<FrameLayout>(R.id.fl_video).removeAllViews()
                if (v.findViewById<FrameLayout>(R.id.fl_video).childCount == 0) {
                    if (vedioHolder != null) {
                        vedioHolder!!.stopPlay()
                    }
                    val rootView = vedioHolder?.rootView //播放器视图先从原父容器中移除
                    if (vedioHolder != null && rootView != null) {
                        // Only a FrameLayout parent is cleared, and removeAllViews removes every
                        // child of that parent, not just the player.
                        val parent = rootView.parent as? FrameLayout
                        if (parent != null) {
                            parent.removeAllViews()
                        }
                    }
                    v.findViewById<FrameLayout>(R.id.fl_video).addView(vedioHolder?.rootView)
                    // After 100 ms, clears the activity layout's seek-bar list and collects the
                    // seek bars inside this container. The host activity must be a BaseActivity,
                    // or the cast throws.
                    UIUtils.postDelayed({
                        (activity as BaseActivity).layout?.let {
                            it.getmSeekBars()?.clear()
                        }
                        (activity as BaseActivity).layout?.let {
                            it.getAloneSeekBars(v.findViewById<FrameLayout>(R.id.fl_video))
                        }
                    }, 100)
                }
                v.findViewById<FrameLayout>(R.id.fl_video).visibility = View.VISIBLE
                // The container is made visible and the player is given the entry's fileid and
                // video_url.
                vedioHolder?.setData(BasePlayBean(1, item.fileid, item.video_url))
            }
        }
    }

    /**
     * Routes by the entry's own type_id to a detail screen. TYPE_ALL or any other value opens
     * nothing, even though such entries are drawn with the TYPE_STYLE_AYZ layout.
     */
    override fun onItemClick(item: ZYSCFxjcItem, adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
        val type_id = item.type_id;
        if (type_id.equals(ZYSCFxjcActivity.TYPE_AYZ)){
            //详情
            ZYSCFxjcAyzDetailActivity.goHere(item.id);
        }else if (type_id.equals(ZYSCFxjcActivity.TYPE_VIDEO)){
            ZYSCFxjcVideoDetailActivity.goHere(item.id);
        }else if (type_id.equals(ZYSCFxjcActivity.TYPE_NEW)){
            ZYSCFxjcSxDetailActivity.goHere(item.id);
        }
    }

    /**
     * The follow or like button waiting for a response. Only one is held at a time, so a second
     * tap before the first response replaces it.
     */
    var currentEnableView: View? = null
    /**
     * The three style values must be distinct. The delegate, the registered layouts and the
     * branches of setData all compare against them.
     */
    companion object {
        val TYPE_STYLE_AYZ = 0//爱养猪
        val TYPE_STYLE_SX = 1//上新
        val TYPE_STYLE_VIDEO = 2//视频

        /**
         * When store_id is null no key is written, and initData then falls back to an empty
         * string. type_id is always stored.
         */
        fun getInstance(type_id: Int, store_id: String? = null): ZYSCFxjcFragment {
            val fragment = ZYSCFxjcFragment()
            val bundle = Bundle()
            bundle.putInt("type_id", type_id);
            if (store_id != null) {
                bundle.putString("store_id", store_id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
