/*
 * Lists the job-seeking and recruiting posts fetched from ConstantsUrl.MY_QZZP_LIST as a paged
 * list, with BaseListActivity handling the requests, paging and adapter. The base class fetches
 * getUrl() with the current new_page appended and passes the JSON to parseData, which fills the
 * list and records new_total. setData then binds each TradeList into layout_my_qzzp_item. The
 * activity registers with UIUtils in getActivityTitle and unregisters in onDestroy, and onEvent
 * drops a post when a LunTanBottomPopRefresh with tag "del" names its tid. Tapping a row opens the
 * post detail, and tapping the empty view opens the posting plate.
 */
package com.landario.zhuyitong.person

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseListActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.luntan.bean.TradeList
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class MyQzzpActivity : BaseListActivity<TradeList>() {

    override var pageChineseName = "我的求职招聘"
    override var pageAppId = "zhuebbs"

    /**
     * Draws the fenge_line_5 drawable between rows.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                R.drawable.fenge_line_5
            )
        )
    }

    /**
     * 事件更新
     */
    fun onEvent(holder: LunTanBottomPopRefresh) {
        // Throws if an event arrives before the base class has created the adapter.
        val adapter = adapter!!
        // Only the first row whose tid matches is removed, and events with any tag other than
        // "del" change nothing.
        for (bean in adapter.data) {
            if (bean.tid == holder.tid) {
                if ("del" == holder.tag) {
                    // The break right after this matters because remove shrinks the same
                    // adapter.data list the loop is iterating, so continuing the loop would read a
                    // modified list.
                    this.adapter?.remove(adapter.data.indexOf(bean))
                    break
                }
            }
        }
    }

    override fun setEmptyText(tvEmpty: TextView) {
        tvEmpty.text = "您暂无发布求职招聘信息，点击此处马上发布"
        // Opens the forum plate for FID_QZZP, so the empty screen leads straight to posting.
        tvEmpty.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.goAllLunTanPlate(NomorlData.FID_QZZP, null, null) }
    }

    /**
     * The null-safe call is followed by jo!!, so a null response still throws here, and a response
     * without "total" makes getInt throw JSONException.
     */
    override fun parseData(jo: JSONObject?, isRefresh: Boolean, list: ArrayList<TradeList>) {
        val array = jo?.optJSONArray("data")
        new_total = jo!!.getInt("total")
        // A missing "data" array adds no rows, but new_total has already been updated from
        // "total".
        if (array != null) {
            for (i in 0 until array.length()) {
                // Each element is turned back into a string and mapped onto TradeList by
                // BaseParse.
                val tradeList = BaseParse.parse(
                    array.getJSONObject(i).toString(),
                    TradeList::class.java
                )
                list.add(tradeList)
            }
        }
    }

    override fun getUrl(): String {
        // The page number is appended directly, so page 2 requests MY_QZZP_LIST followed by "2";
        // the base URL must already end where the page value belongs.
        return ConstantsUrl.MY_QZZP_LIST+new_page
    }

    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
    }

    override fun getActivityTitle(): String {
        // Paired with the unregister in onDestroy, so onEvent can be called for the lifetime of
        // the screen.
        UIUtils.register(this)
        return "我的求职招聘";
    }

    override fun setData(view: View, dataBean: TradeList, position: Int, viewType: Int) {
        val title = dataBean.subject //标题
        val type = dataBean.type //帖子类型
        val isZd = dataBean.isZd //是否置顶
        val bbsTime = dataBean.dateline
        var spTitle:SpannableString ?= null;
        // An attachment value of "2" appends " 图" so that its last character can be covered by the
        // picture icon. For example, "招聘" becomes "招聘 图" (length 4), and the span covers index 3
        // to 4.
        if ("2".equals(dataBean.attachment)) {
            spTitle = SpannableString(title+" 图")
        }else{
            spTitle = SpannableString(title)
        }
        // spTitle is assigned in both branches above, so this check always passes.
        if (spTitle != null) {
            if ("2".equals(dataBean.attachment)) {
                val drawable = UIUtils.getDrawable(R.drawable.have_picture)
                val px = UIUtils.dip2px(14)
                // An ImageSpan needs drawable bounds to draw, and here they are a 14dp square.
                drawable.setBounds(0, 0, px, px)
                spTitle.setSpan(MyUtils.CenteredImageSpan(drawable),spTitle.length-1,spTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        view.findViewById<TextView>(R.id.tv_title).text = spTitle //标题

        // The six known types pick a color pair: 出租 and 求职 get orange, 转让 and 招聘 get blue, 供应 gets
        // green, and 求购 gets red.
        if (type != null) {
            when (type) {
                "出租" -> {
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setTextColor(UIUtils.getColor(R.color.text_color_2))
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setBackgroundResource(R.drawable.shape_luntan_orange)
                }
                "转让" -> {
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setTextColor(UIUtils.getColor(R.color.text_color_8))
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setBackgroundResource(R.drawable.shape_luntan_blue)
                }
                "求职" -> {
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setTextColor(UIUtils.getColor(R.color.text_color_2))
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setBackgroundResource(R.drawable.shape_luntan_orange)
                }
                "招聘" -> {
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setTextColor(UIUtils.getColor(R.color.text_color_8))
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setBackgroundResource(R.drawable.shape_luntan_blue)
                }
                "供应" -> {
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setTextColor(UIUtils.getColor(R.color.text_color_6))
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setBackgroundResource(R.drawable.shape_luntan_green)
                }
                "求购" -> {
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setTextColor(UIUtils.getColor(R.color.text_color_7))
                    view.findViewById<TextView>(R.id.tv_tag)
                        .setBackgroundResource(R.drawable.shape_luntan_red)
                }
            }
        } else {
            // A post with no type uses text_color_4 on a bg_2 background.
            view.findViewById<TextView>(R.id.tv_tag).setTextColor(UIUtils.getColor(R.color.text_color_4))
            view.findViewById<TextView>(R.id.tv_tag).setBackgroundResource(R.color.bg_2)
        }
        // A null type leaves the tag text empty.
        view.findViewById<TextView>(R.id.tv_tag).text = type;//帖子类型
        view.findViewById<TextView>(R.id.tv_time).text = bbsTime;//发贴时间
        // Only the value 1 shows the pinned marker. Both branches set visibility because rows are
        // reused for other posts.
        if (isZd == 1) {
            view.findViewById<TextView>(R.id.tv_zd).visibility = View.VISIBLE//置顶
        } else {
            view.findViewById<TextView>(R.id.tv_zd).visibility = View.GONE//置顶
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped row is disabled for 1000 ms so that a quick second tap cannot open the detail
        // twice.
        view.isEnabled = false
        view.postDelayed({
            view.isEnabled = true
        }, 1000)
        val dataList = adapter.data as List<TradeList>?
        val dataBean = dataList?.get(position)
        // Opens the detail using the post's fid and tid.
        MyZYT.goAllLunTanDetail(dataBean?.fid, dataBean?.tid, "0", null)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_my_qzzp_item
    }

    companion object {
        /**
         * Starts this screen through UIUtils without any extras.
         */
        fun goHere(){
            UIUtils.startActivity(MyQzzpActivity::class.java)
        }
    }
}
