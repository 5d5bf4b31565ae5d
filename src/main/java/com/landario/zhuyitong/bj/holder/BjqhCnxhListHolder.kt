/*
 * Binds article rows of a "Guess you like" list (猜你喜欢), fetches their pages and parses the
 * responses, all as overrides of BaseRecycleListHolder hooks. getUrl builds each request from the
 * template in data and new_page, and parseData turns the response's "data" array into
 * BjQhTieListItemBean rows. setData fills each row, including a nested horizontal keyword strip
 * whose adapter is kept with the row view. onItemClick raises the row's local read count,
 * refreshes that row and opens the article detail.
 */
package com.landario.zhuyitong.bj.holder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.bj.BjQhTieDetailActivity
import com.landario.zhuyitong.bj.bean.BjQhTieListItemBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import org.json.JSONObject

/**
 * List holder for article beans, tied to BjQhTieDetailActivity, whose goHere starts the detail
 * screen on click.
 */
class BjqhCnxhListHolder(activity: BjQhTieDetailActivity) :
    BaseRecycleListHolder<BjQhTieListItemBean>(activity) {
    override fun setData(v: View, item: BjQhTieListItemBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_item_bjqh_tie_title).text = item.title
        // The line reads as author, read count with 阅读 ("reads") and add time, joined by
        // full-width spaces; a null add_user prints as "null".
        v.findViewById<TextView>(R.id.tv_item_bjqh_tie_desc).text =
            item.add_user.toString() + "　" + item.clicks + "阅读　" + item.add_time
        ImageHelp.loadImage(activity, item.small_img, v.findViewById(R.id.iv_item_bjqh_tie_pic))
        ImageHelp.loadImage(activity, item.user_img, v.findViewById(R.id.iv_item_bjqh_tie_author))
        // The whole image container is hidden when small_img is null, so text-only rows take no
        // image space.
        v.findViewById<RelativeLayout>(R.id.rv_item_bjqh_tie_pic).visibility =
            if (null == item.small_img) View.GONE else View.VISIBLE
        v.findViewById<ImageView>(R.id.iv_item_bjqh_tie_play).visibility =
            if ("1" == item.is_video) View.VISIBLE else View.GONE
        // A new horizontal layout manager is set on every bind, including on recycled views.
        val manager = MyScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).layoutManager = manager
        // keywords are comma separated; shown as a horizontal tag list
        val list = item.keywords?.split(",")?.let { java.util.ArrayList(it) }
        // A null keywords value gives a null list, and an empty string splits to [""], so both
        // hide the strip; "a,b" gives two tags.
        if (list == null || list.size <= 0 || list[0].isEmpty()) {
            v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).visibility = View.GONE
        } else {
            var rv_adapter: DefaultRecyclerAdapter<String>?
            if (null == v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).adapter) {
                rv_adapter = DefaultRecyclerAdapter(
                    R.layout.item_bjqh_key,
                    list,
                    object : DefaultRecyclerAdapter.BaseAdapterInterface<String> {
                        override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
                            v.findViewById<TextView>(R.id.tv_key_name).text = item
                        }
                    }
                )
                v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key)
                    .addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL, R.drawable.fenge_line_12_white))
                v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).adapter = rv_adapter
            } else {
                // The cast assumes the only adapter ever set on this view is the one created
                // above.
                rv_adapter = (v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).adapter as DefaultRecyclerAdapter<String>)
                rv_adapter.setList(list)
            }
            v.findViewById<MaxHeightRecyclerView>(R.id.rcv_item_bjqh_tie_key).visibility = View.VISIBLE
        }
    }

    override fun onItemClick(
        item: BjQhTieListItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Rows without aid do nothing on click: no count change and no navigation.
        val aid = item.aid
        if (aid != null) {
            try {
                // Read count is kept as a string: "12" becomes "13" and a null count becomes "1".
                // A non-numeric value throws, is caught and leaves the count as it was, and
                // navigation still runs.
                val clicks = item.clicks?.toInt() ?: 0
                item.clicks = (clicks + 1).toString()
                // Adapter positions include header views, so the header count is added to reach
                // the clicked row.
                adapter?.notifyItemChanged(position + adapter.headerLayoutCount)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            BjQhTieDetailActivity.goHere(aid)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<BjQhTieListItemBean>) {
        // new_total is set one page past new_page on every response, whatever the server returns.
        new_total = new_page + 1
        //解析数据填充到list集合里面。
        if (jsonObject != null) {
            // A null response or a missing "data" array leaves the list unchanged. Otherwise each
            // element is turned back into JSON text and parsed into a bean, in array order.
            val dataArray = jsonObject.optJSONArray("data")
            if (dataArray != null) {
                for (i in 0 until dataArray.length()) {
                    list.add(
                        BaseParse.parse(
                            dataArray.optJSONObject(i).toString(),
                            BjQhTieListItemBean::class.java
                        )
                    )
                }
            }
        }
    }

    override fun getUrl(): String {
        // Treats data as a format template and inserts new_page, for example "...page=%d" with
        // page 2 gives "...page=2". Anything other than a String in data makes the cast throw.
        return String.format(
            data as String, new_page
        )
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Restyles the shared header as a wrap-height title with no background, 16sp fake-bold
        // text, and 13dp left and 15dp top padding.
        rl_holder_title.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tv_title.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tv_title.text = "猜你喜欢"
        tv_title.background = null
        rl_holder_title.background = null
        view.background = null
        tv_title.textSize = 16f
        tv_title.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(15), 0, 0)
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_title.paint.isFakeBoldText = true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_tie_list
    }
}
