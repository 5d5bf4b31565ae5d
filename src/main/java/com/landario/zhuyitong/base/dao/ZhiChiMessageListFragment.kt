package com.landario.zhuyitong.base.dao

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.landario.zhuyitong.MySobotChatActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCRemainBean
import com.sobot.chat.api.model.SobotMsgCenterModel
import com.sobot.chat.handler.SobotMsgCenterHandler
import com.sobot.chat.utils.DateUtil
import com.sobot.chat.utils.SobotCompareNewMsgTime

/**
 * 智齿客服的会话列表：每个客服一行(名称、最后一条消息、时间)，点一行进入该会话。
 * 打开和回到页面时重新读取会话并清掉未读数。
 */
class ZhiChiMessageListFragment : BaseMainFragment(), SobotMsgCenterHandler.SobotMsgCenterCallBack {

    override var pageChineseName = "客服消息"
    override var pageAppId = "zhueshop"

    private val datas = ArrayList<SobotMsgCenterModel>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var adapter: MsgAdapter? = null

    companion object {
        /**
         * @param zyscRemainBean 商城各类消息的数量，放在参数 "bean" 里
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(zyscRemainBean: ZYSCRemainBean? = null): ZhiChiMessageListFragment {
            val fragment = ZhiChiMessageListFragment()
            val bundle = Bundle()
            if (zyscRemainBean != null) {
                bundle.putParcelable("bean", zyscRemainBean)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initMainFragment(fl_main_base: FrameLayout) {
        val context = fl_main_base.context
        val listView = ListView(context)
        listView.dividerHeight = 1
        val msgAdapter = MsgAdapter()
        adapter = msgAdapter
        listView.adapter = msgAdapter
        listView.setOnItemClickListener { _, _, position, _ ->
            MySobotChatActivity.goHere(activity, datas.getOrNull(position)?.info)
        }
        fl_main_base.addView(
            listView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val empty = TextView(context)
        empty.text = "暂无客服消息"
        empty.gravity = Gravity.CENTER
        empty.setTextColor(UIUtils.getColor(R.color.text_color_2))
        fl_main_base.addView(
            empty,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        listView.emptyView = empty
    }

    override fun onResume() {
        super.onResume()
        refreshMsgList()
    }

    private fun refreshMsgList() {
        val act = activity ?: return
        ZhiChiHelper.clearUnReadNumber(act)
        SobotMsgCenterHandler.getMsgCenterAllData(this, act, MyZYT.getUserUid(act), this)
    }

    override fun onLocalDataSuccess(localDatas: List<SobotMsgCenterModel>) {
        showDatas(localDatas)
    }

    override fun onAllDataSuccess(allDatas: List<SobotMsgCenterModel>) {
        showDatas(allDatas)
    }

    /**
     * 回调可能不在主线程，复制一份按最新消息时间排序后在主线程显示
     */
    private fun showDatas(newDatas: List<SobotMsgCenterModel>?) {
        val sortedDatas = ArrayList<SobotMsgCenterModel>()
        newDatas?.let { sortedDatas.addAll(it) }
        sortedDatas.sortWith(SobotCompareNewMsgTime())
        mainHandler.post {
            if (view == null) return@post
            datas.clear()
            datas.addAll(sortedDatas)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        adapter = null
        super.onDestroyView()
    }

    private inner class MsgAdapter : BaseAdapter() {
        override fun getCount(): Int = datas.size

        override fun getItem(position: Int): Any = datas[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = (convertView as? LinearLayout) ?: createRow(parent)
            val model = datas[position]
            (row.getChildAt(0) as TextView).text = model.name ?: ""
            (row.getChildAt(1) as TextView).text = model.lastMsg ?: ""
            (row.getChildAt(2) as TextView).text =
                model.lastDateTime?.let { DateUtil.formatDateTime2(it) } ?: ""
            return row
        }

        private fun createRow(parent: ViewGroup): LinearLayout {
            val context = parent.context
            val padding = UIUtils.dip2px(15)
            val row = LinearLayout(context)
            row.orientation = LinearLayout.VERTICAL
            row.setPadding(padding, padding, padding, padding)
            val name = TextView(context)
            name.textSize = 15f
            name.setTextColor(UIUtils.getColor(R.color.text_color_1))
            val msg = TextView(context)
            msg.textSize = 13f
            msg.maxLines = 1
            msg.setTextColor(UIUtils.getColor(R.color.text_color_2))
            val time = TextView(context)
            time.textSize = 12f
            time.setTextColor(UIUtils.getColor(R.color.text_color_2))
            row.addView(name)
            row.addView(msg)
            row.addView(time)
            return row
        }
    }
}
