/*
 * Shows stored search history records of type 20 through a SearchHistoryHolder placed in the
 * binding's flHistory container. The holder is created once, and its root view is reattached each
 * time the view is initialised. History is queried on a background pool, trimmed to 50 rows, and
 * handed to the holder on the UI thread. The request callbacks, loadData and showEmpty do nothing
 * here.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.renromex.lib.databinding.FragmentOrderSearchBeforeBinding
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.SQLite

import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent

class OrderSearchBeforeFragment :
    BaseVbFragment<FragmentOrderSearchBeforeBinding>() {
    private var historyHolder: SearchHistoryHolder? = null
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOrderSearchBeforeBinding {
        return FragmentOrderSearchBeforeBinding.inflate(inflater, container, false)
    }

    override fun initVbView() {

        initHistoryHolder()
    }

    private fun initHistoryHolder() {
        // The holder and its first history load happen only once per fragment instance, even when
        // the view is recreated.
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(requireActivity())
            initHistoryDate()
        }

        binding.apply {
            // Detaching first lets the same holder view be added to a new container, since an
            // Android view cannot have two parents.
            historyHolder!!.rootView.removeFromParent()
            flHistory.addView(historyHolder!!.rootView)
        }
    }

    fun initHistoryDate() {
        ThreadManager.getShortPool().execute {
            // Rows are sorted by descending id, so the first 50 entries are the newest.
            var sqlite = SQLite.select()
                .from(History::class.java)
                .where(History_Table.type.eq(20))
                .orderBy(History_Table.id, false)
                .queryList()

            // 只保留最新的 50 条记录
            if (sqlite.size > 50) {
                // Rows from index 50 on are deleted from the database. For example, 53 rows delete
                // indices 50 to 52 and keep 0 to 49.
                for (i in 50..<sqlite.size) {
                    sqlite.get(i).delete()
                }
                sqlite = sqlite.subList(0, 50)
            }
            // The holder is updated only on the UI thread, and the update is skipped if the holder
            // is null.
            UIUtils.post {
                historyHolder?.setData(sqlite)
            }

        }
    }

    override var pageChineseName = "订单搜索页"

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
    }

    override var pageAppId = "zhueshop"
    override fun on2Failure(url: String) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun showEmpty(isEmpty: Boolean = true) {

    }

    override fun loadData() {

    }

    companion object {
        fun getInstance() = OrderSearchBeforeFragment()
    }
}
