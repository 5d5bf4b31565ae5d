/*
 * Shows the detail page for one goods item identified by goods_id and kj_id. It hosts a single
 * detail fragment that the top tabs scroll through, and it shapes the bottom action bar from the
 * status string that dataSuccess receives. Network requests pass this activity as the listener
 * along with a tag string, and on2Success routes each reply by that tag. The purchase path runs
 * from clickButton, through an optional quantity popup, to goBuy, then the "go_buy" reply, the
 * checkout request, and finally ConfirmActivity. The buttons are disabled while a request is in
 * flight, and the callbacks or the popup's dismissal enable them again.
 */
package com.landario.zhuyitong.zysc

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.tabs.TabLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsDetailsKanJiaBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCKanJiaDetailFragment1
import com.landario.zhuyitong.zysc.holder.ZYSCKanJiaSuccessTcHolder
import com.sobot.chat.api.model.ConsultingContent

import org.json.JSONObject

/**
 * The tag given to getHttp or postHttp comes back as the url argument of the on2 callbacks, which
 * is why on2Success compares it against "fqkj", "go_buy" and "checkOut".
 */
class ZYSCKanJiaDetailActivity : BaseActivity(), AsyncHttpInterface {
    companion object {
        /**
         * The bundle keys must match the ones new_init reads; new_init uses !! on goods_id and
         * kj_id, so passing a bundle without them throws there.
         */
        fun goHere(goods_id: String, kj_id: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putString("goods_id", goods_id)
            bundle.putString("kj_id", kj_id)
            UIUtils.startActivity(ZYSCKanJiaDetailActivity::class.java, bundle)
        }
    }


    /**
     * These are assigned only in new_init. The pageUrl getter also reads them, so reading pageUrl
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var goods_id: String
    private lateinit var kj_id: String
    /**
     * Tab selection scrolls this fragment, and a successful "fqkj" reply reloads it.
     */
    private var fragment: ZYSCKanJiaDetailFragment1? = null

    /**
     * Created lazily by initKjTc on the first successful "fqkj" reply and reused on later ones.
     */
    private var zyscKanJiaSuccessTcHolder: ZYSCKanJiaSuccessTcHolder? = null

    /**
     * Enables both action buttons again, since clickButton disabled them before sending, so the
     * user can retry after an error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        findViewById<LinearLayout>(R.id.ll_kj).isEnabled = true
        findViewById<TextView>(R.id.tv_old_buy_kj).isEnabled = true
    }

    /**
     * Runs whatever the result, so neither button stays disabled after a request ends.
     */
    override fun on2Finish(url: String) {
        findViewById<LinearLayout>(R.id.ll_kj).isEnabled = true
        findViewById<TextView>(R.id.tv_old_buy_kj).isEnabled = true
    }

    override fun on2Start(url: String) {
    }

    /**
     * Requests chain through this method: a "go_buy" reply starts the "checkOut" request, and a
     * "checkOut" reply opens ConfirmActivity with the full response.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        when (url) {
            "fqkj" -> {
                findViewById<LinearLayout>(R.id.ll_kj).isEnabled = true
                initKjTc()
                zyscKanJiaSuccessTcHolder?.setData(jsonObject.optJSONObject("data")?.optString("money"))
                fragment?.loadData()
            }
            "go_buy" -> {
                findViewById<LinearLayout>(R.id.ll_kj).isEnabled = true
                findViewById<TextView>(R.id.tv_old_buy_kj).isEnabled = true
                // The checkout reply is not expected to repeat sel_goods, so it is kept in a field
                // and used again in the "checkOut" branch.
                sel_goods = jsonObject.optJSONObject("data")?.optString("sel_goods") ?: ""

                val params =
                    RequestParams()
                params.put("step", "checkout")
                params.put("sel_goods", sel_goods)
                getHttp(URLData.CHECK_OUT_CART, params, "checkOut", this)
            }
            "checkOut" -> ConfirmActivity.goHere(jsonObject.toString(), sel_goods)
        }
    }

    /**
     * Builds the holder only once, so repeated successful requests reuse the same instance.
     */
    private fun initKjTc() {
        if (zyscKanJiaSuccessTcHolder == null) {
            zyscKanJiaSuccessTcHolder = ZYSCKanJiaSuccessTcHolder(this)
        }
    }

