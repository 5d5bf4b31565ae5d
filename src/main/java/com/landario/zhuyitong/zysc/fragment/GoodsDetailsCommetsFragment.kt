/*
 * Shows a grid of DisplayGoodsGridView items passed in through the arguments and opens
 * GoodsDetailsActivity for the tapped item. getInstance stores the list and a type int. initView
 * finds the grid, and initData then reads the list and attaches a MyAdapter that uses this
 * fragment as its MyAdapterInterface, so getHolder creates a ZYSCCommentsFoot2GridviewHolder for
 * each item with the stored type. reLoadData swaps in a new list later and needs initData to have
 * run first, because myAdapter is created there.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.holder.ZYSCCommentsFoot2GridviewHolder

import org.json.JSONObject

class GoodsDetailsCommetsFragment : BaseFragment(), MyAdapterInterface<DisplayGoodsGridView> {
    private var gridView_details_tuijian: NoScrollGridView? = null
    private var data: MutableList<DisplayGoodsGridView>? = null
    private var myAdapter: MyAdapter<DisplayGoodsGridView>? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup?,
                          savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_goods_details_comments, container, false)
        // The grid must be found here, because initData attaches the adapter to it.
        gridView_details_tuijian = view.findViewById(R.id.gridView_details_tuijian) as NoScrollGridView
        return view
    }

    /**
     * 刷新数据
     */
    fun reLoadData(data: MutableList<DisplayGoodsGridView>) {
        // Replacing the field keeps onItemClick indexing the same list the adapter now shows.
        this.data = data
        myAdapter!!.reLoadAdapter(data)
    }

    override fun initData() {
        // Requires arguments set by getInstance; the list itself is null if getInstance was given
        // null.
        data = arguments!!.getParcelableArrayList<DisplayGoodsGridView>(PARAMS1)
        myAdapter = MyAdapter(this, gridView_details_tuijian, data, false)
        gridView_details_tuijian!!.setAdapter(myAdapter)
    }

    override fun getHolder(position: Int): BaseHolder<DisplayGoodsGridView> {
        // Each holder gets this fragment and the type value from the arguments.
        return ZYSCCommentsFoot2GridviewHolder(this, type)
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // position indexes the current data list, the same list the adapter was last given.
        val goods = data!![position]
        GoodsDetailsActivity.goHere(goods)
    }

    override fun loadData() {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject,
                            obj_arr: Array<out Any>?) {

    }
    /**
     * Read from the arguments on every access; Bundle.getInt gives 0 if no type was stored.
     */
    val type: Int
        get() {
            return arguments!!.getInt("type")
        }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * The list is stored in the bundle under this key.
         */
        private val PARAMS1 = "GoodsDetailsCommetsFragment"

        fun getInstance(value: ArrayList<DisplayGoodsGridView>?, type: Int): GoodsDetailsCommetsFragment {
            val fragment = GoodsDetailsCommetsFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(PARAMS1, value)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
