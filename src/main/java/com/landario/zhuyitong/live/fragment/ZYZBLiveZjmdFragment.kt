/*
 * Shows a five-column grid of user avatars and names for one live id passed in arguments, and
 * opens the user's personal center when one is tapped. getInstance stores the id, and initData
 * reads it back before getUrl builds the request from it. parseData reads the "data.list" array,
 * and setData binds each avatar and name. setMoreTypeView and setFGLine change the base list's
 * look into a white, padded, content-height panel with no divider lines.
 */
package com.landario.zhuyitong.live.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.live.bean.ZYZBZjUserInfo
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.ArrayList

class ZYZBLiveZjmdFragment : BaseRecycleListFragment<ZYZBZjUserInfo>() {


    override fun getListStyle(rv: RecyclerView): Int {
        // Paired with getSpanCount, this lays the items out as a grid.
        return RecycleListStytle.grid_style
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYZBZjUserInfo>,
        rv: RecyclerView,
        view: View
    ) {
        (rv.parent.parent as View).background = null
        rv.setBackgroundResource(R.drawable.white_7_shape)
        rv.setPadding(
            UIUtils.dip2px(8),
            UIUtils.dip2px(5),
            UIUtils.dip2px(8),
            UIUtils.dip2px(5)
        )
        // Lets the list shrink to its content rather than filling the parent.
        rv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onItemClick(
        item: ZYZBZjUserInfo,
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
        list: ArrayList<ZYZBZjUserInfo>
    ) {
        // Only the "data.list" array is read; no page totals are taken from this response, and a
        // missing array adds nothing.
        val jsonArray = jsonObject?.optJSONObject("data")?.optJSONArray("list")
        jsonArray?.let {
            val length = it.length()
            for (i in 0 until length) {
                val jsonObject = it.optJSONObject(i)
                list.add(
                    BaseParse.parse(
                        jsonObject.toString(),
                        ZYZBZjUserInfo::class.java
                    )
                )
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // Only live_cj_id fills the template; new_page is not used, so every page request builds
        // the same URL.
        return String.format(
            URLDataNew.ZYZB_CJ_ZJMD_LIST, live_cj_id
        )
    }


    override fun getSpanCount(): Int {
        // Five avatars per row.
        return 5
    }


    override fun initData() {
        // Null when the argument is absent, though getInstance always sets it.
        live_cj_id = arguments?.getString("live_cj_id")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Empty override, so no divider lines are added to the grid.
     */
    override fun setFGLine(rv: RecyclerView) {}

    override fun setData(v: View, item: ZYZBZjUserInfo, layoutPosition: Int, itemViewType: Int) {
        Glide.with(activity)
            .load(item.img)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<View>(R.id.iv_photo) as ImageView)
        (v.findViewById<View>(R.id.tv_name) as TextView).text = item.consignee
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_zjmd
    }

    private var live_cj_id: String? = null

    companion object {
        fun getInstance(live_cj_id: String): ZYZBLiveZjmdFragment {
            val fragment = ZYZBLiveZjmdFragment()
            val bundle = Bundle()
            bundle.putString("live_cj_id", live_cj_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
