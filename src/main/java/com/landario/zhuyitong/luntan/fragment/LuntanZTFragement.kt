/*
 * Lists forum topics page by page, each as a cover image with a title, and opens a topic's post
 * list when it is tapped. The base list fragment gets each page's address from getUrl. It passes
 * the reply to parseData, which adds rows and stores the page count in new_total, and then binds
 * rows through setData.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanZTListActivity
import com.landario.zhuyitong.luntan.bean.LunTanZTItemBean
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONObject

class LuntanZTFragement : BaseRecycleListFragment<LunTanZTItemBean>() {


    override fun initData() {

    }


    /**
     * 解析数据
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanZTItemBean>) {
        // A null reply gives 1. A reply without "pages" gives 0, because optInt returns 0 for a
        // missing key.
        new_total = jsonObject?.optInt("pages") ?: 1
        val arr = jsonObject?.optJSONArray("data")
        val len = arr?.length() ?: 0
        for (i in 0 until len) {
            val temp = BaseParse.parse(arr!!.optJSONObject(i).toString(), LunTanZTItemBean::class.java)
            list.add(temp)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        // activity!! throws if the fragment is not attached when the divider is added.
        rv.addItemDecoration(DividerItemDecoration(activity!!, 1, R.drawable.fenge_line_5))
    }


    override fun getUrl(new_page: Int): String {
        // The page number is appended as text, so page 2 gives LUNTAN_ZT_LIST followed by "2".
        return ConstantsUrl.LUNTAN_ZT_LIST + new_page
    }

    override fun setData(v: View, item: LunTanZTItemBean, layoutPosition: Int, itemViewType: Int) {
        val iv_img = v.findViewById<ImageView>(R.id.iv_img)
        // The cover keeps a height of 338/1080 of the screen width. Multiplying first keeps
        // precision: a width of 720 gives 243360 / 1080 = 225, with the fraction dropped.
        iv_img.layoutParams.height = (UIUtils.getScreenWidth() * 338) / 1080
        Glide.with(this)
            .load(item.getCover())
            .apply(MyGlideOption.OPTION)
            .into(iv_img)
        // The ?. skips setting the title when the layout has no tv_title.
        v.findViewById<TextView>(R.id.tv_title)?.text = item.title
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_luntan_zt_item
    }

    override fun onItemClick(item: LunTanZTItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the topic's id and title to the list screen.
        LunTanZTListActivity.goHere(item.getId(),item.getTitle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
