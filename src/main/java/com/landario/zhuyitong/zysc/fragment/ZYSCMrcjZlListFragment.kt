/*
 * Shows a paged list of users fetched for the id passed in through getInstance, with a header line
 * showing a count and a custom empty view. setMoreTypeView must run before parseData for the
 * header text to be filled in. Until then headerView is null and the safe calls skip the update.
 * parseData writes the header count, sets new_total and appends parsed users to the list it is
 * handed. Tapping a row calls MyLunTanCenterActivity.goHere with that user's user_id.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.view.NiceImageView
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

class ZYSCMrcjZlListFragment : BaseRecycleListFragment<ZYSCMrcjZjUser>() {

    /**
     * Read from the arguments in initData under the same "some_id" key that getInstance writes.
     */
    private var some_id: String? = null
    /**
     * Set in setMoreTypeView and then updated by every parseData call.
     */
    private var headerView: View? = null

    override fun initData() {
        some_id = arguments?.getString("some_id")
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_mrcj_zj
    }

    override fun getUrl(new_page: Int): String {
        // The template is filled in order with some_id, an empty string, the page number and 10.
        // For page 2 the arguments are (some_id, "", 2, 10). A null some_id is formatted as the
        // text "null".
        return String.format(URLDataNew.ZYSC_MRCJ_HYZL_LIST, some_id, "", new_page, 10)
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCMrcjZjUser>) {
        val data = jsonObject?.optJSONObject("data")
        // The count comes from user.page.page_all_count and falls back to 0 if any level is
        // missing.
        headerView?.findViewById<TextView>(R.id.tv_head_mrcj_cy_num)?.text = "共${
            data?.optJSONObject("user")?.optJSONObject("page")?.optInt("page_all_count") ?: 0}人助力好友助力浏览店铺越多越容易中奖"
        // The paging total uses a different key, page_all_num, from the header's page_all_count.
        new_total = data?.optJSONObject("user")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        data?.optJSONObject("user")?.optJSONArray("data")?.let { jsonArr ->
            for (i in 0 until jsonArr.length()) {
                val item = BaseParse.parse(jsonArr.optJSONObject(i).toString(), ZYSCMrcjZjUser::class.java)
                list.add(item)
            }
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCMrcjZjUser>,
        rv: RecyclerView,
        view: View
    ) {
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        headerView = UIUtils.inflate(R.layout.head_mrcj_cy_zl_list, activity)
        // The header is added once per adapter setup, so each later page load only changes its
        // text.
        adapter.addHeaderView(headerView!!)
        // Keeps the header showing even when the list is empty and the empty view appears.
        adapter.headerWithEmptyEnable = true
    }

    override fun setData(
        v: View,
        item: ZYSCMrcjZjUser,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        ImageHelp.loadImage(activity, item.user_img, v.findViewById<NiceImageView>(R.id.iv_mrcj_zj_user))
        v.findViewById<TextView>(R.id.tv_mrcj_zj_user_name).text = item.user_name
        v.findViewById<TextView>(R.id.tv_mrcj_zj_user_date).text = item.add_date
    }

    // No divider lines for this list
    override fun setFGLine(rv: RecyclerView) {

    }

    override fun onItemClick(
        item: ZYSCMrcjZjUser,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        MyLunTanCenterActivity.goHere(item.user_id)
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        ivViewEmptyImg.layoutParams.width = UIUtils.dip2px(47)
        ivViewEmptyImg.layoutParams.height = UIUtils.dip2px(44)
        ivViewEmptyImg.setImageResource(R.drawable.empty_hyzl)
        (ivViewEmptyImg.layoutParams as LinearLayout.LayoutParams).bottomMargin = -UIUtils.dip2px(20)
        tv_empty.text = "暂无好友助力\n快去邀请好友来参与"
        tv_empty.textSize = 12f
        tv_empty.setTextColor(UIUtils.getColor(R.color.text_color_12))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id in the fragment arguments, which Android keeps across recreation, rather
         * than passing it through a constructor.
         */
        fun getInstance(some_id: String):
                ZYSCMrcjZlListFragment {
            val bundle = Bundle()
            bundle.putString("some_id", some_id)
            val dcsglZfListFragment = ZYSCMrcjZlListFragment()
            dcsglZfListFragment.arguments = bundle
            return dcsglZfListFragment
        }
    }
}
