/*
 * Lists the users who followed the current user, as a paged list built on the same base fragment.
 * getUrl requests the "follower" type of ZAN_MSG_LIST page by page. parseData reads the page count
 * and the items from the response. setData draws each follower row with a fixed "followed you"
 * line and hides the tag. Tapping a row opens that user's forum centre by u_uid.
 */
package com.landario.zhuyitong.msg.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.ItemHomeMessageBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.msg.bean.ZanMsgItem
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0

class ZyscMsgCareListFragment :
    BaseRecycleListVBFragment<ZanMsgItem, ItemHomeMessageBinding>() {
    companion object {
        fun getInstance(): ZyscMsgCareListFragment {
            return ZyscMsgCareListFragment()
        }
    }

    override fun initData() {
    }

    override fun getUrlName(): String {
        return "关注消息列表"
    }

    override fun setData(
        itemViewBinding: ItemHomeMessageBinding,
        item: ZanMsgItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Every row gets a white background, so the shared ItemHomeMessageBinding layout looks the
        // same here whatever it looks like elsewhere.
        itemViewBinding.root.apply {
            setBackgroundColor(UIUtils.getColor(com.landario.zhuyitong.R.color.white))
        }
        itemViewBinding.tvName.text = item.u_name
        itemViewBinding.tvContent.text = "关注了您"
        // msg_num is fixed to null, so the badge code below runs on that value alone, never on
        // item data.
        val msg_num: String? = null//TODO 这个 消息没得数字表示啊
        itemViewBinding.tvNum.visibility =
            if (msg_num.isEmptyAnd0()) View.GONE
            else View.VISIBLE
        if (!msg_num.isEmptyAnd0()) {
            // The badge shows "99+" for counts over 99 and the raw string otherwise. If the value
            // does not parse as an Int, the exception is printed and the text is set to null.
            itemViewBinding.tvNum.text = try {
                if (msg_num.toString().toInt() > 99) "99+"
                else msg_num
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        itemViewBinding.tvTime.text = item.dateline
        itemViewBinding.tvTag.visibility = View.GONE

        loadImage(
            item.avatars,
            itemViewBinding.ivHead, CenterCrop()
        )
    }

    override fun onItemClick(
        item: ZanMsgItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Opens the follower's forum centre, keyed by u_uid.
        MyLunTanCenterActivity.goHere(item.u_uid)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZanMsgItem>
    ) {

        // Here a missing page count gives 0, not the 1 the activity list uses.
        val new_total = jsonObject?.optJSONObject("data")
            ?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        this.new_total = new_total

        // The items sit in data.data, not data.list.
        val zanData = jsonObject?.optJSONObject("data")
            ?.optJSONArray("data")
        // A null result from GsonUtils adds nothing, and the list stays as it was.
        val data1 = GsonUtils.fromJsonArray(zanData, ZanMsgItem::class.java)
        data1?.let { list.addAll(it) }
    }

    override fun getUrl(new_page: Int): String {
        // Fills ConstantsUrl.ZAN_MSG_LIST with the "follower" type and the page number.
        return String.format(ConstantsUrl.ZAN_MSG_LIST, "follower", new_page)
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemHomeMessageBinding =
        ItemHomeMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
