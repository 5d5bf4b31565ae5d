/*
 * Shows a paged list of posts with four header views stacked above it: an image banner, a quote
 * panel, a navigation block and a section title. The base list fragment drives paging through
 * getUrl, parseData and setData. loadHeader sends three tagged requests, and their responses
 * return through on2Success, matched by tag, to fill the matching holder. Quote data is
 * re-requested on a Timer that the banner holder also receives, and onDestroyView stops that
 * timer. setMoreTypeView creates the holders, so a response that arrives before it runs is dropped
 * by the null-safe calls.
 */
package com.landario.zhuyitong.bj.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.bj.BjQhTieDetailActivity
import com.landario.zhuyitong.bj.bean.BjQhAdBean
import com.landario.zhuyitong.bj.bean.BjQhDhBean
import com.landario.zhuyitong.bj.bean.BjQhHqDataBean
import com.landario.zhuyitong.bj.bean.BjQhTieListItemBean
import com.landario.zhuyitong.bj.holder.BjQhDhHolder
import com.landario.zhuyitong.bj.holder.BjQhHqHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class BjQhFragment : BaseRecycleListFragment<BjQhTieListItemBean>() {

    /**
     * The currently scheduled quote refresh, kept so that a new schedule or onDestroyView can
     * cancel it.
     */
    var data_task: TimerTask? = null
    /**
     * One Timer per fragment instance, shared with the banner holder; once cancelled, a
     * java.util.Timer cannot schedule again.
     */
    val timer = Timer()

    private var topImgHolder: BaseTopImgHolder<BjQhAdBean>? = null
    private var hqHolder: BjQhHqHolder? = null
    private var dhHolder: BjQhDhHolder? = null

    override fun initData() {
    }

    override fun getUrl(p: Int): String {
        return String.format(URLDataNew.BJ_QH_HOT_ZIXUN, p)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_tie_list
    }

    override fun parseData(
        jsonObj: JSONObject?,
        hasc: Boolean,
        url: String,
        list: ArrayList<BjQhTieListItemBean>,
    ) {
        // The total is not read from the response but kept one page ahead of the current page, so
        // page 3 gives a total of 4.
        new_total = new_page + 1
        jsonObj?.let {
            val json = it.optJSONArray("data")

            json?.let { arr ->
                for (i in 0 until arr.length()) {
                    // Each element of the data array is parsed into an item and appended in server
                    // order.
                    list.add(BaseParse.parse(arr.optJSONObject(i).toString(), BjQhTieListItemBean::class.java))
                }
            }
        }
    }

    override fun setData(v: View, item: BjQhTieListItemBean, p: Int, reallyP: Int) {
        v.run {
            findViewById<TextView>(R.id.tv_item_bjqh_tie_title).text = item.title
            // Author, click count followed by 阅读, and time are joined with full-width spaces.
            findViewById<TextView>(R.id.tv_item_bjqh_tie_desc).text =
                "${item.add_user}　${item.clicks}阅读　${item.add_time}"
            ImageHelp.loadImage(this@BjQhFragment, item.small_img, findViewById<ImageView>(R.id.iv_item_bjqh_tie_pic))
            ImageHelp.loadImage(this@BjQhFragment, item.user_img, findViewById<NiceImageView>(R.id.iv_item_bjqh_tie_author))

            // Only a null small_img hides the picture box; an empty string still shows it.
            findViewById<RelativeLayout>(R.id.rv_item_bjqh_tie_pic).visibility =
                if (item.small_img == null) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.iv_item_bjqh_tie_play).visibility =
                if (item.is_video == "1") View.VISIBLE else View.GONE

            findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).run {
                // The layout manager is set again on every bind, including recycled item views.
                layoutManager = MyScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

                // Keywords are split on commas, so "a,b" gives two chips and a null value gives an
                // empty list.
                val keys: ArrayList<String> =
                    item.keywords?.run {
                        split(",")
                    }?.run {
                        ArrayList(this)
                    } ?: arrayListOf()

                // Only the first entry is checked: "" and ",b" both split to a list whose first
                // entry is empty, so the row is hidden.
                if (keys.size > 0 && !keys[0].isNullOrEmpty()) {
                    // The adapter and divider are created only the first time this item view shows
                    // keywords; later binds replace the list, so the divider is not added twice.
                    if (adapter == null) {
                        val adapter = DefaultRecyclerAdapter<String>(
                            R.layout.item_bjqh_key, keys,
                            object : DefaultRecyclerAdapter.BaseAdapterInterface<String> {
                                override fun setData(
                                    v: View, item: String, p: Int, reallyP: Int
                                ) {
                                    v.findViewById<TextView>(R.id.tv_key_name).text = item
                                }
                            }
                        )

                        addItemDecoration(
                            DividerItemDecoration(
                                activity, LinearLayout.HORIZONTAL,
                                R.drawable.fenge_line_12_white
                            )
                        )
                        findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).adapter =
                            adapter
                    } else {
                        (adapter as DefaultRecyclerAdapter<String>).setList(keys)
                    }

                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onItemClick(
        itemV: BjQhTieListItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        p: Int,
    ) {
        // Items without an aid do nothing when clicked.
        itemV.aid?.let { aid ->

            try {
                // The click count is raised locally for display only; a non-numeric count throws,
                // which skips the refresh, but the detail screen still opens.
                itemV.clicks = ((itemV.clicks?.toInt() ?: 0) + 1).toString()
                // p counts only list items, so the header count is added to reach the adapter
                // position.
                adapter?.notifyItemChanged(p + adapter.headerLayoutCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            BjQhTieDetailActivity.goHere(aid)
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<BjQhTieListItemBean>,
        financeRcv: RecyclerView,
        view: View,
    ) {
        super.setMoreTypeView(adapter, financeRcv, view)

        // The banner height is screen width × 338/1080 in px, converted to dip; a 1080 px wide
        // screen gives 338 px.
        topImgHolder = BaseTopImgHolder(this, UIUtils.px2dip((UIUtils.getScreenWidth() * 338 / 1080L).toInt()), null, timer)
        adapter.addHeaderView(topImgHolder!!.rootView)

        // The quote panel has a fixed height of 314 dp with a 10 dp gap above it.
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(314)).apply {
            topMargin = UIUtils.dip2px(10)
        }.let {
            hqHolder = BjQhHqHolder(activity)
            hqHolder!!.rootView.layoutParams = it
            adapter.addHeaderView(hqHolder!!.rootView)
        }

        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = UIUtils.dip2px(10)
        }.let {
            dhHolder = BjQhDhHolder(activity)
            dhHolder!!.rootView.layoutParams = it
            adapter.addHeaderView(dhHolder!!.rootView)
            // The section title reuses the same LayoutParams object as the navigation holder.
            UIUtils.inflate(R.layout.holder_bjqh_rdzx_head_title, activity).apply {
                layoutParams = it
            }.let { title ->
                adapter.addHeaderView(title)
            }
        }

        // Keeps the headers visible while the post list is empty.
        adapter.headerWithEmptyEnable = true
    }

    override fun loadHeader() {
        super.loadHeader()
        // The tags "top_img" and "dh" select the matching branches in on2Success; quote data is
        // requested from the timer instead.
        loadNetData_get(String.format(URLDataNew.BJ_QH_AD, 1), null, "top_img")
        loadNetData_get(URLDataNew.BJ_QH_DH, null, "dh")
        getBjqhData()
    }

    // Reloads the quote data right away and then every five minutes
    private fun getBjqhData() {
        // Cancels the previous task so that repeated header loads do not stack refresh tasks.
        data_task?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                // The task runs on the timer's thread, so the request is handed to UIUtils.post.
                UIUtils.post { loadNetData_get(URLDataNew.BJ_QH_HQ_DATA, null, "hq_data") }
            }
        }
        data_task = task

        // The first run has no delay, and the period is 1000 × 60 × 5 = 300000 ms.
        timer.schedule(task, 0, 1000 * 60 * 5)
    }

    override fun onResume() {
        super.onResume()
        topImgHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        topImgHolder?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        data_task?.cancel()
        // Cancelling the Timer discards its queued tasks, including any the banner holder
        // scheduled on it.
        timer.cancel()
        topImgHolder?.onDestroy()
    }

    override fun on2Success(url: String, jsonObj: JSONObject, obj: Array<Any>?) {
        super.on2Success(url, jsonObj, obj)
        when (url) {
            "top_img" -> {
                val list = arrayListOf<BjQhAdBean>()
                jsonObj.optJSONArray("data")?.let { arr ->
                    for (i in 0 until arr.length()) {
                        // getJSONObject throws on an element that is not an object, unlike the
                        // optJSONObject used in parseData.
                        val json = arr.getJSONObject(i)
                        list.add(BaseParse.parse(json?.toString(), BjQhAdBean::class.java))
                    }
                }
                topImgHolder?.setData(list)
            }

            "hq_data" -> {
                BjQhHqDataBean::class.java.let { clazz ->
                    BaseParse.parse(jsonObj.optJSONObject("data")?.toString(), clazz)
                }.apply {
                    // An empty holder always takes the result, even a null one; otherwise only a
                    // non-null result that differs by equals replaces the data.
                    if (hqHolder?.data == null) {
                        hqHolder?.data = this
                    } else if (this != null) {
                        if (hqHolder?.data != this) {
                            hqHolder?.data = this
                        }
                    }
                }
            }

            "dh" -> {
                arrayListOf<BjQhDhBean>().let { list ->
                    jsonObj.optJSONArray("data")?.let { arr ->
                        for (i in 0 until arr.length()) {
                            val json = arr.getJSONObject(i)
                            list.add(BaseParse.parse(json?.toString(), BjQhDhBean::class.java))
                        }
                    }
                    dhHolder?.setData(list)
                }
            }
        }
    }

    companion object {
        /**
         * Creates a fragment with no arguments.
         */
        fun getInstance(): BjQhFragment {
            return BjQhFragment()
        }
    }
}
