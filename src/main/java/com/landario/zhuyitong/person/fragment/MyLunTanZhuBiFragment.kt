/*
 * Lists LunTanZhuBiBean change records page by page inside a custom layout with two header slots.
 * getContentView and setRecyclerView supply that layout and the RecyclerView inside it.
 * setMoreTypeView puts a HeadJfInfoHolder header in one slot and a titled section view in the
 * other. The header's callback calls loadData to reload the list. parseData reads the page count
 * from "pages", and setData shows each amount with a sign and a colour chosen by whether it is
 * negative.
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
import com.landario.zhuyitong.person.bean.LunTanZhuBiBean
import com.landario.zhuyitong.person.holder.HeadJfInfoHolder
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 *珠币变更记录
 */
class MyLunTanZhuBiFragment : BaseRecycleListFragment<LunTanZhuBiBean>() {

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanZhuBiBean>) {
        // Unlike the collect list, a null response gives 0 pages instead of failing, and a missing
        // key also gives 0.
        new_total = jsonObject?.optInt("pages") ?: 0
        val array = jsonObject?.optJSONArray("data")
        for (i in 0 until (array?.length() ?: 0)) {
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), LunTanZhuBiBean::class.java))
        }
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        // The list must have the id rv in the layout returned by getContentView, or this returns
        // null.
        return view?.findViewById(R.id.rv)
    }

    override fun getContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.base_recycleview_move, container, false)
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanZhuBiBean>, rv: RecyclerView, view: View) {
        // fl_move_yes receives the header holder's view, and fl_move_no receives the section title
        // view below.
        val jifenLayout = view.findViewById<FrameLayout>(R.id.fl_move_yes)
        // Every time the header triggers its callback, the list is reloaded through loadData.
        val headJfInfoHolder = HeadJfInfoHolder(activity, HeadJfInfoHolder.TYPE_LUNTAN_ZB, {
            loadData()
        })
        headJfInfoHolder.setData("")
        jifenLayout.addView(headJfInfoHolder.rootView)
        val changeLayout = view.findViewById<FrameLayout>(R.id.fl_move_no)
        val changeView = UIUtils.inflate(R.layout.head_zysc_jf_change2, activity)
        // The title is set in code, so it replaces whatever text the shared layout holds.
        changeView.findViewById<TextView>(R.id.tv_jf_num).text = "猪币变更"
        changeLayout.addView(changeView)
        // mPullToRefreshView may be null here, hence the ?. call.
        mPullToRefreshView?.setHasHead(false)
    }

    companion object {

        fun getInstance(): MyLunTanZhuBiFragment {
            return MyLunTanZhuBiFragment()
        }
    }

    override fun initData() {

    }

    override fun getUrl(new_page: Int): String {
        // The page number is appended directly to the list constant.
        return ConstantsUrl.LUNTAN_ZHUBI_LIST + new_page
    }


    override fun getItemLayoutId(): Int {
        return R.layout.item_my_zysc_jifen
    }

    override fun setData(v: View, item: LunTanZhuBiBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_pl).text = item.type_name
        val num: String = item.extcredits6
        // The sign is judged only by a "-" anywhere in the string. "-5" is shown as is in
        // text_color_6, while "5" becomes "+5" in text_color_2, and "0" likewise shows as "+0".
        if (num.contains("-")) {
            v.findViewById<TextView>(R.id.tv_jf_num).text = num
            v.findViewById<TextView>(R.id.tv_jf_num).setTextColor(UIUtils.getColor(R.color.text_color_6))
        } else {
            v.findViewById<TextView>(R.id.tv_jf_num).text = "+$num"
            v.findViewById<TextView>(R.id.tv_jf_num).setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
    }

    /**
     * Rows have no tap action.
     */
    override fun onItemClick(item: LunTanZhuBiBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * Only delegates to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
