/*
 * Shows a paged list of items fetched from a per-page URL, draws each row in one of several
 * layouts chosen by display_type, is_zt and is_ad, and on click opens a topic list, a detail
 * screen or a web ad. Opened items are remembered as a set of aid strings stored under "haveRead"
 * in the "sp_favours" preferences. getItemLayoutId loads that set, onItemClick adds to it and
 * commits it, and setData uses it to pick title colours. A scroll listener keeps isTop and
 * isShowUp current and pushes both to a parent AppHomeFragment. A HomeToTop event tagged
 * "AppHomeFragment" scrolls the list back to its first row.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONObject

class HomeCartXyzFragment : BaseRecycleListFragment<TabEListItemBean>() {

    /**
     * Aids of opened items; stays null until getItemLayoutId loads it, and while null setData
     * colours every non-ad title as unread.
     */
    var haveRead_set: MutableSet<String>? = null
    /**
     * Set together with haveRead_set in getItemLayoutId and used by onItemClick to write the
     * updated set back.
     */
    private var sp_favours: SharedPreferences? = null

    override fun onVisible() {
        // Re-sends the current scroll flags each time the fragment becomes visible, so the parent
        // reflects this list's position; this is skipped when the parent is not an
        // AppHomeFragment.
        super.onVisible()
        if (parentFragment is AppHomeFragment) {
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun initData() {

    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<TabEListItemBean>) {
        // Takes the "data" array and the "pages" count into new_total; each element is turned back
        // into a JSON string, parsed into TabEListItemBean and appended to list in server order.
        var jsonArray = jsonObject!!.optJSONArray("data")
        new_total = jsonObject.optInt("pages")
        for (i in 0 until jsonArray.length()) {
            list.add(BaseParse.parse(jsonArray.optJSONObject(i).toString(), TabEListItemBean::class.java))
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<TabEListItemBean>, rv: RecyclerView, view: View) {
        // Registration here pairs with the unregister call in onDestroyView and lets onEvent
        // receive HomeToTop events.
        UIUtils.register(this)
        mPullToRefreshView?.setHasHead(false)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes a LinearLayoutManager; any other manager type throws
                // ClassCastException on the first scroll.
                val manager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItemPosition = manager.findFirstVisibleItemPosition()
                // isTop is true only when position 0 is first and its view's top edge sits exactly
                // at 0; for example, row 0 scrolled up by 30px has top -30, which gives false.
                this@HomeCartXyzFragment.isTop = if (firstItemPosition == 0) {
                    val firstVisiableChildView = recyclerView.getChildAt(0)
                    firstVisiableChildView.top == 0
                } else {
                    false
                }
                // For example, a first visible position of 4 gives true, while 3 gives false.
                this@HomeCartXyzFragment.isShowUp = firstItemPosition > 3
                if (parentFragment is AppHomeFragment) {
                    (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
                }

            }
        })
        rv.isNestedScrollingEnabled = false
    }

    /**
     * Both flags stay false until the first onScrolled call updates them.
     */
    private var isTop: Boolean = false
    private var isShowUp: Boolean = false

    override fun getItemLayoutId(): Int {
        // Besides returning the row layout, this loads the read set, and an empty HashSet is the
        // fallback when none is stored yet.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        return R.layout.layout_tab_fragment_list_item

    }

    override fun getUrl(new_page: Int): String {
//        拼接url
        return String.format(ConstantsUrl.HOME_CART_XYZ_LIST, 10, new_page)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
        hasLoad = false
    }

    override fun setData(v: View, data: TabEListItemBean, layoutPosition: Int, itemViewType: Int) {
        // A display_type of "1" uses the banner block rl_item2; every other value hides it and
        // falls through to the topic, normal, ad or refresh layouts.
        if ("1" == data.display_type) {
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE

            // Image height is width*250/640 in integer math; for example, a screen width of 1080
            // with dip2px(20) returning 60 gives a width of 1020 and a height of 398.
            val imageWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(20)
            v.findViewById<ImageView>(R.id.image_item2).layoutParams.height = imageWidth * 250 / 640

            Glide.with(this)
                    .load(data.pic)
                    .apply(MyGlideOption.OPTION)
                    .into(v.findViewById(R.id.image_item2))
            v.findViewById<TextView>(R.id.text_title).text = data.title
            v.findViewById<TextView>(R.id.tv_name).text = data.ad_name


        } else {
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
            val is_ad = data.is_ad
            val is_zt = data.is_zt
            var pic: String? = data.pic
            var title: String? = data.title
            if (title != null) {
                // This trims characters up to and including space, then strips CR, LF, the literal
                // "&nbsp" and the ideographic space U+3000.
                title = title.trim { it <= ' ' }
                        .replace("\r", "")
                        .replace("\n", "")
                        .replace("&nbsp", "")
                        .replace("\u3000", "")
            }
            val dateline = data.dateline
            val from = data.from
            val comments = data.comments
            // The avatar is set before branching, so it applies alike to topic, normal, ad and
            // refresh rows.
            if (UIUtils.isEmpty(data.avatar)) {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(this)
                        .load(data.avatar)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.findViewById(R.id.iv_icon))
            }
            // is_zt == 1 wins over any is_ad value, so a topic row never reaches the ad or refresh
            // cases.
            if (is_zt == 1) {//专题
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                // A null or blank pic hides the image instead of loading it.
                if (pic != null) {
                    if (pic.trim { it <= ' ' }.isEmpty()) {
                        v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                    } else {
                        v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                        Glide.with(this)
                                .load(pic)
                                .apply(MyGlideOption.OPTION)
                                .into(v.findViewById(R.id.iv_imageItem))
                    }
                } else {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                }
                MyUtils.setInfoSelf(dateline, v.findViewById(R.id.tv_date) as TextView)
                MyUtils.setInfoSelf(from, v.findViewById(R.id.tv_from) as TextView)
                v.findViewById<TextView>(R.id.tv_titleItem).text = title
                v.findViewById<TextView>(R.id.tv_tg).text = "专题"
                // Rows are recycled, so every branch must set tv_tg's visibility, text, colour and
                // background itself; the ad branch sets its own values and the plain branch hides
                // it.
                v.findViewById<TextView>(R.id.tv_tg).setTextColor(activity.resources.getColor(R.color.text_color_2))
                v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_red_selector)
            } else {
                when (is_ad) {
                    0 -> {//非广告
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE

                        // Read state is looked up by aid, and both colours are set so that a
                        // recycled view does not keep the previous row's colour.
                        if (haveRead_set?.contains(data.aid) == true) {
                            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                        }
                        if (pic != null) {
                            if (!pic.trim { it <= ' ' }.isEmpty()) {
                                v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                                Glide.with(this)
                                        .load(pic)
                                        .apply(MyGlideOption.OPTION)
                                        .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                                // With a picture, isvideo 1 shows the marker, while any other
                                // value makes it INVISIBLE so it keeps its space; without a
                                // picture the marker is GONE.
                                if (1 == data.isvideo) {
                                    v.findViewById<ImageView>(R.id.is_video).visibility = View.VISIBLE
                                } else {
                                    v.findViewById<ImageView>(R.id.is_video).visibility = View.INVISIBLE
                                }
                            } else {
                                v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                            }
                        } else {
                            v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                            v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        }
                        v.findViewById<TextView>(R.id.tv_titleItem).text = title
                        MyUtils.setInfoSelf(dateline, v.findViewById<TextView>(R.id.tv_date))
                        // tv_from shows username here, ad_name in the ad branch and from in the
                        // topic branch.
                        MyUtils.setInfoSelf(data.username, v.findViewById<TextView>(R.id.tv_from))
                        if (comments != null) {
                            // For example, "12" shows "12" plus the suffix, while "0", a blank
                            // string or null hides the count.
                            if (!comments.trim { it <= ' ' }.isEmpty() && comments != "0") {
                                v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                                v.findViewById<TextView>(R.id.tv_num).text = comments + "评论"
                            } else {
                                v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                            }
                        } else {
                            v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                        }
                    }
                    1 -> {//普通广告
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                        // Unlike the other branches, this one keeps the image visible and loads
                        // pic without a null or blank check.
                        v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                        Glide.with(this)
                                .load(pic)
                                .apply(MyGlideOption.OPTION)
                                .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                        v.findViewById<TextView>(R.id.tv_titleItem).text = title
                        v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                        v.findViewById<TextView>(R.id.tv_tg).text = "广告"
                        MyUtils.setInfoSelf(dateline, v.findViewById<TextView>(R.id.tv_date))
                        MyUtils.setInfoSelf(data.ad_name, v.findViewById<TextView>(R.id.tv_from))
                        v.findViewById<TextView>(R.id.tv_tg).setTextColor(activity.resources.getColor(R.color.LunTanBlue))
                        v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_blue_white_selector)
                    }
                    2 -> {//刷新
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_tis).visibility = View.VISIBLE
                        // time must be non-null here; the elapsed milliseconds are now minus time.
                        // For example, an item stamped two hours earlier passes 7,200,000 to
                        // TimeUtil.getAboutHourTime, whose text starts the tip.
                        val time = data.time!!
                        val aboutHourTime = TimeUtil.getAboutHourTime(System.currentTimeMillis() - time)
                        v.findViewById<TextView>(R.id.tv_tis).text = "${aboutHourTime}看到这里  点击刷新"

                    }
                }
            }
        }

        // This runs after every branch, so tv_date ends up hidden on all rows even though several
        // branches fill it.
        v.findViewById<TextView>(R.id.tv_date).visibility = View.GONE
    }

    override fun onItemClick(item: TabEListItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row is read from adapter.data at position rather than from the item parameter; a
        // null adapter throws here.
        val item = adapter!!.data[position] as TabEListItemBean
        val aid = item.aid
        val is_ad = item.is_ad
        // Topic rows return before read tracking, so they never enter haveRead_set.
        if (item.is_zt == 1) {//跳往专题页
            val title = item.title
            goZt(title, aid)
            return
        }
        // Every other row, including ad and refresh rows, is added and committed synchronously
        // before the type dispatch.
        haveRead_set?.add(aid)
        SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead", haveRead_set).commit()
        when (is_ad) {
            0 -> {//非广和不能滑动的view
                val mTitle = view?.findViewById<View>(R.id.tv_titleItem) as TextView
                // Greys the title at once with Gray, while later rebinding colours read titles
                // with text_color_4 via haveRead_set.
                mTitle.setTextColor(UIUtils.getColor(R.color.Gray))
                ZYSCYzxyDetailActivity.goHere(aid, item.pic, item.isvideo, false)
            }
            1 -> {//普通广告
                MyZYT.goWebAd(activity, item, null, false)
            }
            // Refresh rows do nothing on click beyond the read marking above.
            2 -> {//刷新
            }
        }
    }

    /**
     * Opens the topic list with the item's aid passed under the "cid" key.
     */
    private fun goZt(title: String, cid: String) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }


    /**
     * Reached through the registration in setMoreTypeView; it reacts only to the "AppHomeFragment"
     * tag and only while the fragment is visible.
     */
    fun onEvent(toTop: HomeToTop) {

        if (toTop.tag == "AppHomeFragment") {
            //首页选中针对首页置顶
            if (isVisible) {
                val currentPager = view?.findViewById<RecyclerView>(R.id.rv)
                currentPager?.scrollToPosition(0)
            }
        }
    }

    companion object {

        /**
         * Returns a new fragment on each call, with no arguments bundle.
         */
        fun getInstance(): HomeCartXyzFragment {
            return HomeCartXyzFragment()
        }
    }
}
