/*
 * Shows a paged list of trial items tied to one goods id, with a header filled from the first page
 * of the response. getInstance puts the id into the arguments, initData reads it back, and getUrl
 * formats it with the page number to build each request. parseData fills the header only on the
 * first page and turns every entry of "more_list" into a row. setData binds each row, and a tap
 * opens the detail screen for that row's goods_id.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanSyspDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanSyspApplySuccessHeaderBean
import com.landario.zhuyitong.luntan.bean.LunTanSyspListItem
import com.landario.zhuyitong.luntan.holder.LunTanSyspApplySuccessHeaderHolder
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class LunTanSyspApplySuccessFragment : BaseRecycleListFragment<LunTanSyspListItem>() {

    /**
     * Null when the arguments carry no "goods_id"; getUrl still formats it, so the request string
     * then contains "null".
     */
    private var goods_id: String? = null
    /**
     * Created in setMoreTypeView; parseData reaches it with a safe call, so the header update is
     * dropped if the holder does not exist yet.
     */
    private var headerHolder: LunTanSyspApplySuccessHeaderHolder? = null

    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_sysp_list
    }

    override fun initData() {
        val bundle = arguments
        goods_id = bundle?.getString("goods_id")
    }

    @Throws(JSONException::class)
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanSyspListItem>) {
        // On the first page "data" must be present, since it is dereferenced with !! there; later
        // pages tolerate its absence and add no rows.
        val dataObj = jsonObject?.optJSONObject("data")
        if (isFrist) {
            // Only the first page sets the header, so loading later pages does not overwrite it
            // with the same goods again.
            val bean = BaseParse.parse(dataObj!!.optJSONObject("goods").toString(), LunTanSyspApplySuccessHeaderBean::class.java)
            headerHolder?.setData(bean)
        }
        val array = dataObj?.optJSONArray("more_list")

        // The page count is read from the top level, not from "data"; if "pages" is missing,
        // optInt gives 0.
        new_total = jsonObject?.optInt("pages") ?: 0
        // When "more_list" is absent, len is 0 and the loop never reaches the !! on array.
        val len = array?.length() ?: 0
        for (j in 0 until len) {
            list.add(BaseParse.parse(array!!.get(j).toString(), LunTanSyspListItem::class.java))
        }
    }

    override fun setData(v: View, item: LunTanSyspListItem, layoutPosition: Int, itemViewType: Int) {
        val image = v.findViewById<ImageView>(R.id.iv_img_item)
        Glide.with(this).load(item.goods_image).apply(MyGlideOption.OPTION).into(image)
        v.findViewById<TextView>(R.id.tv_title_item).text = item.goods_name
        // goods_num goes into tv_zk_item as plain text, and the apply count gets the suffix
        // meaning "people have applied".
        v.findViewById<TextView>(R.id.tv_zk_item).text = item.goods_num.toString()
        v.findViewById<TextView>(R.id.tv_num_item).text = "${item.apply}人已申请"
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_price_item))
        // The price gets the prefix meaning "value:" ahead of the UIUtils.formatPrice result.
        v.findViewById<TextView>(R.id.tv_price_item).text = "价值:" + UIUtils.formatPrice(item.goods_price)

    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanSyspListItem>, rv: RecyclerView, view: View) {
        headerHolder = LunTanSyspApplySuccessHeaderHolder(this)
        adapter.addHeaderView(headerHolder!!.getRootView())
        // Keeps the header on screen even when the list has no rows.
        adapter.setHeaderWithEmptyEnable(true)
    }

    override fun onItemClick(item: LunTanSyspListItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // goods_id must be non-null here, because the !! throws otherwise.
        LunTanSyspDetailActivity.goHere(item.goods_id!!)
    }

    override fun getUrl(new_page: Int): String {
        // The placeholders are filled in order: first the goods id, then the page, so goods_id
        // "12" with page 2 fills them as "12" then 2.
        return String.format(ConstantsUrl.LUNTAN_SYSP_APPLY_SUCCESS_LIST, goods_id, new_page)
    }

    companion object {
        fun getInstance(goods_id: String?): LunTanSyspApplySuccessFragment {
            val fragment = LunTanSyspApplySuccessFragment()
            val bundle = Bundle()
            // Stored under the same "goods_id" key that initData reads.
            bundle.putString("goods_id", goods_id)
            fragment.setArguments(bundle)
            return fragment
        }
    }

}
