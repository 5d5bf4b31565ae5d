/*
 * Builds a search start screen from two holders added to the view binding: a search-history list
 * in flHistory and a GKKListHolder list in flWntj. initVbView creates both. History rows are read
 * from SQLite on a background pool and trimmed to 50. They are then passed to the holder through
 * UIUtils.post. The network callbacks and loadData do nothing here.
 */
package com.landario.zhuyitong.gkk.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.renromex.lib.databinding.FragmentGkkSearchBeforeBinding
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.gkk.holder.GKKListHolder
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.SQLite

import org.json.JSONObject

class GkkSearchBeforeFragment : BaseVbFragment<FragmentGkkSearchBeforeBinding>() {
    override var pageChineseName: String = "搜索公开课"
    override var pageAppId: String = "zhuebbs"
    fun showEmpty(isEmpty: Boolean = true) {

    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGkkSearchBeforeBinding {
        return FragmentGkkSearchBeforeBinding.inflate(inflater, container, false)
    }

    override fun initVbView() {
        initHistoryHolder()
        initWntjHolder()
    }

    private var historyHolder: SearchHistoryHolder? = null
    private fun initHistoryHolder() {
        // The holder is built, and history is queried, only on the first call; later calls reuse
        // it.
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(requireActivity())
            initHistoryDate()
        }
        (historyHolder!!.rootView.parent as? ViewGroup)?.removeView(historyHolder!!.rootView)
        binding.flHistory.addView(historyHolder!!.rootView)
    }

    fun initHistoryDate() {
        ThreadManager.getShortPool().execute {
            // Selects rows of type 13 or 14 with the highest id first, so the rows trimmed below
            // are those with the lowest ids.
            var historyList = SQLite.select()
                    .from(History::class.java)
                    .where(History_Table.type.eq(13))
                    .or(History_Table.type.eq(14))

                    .orderBy(History_Table.id, false)
                    .queryList()
            // With 53 rows, entries 50 to 52 are deleted from the database and the list keeps
            // indexes 0 to 49.
            if (historyList.size > 50) {
                //大于50个历史记录的 删除掉多余的
                for (i in 50 until historyList.size) {
                    historyList.get(i).delete()
                }
                //截取50个
                historyList = historyList.subList(0, 50)
            }
            // setData is deferred through UIUtils.post, and historyHolder is read null-safely when
            // the posted block runs.
            UIUtils.post {
                historyHolder?.setData(historyList);
            }
        }
    }

    private fun initWntjHolder() {
        val activity: Activity? = activity
        // The values 5, "clicks" and 1 fill the URL template's placeholders in order.
        val url = String.format(ConstantsUrl.GKK_TJ_LIST, 5, "clicks", 1)
        val holder = GKKListHolder(activity, url)
        // The 40dp top padding is converted to pixels.
        holder.rootView.setPadding(0, UIUtils.dip2px(40), 0, 0)
        holder.rootView.background = null
        holder.setData("");
        binding.flWntj.addView(holder.rootView)

    }


    override fun loadData() {

    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun on2Failure(url: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): GkkSearchBeforeFragment {
            return GkkSearchBeforeFragment()
        }
    }
}
