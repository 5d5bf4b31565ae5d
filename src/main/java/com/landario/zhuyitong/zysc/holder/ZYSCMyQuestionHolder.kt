/*
 * Shows a block of the user's questions: a single-column list of CustomerListsBean with their
 * answers, plus a "view all" link that shows the count. initView creates the RecyclerView and its
 * adapter and passes this holder as the row binder, so the adapter calls setData for each row.
 * refreshView sends data into that adapter and into rootView, so it depends on initView having run
 * first. Tapping a row opens the goods details, and tapping tv_all logs the click and opens the
 * full question list.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCAllMyQuestionListActivity
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean.CustomerListsBean

class ZYSCMyQuestionHolder : BaseHolder<ZYSCPersonBean>(), DefaultRecyclerAdapter.BaseAdapterInterface<CustomerListsBean>, View.OnClickListener {
    /**
     * Stays null until initView runs; refreshView uses ?. on it, so calling refreshView before
     * initView does not touch the list.
     */
    var adapter: DefaultRecyclerAdapter<CustomerListsBean>? = null
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_myquestion, activity)
        // One span in the vertical direction stacks the items as a single column.
        val manager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        view.findViewById<RecyclerView>(R.id.rcv).layoutManager = manager
        // The list starts with no data, and passing this holder means the adapter uses this
        // class's setData to bind each row.
        adapter = DefaultRecyclerAdapter(
                R.layout.layout_zysc_myquestion_home_item,
                null,
                this)
        adapter!!.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view1: View, position: Int ->
            val bean = adapter1.data[position] as CustomerListsBean
            GoodsDetailsActivity.goHere(bean as GoodsIdInterface?)
        }
        view.findViewById<RecyclerView>(R.id.rcv).adapter = adapter
        view.findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view.findViewById<TextView>(R.id.tv_all), "我的咨询", "查看全部问题", 1)
        return view
    }

    override fun refreshView() {
        val list = data.customer_lists
        val size = data.customer_num
        // customer_num is compared as a string, so only the exact value "0" hides ll_zx; any other
        // value keeps the block visible.
        if (size == "0") {
            rootView?.findViewById<LinearLayout>(R.id.ll_zx)?.setVisibility(View.GONE)
        } else {
            rootView?.findViewById<LinearLayout>(R.id.ll_zx)?.setVisibility(View.VISIBLE)
        }
        adapter?.setList(list)
        // A count of "5" produces the text 查看全部5条问题.
        rootView?.findViewById<TextView>(R.id.tv_all)?.text = "查看全部" + size + "条问题"
    }

    override fun setData(v: View, item: CustomerListsBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView?>(R.id.tv_wen).setText(item.content)
        // The answer area is hidden when recontent is empty, but its text is still set in both
        // cases, so a row that is reused never keeps an earlier answer.
        if (UIUtils.isEmpty(item.recontent)) {
            v.findViewById<LinearLayout?>(R.id.ll_da).setVisibility(View.GONE)
        } else {
            v.findViewById<LinearLayout?>(R.id.ll_da).setVisibility(View.VISIBLE)
        }
        v.findViewById<TextView?>(R.id.tv_da).setText(item.recontent)
    }

    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // tv_all is the only view this listener is set on; any other id matches no branch.
        when (v?.id) {
            R.id.tv_all -> ZYSCAllMyQuestionListActivity.goHere()
        }
    }
}
