/*
 * Lists the users taking part in one item, page by page, inside the base recycle-list fragment.
 * initData reads some_id from the arguments, and getUrl puts it and the page number into the users
 * URL with a page size of 10. parseData writes the total participant count into a header added in
 * setMoreTypeView, stores page_all_num in new_total and turns each entry of data.user.data into a
 * ZYSCMrcjZjUser. setData binds avatar, name and date for each row, and a row tap opens
 * MyLunTanCenterActivity with that user's id.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjZjUser
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCMrcjCyListFragment : BaseRecycleListFragment<ZYSCMrcjZjUser>() {
    /**
     * Id read from the arguments in initData and passed as the first value of the users URL.
     */
    private var some_id: String? = null
    private var headerView: View? = null
    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCMrcjZjUser>,
        rv: RecyclerView,
        view: View
    ) {
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // The header is kept in a field so that parseData can write the participant count into it.
        headerView = UIUtils.inflate(R.layout.head_mrcj_cy_list, activity)
        adapter.addHeaderView(headerView!!)
        // The header stays visible even when the list is empty.
        adapter.headerWithEmptyEnable = true
    }

    override fun onItemClick(
        item: ZYSCMrcjZjUser, adapter: BaseQuickAdapter<*, *>?,
        view: View?, position: Int
    ) {
        MyLunTanCenterActivity.goHere(item.user_id)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCMrcjZjUser>
    ) {
        val data = jsonObject?.optJSONObject("data")
        var tv: TextView? = null
        // If no header has been set up, the count text is skipped.
        if (null != headerView) {
            tv = headerView!!.findViewById(R.id.tv_head_mrcj_cy_num)
        }
        if (null != tv) {
            // A missing data, user or page object gives 0, so the header then reads a total of 0.
            val all_count = data?.optJSONObject("user")?.optJSONObject("page")
                ?.optInt("page_all_count") ?: 0
            tv.text = "共" + all_count + "人参与，好友助力浏览店铺越多越容易中奖"
        }
        // page_all_num is stored in the base class's new_total, and 0 is stored when it is absent.
        val new_total = data?.optJSONObject("user")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        this.new_total = new_total
        // Without data.user or its data array, no rows are added; the header and new_total have
        // already been updated by this point.
        val userJson = data?.optJSONObject("user") ?: return
        val arr = userJson.optJSONArray("data") ?: return
        val length = arr.length()
        for (i in 0 until length) {
            // Each entry is turned back into JSON text and parsed into a ZYSCMrcjZjUser, and rows
            // are appended in array order.
            val `object` = arr.optJSONObject(i)
            list.add(
                BaseParse.parse(
                    `object`.toString(),
                    ZYSCMrcjZjUser::class.java
                )
            )
        }
    }

    override fun getUrl(new_page: Int): String {
        // Example: with some_id "5" and page 2, the template gets "5", an empty second value, 2
        // and a page size of 10.
        return String.format(URLDataNew.ZYSC_MRCJ_USERS, some_id, "", new_page, 10)
    }

    override fun initData() {
        some_id = arguments?.getString("some_id")
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_mrcj_zj
    }

    override fun setData(v: View, item: ZYSCMrcjZjUser, position: Int, v_type: Int) {
        // Each row shows the user's image, name and add_date from the parsed item.
        ImageHelp.loadImage(activity, item.user_img, v.findViewById(R.id.iv_mrcj_zj_user))
        var tv_t = v.findViewById<TextView>(R.id.tv_mrcj_zj_user_name)
        tv_t.text = item.user_name
        tv_t = v.findViewById(R.id.tv_mrcj_zj_user_date)
        tv_t.text = item.add_date
    }

    override fun setFGLine(rv: RecyclerView) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores some_id under the key that initData reads.
         */
        fun getInstance(some_id: String): ZYSCMrcjCyListFragment {
            val fragment = ZYSCMrcjCyListFragment()
            val bundle = Bundle()
            bundle.putString("some_id", some_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
