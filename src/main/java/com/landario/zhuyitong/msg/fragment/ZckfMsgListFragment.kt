package com.landario.zhuyitong.msg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.landario.zhuyitong.MySobotChatActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.sobot.chat.api.model.SobotMsgCenterModel
import com.sobot.chat.handler.SobotMsgCenterHandler
import org.json.JSONObject

/**
 * 客服助手：智齿客服的会话列表（客服名、最后一条消息、时间），点一条进入该会话
 */
class ZckfMsgListFragment : BaseFragment(), SobotMsgCenterHandler.SobotMsgCenterCallBack {

    companion object {
        fun getInstance(): ZckfMsgListFragment {
            return ZckfMsgListFragment()
        }
    }

    private val datas = ArrayList<SobotMsgCenterModel>()
    private var tvEmpty: TextView? = null

    private val adapter = object : BaseAdapter() {
        override fun getCount(): Int = datas.size

        override fun getItem(position: Int): Any = datas[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(parent!!.context).inflate(R.layout.item_zckf_msg, parent, false)
            val item = datas[position]
            view.findViewById<TextView>(R.id.tv_zckf_name).text = item.name
            view.findViewById<TextView>(R.id.tv_zckf_msg).text = item.lastMsg
            view.findViewById<TextView>(R.id.tv_zckf_time).text = item.lastDateTime
            return view
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_zckf_msg_list, container, false)
        tvEmpty = view.findViewById(R.id.tv_zckf_empty)
        val listView = view.findViewById<ListView>(R.id.lv_zckf)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            MySobotChatActivity.goHere(activity, datas[position].info)
        }
        return view
    }

    override fun loadData() {
        SobotMsgCenterHandler.getMsgCenterAllData(this, activity, MyZYT.getUserUid(), this)
    }

    override fun onLocalDataSuccess(localDatas: List<SobotMsgCenterModel>?) {
        showDatas(localDatas)
    }

    override fun onAllDataSuccess(allDatas: List<SobotMsgCenterModel>?) {
        showDatas(allDatas)
    }

    private fun showDatas(list: List<SobotMsgCenterModel>?) {
        datas.clear()
        list?.let { datas.addAll(it) }
        adapter.notifyDataSetChanged()
        tvEmpty?.visibility = if (datas.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj: Any?) {
    }

    override fun on2Failure(url: String) {
    }
}
