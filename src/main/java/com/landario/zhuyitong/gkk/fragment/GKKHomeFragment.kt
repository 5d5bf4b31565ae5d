/*
 * Shows a paged list of courses under a fixed stack of eight header views: banner, icon grid,
 * spacer, ZYGB list, spacer, recommended-course block, spacer and a centred "全部课程" title.
 * setMoreTypeView builds the holders and adds the headers. loadHeader then requests the banner,
 * and the banner's success in on2Success starts the icon request, so these two responses always
 * come in that order. Each page response goes through parseData, which also stores is_vip; setData
 * and setDiInfo read that flag to pick each row's price label. onEvent passes a ChangeZYGB id on
 * to the ZYGB holder.
 */
package com.landario.zhuyitong.gkk.fragment

import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ChangeZYGB
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKHomeIconItem
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.gkk.holder.GKKHomeIconHolder
import com.landario.zhuyitong.gkk.holder.GKKHomeTjckHolder
import com.landario.zhuyitong.home.holder.ZYGBListHolder
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONObject

class GKKHomeFragment : BaseRecycleListFragment<GKKKcItem>() {

    /**
     * Left empty because header setup happens in setMoreTypeView and header loading in loadHeader.
     */
    override fun initData() {

    }

    /**
     * No divider is drawn; the gaps between header blocks are the 5dp spacer views added in
     * setMoreTypeView.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * Created in initHolder0; the fragment's resume, pause and destroy calls are forwarded to it.
     */
    private var imgHolder: BaseTopImgHolder<LunTanAD>? = null
    /**
     * Refilled on every home_ad response and cleared first, so reloading the headers does not
     * duplicate banners.
     */
    val list_ad = ArrayList<LunTanAD>()
    /**
     * Stays 0 until a page has been parsed; when it is 1, every row shows "会员免费" whatever its
     * price.
     */
    private var is_vip = 0

