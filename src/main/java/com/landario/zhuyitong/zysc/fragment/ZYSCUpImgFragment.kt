/*
 * Shows a two-column grid of background images loaded from a list endpoint, with a header holder
 * above it, and returns the tapped image string to the calling activity as its result. The base
 * list fragment calls these overrides: getListStyle fixes the crop size and cell height,
 * setMoreTypeView builds and attaches the header, parseData fills the list from the "data" array,
 * and setData sizes and loads each cell. The header holder is built from cropWight and cropHeight,
 * so getListStyle must have run first or it gets 0 by 0. It also receives forwarded activity
 * results and is destroyed with the view.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseImgItemNewBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCUpImgHeaderHolder
import java.util.ArrayList
import org.json.JSONObject

class ZYSCUpImgFragment : BaseRecycleListVBFragment<String, BaseImgItemNewBinding>() {
    private var cropWight: Int = 0
    private var cropHeight: Int = 0
    private var heightItem: Int = 0
    private var imgHeaderHolder: ZYSCUpImgHeaderHolder? = null

    override fun getListStyle(rv: RecyclerView): Int {
        cropWight = 1080
        cropHeight = 750
        // Integer math, multiplied before dividing: with a 1080px screen and dip2px(10)=30, (1080
        // − 90) * 169 / 720 = 232. With the two columns from getSpanCount, each cell is (screen −
        // 3 gaps) / 2 wide, so this height is that width times 169/360.
        heightItem = (UIUtils.getScreenWidth() - UIUtils.dip2px(10) * 3) * 169 / 720
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_10_white
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_10_white
            ).apply {
                setEnableStartHave(true)
            }
        )
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<String, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        initHeaderHolder()
        // The !! holds because initHeaderHolder has just assigned the holder.
        adapter.addHeaderView(imgHeaderHolder!!.rootView)
        // Keeps the header shown even when the list has no items.
        adapter.headerWithEmptyEnable = true
        // Only an explicit false calls closePai; missing arguments or a missing key leave the
        // header as built, and getInstance defaults the flag to true.
        if (arguments != null && !arguments!!.getBoolean("enableUpSelf")) {
            imgHeaderHolder?.closePai()
        }
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        setLoadMoreEndGone(true)
    }

    private fun initHeaderHolder() {
        imgHeaderHolder =
            ZYSCUpImgHeaderHolder(
                activity,
                cropWight,
                cropHeight
            ).apply {
                setData("")
            }
    }

    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The chosen image string goes back under "request_code" with RESULT_OK, then the host
        // activity closes.
        Intent().apply {
            putExtra("request_code", item)
            activity?.setResult(Activity.RESULT_OK, this)
            activity?.finish()
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<String>) {
        // A null object or a missing "data" array adds nothing. Each element is added in order
        // through optString.
        jsonObject?.optJSONArray("data")?.let {
            for (i in 0 until it.length()) {
                list.add(it.optString(i))
            }
        }
    }

    override fun getUrl(new_page: Int) = URLDataNew.GET_BG_PIC_LIST

    override fun setData(
        itemViewBinding: BaseImgItemNewBinding,
        item: String,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.ivImgBase.apply {
            // The fixed height from getListStyle is set before loading, so CenterCrop fills a cell
            // of known size.
            layoutParams.height = heightItem
            this@ZYSCUpImgFragment.loadImage(item, this, CenterCrop())
        }
    }

    companion object {
        fun getInstance(enableUpSelf: Boolean = true): ZYSCUpImgFragment {
            return ZYSCUpImgFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("enableUpSelf", enableUpSelf)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are only forwarded to the header holder, which does nothing if setMoreTypeView
        // has not built it yet.
        imgHeaderHolder?.on2ActivityResult(requestCode, resultCode, data)
    }

    override fun initData() {

    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): BaseImgItemNewBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection, so
        // the invoke receiver is null; attachToParent is false because the RecyclerView attaches
        // the view itself.
        return BaseImgItemNewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as BaseImgItemNewBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        imgHeaderHolder?.onDestroy()
    }

    override fun getSpanCount(): Int {
        return 2
    }

    override fun getUrlName(): String {
        return "背景图片选择列表"
    }
}