    /**
     * new_init looks up the tab layout and the fragment container, so this layout has to be set
     * before new_init runs.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_kanjia_detail)
        findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_FIXED
    }

    /**
     * The !! calls throw if the bundle is null or either id is missing. commitAllowingStateLoss
     * lets the replacement go through even if the activity state has already been saved.
     */
    override fun new_init(b: Bundle?) {
        goods_id = b?.getString("goods_id")!!
        kj_id = b.getString("kj_id")!!
        fragment = ZYSCKanJiaDetailFragment1.getInstance(goods_id, kj_id)
        supportFragmentManager.beginTransaction().replace(R.id.fm_main, fragment!!).commitAllowingStateLoss()
        // Clears existing tabs first, so running this again does not add a second set of four.
        findViewById<TabLayout>(R.id.tablayout).removeAllTabs()
        val titles = listOf("商品", "评价", "推荐", "详情")
        // The first tab is built already selected, with its icon visible, to match TabLayout
        // selecting its first tab by default; the listener is added afterwards and does not fire
        // for that initial tab.
        for (i in titles.indices) {
            val view = UIUtils.inflate(R.layout.tab_zysc_kj, this)
            view.findViewById<TextView>(R.id.tv_name).setTextColor(UIUtils.getColorStateList(R.color.shopred_black_color_select_selector))
            view.findViewById<TextView>(R.id.tv_name).text = titles[i]
            view.findViewById<TextView>(R.id.tv_name).isSelected = i == 0
            view.findViewById<ImageView>(R.id.iv_icon).visibility =
                if (i == 0) View.VISIBLE else View.GONE
            findViewById<TabLayout>(R.id.tablayout).addTab(
                findViewById<TabLayout>(R.id.tablayout).newTab().setCustomView(view)
            )
        }
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.customView?.findViewById<ImageView>(R.id.iv_icon)?.visibility = View.GONE
            }

