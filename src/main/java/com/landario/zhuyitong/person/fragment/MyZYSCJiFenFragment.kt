/*
 * Shows a paged list of the user's point-change records inside a BaseRecycleListFragment. The base
 * class gets each page's address from getUrl and hands the response to parseData, which fills the
 * row list and sets the page count in new_total. Each row is drawn by setData into
 * getItemLayoutId's layout. setMoreTypeView fills two header frames of the inflated view, and the
 * balance header in the first frame reloads the list through loadData.
 */
package com.landario.zhuyitong.person.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.bean.ZYSCJiFenItemBean
import com.landario.zhuyitong.person.holder.HeadJfInfoHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class MyZYSCJiFenFragment : BaseRecycleListFragment<ZYSCJiFenItemBean>() {

    companion object {
        fun getInstance(): MyZYSCJiFenFragment {
            return MyZYSCJiFenFragment()
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCJiFenItemBean>) {
        // The page count falls back to 0 when the response is null. A missing "list" array makes
        // the loop run zero times, so the !! below is reached only when the array exists.
        new_total = jsonObject?.optInt("page_count") ?: 0
        var array = jsonObject?.optJSONArray("list")
        for (i in 0 until (array?.length() ?: 0)) {
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), ZYSCJiFenItemBean::class.java))
        }
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        return view?.findViewById<RecyclerView>(R.id.rv)
    }

    override fun getContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.base_recycleview_move, container, false)
    }

    override fun initData() {

    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCJiFenItemBean>, rv: RecyclerView, view: View) {
        var lay = view.findViewById<FrameLayout>(R.id.fl_move_yes)
        // The holder's callback calls loadData, so an action inside the balance header refreshes
        // this list.
        var holder = HeadJfInfoHolder(activity, HeadJfInfoHolder.TYPE_ZYSC_ZYD) {
            loadData()
        }
        holder.setData("")
        lay.addView(holder.rootView)
        // The change-list title goes into fl_move_no, a different frame from the holder's
        // fl_move_yes.
        var changeView = UIUtils.inflate(R.layout.head_zysc_jf_change2, activity)
        (changeView.findViewById(R.id.tv_jf_num) as TextView).text = "猪易豆变更"
        view.findViewById<FrameLayout>(R.id.fl_move_no).addView(changeView)
        mPullToRefreshView?.setHasHead(false)
    }

    /**
     * The page number is appended directly, e.g. page 3 gives ZYZS_JIFEN_CHANGE_LIST followed by
     * "3".
     */
    override fun getUrl(new_page: Int): String {
        return URLData.ZYZS_JIFEN_CHANGE_LIST + new_page
    }

    override fun setData(v: View, item: ZYSCJiFenItemBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_pl).text = item.change_desc
        var paypoint = item.pay_points
        // Any "-" in pay_points marks a deduction, which is shown as received in text_color_6.
        // Otherwise a "+" is prefixed, so "20" displays as "+20" in text_color_2.
        if (paypoint.contains("-")) {
            v.findViewById<TextView>(R.id.tv_jf_num).text = paypoint
            v.findViewById<TextView>(R.id.tv_jf_num).setTextColor(UIUtils.getColor(R.color.text_color_6))
        } else {
            v.findViewById<TextView>(R.id.tv_jf_num).text = "+$paypoint"
            v.findViewById<TextView>(R.id.tv_jf_num).setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
        v.findViewById<TextView>(R.id.tv_time).text = item.change_time
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_my_zysc_jifen
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(item: ZYSCJiFenItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

}
