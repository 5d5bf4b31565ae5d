/*
 * Shows a grid of image URLs fetched from the server for the type passed in the arguments, and
 * hands the tapped URL back to the host activity as its result. getListStyle reads the type and
 * sets the crop size and cell height, so it has to run before getSpanCount, setMoreTypeView and
 * setData, which all read those fields. The background type uses a 1080x506 crop in two columns
 * and every other type uses a 340x340 crop in three columns. A header holder built with the crop
 * size sits above the list, and activity results and view teardown are passed on to it.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscUpImgActivity
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscUpImgHeaderHolder
import kotlinx.android.synthetic.main.base_img_item.view.*
import org.json.JSONObject

class ZYSCFxscUpImgFragment : BaseRecycleListFragment<String>() {


    private var typeStr: String? = null
    private var imgHeaderHolder: ZYSCFxscUpImgHeaderHolder? = null
    /**
     * Crop size passed to the header holder, set in getListStyle.
     */
    private var cropWight = 0
    private var cropHeight = 0
    /**
     * Pixel height applied to every image cell in setData.
     */
    private var heightItem: Int = 0

    override fun getListStyle(rv: RecyclerView): Int {
        typeStr = if (arguments != null) arguments!!.getString("type") else null
        if (typeStr == ZYSCFxscUpImgActivity.TYPE_BG) {
            cropWight = 1080
            cropHeight = 506
            // Subtracts three 10dp spacings and scales by 169/720; with a 1080 px screen and
            // dip2px(10) = 30 this is (1080 - 90) * 169 / 720 = 232 after integer division.
            heightItem = (UIUtils.getScreenWidth() - UIUtils.dip2px(10) * 3) * 169 / 720
        } else {
            cropWight = 340
            cropHeight = 340
            // Square cells across three columns with four spacings; with the same numbers this is
            // (1080 - 120) / 3 = 320.
            heightItem = (UIUtils.getScreenWidth() - UIUtils.dip2px(10) * 4) / 3
        }
        return RecycleListStytle.grid_style
    }

    override fun getSpanCount(): Int {
        return if (typeStr == ZYSCFxscUpImgActivity.TYPE_BG) 2 else 3
    }

    /**
     * Adds two 10dp white dividers with orientation arguments 1 and 0, and turns on the start edge
     * for the second one.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
                DividerItemDecoration(
                        activity, 1,
                        R.drawable.fenge_line_10_white
                )
        )
        val dividerItemDecoration = DividerItemDecoration(
                activity, 0,
                R.drawable.fenge_line_10_white
        )
        dividerItemDecoration.setEnableStartHave(true)
        rv.addItemDecoration(dividerItemDecoration)
    }

    override fun initData() {
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<String>, rv: RecyclerView, view: View) {
        // The header is rebuilt here, so the crop size must already be set by getListStyle.
        initHeaderHolder()
        (adapter as BaseQuickAdapter<String, *>).addHeaderView(imgHeaderHolder!!.rootView)
        // Keeps the header visible even when the server returns no images.
        adapter.headerWithEmptyEnable = true
        if (typeStr == ZYSCFxscUpImgActivity.TYPE_BG) {
            if (imgHeaderHolder != null) {
                imgHeaderHolder!!.closePai()
            }
        }
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        setLoadMoreEndGone(true)
    }

    /**
     * 初始化header
     */
    private fun initHeaderHolder() {
        imgHeaderHolder = ZYSCFxscUpImgHeaderHolder(activity, cropWight, cropHeight)
    }

    /**
     * Each element of the "data" array is added as a URL string, and a missing array adds nothing.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<String>) {
        val jsonArray = jsonObject?.optJSONArray("data")
        val length = if (jsonArray != null) jsonArray.length() else 0
        for (i in 0 until length) {
            list.add(jsonArray!!.optString(i))
        }
    }

    companion object {
        fun getInstance(type: String): ZYSCFxscUpImgFragment {
            val fragment = ZYSCFxscUpImgFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page number is not used, so every request for this type goes to the same URL.
        return String.format(URLData.FXSC_STORE_PIC_SELECT, typeStr)
    }

    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent()
        intent.putExtra("url", item)
        // The chosen URL goes back under the "url" extra with RESULT_OK, and then the activity
        // closes.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        // Sets the height before loading so the cell size does not depend on the image.
        v.iv_img_base.layoutParams.height = heightItem
        Glide.with(this).load(item).apply(MyGlideOption.OPTION).into(v.iv_img_base)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.base_img_item
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the header holder receives the result, and nothing is done when it was never
        // created.
        if (imgHeaderHolder != null) {
            imgHeaderHolder!!.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (imgHeaderHolder != null) {
            imgHeaderHolder!!.onDestroy()
        }
    }
}
