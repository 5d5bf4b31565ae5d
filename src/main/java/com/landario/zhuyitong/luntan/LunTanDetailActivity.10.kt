package com.landario.zhuyitong.luntan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.SetGifText
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.holder.BannerADHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.LunTanDetailCommentHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONArray
import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {

    private fun scrollTitleToTop() {
        // Row 1 is placed just below the title holder. It falls back to 0 before that view is
        // measured.
        this.lv_list!!.setSelectionFromTop(1, this.lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
    }

    /**
     * 定位到回复所在的楼层
     */
    private fun scrollToReply(i: Int) {
        // Floor 2 on page 1 is the first reply. It sits right after the headers, offset by the
        // title bar height so the bar does not cover it.
        if (rp_lcid == 2 && ye == 1) {
            lv_list?.setSelectionFromTop(lv_list?.headerViewsCount ?: 0, lunTanDetailPLTitleHolder?.rootView?.height
                    ?: 0)
        } else if (rp_lcid == 1 && ye == 1 && i == 0) {
            // Floor 1 is the main post. Row 0 is shifted up by head's bottom edge, which scrolls
            // the header out of view.
            lv_list?.setSelectionFromTop(0, -(head?.bottom ?: 0))
        } else {
            // Pages hold 10 floors, and page 1 starts at floor 2. For floor 25 on page 3 (floors
            // 22–31), with i 0 and 2 headers, the row is 0+25-20-2+2 = 5.
            lv_list!!.setSelection(i + rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
        }
    }

    // 前往赞列表
    private fun onZanClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startActivity(Intent(this@LunTanDetailActivity, LunTanZanListActivity::class.java).putExtra("tid", tid).putExtra("all", "" + recommend_add))
    }

    private var fl_ad: FrameLayout? = null
    private var head: View? = null
    private var bannerAdHolder: BannerADHolder? = null
    private var shopGoodsHolder: BaseGoodsListAdHolder? = null
    private var rl_shopgoods: RelativeLayout? = null
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null
    private var lv_list: ListView? = null
    private var tiao: Boolean = false
    private var tid_list: String? = null
    private var mCache: ACache? = null
    private var width: Int = 0
    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null
    private var tid: String? = null
    var isfollow: Int = 0
    private var is_delete: Int = 0
    private var all_num: Int = 0
    private var fid: String? = null
    private var new_fid: String? = null
    private var new_fid_name: String? = null
    private var lou_id: String? = null
    private var fanye: Boolean = false
    private var careState: Boolean = false
    internal var author_uid: String? = null
    private var tv_msg: TextView? = null
    private var tv_from: TextView? = null
    private var recommend_add: Int = 0
    private val item_map = HashMap<String, JSONArray>()
    private var ye: Int = 0
    private var setGifText: SetGifText? = null
    private var yeIntStr: String? = null
    private val list = ArrayList<LunTanDetailCommentItemBean>()
    /**
     * 点击楼号回复 或 通知过来的 rp_locid 回复
     */
    private var rp_lcid: Int = 0
    /**
     * 倒序
     */
    private var isDaoXu: Boolean = false
    private var isOnlyUser: Boolean = false
    private var up_page: Int = 0
    private var hasLoadList: Boolean = false
    private var inputEditHelper: InputEditHelper? = null
    var tagAdd = false

    var isNoKeyAd = false
    var videoGoodsFragment: VideoGoodsFragment? = null

    override val goodsDialogFragment: VideoGoodsFragment?
        get() = videoGoodsFragment

    private fun doNAd() {
        isNoKeyAd = true
        // The banner holder is created once and then reused on later calls.
        if (bannerAdHolder == null) {
            bannerAdHolder = BannerADHolder(this@LunTanDetailActivity, fl_ad!!)
        }
        bannerAdHolder!!.setData(String.format(ConstantsUrl.BANNER_AD, fid, tid))
    }

    /**
     * 初始化 shop_goods广告
     */
    private fun initShopGoodsHolder() {
        if (shopGoodsHolder == null) {
            shopGoodsHolder = object : BaseGoodsListAdHolder(mContext) {}

            if (rl_shopgoods != null) {
                rl_shopgoods!!.addView(shopGoodsHolder!!.rootView)
            }
        }

        loadhttp_get(this@LunTanDetailActivity as BaseNoScrollActivity, "获取商品橱窗列表", URLDataNew.GET_TIE_GOODS + "?tid=" + tid,
                null, "shop_goods", null, null, false, this)

    }

    fun onEvent(bean: CareSuccess) {
        // Events for other users are ignored.
        if (this.author_uid == bean.beCareUid) {
            isfollow = bean.isfollow
            initGZ(isfollow)
        }
    }

    private fun initGZ(isfollow: Int) {
        if (1 == isfollow) {
            head!!.findViewById<TextView>(R.id.tv_title_care).text = "已关注"
            head!!.findViewById<TextView>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_4))
            head!!.findViewById<TextView>(R.id.tv_title_care)
                    .setBackgroundResource(R.drawable.shape_litter_gray_radius15)
        } else {
            head!!.findViewById<TextView>(R.id.tv_title_care).text = "关注"
            head!!.findViewById<TextView>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_5))
            head!!.findViewById<TextView>(R.id.tv_title_care).setBackgroundResource(R.drawable.shape_red_radius15)
        }
    }

    private fun addCare(isfollow: Int, authorid: String) {
        // While careState is true, further taps send no extra request.
        if (careState) {
            return
        }
        // The request is sent only when isLoginBack returns true.
        if (MyZYT.isLoginBack(null, null, null)) {
            careState = true
            val params3 = RequestParams()
            params3.put("fuid", authorid)
            // 1 means already followed, so the tap unfollows.
            if (isfollow == 1) {
                getHttp(ConstantsUrl.DELETE_FRIENT, params3, "del_care", this)
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, params3, "care", this)
            }
        }
    }

    fun loadUpPage(v: View, page: Int) {
        // Page 1 has no earlier page, so nothing is requested.
        if (page > 1) {
            up_page = page - 1
            // hasLoadList is reset before the earlier page is fetched.
            hasLoadList = false
            val params6 = RequestParams()
            params6.put("mod", "ajax")
            params6.put("action", "loadreply")
            params6.put("tid", tid)
            params6.put("page", up_page)
            getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params6, "list_up", v, this)
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing lou_id stops a refresh from jumping back to the notified floor.
        lou_id = null
        detailUtil()
    }

    override fun onTiaoReply(data: LunTanDetailCommentItemBean, position: Int) {
        val rp_locid = data.rp_locid.trim { it <= ' ' }
        val lcid = data.lcid.trim { it <= ' ' }
        if (rp_locid.length != 0 && lcid.length != 0) {
            // Throws NumberFormatException if rp_locid is not an integer. The empty case is
            // already skipped above.
            val lcidInt = Integer.parseInt(rp_locid)
            val cIdInt = Integer.parseInt(data.lcid.trim { it <= ' ' })
            // Floor 2 is the first reply, so page 1 holds floors 2–11. Floor 12 gives (10)/10+1 =
            // 2, and floor 25 gives 3.
            val new_pages = (lcidInt - 2) / 10 + 1
            //如果距离不超过10 用带本地带点击返回的位置直接定位，不用加载
            if (new_pages == new_page) {
                // The target is on the loaded page, so the jump is relative to the tapped row and
                // needs no request.
                lv_list!!.setSelection(lcidInt - cIdInt + 1 + position)
            } else {
                // The list and its maps are emptied before loading another page, so rows from two
                // pages never mix.
                list.clear()
                item_map.clear()
                new_page = new_pages
                dialog?.show()
                // tiao makes onLoadMore jump to rp_lcid once the page arrives.
                tiao = true
                reply(lcidInt, new_pages)
            }
        }
    }

    override fun onReply(tid_item: String?, pid_item: String?, type: String?, item_name: String, position: Int) {
        val bundle = Bundle()
        bundle.putString("pid", pid_item)
        bundle.putString("tid", tid_item)
        bundle.putString("type", type)
        bundle.putString("uname", item_name)
        bundle.putInt("position", position)
        this.inputEditHelper!!.setData(bundle)
    }

    override fun getHolder(position: Int): LunTanDetailCommentHolder {
        return LunTanDetailCommentHolder(this@LunTanDetailActivity, item_map, width, setGifText, is_delete, fid, tid)
    }

    // 分页
    override fun onLoadMore(jsonObject: JSONObject): List<LunTanDetailCommentItemBean> {
        // A missing total gives "", which throws NumberFormatException.
        new_total = Integer.parseInt(jsonObject.optString("total"))
        val temp = cacheData(jsonObject.optJSONArray("data"))
        if (new_page != 1) {
            // 跳转到 指定页
            if (!tiao) {
                if (fanye) {
                    lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                } else {
                    // This jumps to the first row of the new page. Page 3 gives 1+20 = 21.
                    lv_list!!.setSelection(1 + (new_page - 1) * 10)
                }
            } else {
                lv_list!!.setSelection(rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)

            }
        } else {
            // Only page 1 is cached, under tid_list.
            mCache!!.put(tid_list, jsonObject, 2600000)

            if (fanye) {
                lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                fanye = false
            } else if (tiao) {
                // lou_id is set only when a floor jump is pending. It is cleared here so later
                // page-1 loads do not jump again.
                if (lou_id != null && lou_id != "") {
                    lv_list!!.setSelection(rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
                    lou_id = null
                }
            }
        }
        // Shows e.g. "3/12页". The text also serves as load state in getMoreUrl.
        setYeStr("$new_page/$new_total页")

        return temp
    }

    override fun getMoreUrl(): String? {
        // The page is incremented first and rolled back on every early return, so new_page never
        // passes new_total.
        new_page++
        if (new_page > new_total) {
            new_page--
            return null
        }

        // While the label says loading, no second request starts and the page is rolled back.
        if (yeIntStr == "正在加载回帖..") {
            new_page--
            return "again_load"
        }
        if (yeIntStr == "加载失败,点击重试") {
            setYeStr("正在加载回帖..")
        }
        // Paging by scroll clears the floor jump, so onLoadMore keeps the normal position.
        tiao = false
        return ConstantsUrl.LUNTAN_FATIE_DETAIL
    }

    override fun getMoreParams(): RequestParams {
        val params = RequestParams()
        params.put("mod", "ajax")
        params.put("action", "loadreply")
        if (isDaoXu) {
            params.put("order", "desc")
        }

        if (isOnlyUser) {
            params.put("louzhu", "first")
        }
        params.put("tid", tid)
        params.put("page", "" + new_page)
        adapter!!.tag = "list"
        return params
    }

    override fun movePage() {
        // new_page never drops below 1.
        if (new_page != 1) {
            new_page--
        }
    }

    fun onDelItemRefresh(position: Int) {
        // position must be a valid index into list, or removeAt throws.
        this.list.removeAt(position)
        adapter!!.reLoadAdapter(list)
        setAll_num(all_num - 1)
        tv_msg!!.text = "" + all_num
        if (lunTanDetailPLTitleHolder != null) {
            lunTanDetailPLTitleHolder!!.setPlNum(all_num)
        }
    }

    fun onOkMove() {
        tv_from!!.text = new_fid_name
        fid = new_fid
    }

}
