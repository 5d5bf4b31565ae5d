/*
 * Shows one shop card with the supplier name and a two-column staggered grid of its goods images,
 * inside a CardView whose corner radius can be set for each instance. initView builds the grid
 * adapter with this holder as its interface, so getHolder supplies the image cells and
 * getOnItemClickListener handles taps. refreshView applies the radius, name and goods. An image
 * tap records a keyword statistic and the first goods entry's ad fields, then opens StoreActivity
 * for the supplier.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseRecycleAdapterInterface
import com.landario.zhuyitong.base.newinterface.MyItemClickListener
import com.landario.zhuyitong.home.holder.ZYSCFxhdImgHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.HomeFxhd

/**
 * 商城发现好店
 */
class ZYSCHomeFxhdItemHolder1(activity: Activity, radioNum: Int=5) : BaseHolder<HomeFxhd>(activity), BaseRecycleAdapterInterface<ZYSCFxhdImgHolder> {
    /**
     * The constructor parameter of the same name shadows this property. The init block below runs
     * after this initializer, so the passed value replaces the 5 here, for example the 0 passed by
     * ZYSCHomeFxhdPageHolder.
     */
    var radioNum: Int = 5
    override fun getHolder(parent: ViewGroup, viewType: Int): ZYSCFxhdImgHolder {
        return ZYSCFxhdImgHolder(UIUtils.inflate(R.layout.holder_home_fxhd_item_img1, activity), activity)
    }
    init {
        this.radioNum=radioNum
    }
    override fun getOnItemClickListener(): MyItemClickListener {
        // Whichever image is tapped, the first goods entry supplies the ad fields, so goods_list
        // must not be empty.
        return MyItemClickListener { view, position ->
            val _bean = data.goods_list[0]
            // 统计用的是本条目在列表中的位置，不是点中的图片位置
            ZYTTongJiHelper.getDefault().trackKw("发现好店", data.getSuppliers_name(), this@ZYSCHomeFxhdItemHolder1.position+1)
            ZYTTongJiHelper.getDefault().fisad_copy = _bean?.fisad
            ZYTTongJiHelper.getDefault().fosad_copy = _bean?.fosad
            StoreActivity.goHere(data.getSuppliers_id(), false, _bean.from_ad)
        }
    }

    /**
     * 数据适配器
     */
    private lateinit var adapter: BaseRecyclerAdapter<ZYSCFxhdImgHolder, HomeFxhd.GoodsListBean>

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val rootView = UIUtils.inflate(R.layout.holder_home_fxhd_item1, activity)
        rootView.findViewById<RecyclerView>(R.id.rv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rootView.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_5_white))
        adapter = BaseRecyclerAdapter<ZYSCFxhdImgHolder, HomeFxhd.GoodsListBean>(data?.goods_list, this)
        rootView.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Unlike the image listener, a tap on the name skips trackKw and only sets the ad fields
        // before opening the store.
        rootView.findViewById<TextView>(R.id.tv_name).setOnClickListener({
            val _bean = data.goods_list[0]
            ZYTTongJiHelper.getDefault().fisad_copy = _bean?.fisad
            ZYTTongJiHelper.getDefault().fosad_copy = _bean?.fosad
            StoreActivity.goHere(data.getSuppliers_id(), false, _bean.from_ad)
        })
        return rootView
    }

    override fun refreshView() {
        if (data != null) {
            // A value of 5 leaves cv_bg's radius as inflated. Any other value, such as 0, is
            // converted with UIUtils.dip2px and set again on every refresh.
            if (radioNum!=5) {
                rootView.findViewById<CardView>(R.id.cv_bg).setRadius(UIUtils.dip2px(radioNum).toFloat())
            }
            rootView.findViewById<TextView>(R.id.tv_name).text = data?.getSuppliers_name()
            adapter.reloadAdapter(data.goods_list)
        }
    }
}
