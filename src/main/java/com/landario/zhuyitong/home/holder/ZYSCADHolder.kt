/*
 * Shows a grid of goods fetched from the URL stored as this holder's data. initView builds the
 * grid and creates one list that the adapter shares. refreshView requests the URL with this holder
 * as the callback, and on2Success refills that same list in place and notifies the adapter. Each
 * cell is drawn by a new ZYSCADItemHolder, and a tap opens the goods detail page for that cell's
 * goods_id.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseGridViewAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCGG

import kotlinx.android.synthetic.main.holder_zysc_gg.view.*

import org.json.JSONObject

/*
 * Grid of goods loaded from the URL held as this holder's data
 */
class ZYSCADHolder(activity: Activity): BaseHolder<String>(activity), AsyncHttpInterface, BaseGridViewAdapterInterface<ZYSCGG> {

    /**
     * Created only in initView and handed to the adapter, so it must exist before any response
     * arrives and is changed in place rather than replaced.
     */
    private lateinit var list: ArrayList<ZYSCGG>
    private var from_ad: String? = null
    lateinit var baseGridViewAdapter: BaseGridViewAdapter<ZYSCGG>

    override fun getHolder(position: Int): BaseHolder<ZYSCGG> {
        return ZYSCADItemHolder(activity)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: MutableList<*>?) {
        UIUtils.toGoodsDetailsActivity(activity, (list?.get(position) as ZYSCGG).goods_id, from_ad)
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_gg,activity)
        view.iv_refresh.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            refreshView()
        }
        list = ArrayList()
        baseGridViewAdapter =  BaseGridViewAdapter(view.gv, list, this)
        view.gv.adapter = baseGridViewAdapter
        return view
    }

    override fun refreshView() {
        // With no URL set, nothing is requested and the grid keeps its current items.
        if(data!=null)
        getHttp(data, null, this)
    }

    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        val array = jsonObject.optJSONArray("data")
        list.clear()
        // A missing "data" array gives the empty range 0..-1, so the grid is left empty; a length
        // of 3 gives indices 0 to 2.
        for(i in 0.. (array?.length() ?: 0)-1){
            list.add(BaseParse.parse(array.optJSONObject(i).toString(),ZYSCGG::class.java))
        }
        baseGridViewAdapter.notifyDataSetChanged()
    }

    override fun on2Finish(url: String) {

    }
}
