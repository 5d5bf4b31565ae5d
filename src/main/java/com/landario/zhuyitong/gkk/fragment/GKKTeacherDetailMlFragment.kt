/*
 * Shows a teacher's catalog of items as a paged list, with a category selector placed in the top
 * frame. The teacher uid comes from the fragment arguments set by getInstance. Picking a category
 * clears hasLoad, stores the category id and name, and asks the hosting GKKTeacherDetailActivity
 * to refresh. loadData reuses the list and categories the activity already holds when present, and
 * otherwise falls back to the base class's network paging through getUrl and parseData.
 */
package com.landario.zhuyitong.gkk.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.gkk.GKKTeacherDetailActivity
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKTeacherDetail
import com.landario.zhuyitong.gkk.bean.GKKTeacherDetail.GKKTieMLItem
import com.landario.zhuyitong.gkk.holder.GKKTeacherDetailCatSelectHolder

import org.json.JSONObject

class GKKTeacherDetailMlFragment : BaseRecycleListFragment<GKKTieMLItem>() {

    companion object {
        fun getInstance(t_uid: String): GKKTeacherDetailMlFragment {
            val fragment = GKKTeacherDetailMlFragment()
            val args = Bundle()
            args.putString("uid", t_uid)
            fragment.arguments = args
            return fragment
        }
    }

    private var t_uid: String? = null
    override fun initData() {
        arguments?.let {
            t_uid = it.getString("uid")
        }
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    var mcatid: String? = null
    var cat_name: String = "全部"
    override fun initflTop(fl: FrameLayout) {
        fl.visibility = View.VISIBLE
        // The callback keeps mcatid and cat_name in step with the selection, so later getUrl calls
        // and selector rebuilds in loadData use the chosen category.
        selectHolder = GKKTeacherDetailCatSelectHolder(activity, { checkBean ->
            hasLoad = false
            mcatid = checkBean.msg
            cat_name = checkBean.name ?: ""
            (activity as GKKTeacherDetailActivity).onRefresh(checkBean.msg)
        })
        // The holder was assigned just above, so the non-null assertion holds here.
        fl.addView(selectHolder!!.rootView)
    }

    var selectHolder: GKKTeacherDetailCatSelectHolder? = null

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKTieMLItem>) {
        // optInt gives 0 when the key is absent, and a null response also yields 0.
        new_total = jsonObject?.optInt("total") ?: 0
        GsonUtils.fromJson(
            jsonObject?.optJSONObject("data")?.toString(),
            GKKTeacherDetail::class.java
        )
            ?.let { detail ->
                detail.list?.let {
                    list.addAll(it)
                }
                // Only the first page rebuilds the selector, with the entry named "全部" checked;
                // later pages just append items.
                if (isFrist) {
                    selectHolder?.setData(detail.mcatid_list?.map {
                        CheckBean(it.cat_name, it.mcatid, it.cat_name == "全部")
                    })
                }
            }
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "更多精彩内容敬请期待！"
        tv_empty.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.goWeb("http://survey.example/form")
        }
    }

    override fun loadData() {
        new_total = (activity as GKKTeacherDetailActivity).new_total
        val detailBean = (activity as GKKTeacherDetailActivity).detailBean
        // The selector is rebuilt from the activity's cached categories, checking the entry whose
        // name equals cat_name, so the current selection is shown again after a refresh.
        if (detailBean != null) {
            detailBean.mcatid_list?.map {
                CheckBean(it.cat_name, it.mcatid, it.cat_name == cat_name)
            }?.let {
                selectHolder?.setData(it)
            }
        }
        val list = (activity as GKKTeacherDetailActivity).detailBean?.list
        if (list != null) {
            // The cached list is treated as page 1 and shown directly, with the empty view set and
            // load-more marked complete, without any request.
            new_page = 1
            emptyViewNomorl?.let {
                adapter?.setEmptyView(it)
            }
            hasLoad = true
            adapter?.setList(list)
            adapter?.loadMoreModule?.loadMoreComplete()
        } else {
            // When the activity has no list, the base class does the loading, building the request
            // from getUrl.
            super.loadData()
        }
    }

    override fun getUrl(new_page: Int): String {
        // String.format writes a null uid or mcatid as the text "null".
        return String.format(ConstantsUrl.GKK_TEACHER_DETAIL_LIST, t_uid, mcatid, new_page)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_tie_ml
    }

    override fun setData(v: View, item: GKKTieMLItem, position: Int, viewType: Int) {
        // Numbers start at 1 after header rows; with no headers, position 0 shows "01" and
        // position 9 shows "10".
        v.findViewById<TextView>(R.id.tv_index).text =
            "${if (position < 9) "0" else ""}${position - (adapter?.headerLayoutCount
                ?: 0) + 1}"
        v.findViewById<TextView>(R.id.tv_title).text = item.title
        v.findViewById<TextView>(R.id.tv_size).text = item.duration
    }

    override fun onItemClick(item: GKKTieMLItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Items without a kid ignore clicks.
        item.kid?.let {
            GKKTieDetailActivity.goHere(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
