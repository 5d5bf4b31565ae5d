/*
 * Shows a grid of brand entries, each drawn by ZYSCCatePphdItemHolder. A tap opens
 * GoodsCategoryActivity with the category id and that brand's id. The two-argument constructor
 * stores the category id and picks a blue or green title image from it.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseGridViewAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo

class ZYSCCatePphdHolder : BaseHolder<List<ZYSCCateAllInfo.BrandListBean>>, BaseGridViewAdapterInterface<ZYSCCateAllInfo.BrandListBean> {
    private var baseGridViewAdapter: BaseGridViewAdapter<ZYSCCateAllInfo.BrandListBean>? = null
    var cateId: String = ""

    /**
     * Delegates first to the one-argument constructor, whose super call leaves rootView ready
     * before the title image is set. Using only the one-argument constructor leaves cateId empty
     * and the title image as the layout gives it.
     */
    constructor(activity: Activity?, cateId: String) : this(activity) {
        this.cateId = cateId
        // Only the exact string "314" selects the blue title; any other value, including empty,
        // gets green.
        if (cateId == "314")
            rootView.findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.pphd_blue)
        else
            rootView.findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.pphd_green)
    }

    override fun getHolder(position: Int): BaseHolder<ZYSCCateAllInfo.BrandListBean> {
        return ZYSCCatePphdItemHolder(activity)
    }

    /**
     * Indexes the holder's own data list, which refreshView also hands to the adapter, so a grid
     * position maps to the same brand.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, dataList: List<*>?) {
        val bundle = Bundle()
        bundle.putString("id", cateId)
        bundle.putString("brand_id", data[position].brand_id)
        UIUtils.startActivity(GoodsCategoryActivity::class.java, bundle)
    }

    constructor(activity: Activity?) : super(activity) {}

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_cate_pphd, activity)
    }

    /**
     * The first call builds the adapter around the current list and attaches it. Later calls only
     * swap the list, so the grid keeps one adapter.
     */
    override fun refreshView() {
        if (baseGridViewAdapter == null) {
            baseGridViewAdapter = BaseGridViewAdapter(rootView.findViewById(R.id.nsc), data, this)
            (rootView.findViewById<View>(R.id.nsc) as NoScrollGridView).setAdapter(baseGridViewAdapter)
        } else {
            baseGridViewAdapter!!.setList(data)
        }
    }
}
