/*
 * Shows the paged list of winners for one entry, identified by the id passed to getInstance. The
 * id is stored in the fragment's arguments and read back in initData, so getUrl has it only after
 * initData has run. setMoreTypeView inflates a header that parseData fills with the entry's name
 * from each response. The user page total and rows come from the nested user object, and tapping a
 * row opens that user's center screen.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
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

/**
 * 中奖名单
 */
class ZYSCMrcjZjListFragment : BaseRecycleListFragment<ZYSCMrcjZjUser>() {

    /**
     * Inflated in setMoreTypeView. parseData writes the title into it only when it is non-null.
     */
    private var headerView: View? = null
    private var some_id: String? = null

    companion object {
        /**
         * The id travels in the arguments Bundle, so it is kept when Android recreates the
         * fragment.
         */
        fun getInstance(some_id: String): ZYSCMrcjZjListFragment {
            val fragment = ZYSCMrcjZjListFragment()
            val bundle = Bundle()
            bundle.putString("some_id", some_id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCMrcjZjUser>,
        rv: RecyclerView,
        view: View
    ) {
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        headerView = UIUtils.inflate(R.layout.head_mrcj_zj_list, activity)
        // The !! cannot fail because headerView is assigned on the line above.
        adapter.addHeaderView(headerView!!)
        // Keeps the header shown even when the winner list is empty, so the title stays visible.
        adapter.headerWithEmptyEnable = true
    }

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

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCMrcjZjUser>
    ) {
        val data = jsonObject?.optJSONObject("data")
        //标题
        headerView?.let {
            // The title is rewritten on every response, later pages included. A missing luck
            // object sets the title text to null, which shows nothing.
            it.findViewById<TextView>(R.id.tv_mrcj_zj_user_title)?.text =
                data?.optJSONObject("luck")?.optString("luck_name")
        }

        val total = data?.optJSONObject("user")
        // The page count is read from user.page.page_all_num, not from data.page as in the entry
        // list. Missing objects give 0.
        var total_num = total?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        new_total = total_num

        // Rows come from user.data. When that array is absent, nothing is appended.
        val array_data = data?.optJSONObject("user")?.optJSONArray("data")
        if (array_data != null) {
            for (i in 0 until array_data.length()) {
                val json = array_data.optJSONObject(i)
                list.add(BaseParse.parse(json.toString(), ZYSCMrcjZjUser::class.java))
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // Arguments go in the order id, 1, requested page, page size 10. For id "x" and page 2
        // that is ("x", 1, 2, 10).
        return String.format(URLDataNew.ZYSC_MRCJ_USERS, some_id, 1, new_page, 10)
    }

    override fun initData() {
        // Reads the id saved by getInstance. Without that argument some_id stays null.
        some_id = arguments?.getString("some_id")
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_mrcj_zj
    }

    override fun setData(v: View, item: ZYSCMrcjZjUser, layoutPosition: Int, itemViewType: Int) {
        //图片
        val iv_pic = v.findViewById<NiceImageView>(R.id.iv_mrcj_zj_user)
        ImageHelp.loadImage(activity, item.user_img, iv_pic)

        //用户名
        val tv_name = v.findViewById<TextView>(R.id.tv_mrcj_zj_user_name)
        tv_name.text = item.user_name

        //时间
        val tv_time = v.findViewById<TextView>(R.id.tv_mrcj_zj_user_date)
        tv_time.text = item.add_date

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
