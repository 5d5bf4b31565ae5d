/*
 * Shows the user's own courses as a paged list, filtered by the "type" argument, with swipe-left
 * deletion. A swipe calls the delete URL, tagged "del" with the course kid, and a successful reply
 * is posted as a GKKMyKcDel event on the EventBus. onEvent then removes the matching row in every
 * instance registered at that moment. Instances register in setMoreTypeView and unregister in
 * onDestroyView. Tapping a course sets hasGoLearn, and onResume reads it to refresh the list once
 * after the user comes back.
 */
package com.landario.zhuyitong.gkk.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKMyKcItem
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.item_gkk_my_kc.view.*

import org.json.JSONObject

class GKKMyKcListFragment : BaseRecycleListFragment<GKKMyKcItem>() {


    /**
     * Set only by onItemClick and cleared by onResume, so each tap on a course leads to at most
     * one refresh.
     */
    var hasGoLearn = false

    companion object {
        fun getInstance(type: String) = GKKMyKcListFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    /**
     * Read from the arguments on every access, so it is null when the fragment was not built
     * through getInstance.
     */
    val type: String?
        get() = arguments?.getString("type")

    override fun initData() {
    }

    override fun initAdapter(adapter: DefaultRecyclerAdapter<GKKMyKcItem>) {
        super.initAdapter(adapter)
        adapter.leftSideDelEnable = true
        // The "del" tag and the kid passed here are the values on2Success checks as url and
        // mObject[0] to recognise a finished delete.
        adapter.leftSideDelListener = { _, item, _, _ ->
            val url = String.format(ConstantsUrl.GKK_DEL, item.kid)
            loadNetData_get(url, null, "del", item.kid)
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GKKMyKcItem>, rv: RecyclerView, view: View) {
        UIUtils.register(this)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, mObject: Array<Any>?) {
        super.on2Success(url, jsonObject, mObject)
        if (url == "del") {
            // Posting the kid instead of removing the row here lets every registered list holding
            // that course drop it.
            val kid = mObject!![0] as String
            EventBus.getDefault().post(GKKMyKcDel(kid))
        }
    }

    /**
     * Stops at the first row with the same kid, because removeAt shifts the later indices; a kid
     * not in the list changes nothing.
     */
    fun onEvent(bean: GKKMyKcDel) {
        val list = adapter?.data ?: return
        for (i in list.indices) {
            val item = list[i]
            if (item.kid == bean.kid) {
                adapter?.removeAt(i)
                break
            }
        }
    }

    override fun parseData(jsonObject: JSONObject?, bIsFrist: Boolean, url: String, mList: ArrayList<GKKMyKcItem>) {
        // A missing response or "total" gives 0; the rows come from data.my_class, and a missing
        // array adds none.
        new_total = jsonObject?.optInt("total") ?: 0
        val dataobj = jsonObject?.optJSONObject("data")
        val jsonArray = dataobj?.optJSONArray("my_class")
        var i = 0
        val count = jsonArray?.length() ?: 0
        while (i < count) {
            mList.add(BaseParse.parse(jsonArray!!.optJSONObject(i).toString(), GKKMyKcItem::class.java)
            )
            i++
        }

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_my_kc
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "更多精彩内容敬请期待！"
        // Tapping the empty-state text opens a web form.
        tv_empty.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.goWeb("http://survey.example/form")
        }
    }

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.GKK_MY_LIST, type, new_page)
    }

    override fun setData(v: View, item: GKKMyKcItem, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(item.pic).apply(MyGlideOption.OPTION).into(v.iv_img)
        v.tv_title.text = item.title
        // "100" means finished: the finished label shows and the progress row hides; any other
        // value shows the bar. For example, "45" sets the bar to 45 and the percent text to 0.45.
        v.tv_state.visibility = if (item.jindu == "100") View.VISIBLE else View.GONE
        v.rl_procress.visibility = if (item.jindu == "100") View.GONE else View.VISIBLE
        v.progressBar.progress = item.jindu.toInt()
        v.tv_procress.setPercentText(item.jindu.toFloat() / 100f, "当前学习进度${item.jindu}%", UIUtils
                .getColor(R.color.text_color_5), UIUtils.getColor(R.color.text_color_3))
    }

    override fun onItemClick(item: GKKMyKcItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        hasGoLearn = true
        GKKTieDetailActivity.goHere(item.kid)
    }

    override fun onResume() {
        super.onResume()
        // Returning from a course: reload the list so the progress is current
        if(hasGoLearn){
            // Cleared before the delayed refresh is scheduled, so a later resume without a new tap
            // does not reload again.
            hasGoLearn = false
            UIUtils.postDelayed({
                onHeaderRefresh(mPullToRefreshView)
            }, 500)
        }
    }



    class GKKMyKcDel(val kid: String)
}