            // Comparing against currentIndex stops a feedback loop. For example, setCurrentItem(2)
            // sets currentIndex to 2 and then selects tab 2. This callback then sees pos 2, which
            // equals currentIndex, so it does not scroll the fragment back. Tracking is still
            // reported as titles[2] with position 3.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.customView?.findViewById<ImageView>(R.id.iv_icon)?.visibility = View.VISIBLE
                val pos = findViewById<TabLayout>(R.id.tablayout).selectedTabPosition
                if (currentIndex != pos) {
                    fragment?.scrollToPosition(pos)
                    currentIndex = pos
                }
                ZYTTongJiHelper.getDefault().trackKw("顶部导航", titles[currentIndex], currentIndex + 1)
            }
        })
    }

    var curFragment = -1
    /**
     * The section index currently shown. The tab listener and setCurrentItem both read and write
     * it.
     */
    var currentIndex = 0

    /**
     * Selects the tab at position without scrolling the fragment, because currentIndex is updated
     * before select() triggers onTabSelected. An index with no tab leaves the selection unchanged
     * but still stores the index.
     */
    fun setCurrentItem(position: Int) {
        if (currentIndex != position) {
            currentIndex = position
            val tab = findViewById<TabLayout>(R.id.tablayout).getTabAt(position)
            tab?.select()
        }
    }

    @SlDataTrackViewOnClick
    fun onMenu(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val popup = TitlePopup(this)
        popup.addAction("客服")
        popup.addAction("首页")
        popup.addAction("搜索")
        popup.addAction("收藏")
        popup.addAction(R.drawable.ic_menu_service)
        popup.addAction(R.drawable.ic_menu_home)
        popup.addAction(R.drawable.ic_menu_search)
        popup.addAction(R.drawable.ic_menu_collect)
        popup.show(v, 0, UIUtils.dip2px(-20))
        popup.setItemOnClickListener { _,i ->when(i){
            // Customer service opens only after dataSuccess has stored goods data.
            0-> if (goodsData != null) openZCKF()
            1-> MainActivity.goHere(this,false,MainActivity.INDEX_ZYSC,ZYSCFragment.INDEX_HOME)
            2->startActivity(Intent(this, ZYSCSearchActivity::class.java))
            3-> ZYSCMyStreetActivity.goHere(1,0,null)
        } }
    }

    override var pageChineseName: String = "砍价商品详情页"

    override var pageAppId: String = "zhueshop"

    /**
     * Rebuilt from the ids on every read; the stored empty initial value is never returned.
     */
    override var pageUrl: String = ""
        get() = "${URLData.BASE_URL}mobile/goods_kanjia.php?id=${goods_id}&activity_bargain_id=${kj_id}"

    /**
     * Does nothing until goods data has arrived. The first picture supplies the image: thumb_url
     * when its type is 1, otherwise img_url. With no pictures, no image is set.
     */
    private fun openZCKF() {
        val data = goodsData?:return
        val consultingContent = ConsultingContent()
        consultingContent.sobotGoodsTitle = data.goods.goods_name
        val pic = data.pictures.firstOrNull()
        if (pic != null) consultingContent.sobotGoodsImgUrl = pic.run { if (this.type == 1) this.thumb_url else this.img_url }
        consultingContent.sobotGoodsFromUrl = "${URLData.BASE_URL}mobile/goods_kanjia.php?id=${goods_id}&&activity_bargain_id=${kj_id}"
        ZhiChiHelper.startKf(this, data.sobot_key, consultingContent, goods_id = goods_id, shop_id = data.goods.suppliers_id, shop_name = data.shop_info.shop_name)
    }

    /**
     * Stays null until dataSuccess runs; clickButton and the service menu entry do nothing while
     * it is null.
     */
    private var goodsData: GoodsDetailsKanJiaBean? = null
    /**
     * Shows and hides the bottom views by goods.status. "-2" and "-1" hide both action buttons and
     * show a notice. "0" offers to start. "1" shows how many people are still needed. "2" leaves
     * only the buy button. Any other value, including null, leaves the views as they were.
     */
    fun dataSuccess(data: GoodsDetailsKanJiaBean?) {
        goodsData = data
        when(data?.goods?.status){
            "-2"->{
                findViewById<TextView>(R.id.tv_over).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_over).text = "活动结束"
                findViewById<TextView>(R.id.tv_old_buy_kj).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_kj).visibility = View.GONE
            }
            "-1"->{
                findViewById<TextView>(R.id.tv_over).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_over).text = "活动未开始"
                findViewById<TextView>(R.id.tv_old_buy_kj).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_kj).visibility = View.GONE
            }
            "0"->{
                findViewById<TextView>(R.id.tv_over).visibility = View.GONE
                findViewById<TextView>(R.id.tv_old_buy_kj).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_kj).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_kanjia_state).text = "发起砍价"
                findViewById<TextView>(R.id.tv_need_num).visibility =View.GONE
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById(R.id.ll_kj),"底部导航","发起砍价",5)
            }
            "1"->{
                findViewById<TextView>(R.id.tv_over).visibility = View.GONE
                findViewById<TextView>(R.id.tv_old_buy_kj).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_kj).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_kanjia_state).text = "找人帮砍"
                findViewById<TextView>(R.id.tv_need_num).visibility =View.VISIBLE
                // The number still needed is min_number minus the list count, with a missing list
                // counted as 0. For example, "5" minus 3 shows 2. If min_number is not numeric,
                // toInt throws.
                findViewById<TextView>(R.id.tv_need_num).text = "(还差${(data.goods.min_number.toInt()-(data.activity_bargain_list?.count?:0)).toString()}人)"
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById(R.id.ll_kj),"")
            }
            "2"->{
                findViewById<TextView>(R.id.tv_over).visibility = View.GONE
                findViewById<TextView>(R.id.tv_old_buy_kj).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_kj).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_kanjia_state).text = "立即购买"
                findViewById<TextView>(R.id.tv_need_num).visibility =View.VISIBLE
                findViewById<TextView>(R.id.tv_need_num).text = "(砍价已经到底了,马上付款)"
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById(R.id.ll_kj),"")
            }
        }
    }

    /**
     * Set from the "go_buy" reply and read back when the "checkOut" reply arrives.
     */
    var sel_goods:String?=null
    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (goodsData == null) return
        when (v.id) {
            R.id.ll_kf -> {
                if (goodsData != null) openZCKF()
            }
            R.id.ll_dp -> StoreActivity.goHere(goodsData!!.shop_info.suppliers_id)
            R.id.tv_old_buy_kj -> {
                if (!MyZYT.isLoginBack(null, null, null)) {
                    findViewById<TextView>(R.id.tv_old_buy_kj).isEnabled = true
                    return
                }
                findViewById<TextView>(R.id.tv_old_buy_kj).isEnabled = false
                // An open_number of 1 asks for a quantity in the popup; any other value buys one
                // item straight away.
                when (goodsData!!.goods.open_number) {
                    1 -> {
                        if (popWindow == null) popWindow = initPopupWindow()
                        popWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
                        // There is a single popWindow, and setting this listener replaces any
                        // earlier one. Dismissing the popup therefore enables whichever button
                        // opened it most recently.
                        popWindow!!.setOnDismissListener { findViewById<TextView>(R.id.tv_old_buy_kj).isEnabled = true }
                    }
                    else -> goBuy()
                }
            }
            R.id.ll_kj -> {
                if (!MyZYT.isLoginBack(null, null, null)) {
                    findViewById<LinearLayout>(R.id.ll_kj).isEnabled =  true
                    return
                }
                findViewById<LinearLayout>(R.id.ll_kj).isEnabled =  false
                // Status "0" sends a request tagged "fqkj". Status "1" only opens sharing, so the
                // button is enabled again at once. Status "2" follows the same purchase path as
                // tv_old_buy_kj.
                when (goodsData!!.goods.status) {
                    "0" -> {
                        //发起砍价
                        val url = String.format(URLData.ZYSC_KAN_JIA_FQ, goods_id, kj_id, userId_2)
                        // String.format fills the URL placeholders in order with goods_id, kj_id
                        // and userId_2.
                        getHttp(url, null, "fqkj", this)
                    }
                    "1" -> {
                        onShare(v)
                        findViewById<LinearLayout>(R.id.ll_kj).isEnabled =  true
                    }
                    "2" -> {
                        //马上付款/购买流程
                        if (goodsData!!.goods.open_number == 1) {
                            if (popWindow == null) {
                                popWindow = initPopupWindow()
                            }
                            popWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
                            popWindow!!.setOnDismissListener {
                                findViewById<LinearLayout>(R.id.ll_kj).isEnabled =  true
                            }
                        } else
                            goBuy()
                    }
                }
            }
            R.id.ll_more -> {
                ZYSCKanJiaListActivity.goHere()
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View?) {
        // Does nothing until goodsData is set; every share field comes from that bean.
        SlDataAutoTrackHelper.trackViewOnClick(view)
        goodsData?.run {
            MyZYT.showShareMiniAndFzlj(  this@ZYSCKanJiaDetailActivity,share.web_link, share.title, share.desc,
                share.imgUrl,share.link,"YOUR_MINI_PROGRAM_ID",
                null)
        }
    }

    /**
     * Built once, on first use. The price and image it shows come from goodsData at that moment
     * and are not refreshed by later dataSuccess calls.
     */
    private var popWindow: PopupWindow? = null
    /**
     * The window is focusable so the quantity EditText can take typing, and it resizes for the
     * soft keyboard.
     */
    private fun initPopupWindow(): PopupWindow {
        val view = UIUtils.inflate(R.layout.popup_goods_details, this)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.animationStyle = R.style.Popup_Animation
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.setBackgroundDrawable(ColorDrawable())
        view.findViewById<RelativeLayout>(R.id.rl_p).setBackgroundColor(UIUtils.getColor(R.color.bg_trans_gray))
        val goods = goodsData!!.goods
        view.findViewById<TextView>(R.id.goodsName_details_popup).text = UIUtils.formatPrice(goods.deal_money)
        if (goodsData!!.pictures.size > 0) {
            // The first picture is cast to PicturesGoodsDetails, so a picture of another type
            // throws ClassCastException.
            Glide.with(UIUtils.getActivity()).load((goodsData!!.pictures[0] as GoodsDetailsData.PicturesGoodsDetails).img_url).apply(MyGlideOption.getOption_r(20, CenterCrop())).into(view.findViewById<ImageView>(R.id.iv_icon))
        }
        view.findViewById<BaseSubmitButton>(R.id.submit_details_popup).text = "立即购买"
        // Keeps the quantity within range as the text changes. Text that cannot be parsed counts
        // as 1, and a max_number that is 0 or not numeric means no upper limit. For example, with
        // a limit of 3, typing 5 resets the text to "3" and shows a toast. That reset runs this
        // watcher again with 3, which greys the add icon without a second toast.
        view.findViewById<EditText>(R.id.goodsCount_details_popup).addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                var max_number = 0
                try {
                    max_number = goods.max_number.toInt()
                } catch (e: Exception) {
                }
                if (s.toString().length < 0) {
                    view.findViewById<EditText>(R.id.goodsCount_details_popup).setText("1")
                    view.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(view.findViewById<EditText>(R.id.goodsCount_details_popup).text.length)
                    return
                }
                var current = 1
                try {
                    current = s.toString().toInt()
                } catch (e: Exception) {
                }
                if (current <= 1) {
                    view.findViewById<ImageView>(R.id.count_cut_popup).isEnabled = false
                    view.findViewById<ImageView>(R.id.count_cut_popup).setImageResource(R.drawable.btn_count_cut_no)
                } else {
                    view.findViewById<ImageView>(R.id.count_cut_popup).isEnabled = true
                    view.findViewById<ImageView>(R.id.count_cut_popup).setImageResource(R.drawable.btn_count_cut)
                }
                if (max_number != 0 && current >= max_number) {
                    view.findViewById<ImageView>(R.id.count_add_popup).setImageResource(R.drawable.btn_count_add_no)
                    if (current > max_number) {
                        view.findViewById<EditText>(R.id.goodsCount_details_popup).setText("" + max_number)
                        view.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(view.findViewById<EditText>(R.id.goodsCount_details_popup).text.length)
                        UIUtils.showToastSafe("此商品每人限购" + max_number + "件")
                    }
                } else
                    view.findViewById<ImageView>(R.id.count_add_popup).setImageResource(R.drawable.btn_count_add)
            }
        })
        // The initial "1" is set after the watcher is attached, so the watcher disables the minus
        // button from the start.
        view.findViewById<EditText>(R.id.goodsCount_details_popup).setText("1")
        view.findViewById<EditText>(R.id.goodsCount_details_popup).setSelection(view.findViewById<EditText>(R.id.goodsCount_details_popup).text.length)
        val onclick = PopupOnclick(view.findViewById<EditText>(R.id.goodsCount_details_popup), popupWindow)
        view.findViewById<View>(R.id.bg_details_popup).setOnClickListener(onclick)
        view.findViewById<ImageView>(R.id.count_add_popup).setOnClickListener(onclick)
        view.findViewById<ImageView>(R.id.count_cut_popup).setOnClickListener(onclick)
        view.findViewById<ImageView>(R.id.cancel_details_popup).setOnClickListener(onclick)
        view.findViewById<BaseSubmitButton>(R.id.submit_details_popup).setOnClickListener(onclick)
        view.findViewById<EditText>(R.id.goodsCount_details_popup).setOnClickListener(onclick)
        return popupWindow
    }

    /**
     * Handles every tap inside the popup, keeping the quantity between 1 and max_number.
     */
    private inner class PopupOnclick : View.OnClickListener {
        private val edit_number: EditText
        private val popupWindow: PopupWindow
        private var min_number = 1
        private var max_number = Integer.MAX_VALUE

        constructor(edit_number: EditText, popupWindow: PopupWindow) {
            this.edit_number = edit_number
            this.popupWindow = popupWindow
            // If max_number cannot be parsed, it stays at Integer.MAX_VALUE; a parsed 0 is also
            // treated as no limit below.
            if (goodsData != null && goodsData!!.goods != null && goodsData!!.goods.max_number != null) {
                try {
                    max_number = goodsData!!.goods.max_number.toInt()
                } catch (e: Exception) {
                    max_number = Integer.MAX_VALUE
                }

            }
        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when (v.id) {
                R.id.bg_details_popup, R.id.cancel_details_popup -> popupWindow.dismiss()
                // Text that cannot be parsed resets to the minimum of 1. Going past the limit
                // shows a toast and leaves the text as it is; for example, with a limit of 2,
                // tapping add at 2 keeps 2.
                R.id.count_add_popup -> {
                    var current: Int
                    try {
                        current = ("" + edit_number.text).toInt()
                    } catch (e: Exception) {
                        edit_number.setText("" + min_number)
                        return
                    }

                    current += 1
                    if (current >= Integer.MAX_VALUE) current = Integer.MAX_VALUE
                    if (max_number != 0 && current > max_number) {
                        UIUtils.showToastSafe("此商品每人限购" + max_number + "件")
                        return
                    }
                    edit_number.setText("" + current)
                    edit_number.setSelection(edit_number.text.length)
                }
                // Text that cannot be parsed is treated as 1. The result is clamped at 1, so
                // tapping minus at 1 or on bad input leaves "1".
                R.id.count_cut_popup -> {
                    var current = min_number
                    try {
                        current = ("" + edit_number.text).toInt()
                    } catch (e: Exception) {
                    }

                    current -= 1
                    if (current < min_number) current = min_number
                    edit_number.setText("" + current)
                    edit_number.setSelection(edit_number.text.length)
                }
                // Selects the whole count when tapped, so typing replaces it.
                R.id.goodsCount_details_popup -> edit_number.selectAll()
                // A count that cannot be parsed is sent as 1. Dismissing the popup triggers the
                // listener that enables the opening button again.
                R.id.submit_details_popup -> {
                    val gn = "" + edit_number.text
                    var goodCount = min_number
                    try {
                        goodCount = Integer.valueOf(gn)
                    } catch (e: Exception) {
                    }

                    goBuy(goodCount)
                    popupWindow.dismiss()
                }
            }
        }
    }


    /**
     * Posts the goods JSON as a single "goods" form field tagged "go_buy"; on2Success then
     * continues with checkout. The default of 1 covers purchases made without the popup.
     */
    private fun goBuy(goodsNumber: Int = 1) {
        val obj = JSONObject()
        obj.put("act", "buy")
        obj.put("id", goods_id)
        obj.put("number", goodsNumber)
        obj.put("activity_bargain_id", kj_id)
        val params =
                RequestParams()
        params.put("goods", obj.toString())
        postHttp(URLData.ZYSC_KAN_JIA_GO_BUY, params, "go_buy", this)
    }

    /**
     * Registers tracking properties for the fixed bottom buttons at positions 1 to 4; ll_kj gets
     * position 5 in dataSuccess, and only for status "0".
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().run {
            setClickViewPropertiesKw(findViewById(R.id.ll_dp),"底部导航","店铺",1)
            setClickViewPropertiesKw(findViewById(R.id.ll_kf),"底部导航","客服",2)
            setClickViewPropertiesKw(findViewById(R.id.ll_more),"底部导航","更多砍价",3)
            setClickViewPropertiesKw(findViewById(R.id.tv_old_buy_kj),"底部导航","当前价购买",4)
        }
    }
}
