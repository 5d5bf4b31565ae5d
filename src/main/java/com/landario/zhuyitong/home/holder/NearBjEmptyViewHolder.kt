/*
 * A holder built on BaseAllTieListHolder that requests one page of ten entries, hides its own
 * title row and puts a fixed header above the list. The header comes from layout_near_bj_empty,
 * and its two buttons open a web page and SubmitBJActivity. Because headerWithEmptyEnable is set,
 * the header stays visible even when the list is empty. Because getTotalPage returns 1, paging
 * never goes past the first page.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseAllTieListHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class NearBjEmptyViewHolder(activity: Activity) : BaseAllTieListHolder(activity) {


    override fun getUrl(): String {
        // Passes 10 and then new_page into the placeholders of the HOME_RQ_LIST format string, in
        // that order.
        return String.format(ConstantsUrl.HOME_RQ_LIST, 10, new_page)
    }

    override fun setLunTanData(lunTanCenterTieBean: LunTanCenterTieBean, v: View, isShowJH: Boolean) {
        // Always sends false for isShowJH to the base class, whatever the caller passed.
        super.setLunTanData(lunTanCenterTieBean, v, false)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        val emptyView = UIUtils.inflate(R.layout.layout_near_bj_empty, activity);
        adapter.addHeaderView(emptyView)
        emptyView.findViewById<View>(R.id.tv_jfsc).setOnClickListener {
            //积分商城
            MyZYT.goToDefaultWeb(activity, ConstantsUrl.BASE_BJ + "myprice_cj_zhuyitong.php?type=mobile", false)
        }
        emptyView.findViewById<View>(R.id.tv_ljbj).setOnClickListener {
            //立即报价
            SubmitBJActivity.goHere()
        }
        // Without this flag, the header would be hidden whenever the adapter has no data items.
        adapter.headerWithEmptyEnable = true
    }

    override fun getTotalPage(jsonObject: JSONObject): Int {
        // Reports one page whatever the JSON holds, so any paging fields in the response are
        // ignored.
        return 1;
    }
}