    /**
     * These holders stay null until setMoreTypeView runs, and loadHeader dereferences two of them
     * with !!, so that setup must come first.
     */
    private var zygbListHolder: ZYGBListHolder? = null
    private var homeIconHolder: GKKHomeIconHolder? = null
    private var homeTjkcHolder: GKKHomeTjckHolder? = null
    val list_icon: ArrayList<GKKHomeIconItem> = ArrayList()

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_tie
    }

    /**
     * The holders must exist before the addHeaderView calls below, which dereference them with !!;
     * the explicit indices 0 to 7 fix the top-to-bottom order of the headers.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GKKKcItem>, rv: RecyclerView, view: View) {
        UIUtils.register(this)
        initHolder0(view)
        initHolder1(view)
        initHolder2(view)
        initHolder3(view)

        // addHeaderView needs the BaseQuickAdapter type; the cast throws if the adapter is some
        // other class.
        val adapter = adapter as BaseQuickAdapter<GKKKcItem, BaseViewHolder>
        adapter.addHeaderView(imgHolder!!.rootView, 0)
        adapter.addHeaderView(homeIconHolder!!.rootView, 1)
        // 5dp strip in bg_5 that separates the banner-and-icons block from the ZYGB list; line2
        // and line3 repeat this further down.
        val line = View(activity)
        line.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(5)
        )
        line.layoutParams = layoutParams
        adapter.addHeaderView(line, 2)
        adapter.addHeaderView(zygbListHolder!!.rootView, 3)
        val line2 = View(activity)
        line2.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        val layoutParams2 = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(5)
        )
        line2.layoutParams = layoutParams2
        adapter.addHeaderView(line2, 4)
        adapter.addHeaderView(homeTjkcHolder!!.rootView, 5)
        val line3 = View(activity)
        line3.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        val layoutParams3 = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(5)
        )
        line3.layoutParams = layoutParams3
        adapter.addHeaderView(line3, 6)
        val textView = TextView(activity)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(37)
        )
        textView.layoutParams = params
        // Html.fromHtml turns the two font tags into orange "//" marks around the title.
        textView.text = Html.fromHtml("<font color='#ff5000'>//</font>　全部课程　<font color='#ff5000'>//</font>")
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.setPadding(0, UIUtils.dip2px(15), 0, 0)
        textView.setBackgroundColor(UIUtils.getColor(R.color.white))
        textView.textSize = 16.0f
        textView.setTextColor(UIUtils.getColor(R.color.text_color_1))
        adapter.addHeaderView(textView, 7)
        // Keeps the headers on screen when the course list is empty, so the banner and icons still
        // show next to the empty view.
        adapter.headerWithEmptyEnable = true
    }

    override fun onDestroyView() {
        // Unregisters before super, pairing with the register call in setMoreTypeView.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * A null response gives total 0 and is_vip 0 and adds nothing; items are appended to list and
     * never cleared here.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKKcItem>) {
        new_total = jsonObject?.optInt("total") ?: 0
        is_vip = jsonObject?.optInt("is_vip") ?: 0
        val arr_data = jsonObject?.optJSONArray("data")
        if (arr_data != null) {
            for (i in 0 until arr_data.length()) {
                val item = BaseParse.parse(arr_data.optJSONObject(i).toString(), GKKKcItem::class.java)
                list.add(item)
            }
        }
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        // The empty-state text is clickable and opens the feedback web page.
        tv_empty.text = "更多精彩内容敬请期待！"
        tv_empty.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.goWeb("http://survey.example/feedback")
        }
    }

    override fun loadHeader() {
        // Only the banner request starts here; the icon request is chained from its success. The
        // other two holders get an empty string.
        loadNetData_get(ConstantsUrl.GKK_HOME_AD, null, "home_ad")
        homeTjkcHolder!!.setData("")
        zygbListHolder!!.setData("")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // super runs first so the base class can handle the response before the per-request
        // branches.
        super.on2Success(url, jsonObject, obj_arr)
        when (url) {
            "home_ad" -> {
                // Sent before the banner parsing, which chains the icon grid load onto the banner
                // response.
                loadNetData_get(ConstantsUrl.GKK_HOME_CART, null, "home_icon")
                list_ad.clear()
                val arr_data = jsonObject.optJSONArray("data")
                if (arr_data != null) {
                    for (i in 0 until arr_data.length()) {
                        val item = BaseParse.parse(arr_data.optJSONObject(i).toString(), LunTanAD::class.java)
                        list_ad.add(item)
                    }
                }
                imgHolder?.setData(list_ad)
            }
            "home_icon" -> {
                list_icon.clear()
                val arr_data = jsonObject.optJSONArray("data")
                if (arr_data != null) {
                    for (i in 0 until arr_data.length()) {
                        val item = BaseParse.parse(arr_data.optJSONObject(i).toString(), GKKHomeIconItem::class.java)
                        list_icon.add(item)
                    }
                }
                homeIconHolder?.setData(list_icon)
            }
        }
    }

    override fun getUrl(new_page: Int): String? {
        // The page number fills the placeholder in GKK_ALL_LIST, so each page gets its own URL.
        return String.format(ConstantsUrl.GKK_ALL_LIST, new_page)
    }

    override fun setData(v: View, item: GKKKcItem, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(item.pic)
                .apply(MyGlideOption.getOption_r(5, CenterCrop())).into(v.findViewById<ImageView>(R.id.iv_img))
        v.findViewById<TextView>(R.id.tv_title_gkk_item).text = item.title
        // For example, apply_nums 12 shows "已有12人报名".
        v.findViewById<TextView>(R.id.tv_content).text = "已有" + item.apply_nums + "人报名"
        setDiInfo(item, v)
    }

    /**
     * Chooses between three labels and always hides tv_money. With is_pay 0 and is_vip 0, a price
     * that parses as 0 shows "免费报名", and a price of 19.9 shows the formatted price in tv_zb_num.
     * When is_pay is 1 or is_vip is 1, the row shows "会员免费".
     */
    private fun setDiInfo(item: GKKKcItem?, v: View) {
        val isPay = item != null && (item.is_pay == 1)
        val shopPrice = item?.shop_price
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_money))
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_zb_num))
        if (!isPay && is_vip != 1) {
            // A null price counts as 0, so the row shows "免费报名".
            val money = shopPrice?.toFloat() ?: 0f
            if (money == 0f) {
                v.findViewById<TextView>(R.id.tv_money).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_zb_num).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_zb_num_fh).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_zb_num_fh).text = "免费报名"
            } else {
                v.findViewById<TextView>(R.id.tv_money).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_zb_num).text = UIUtils.formatPrice(shopPrice).toString()
                v.findViewById<TextView>(R.id.tv_zb_num).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_zb_num_fh).visibility = View.GONE
            }
        } else {
            v.findViewById<TextView>(R.id.tv_money).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_zb_num).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_zb_num_fh).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_zb_num_fh).text = "会员免费"
        }
    }

    override fun onItemClick(item: GKKKcItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val kid = item.kid
        // Opens the course detail screen for the clicked row's kid.
        GKKTieDetailActivity.goHere(kid)
    }

    companion object {

        /**
         * Returns a new fragment with no arguments; all data is fetched after its views are set
         * up.
         */
        fun getInstance(): GKKHomeFragment {
            return GKKHomeFragment()
        }
    }

    fun onEvent(changeZYGB: ChangeZYGB) {
        if (zygbListHolder != null) {
            // A null id is passed on as an empty string; the null check means events that arrive
            // before setMoreTypeView are ignored.
            zygbListHolder?.changeZYGB(changeZYGB.id ?: "")
        }
    }

    private fun initHolder0(mRootView: View) {
        // Banner height keeps a 506:1080 ratio to the screen width
        val px2dip = UIUtils.px2dip((UIUtils.getScreenWidth() * 506L / 1080).toInt())
        imgHolder = BaseTopImgHolder(this, px2dip)
    }

    private fun initHolder1(mRootView: View) {
        homeIconHolder = GKKHomeIconHolder(requireActivity())
        // White background so the icon grid stands out from the bg_5 spacer below it.
        homeIconHolder!!.rootView.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    private fun initHolder2(mRootView: View) {
        homeTjkcHolder = GKKHomeTjckHolder(requireActivity())
    }

    private fun initHolder3(mRootView: View) {
        this.zygbListHolder = ZYGBListHolder(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // The banner holder is told when the fragment resumes, pauses and is destroyed; the safe
        // call does nothing if the holder was never built.
        imgHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        imgHolder?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        imgHolder?.onDestroy()
    }
}
