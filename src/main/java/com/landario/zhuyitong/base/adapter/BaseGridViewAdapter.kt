package com.landario.zhuyitong.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface

/**
 * GridView 的适配器：每格的 holder 由 callBack 提供，点击交给 callBack（带上当前数据列表）
 */
open class BaseGridViewAdapter<Data>(
    gridView: AbsListView?,
    list: List<Data>?,
    private val callBack: BaseGridViewAdapterInterface<Data>
) : BaseAdapter(), AdapterView.OnItemClickListener {

    private var mData: List<Data> = list ?: ArrayList()

    init {
        gridView?.onItemClickListener = this
    }

    /** 换成新的数据并刷新 */
    fun setList(list: List<Data>?) {
        mData = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mData.size

    override fun getItem(position: Int): Any? = mData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: BaseHolder<Data> = (convertView?.tag as? BaseHolder<Data>) ?: callBack.getHolder(position)
        holder.setData(mData[position])
        return holder.rootView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        callBack.onItemClick(parent, view, position, id, mData)
    }
}
