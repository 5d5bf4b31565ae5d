/*
 * Shows a paged list of nearby entries, each with a name and a distance, and opens a detail screen
 * on tap. getInstance packs an optional some_id into the arguments, and initData reads it back.
 * getUrl builds each page's request from the host activity's current latitude and longitude.
 * parseData maps the response's "data" array to BjQhNearJgcListItemBean objects and sets new_total
 * to one past the current page.
 */
package com.landario.zhuyitong.bj.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.bj.BjQhNearJgcDetailActivity
import com.landario.zhuyitong.bj.bean.BjQhNearJgcListItemBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class BjQhNearJgcListFragment : BaseRecycleListFragment<BjQhNearJgcListItemBean>() {
    private var some_id: String? = null

    companion object {
        /**
         * An arguments Bundle is always attached, but "some_id" is put into it only when it is
         * non-null.
         */
        fun getInstance(some_id: String? = null): BjQhNearJgcListFragment {
            val fragment = BjQhNearJgcListFragment()
            val args = Bundle()
            some_id?.apply {
                args.putString("some_id", this)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_near_jgc_list
    }

    /**
     * This empty override replaces the base class behavior with nothing for this list.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun initData() {
        // This is null when getInstance was called without an id.
        some_id = arguments?.getString("some_id")
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<BjQhNearJgcListItemBean>
    ) {
        // new_total is always one more than new_page, whatever the response holds. For example,
        // new_page 3 gives new_total 4.
        new_total = new_page + 1
        jsonObject?.let {
            val jsonArray = it.optJSONArray("data")
            jsonArray?.let {
                for (i in 0 until it.length()) {
                    val item = it.optJSONObject(i).toString()
                    list.add(BaseParse.parse(item, BjQhNearJgcListItemBean::class.java))
                }
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The host must be a BaseNoScrollActivity. A different host throws ClassCastException, and
        // a detached fragment (null activity) throws at !!.
        val locationLat = (activity as BaseNoScrollActivity?)!!.locationLat
        val locationLng = (activity as BaseNoScrollActivity?)!!.locationLng
        // Longitude goes before latitude in the format arguments, followed by the page number.
        return String.format(
            URLDataNew.BJ_QH_NEAR_JGC_LIST, locationLng, locationLat, new_page,
        )
    }

    override fun setData(
        v: View,
        item: BjQhNearJgcListItemBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        v.findViewById<TextView>(R.id.tv_item_bjqh_near_jgc_title).text =
            item.clearing_house_name
        v.findViewById<TextView>(R.id.tv_item_bjqh_near_jgc_jl).text = item.juli
    }

    override fun onItemClick(
        item: BjQhNearJgcListItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // 点击进入交割仓详情
        item.id?.let { BjQhNearJgcDetailActivity.goHere(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
