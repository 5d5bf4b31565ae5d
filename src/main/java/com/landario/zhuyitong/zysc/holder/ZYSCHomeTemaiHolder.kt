/*
 * Binds a HomeTemai section into a header plus a horizontal goods strip, choosing the header style
 * and the "more" link by which marker text type_name contains. refreshView reads the bound data
 * and keeps goods_list, type_name and from_ad in fields so that later clicks can use them. It then
 * builds a fresh RecyclerAdapter and layout manager. Item taps open goods details with the stored
 * from_ad. Taps on the more view route to a screen chosen by the same marker checks. initView must
 * run before refreshView, because the view fields are filled there.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.MyItemClickListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DaySaleActivity
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.ZYSCYrzxListActivity
import com.landario.zhuyitong.zysc.adapters.RecyclerAdapter
import com.landario.zhuyitong.zysc.bean.HomeTemai

class ZYSCHomeTemaiHolder : BaseHolder<HomeTemai>(), MyItemClickListener, View.OnClickListener {
    private var more_temai_holder: View? = null
    private var name_temai_holder: TextView? = null
    private var type_name: String? = null
    private var mRecyclerView: RecyclerView? = null
    private var goods_list: List<HomeTemai.GoodsList>? = null
    /**
     * Stays null unless the 新人专享 branch of refreshView sets it; nothing in this class clears it,
     * and it is passed as is to the details screen.
     */
    private var from_ad: String? = null
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_home_temai)
        name_temai_holder = view.findViewById<TextView>(R.id.name_temai_holder)
        more_temai_holder = view.findViewById(R.id.more_temai_holder)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView_temai_holder)
        return view
    }

    override fun refreshView() {
        goods_list = getData().goods_list
        type_name = getData().type_name
        // The checks run in order, so a name holding several markers takes the first match. The
        // 天天特价 and 新人专享 branches only set a background drawable and leave the text unset. The
        // other branches show type_name as text.
        if (type_name!!.contains("天天特价")) {
            more_temai_holder!!.visibility = View.VISIBLE
            name_temai_holder!!.setBackgroundResource(R.drawable.jrtj)
        } else if (type_name!!.contains("本省专卖")) {
            more_temai_holder!!.visibility = View.VISIBLE
            name_temai_holder!!.setText(type_name)
        } else if (type_name!!.contains("新人专享")) {
            more_temai_holder!!.visibility = View.VISIBLE
            name_temai_holder!!.setBackgroundResource(R.drawable.xrzx)
            from_ad = "30"
        } else {
            name_temai_holder!!.setText(type_name)
            more_temai_holder!!.visibility = View.GONE
        }
        // Each refresh replaces the previous layout manager and adapter with new ones; the 183 is
        // passed straight to MyLayoutManager.
        val layoutManager = MyLayoutManager(activity, 183)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()
        mRecyclerView!!.setHasFixedSize(true)
        val adapter = RecyclerAdapter(goods_list)
        mRecyclerView!!.adapter = adapter
        adapter.setOnItemClickListener(this)
        // The listener is attached even when the more view is GONE.
        more_temai_holder!!.setOnClickListener(this)
    }

    override fun onItemClick(view: View, position: Int) {
        // position indexes goods_list, the same list handed to the adapter, so positions line up
        // one to one.
        val id = goods_list!![position].id
        UIUtils.toGoodsDetailsActivity(activity, id, from_ad)
    }

    override fun onClick(v: View) {
        // These checks put 新人专享 before 本省专卖, unlike refreshView; a name matching none of the
        // markers makes the click do nothing.
        if (type_name!!.contains("天天特价")) {
            DaySaleActivity.goHere()
        } else if (type_name!!.contains("新人专享")) {
            ZYSCYrzxListActivity.goHere()
        } else if (type_name!!.contains("本省专卖")) {
            var intent = Intent()
            intent.setClass(activity, GoodsCategoryActivity::class.java)
            val bundle = Bundle()
            // GoodsCategoryActivity receives the fixed id "area" in its extras instead of a
            // category id from the data.
            bundle.putString("id", "area")
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
