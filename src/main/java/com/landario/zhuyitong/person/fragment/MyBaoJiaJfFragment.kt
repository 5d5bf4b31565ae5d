/*
 * Shows a paged list of quote points changes. setMoreTypeView puts an info header into
 * fl_move_yes, whose callback reloads the list through loadData, adds a fixed "积分变更" title row
 * into fl_move_no, and turns off the pull-to-refresh header. getUrl appends the page number to
 * BAOJIA_JF_LIST. parseData reads my_data.pages into new_total and turns each entry of my_data.my
 * into a bean. setData shows each bean's explanation, signed amount and time, and tapping a row
 * does nothing.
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
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.bean.BaoJiaJfBean
import com.landario.zhuyitong.person.holder.HeadJfInfoHolder
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * 我的报价积分列表
 */
class MyBaoJiaJfFragment : BaseRecycleListFragment<BaoJiaJfBean>() {
    /**
     * The fragment takes no arguments, so there is nothing to read here.
     */
    override fun initData() {}

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<BaoJiaJfBean>) {
        val my_data = jsonObject?.optJSONObject("my_data")
        // Without my_data the page count is 0.
        new_total = my_data?.optInt("pages") ?: 0
        val aol = my_data?.optJSONArray("my")
        // A missing "my" array gives a length of 0, so no rows are added.
        val len = aol?.length()?:0
        for (i in 0 until len) {
            // Each entry is turned back into a JSON string and parsed by BaseParse into a bean.
            list.add(BaseParse.parse(aol!!.optJSONObject(i).toString(), BaoJiaJfBean::class.java))
        }
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        return view?.findViewById(R.id.rv)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_my_zysc_jifen
    }

    override fun getContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.base_recycleview_move, container, false)
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<BaoJiaJfBean>, rv: RecyclerView, view: View) { //抬头
        val fl_move_yes = view.findViewById<FrameLayout>(R.id.fl_move_yes)
        // Whenever the holder invokes this callback, the list is loaded again through the base
        // class.
        val holder = HeadJfInfoHolder(activity, HeadJfInfoHolder.TYPE_BJ_JF) { loadData() }
        holder.setData("")
        fl_move_yes.addView(holder.rootView)
        val jf = UIUtils.inflate(R.layout.head_zysc_jf_change2, activity)
        val tv_jf_num = jf.findViewById<TextView>(R.id.tv_jf_num)
        tv_jf_num.text = "积分变更"
        view.findViewById<FrameLayout>(R.id.fl_move_no).addView(jf)
        mPullToRefreshView?.setHasHead(false)
    }

    override fun getUrl(new_page: Int): String? {
        // The page number is concatenated directly, so BAOJIA_JF_LIST must end where the page
        // value belongs.
        return ConstantsUrl.BAOJIA_JF_LIST + new_page
    }

    override fun setData(v: View, item: BaoJiaJfBean, layoutPosition: Int, itemViewType: Int) {
        val tv_pl = v.findViewById<TextView>(R.id.tv_pl)
        tv_pl.text = item.explain
        val jifen = item.jifen
        // jifen must not be null. An amount containing "-", such as "-5", is shown as given in
        // text_color_6; any other, such as "10", gets a plus sign as "+10" in text_color_2.
        if (jifen!!.contains("-")) {
            v.findViewById<TextView>(R.id.tv_jf_num).text = jifen
            v.findViewById<TextView>(R.id.tv_jf_num).setTextColor(UIUtils.getColor(R.color.text_color_6))
        } else {
            v.findViewById<TextView>(R.id.tv_jf_num).text = "+$jifen"
            v.findViewById<TextView>(R.id.tv_jf_num).setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
        val tv_time = v.findViewById<TextView>(R.id.tv_time)
        tv_time.text = item.add_time
    }

    /**
     * Taps on rows are ignored.
     */
    override fun onItemClick(item: BaoJiaJfBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): MyBaoJiaJfFragment {
            return MyBaoJiaJfFragment()
        }
    }
}
