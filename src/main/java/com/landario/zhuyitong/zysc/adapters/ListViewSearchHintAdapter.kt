package com.landario.zhuyitong.zysc.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.SearchHint

/**
 * 商城搜索的下拉提示词列表：每行一个提示词，tag 是它的 request_id；
 * 点一行交给页面（页面实现 View.OnClickListener）。
 */
class ListViewSearchHintAdapter(private val activity: Activity) : BaseAdapter() {

    private val list = ArrayList<SearchHint>()

    fun reLoadAdapter(data: List<SearchHint>?) {
        list.clear()
        if (data != null) list.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val textView = convertView as? TextView ?: TextView(activity).apply {
            val padding = UIUtils.dip2px(12).toInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(UIUtils.getColor(R.color.text_color_1))
            (activity as? View.OnClickListener)?.let { setOnClickListener(it) }
        }
        val item = list[position]
        textView.text = item.name
        textView.tag = item.request_id
        return textView
    }
}
