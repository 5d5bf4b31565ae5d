/*
 * Shows one shop card with the supplier name, the shop logo loaded by Glide, and a two-column
 * staggered grid of the shop's goods images. initView builds the grid adapter once and passes this
 * holder as its interface, so getHolder makes each image cell and getOnItemClickListener handles
 * taps. refreshView then fills the views from the current HomeFxhd. A tap on an image or on the
 * name stores the first goods entry's fisad and fosad in ZYTTongJiHelper, then opens StoreActivity
 * for this supplier.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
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
class ZYSCHomeFxhdItemHolder(activity: Activity) : BaseHolder<HomeFxhd>(activity), BaseRecycleAdapterInterface<ZYSCFxhdImgHolder> {

    override fun getHolder(parent: ViewGroup, viewType: Int): ZYSCFxhdImgHolder {
        return ZYSCFxhdImgHolder(UIUtils.inflate(R.layout.holder_home_fxhd_item_img, activity), activity)
    }

    override fun getOnItemClickListener(): MyItemClickListener {
        // The view and position arguments are ignored, so every image opens the shop rather than
        // the tapped item. The first entry of goods_list always supplies the ad fields, so the
        // list must not be empty or the index access throws.
        return MyItemClickListener { view, position ->
            val _bean = data.goods_list[0]
            // The ad fields are written to the shared ZYTTongJiHelper before goHere is called.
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
        val rootView = UIUtils.inflate(R.layout.holder_home_fxhd_item, activity)
        rootView.findViewById<RecyclerView>(R.id.rv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rootView.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_5_white))
        // The adapter starts with whatever goods_list exists when initView runs, which may be none
        // given the safe call. refreshView reloads it with the current list.
        adapter = BaseRecyclerAdapter<ZYSCFxhdImgHolder, HomeFxhd.GoodsListBean>(data?.goods_list, this)
        rootView.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Does the same as the image listener, so tapping the name or an image opens the same
        // store.
        rootView.findViewById<TextView>(R.id.tv_name).setOnClickListener({
            val _bean = data.goods_list[0]
            ZYTTongJiHelper.getDefault().fisad_copy = _bean?.fisad
            ZYTTongJiHelper.getDefault().fosad_copy = _bean?.fosad
            StoreActivity.goHere(data.getSuppliers_id(), false, _bean.from_ad)
        })
        return rootView
    }

    override fun refreshView() {
        // While data is null nothing changes, and the views stay as initView built them.
        if (data != null) {
            rootView.findViewById<TextView>(R.id.tv_name).text = data?.getSuppliers_name()
            Glide.with(activity).load(data?.getMshop_logo()).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_logo))
            adapter.reloadAdapter(data.goods_list)
        }
    }
}
