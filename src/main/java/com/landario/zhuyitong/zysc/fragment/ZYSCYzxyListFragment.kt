/*
 * A paged list fragment that builds each page's URL from a category id and page number, parses the
 * JSON reply into TabEListItemBean rows, and binds every row to one shared item layout. Each row
 * uses one of several looks: a wide banner, a topic row, an ad row, a "seen up to here" refresh
 * hint, or a plain article row. Article ids the user has clicked are kept in a string set in the
 * "sp_favours" preferences, so those titles are drawn in a faded color when they are bound again.
 * getItemLayoutId loads that set. setData and onItemClick read it through null-safe calls, so
 * until it is loaded the read check is simply skipped.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.ZYSCYzxyDetailActivity
import com.landario.zhuyitong.zysc.holder.ZYSCYzxyListHeaderHolder

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONObject

class ZYSCYzxyListFragment : BaseRecycleListFragment<TabEListItemBean>() {

    /**
     * Read from the "index" argument. When it is 0, a header view is added above the list.
     */
    private var index: Int = 0
    /**
     * Category id placed into the list URL. initData sets it to "" when the argument is missing,
     * and it stays null when the fragment has no arguments at all.
     */
    private var catid: String? = null

    /**
     * Holds the aid of every clicked non-topic item. It is loaded in getItemLayoutId and written
     * back whole on each click.
     */
    var haveRead_set: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null

    /**
     * Items sit under the array key "0" inside "data". Each element is turned back into a JSON
     * string and parsed into a bean, then appended to list in server order. The two getInt calls
     * set the inherited paging fields new_total and new_page from this reply.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<TabEListItemBean>) {
        val jsonData = jsonObject!!.optJSONObject("data")
        val optJSONArray = jsonData.optJSONArray("0")

        new_total = jsonData.getInt("zywy_totalpage")
        new_page = jsonData.getInt("zywy_curpage")

        for (i in 0 until optJSONArray.length()) {
            val bean = BaseParse.parse(optJSONArray.optJSONObject(i).toString(), TabEListItemBean::class.java)
            list.add(bean)
        }
    }

    /**
     * Only the fragment created with index 0 gets the header. headerWithEmptyEnable keeps that
     * header on screen even when the list has no rows.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<TabEListItemBean>, rv: RecyclerView, view: View) {
        if (index == 0) {
            val holder = ZYSCYzxyListHeaderHolder(activity)
            adapter.addHeaderView(holder.rootView)
            adapter.headerWithEmptyEnable = true
        }
    }

    /**
     * Besides returning the layout, each call reloads the preferences and the read set, replacing
     * any set held in memory.
     */
    override fun getItemLayoutId(): Int {
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        return R.layout.layout_tab_fragment_list_item
    }

    /**
     * Fills the ZIXUN_LIST format with catid first and the page number second. For example, catid
     * "12" and page 3 fill its two placeholders in that order.
     */
    override fun getUrl(new_page: Int): String? {
        return String.format(ConstantsUrl.ZIXUN_LIST, catid, new_page)
    }

    /**
     * Reads the arguments that getInstance stores under "id" and "index".
     */
    override fun initData() {
        catid = arguments?.getString("id", "")
        index = arguments?.getInt("index", 0) ?: 0
    }

    /**
     * Clears the inherited hasLoad flag each time the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hasLoad = false
    }

    /**
     * The branch is chosen in this order. display_type "1" always gives the banner, whatever is_zt
     * or is_ad hold. Otherwise is_zt == 1 gives a topic row, is_ad 1 gives an ad, is_ad 2 gives
     * the refresh hint, and is_ad 0 gives an article. An is_ad value other than 0, 1 or 2 sets
     * only the avatar and banner visibility. Every other view keeps the state left by the last row
     * bound to it.
     */
    override fun setData(v: View, data: TabEListItemBean, layoutPosition: Int, itemViewType: Int) {
        val is_ad = data.is_ad
        val is_zt = data.is_zt
        val pic = data.pic
        // Strips CR, LF, "&nbsp" without its semicolon, and full-width spaces. Only the non-banner
        // rows use this cleaned title.
        val title = data.title?.trim { it <= ' ' }?.replace("\r", "")
                ?.replace("\n", "")?.replace("&nbsp", "")?.replace("　", "")
        // Prefers the formatted dgmdate and falls back to the raw dateline.
        val dateline = data.dgmdate ?: data.dateline
        val from = data.from

        if ("1" == data.display_type) {
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
            // Banner height is 338/1080 of the screen width minus 26dp. For example, a 1080px
            // screen at density 3 gives 1080 − 78 = 1002, and 1002 × 338 / 1080 = 313px with
            // integer division. Multiplying before dividing keeps that precision.
            val i = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            v.findViewById<ImageView>(R.id.image_item2).layoutParams.height = i * 338 / 1080
            Glide.with(this).load(data.pic).apply(MyGlideOption.OPTION)
                    .into(v.findViewById<ImageView>(R.id.image_item2))
            // The banner shows the raw title, not the cleaned one.
            v.findViewById<TextView>(R.id.text_title).text = data.title
            v.findViewById<TextView>(R.id.tv_name).text = data.ad_name
        } else {
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE

            // The avatar is handled for every non-banner row, before the row type is picked.
            if (UIUtils.isEmpty(data.avatar)) {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(this).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.findViewById<ImageView>(R.id.iv_icon))
            }

            // Topic row: it shows the "专题" tag and hides the view count, the hint and the video
            // badge.
            if (is_zt == 1) {
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                // A null or whitespace-only picture hides the thumbnail so the title can take the
                // space.
                if (pic == null || pic.trim { it <= ' ' }.isEmpty()) {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                } else {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(this).load(pic).apply(MyGlideOption.OPTION)
                            .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                }

                MyUtils.setInfoSelf(dateline, v.findViewById<TextView>(R.id.tv_date))
                MyUtils.setInfoSelf(from, v.findViewById<TextView>(R.id.tv_from))
                v.findViewById<TextView>(R.id.tv_titleItem).text = title

                v.findViewById<TextView>(R.id.tv_tg).text = "专题"
                v.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.text_color_2))
                v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.selector_base_edit_red)
            } else if (is_ad != 0) {
                // Ad row: the thumbnail is made visible and loaded even when pic is empty. The
                // source line shows ad_name instead of an author.
                if (is_ad == 1) {
                    v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                    v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                    v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE

                    Glide.with(this).load(pic).apply(MyGlideOption.OPTION)
                            .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                    v.findViewById<TextView>(R.id.tv_titleItem).text = title
                    v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))

                    v.findViewById<TextView>(R.id.tv_tg).text = "广告"

                    MyUtils.setInfoSelf(dateline, v.findViewById<TextView>(R.id.tv_date))
                    MyUtils.setInfoSelf(data.ad_name, v.findViewById<TextView>(R.id.tv_from))

                    v.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.LunTanBlue))
                    v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_blue_white_selector)
                } else if (is_ad == 2) {
                    v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                    v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
                    v.findViewById<TextView>(R.id.tv_tis).visibility = View.VISIBLE
                    val currentTime = System.currentTimeMillis()
                    val hourTime = currentTime - data.time!!
                    val aboutTime = TimeUtil.getAboutHourTime(hourTime)
                    v.findViewById<TextView>(R.id.tv_tis).text = aboutTime + "看到这里  点击刷新"
                }
            } else {
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE

                // Ids in the read set get text_color_4, and all others get text_color_1. Both are
                // set on purpose, so a recycled view never keeps the faded color.
                if (haveRead_set?.contains(data.aid) == true) {
                    v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
                } else {
                    v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                }

                if (pic == null || pic.trim { it <= ' ' }.isEmpty()) {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                } else {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(this).load(pic).apply(MyGlideOption.OPTION)
                            .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                    // With a picture, the video badge uses INVISIBLE rather than GONE, so it keeps
                    // its space. Without a picture, it is GONE along with the thumbnail.
                    if (1 != data.isvideo) {
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.INVISIBLE
                    } else {
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.VISIBLE
                    }
                }

                v.findViewById<TextView>(R.id.tv_titleItem).text = title

                MyUtils.setInfoSelf(dateline, v.findViewById<TextView>(R.id.tv_date))
                MyUtils.setInfoSelf(data.username, v.findViewById<TextView>(R.id.tv_from))
                // Passes the view count with the "阅读" suffix as the text to show. Whether it is
                // shown depends on UIUtils.isEmptyAnd0(viewnum).
                MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(data.viewnum), v.findViewById<TextView>(R.id.tv_num), data.viewnum + "阅读")
            }
        }
        // This runs after every branch, so tv_date ends up hidden on all rows, even where a date
        // was just set above.
        v.findViewById<TextView>(R.id.tv_date).visibility = View.GONE
    }

    /**
     * Topic rows open the topic list and are never added to the read set. Every other click
     * records the aid first. After that, is_ad 1 opens the web ad, and is_ad 0 fades the title at
     * once with Gray and opens the detail page. Any other is_ad value only records the read.
     */
    override fun onItemClick(item: TabEListItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val aid = item.aid
        val is_ad = item.is_ad
        if (item.is_zt == 1) {
            val title = item.title
            goZt(title, aid)
        } else {
            //点击后  设为灰色字体
            haveRead_set?.add(aid)
            // commit() writes to disk synchronously, so the saved set is on disk before the next
            // screen opens.
            SharedPreferencesHandler.putStringSet(sp_favours?.edit(), "haveRead", haveRead_set).commit()
            when (is_ad) {
                1 -> MyZYT.goWebAd(activity, item as AllTieBeanInface, null, false)
                0 -> {
                    (view?.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.Gray))
                    ZYSCYzxyDetailActivity.goHere(aid, item.pic, item.isvideo, false)
                }
            }
        }
    }

    /**
     * Opens the topic list. The clicked item's aid is passed as "cid".
     */
    private fun goZt(title: String, cid: String) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    companion object {
        /**
         * Stores catid under "id" and index under "index", the keys initData reads, along with
         * catname under "name".
         */
        fun getInstance(catid: String?, catname: String?, index: Int): ZYSCYzxyListFragment {
            val fragment = ZYSCYzxyListFragment()
            val bundle = Bundle()
            bundle.putString("id", catid)
            bundle.putString("name", catname)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Has no arguments, so initData leaves catid null and index 0, and the header is added.
         */
        fun getInstance(): ZYSCYzxyListFragment {
            return ZYSCYzxyListFragment()
        }
    }
}
