/*
 * Shows a paged list of like notifications on forum posts. Each row shows the liker's name, avatar
 * and time, plus the post's comment in colored HTML. Tapping the content text opens the post
 * detail, and a row tap opens the liker's forum center. For each page, getUrl formats ZAN_MSG_LIST
 * with "zan" and the page number. parseData reads the page count from data.page.page_all_num and
 * appends the items found under data.data.
 */
package com.landario.zhuyitong.msg.fragment

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.ItemHomeMessageBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.msg.bean.ZanMsgItem
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0

class ZyscMsgZanListFragment :
    BaseRecycleListVBFragment<ZanMsgItem, ItemHomeMessageBinding>() {

    companion object {
        fun getInstance(): ZyscMsgZanListFragment {
            return ZyscMsgZanListFragment()
        }
    }

    override fun setData(
        itemViewBinding: ItemHomeMessageBinding,
        item: ZanMsgItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // The background is reset on every bind, so a recycled row view always ends up white.
        itemViewBinding.root.setBackgroundColor(UIUtils.getColor(R.color.white))

        itemViewBinding.tvName.text = item.u_name
        // Fixed prefix text is followed by item.comment in square brackets, colored through a font
        // tag.
        itemViewBinding.tvContent.text =
            Html.fromHtml("点赞了您的帖子<font color='#ff5000'>[${item.comment}]</font>")
        itemViewBinding.tvNum.apply {
            isVisible = !null.isEmptyAnd0()
            if (!null.isEmptyAnd0()) {
                text = try {
                    if ("null".toInt() > 99) "99+" else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        itemViewBinding.tvTime.text = item.dateline
        // The tag view is hidden for every row in this list.
        itemViewBinding.tvTag.isVisible = false
        loadImage(item.avatars, itemViewBinding.ivHead, CenterCrop())
        // Each bind replaces the previous listener, so a recycled view always opens the post of
        // its current item. The click is tracked before any navigation.
        itemViewBinding.tvContent.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // With a null tid the click is only tracked and nothing opens.
            item.tid?.let { it1 ->
                LunTanDetailActivity.goHere(
                    it1, item.fid,
                    video_id = item.video_id
                )
            }
        }
    }

    override fun onItemClick(
        item: ZanMsgItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Opens the liker's forum center by u_uid, with 0 as the second argument.
        MyLunTanCenterActivity.goHere(item.u_uid, 0)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<ZanMsgItem>
    ) {
        // new_total falls back to 0 when data or page is missing or page_all_num is absent.
        new_total = jsonObject?.optJSONObject("data")?.optJSONObject("page")
            ?.optInt("page_all_num") ?: 0
        // Items are read from data.data, not data.list, and a null parse result adds nothing.
        val mutableList = GsonUtils.fromJsonArray(
            jsonObject?.optJSONObject("data")?.optJSONArray("data"),
            ZanMsgItem::class.java
        )
        mutableList?.let {
            list.addAll(it)
        }
    }

    override fun getUrl(new_page: Int): String {
        // The literal "zan" fills the first placeholder and the page number fills the second.
        return ConstantsUrl.ZAN_MSG_LIST.format("zan", new_page)
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemHomeMessageBinding {
        // Reflection looks up the generated inflate overload with a primitive boolean, and false
        // keeps the row unattached to parent.
        return ItemHomeMessageBinding::class.java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemHomeMessageBinding
    }

    override fun getUrlName(): String {
        return "点赞消息列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {

    }
}
