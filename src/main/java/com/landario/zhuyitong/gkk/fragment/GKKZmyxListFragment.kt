/*
 * Shows a paged list of GKKMsdkItem entries on top of BaseRecycleListFragment. Each page's URL
 * comes from getUrl, and the JSON reply goes to parseData. setData binds each row and onItemClick
 * handles taps. parseData appends to the caller's list and sets new_total. On the first page it
 * also stores the share info exposed through ShareBeanInterface.
 */
package com.landario.zhuyitong.gkk.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.newinterface.ShareBeanInterface
import com.landario.zhuyitong.gkk.GKKTeacherDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKMsdkItem
import com.landario.zhuyitong.zysc.bean.BaseShareBean

import java.util.ArrayList

import org.json.JSONObject

class GKKZmyxListFragment : BaseRecycleListFragment<GKKMsdkItem>(), ShareBeanInterface {
    override var shareBean: BaseShareBean? = null
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKMsdkItem>) {
        // A null reply or a missing "total" field yields 0.
        new_total = jsonObject?.optInt("total") ?: 0
        val data_arr = jsonObject?.optJSONArray("data")
        // With no "data" array, len is 0, so the loop is skipped and the !! below is only reached
        // when the array exists.
        val len = data_arr?.length() ?: 0
        for (i in 0 until len) {
            // Each element is reparsed from its JSON text by BaseParse and appended in the order
            // the server sent it.
            val bean: GKKMsdkItem = BaseParse.parse(data_arr!!.optJSONObject(i).toString(), GKKMsdkItem::class.java)
            list.add(bean)
        }
        // Share info is read only on the first page; a null response or a missing "share" object
        // leaves it null.
        if (isFrist) {
            val jso = jsonObject?.optJSONObject("share")
            shareBean = jso?.let { BaseParse.parse(it.toString(), BaseShareBean::class.java) }
        }
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "更多精彩内容敬请期待！"
        // Tapping the empty-state text records the click with the tracking helper before opening
        // the web form.
        tv_empty.setOnClickListener { view: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            MyZYT.goWeb("http://survey.example/form")
        }
    }

    override fun getUrl(new_page: Int): String {
        // The requested page number fills the list URL template's placeholder.
        return String.format(ConstantsUrl.GKK_ZMYX_LIST, new_page)
    }

    override fun setData(v: View, item: GKKMsdkItem, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this)
                .load(item.pic)
                .apply(MyGlideOption.getOption_r(5, CenterCrop()))
                .into(v.findViewById<ImageView>(R.id.iv_photo))
        v.findViewById<TextView>(R.id.tv_name).text = item.teacher_name
        v.findViewById<TextView>(R.id.tv_zw).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_desc).text = item.summary
        // A null click_nums is shown as 0, while a value of "12" becomes "12人最近在学".
        v.findViewById<TextView>(R.id.tv_num).text = (item.click_nums ?: "0") + "人最近在学"

    }

    override fun onItemClick(item: GKKMsdkItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val u_id = item.u_id
        // Opens the teacher detail screen for the tapped item's u_id.
        GKKTeacherDetailActivity.goHere(u_id)
    }

    override fun getItemLayoutId(): Int =
        R.layout.item_gkk_msdk

    override fun initData() {}

    companion object {
        fun getInstance(): GKKZmyxListFragment {
            return GKKZmyxListFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
