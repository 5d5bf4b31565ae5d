/*
 * Shows a paged list of teachers from a fixed endpoint, filling the page number into
 * ConstantsUrl.GKK_MSDK_LIST. parseData turns each JSON entry into an item and sets the total. On
 * the first page only, it also refreshes the share data that this fragment exposes through
 * ShareBeanInterface. setData binds the photo and text fields, and a tap opens the teacher detail
 * screen by u_id.
 */
package com.landario.zhuyitong.gkk.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import org.json.JSONObject

class GKKMsdkListFragment : BaseRecycleListFragment<GKKMsdkItem>(), ShareBeanInterface {
    /**
     * Reassigned on the first page only; it becomes null when that page has no "share" object.
     */
    override var shareBean: BaseShareBean? = null
    companion object {
        fun getInstance(): GKKMsdkListFragment {
            return GKKMsdkListFragment()
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKMsdkItem>) {
        new_total = jsonObject?.optInt("total") ?: 0
        val array = jsonObject?.optJSONArray("data");
        // When data is missing, the range is 0..-1 and the loop body never runs, so array!! is
        // reached only with a non-null array.
        for (i in 0..(array?.length()?:0)-1){
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(),GKKMsdkItem::class.java))
        }
        if (isFrist){
            shareBean = jsonObject?.optJSONObject("share")?.let { BaseParse.parse(it.toString(), BaseShareBean::class.java) }
        }
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "更多精彩内容敬请期待！"
        tv_empty.setOnClickListener { MyZYT.goWeb("http://survey.example/feedback") }
    }

    override fun getUrl(new_page: Int): String {
        // The endpoint is a format template, so page 3 fills 3 into its placeholder.
        return String.format(ConstantsUrl.GKK_MSDK_LIST, new_page)
    }

    /**
     * Does nothing because this list needs no arguments, unlike GKKListFragment.
     */
    override fun initData() {

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_msdk
    }

    override fun setData(v: View, item: GKKMsdkItem, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(item.pic).apply(MyGlideOption.getOption_r(5, CenterCrop()))
                .into(v.findViewById<ImageView>(R.id.iv_photo))
        v.findViewById<TextView>(R.id.tv_name).text = item.teacher_name
        v.findViewById<TextView>(R.id.tv_zw).text = item.user_name
        v.findViewById<TextView>(R.id.tv_desc).text = item.summary
        // A null click count shows as "0" before the suffix.
        v.findViewById<TextView>(R.id.tv_num).text = (item.click_nums?:"0").plus("人最近在学")
    }

    override fun onItemClick(item: GKKMsdkItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Opens the teacher detail screen by u_id, not by the row's position.
        GKKTeacherDetailActivity.goHere(item.u_id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
