/*
 * Shows a ranked list of RankItem rows, one per province, inside the MaxHeightRecyclerView from
 * the base list holder. The request URL is built from the holder's data value. parseData turns the
 * "ph" array of the response into rows and passes the raw "data" object to callBack. setData binds
 * each row's rank, name, prices and coloured trend, and is0tiao can leave the screen when a "list"
 * response carries a points message.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemTabARankBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.home.bean.RankItem
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class TabARankListHolder(
    activity: Activity?,
    val callBack: (JSONObject?) -> Unit
) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemTabARankBinding, RankItem>(activity) {

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<RankItem, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // With nested scrolling off, scroll gestures on this list are not passed to a
        // nested-scrolling parent as nested scroll events.
        rv.isNestedScrollingEnabled = false
    }

    override fun setData(
        itemViewBinding: ItemTabARankBinding,
        item: RankItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {

        // The rank is 1-based and skips header rows. With one header, the first data row sits at
        // layoutPosition 1, so it shows 1 + 1 - 1 = 1.
        itemViewBinding.tvA.text = (layoutPosition + 1 - adapter!!.headerLayoutCount).toString()
        itemViewBinding.tvB.text = item.province_name
        itemViewBinding.tvC.text = item.price
        itemViewBinding.tvD.text = item.yprice
        itemViewBinding.tvE.text = item.qushi.toString()
        // Zero counts as a rise: qushi 0 gets text_color_7, and only values below zero get
        // text_color_6.
        val color = if (item.qushi >= 0) R.color.text_color_7 else R.color.text_color_6
        itemViewBinding.tvE.setTextColor(UIUtils.getColor(color))
    }

    override fun setEmptyText(tvEmpty: TextView, ivViewEmptyImg: ImageView?, emptyView: View) {
        super.setEmptyText(tvEmpty, ivViewEmptyImg, emptyView)
        // The empty image is forced visible, whatever the base class set.
        ivViewEmptyImg?.visibility = View.VISIBLE
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (url == "list") {
            // Only the "list" request is checked, and only by substring. A match opens
            // SubmitBJActivity, closes the current activity and returns true without running the
            // base check.
            if (jsonObject.optString("message").contains("积分")) {
                SubmitBJActivity.goHere()
                activity?.finish()
                return true
            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }


    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<RankItem>) {
        // The server message is toasted on every parse, successful or not.
        UIUtils.showToastSafe(jsonObject?.optString("message"))
        val dataObj = jsonObject?.optJSONObject("data")
        val jsonArray = dataObj?.optJSONArray("ph")
        // If "data" or "ph" is missing, the list is left unchanged, but callBack still runs,
        // possibly with null.
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val rankJson = jsonArray.getJSONObject(i)
                // Each element is serialised back to text and parsed by BaseParse, and the result
                // is added without a null check.
                val rank = BaseParse.parse(rankJson?.toString(), RankItem::class.java)
                list.add(rank)
            }
        }
        callBack.invoke(dataObj)
    }


    override fun getUrl(): String {
        // The holder's data value is appended unencoded as typeid.
        return ConstantsUrl.BASE_BJ + "app/index.php?act=phb_kou&typeid=" + data
    }

    override var hideDialog: Boolean = true

    /**
     * Reflection calls the binding's static one-argument inflate with the activity's inflater, so
     * a fresh binding comes back each time.
     */
    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemTabARankBinding {
        // attachToParent is passed as false, so the adapter, not inflate, adds the row view to the
        // parent.
        return ItemTabARankBinding::class.java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            .invoke(null, LayoutInflater.from(parent.context), parent, false)
                as ItemTabARankBinding
    }

    /**
     * Rows do nothing when tapped.
     */
    override fun onItemClick(
        item: RankItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }
}
