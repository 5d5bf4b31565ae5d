/*
 * Supplies a paged list of ZzxItem entries to BaseRecycleListVBFragment. It builds each page's URL
 * from the page number, parses the JSON response into items and a total page count, and binds each
 * item to an ItemZzxBinding row. Tapping the head image opens MyLunTanCenterActivity with the
 * item's user id and 7, and tapping the row opens ZzxCqListActivity only when user_id is non-null.
 */
package com.landario.zhuyitong.zyh.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renromex.lib.databinding.ItemZzxBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.zyh.ZzxCqListActivity
import com.landario.zhuyitong.zyh.bean.ZzxItem
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZzxListFragment : BaseRecycleListVBFragment<ZzxItem, ItemZzxBinding>() {

    companion object {

        fun getInstance(): ZzxListFragment {
            return ZzxListFragment()
        }
    }

    override fun initData() {

    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZzxItem>) {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        // Falls back to 1 when "data" or "page" is absent; optInt gives 0 if page_all_num itself
        // is missing. For example, {"data":{"page":{"page_all_num":5}}} yields 5, and a response
        // without "data" yields 1.
        val page_all_num = if (data != null && page != null) page.optInt("page_all_num") else 1
        new_total = page_all_num
        val array = GsonUtils.fromJsonArray(data?.optJSONArray("data"), ZzxItem::class.java)
        // Items are appended to the caller's list in place; a null parse result adds nothing.
        array?.let { list.addAll(it) }
    }

    /**
     * The page number fills the placeholder in the ZZX_LIST format string, so page 2 requests that
     * URL with 2 substituted.
     */
    override fun getUrl(new_page: Int): String = String.format(URLDataNew.ZZX_LIST, new_page)

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemZzxBinding {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection;
        // passing false leaves the row unattached so the RecyclerView can add it itself.
        return ItemZzxBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as ItemZzxBinding
    }

    override fun setData(
        itemViewBinding: ItemZzxBinding,
        item: ZzxItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        loadImage(
            item.bg_img,
            itemViewBinding.ivHead,
            CenterCrop()
        )
        itemViewBinding.tvName.setText(item.user_name)
        itemViewBinding.tvGm.setText(item.intro)
        itemViewBinding.ivHead.setOnClickListener {
            MyLunTanCenterActivity.goHere(
                item.user_id,
                7
            )
        }
    }

    override fun onItemClick(
        item: ZzxItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A null user_id leaves the tap with no effect.
        item.user_id?.let { ZzxCqListActivity.goHere(it) }
    }

    override fun getUrlName(): String {
        return "种猪秀列表"
    }

    override var pageChineseName: String = "种猪秀页"
    override var pageAppId: String = "zhuebbs"


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
