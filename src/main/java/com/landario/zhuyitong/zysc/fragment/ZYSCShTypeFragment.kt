/*
 * A list fragment that shows the after-sale service types for one order and opens the submit
 * screen for the tapped type. initData reads order_id, which getUrl formats into the request, and
 * parseData turns the response's service_type array into list items. The fragment registers for
 * events during setup and unregisters in onDestroyView, so while its view exists a matching
 * ZYSCShSubmitSuccess closes its activity.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.ZYSCShSubmitSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCShSubmitActivity
import com.landario.zhuyitong.zysc.bean.ZYSCShTypeItem
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCShTypeFragment : BaseRecycleListFragment<ZYSCShTypeItem>() {
    private var order_id: String? = null

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCShTypeItem>, rv: RecyclerView, view: View) {
        // Registering here is paired with UIUtils.unregister in onDestroyView.
        UIUtils.register(this)
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun onItemClick(item: ZYSCShTypeItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes this fragment's order with the tapped type's name and id, which
        // ZYSCShSubmitFragment later uses to pick the form.
        ZYSCShSubmitActivity.goHere(order_id!!, item.type_name, item.id)

    }

    /**
     * Reads data.service_type and parses each element into an item. A null root, a missing data
     * object or a missing array leaves the list unchanged.
     */
    override fun parseData(rootJson: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<ZYSCShTypeItem>) {
        rootJson?.let {
            val jsonObject = it.optJSONObject("data")
            val array = jsonObject?.optJSONArray("service_type")
            array?.let {
                for (i in 0 until it.length()) {
                    val item = it.optJSONObject(i)
                    list.add(BaseParse.parse(item.toString(), ZYSCShTypeItem::class.java))
                }
            }
        }

    }

    override fun getUrl(new_page: Int): String {
        // The page number is not used, so every page requests the same order URL.
        return String.format(URLData.ZYSC_SELECT_SH_TYPE, order_id)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_sh_type
    }

    override fun initData() {
        order_id = arguments?.getString("order_id")
    }

    override fun setData(v: View, entity: ZYSCShTypeItem, layoutPosition: Int, itemViewType: Int) {
        loadImage(this, entity.img, v.findViewById<ImageView>(R.id.iv_type))
        v.findViewById<TextView>(R.id.tv_type).text = entity.type_name
        MyUtils.setInfoSelf(entity.dec, v.findViewById<TextView>(R.id.tv_detail))
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    fun onEvent(r: ZYSCShSubmitSuccess) {
        // Only a success for this fragment's own order finishes the activity; events for other
        // orders are ignored.
        if (r.order_id == order_id) {
            activity?.finish()
        }
    }

    companion object {
        /**
         * The order id is stored as the only argument and is read back in initData.
         */
        fun getInstance(order_id: String): ZYSCShTypeFragment {
            val fragment = ZYSCShTypeFragment()
            val bundle = Bundle()
            bundle.putString("order_id", order_id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
