/*
 * Shows a paged list of prize-win records, binding each row in setData and loading pages through
 * getUrl and parseData. Rows with goods_type "1" show a shipping address plus address-editing and
 * tracking controls; other types show a detail button that opens a screen chosen by type. Address
 * editing uses one shared popup holder that is created on the first tap and reloads the list when
 * it finishes. That holder also receives the result of any activity it starts, through
 * requestDetailLauncher.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemZyscJfZjjlBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.ZYSCWuLiuInfoActivity
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCJfzjAddressTcHolder
import org.json.JSONObject

class ZYSCJfZjjlListFragment : BaseRecycleListVBFragment<ZYSCJfzjjlItemBean, ItemZyscJfZjjlBinding>() {
    companion object {
        fun getInstance(): ZYSCJfZjjlListFragment {
            return ZYSCJfZjjlListFragment()
        }
    }

    override fun setData(
        itemViewBinding: ItemZyscJfZjjlBinding,
        item: ZYSCJfzjjlItemBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Tracking opens only for status "1"; any other status shows a toast and stops, and a null
        // id opens nothing.
        itemViewBinding.tvWuliu.setOnClickListener {
            if (item.status != "1") {
                UIUtils.showToastSafe("奖品还未发货")
                return@setOnClickListener
            }
            item.id?.let { ZYSCWuLiuInfoActivity.goHere(it, 1) }
        }
        itemViewBinding.tvModifyAddress.setOnClickListener {
            // Created lazily on the first tap and reused for every row after that, so it is bound
            // to whichever row last called showTc.
            if (addressTcHolder == null) {
                addressTcHolder = ZYSCJfzjAddressTcHolder(activity, requestDetailLauncher) { loadData() }
            }
            addressTcHolder!!.setData("")
            addressTcHolder!!.showTc(item.id, item.lid)
        }
        itemViewBinding.tvDetail.isVisible = item.goods_type != "1"
        itemViewBinding.tvModifyAddress.isVisible = item.goods_type == "1"
        itemViewBinding.tvWuliu.isVisible = item.goods_type == "1"
        // Only types "4", "6" and "7" navigate; any other type leaves the button inert.
        itemViewBinding.tvDetail.setOnClickListener {
            when (item.goods_type) {
                "4" -> ZYSCMyYouHuiQuanActivity.goHere()
                "6" -> LunTanMyMoneyActivity.goHere()
                "7" -> MyZYSCJifenActivity.goHere()
                else -> {}
            }
        }

        itemViewBinding.tvGoodsName.text = item.goods_name
        loadImage(item.imageurl, itemViewBinding.ivGoods, FitCenter())
        itemViewBinding.tvZjTime.text = "中奖时间：${item.wintime}"
        itemViewBinding.vLine1.isVisible = item.goods_type == "1"
        itemViewBinding.tvAddress.isVisible = item.goods_type == "1"
        // Each blank or null field is shown as "未填写", so a row with only an address yields three
        // lines with the last two filled in that way.
        itemViewBinding.tvAddress.text = "收货地址：${if (item.address.isNullOrEmpty()) "未填写" else item.address}\n" +
                "收件人：${if (item.consignee.isNullOrEmpty()) "未填写" else item.consignee}\n" +
                "电话：${if (item.tel.isNullOrEmpty()) "未填写" else item.tel}"
        // Sets the final visibility: editing is offered only for type "1" rows whose status is not
        // "1", so a type "1" row with status "1" hides it.
        itemViewBinding.tvModifyAddress.isVisible = item.goods_type == "1" && item.status != "1"
        itemViewBinding.tvDetail.isVisible = item.goods_type != "1"
        itemViewBinding.tvWuliu.isVisible = item.goods_type == "1"
    }

    /**
     * Shared by all rows so the launcher callback knows which popup to hand the selected address
     * to.
     */
    var addressTcHolder: ZYSCJfzjAddressTcHolder? = null
    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires before the fragment is started.
     */
    val requestDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 0) {
                val data = result.data
                data ?: return@registerForActivityResult
                val extras = data.extras
                extras ?: return@registerForActivityResult
                addressTcHolder?.selectAddressBack(extras)
            }
        }

    override fun initData() {
    }

    override fun getUrl(new_page: Int): String {
        // The page number fills the second placeholder of the URL template, after the fixed "1".
        return String.format(URLDataNew.JFCJ_ZJ_LIST, "1", new_page)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZYSCJfzjjlItemBean>
    ) {
        // Reads the nested "data" object; if it is missing or fails to parse, nothing is added and
        // new_total keeps its value.
        val zjjlList: ZYSCJfzjjlList? = GsonUtils.fromJson(jsonObject?.optJSONObject("data"), ZYSCJfzjjlList::class.java)
        zjjlList?.let {
            // Falls back to 1 total page when the page block or its count is absent, so a reply
            // without paging info is treated as the last page.
            new_total = it.page?.page_all_num ?: 1
            it.data?.let { data -> list.addAll(data) }
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        // Inserts a divider drawn from fenge_line_10 between rows.
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_10))
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZyscJfZjjlBinding {
        // Inflate the item binding through its generated static inflate method
        return ItemZyscJfZjjlBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemZyscJfZjjlBinding
    }

    override fun getUrlName(): String {
        return "中奖记录"
    }

    override fun onItemClick(
        item: ZYSCJfzjjlItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
