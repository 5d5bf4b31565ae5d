/*
 * Shows the user's already-reviewed comments as a paged list and lets a public comment be hidden.
 * getUrl builds each page request, parseData turns the JSON reply into list rows, sets the page
 * count and pushes the tab counts to the parent fragment, and setData binds each row's text,
 * flags, goods summary, follow-up review and image grid. Hiding goes popup, then confirm dialog,
 * then a GET tagged "hide_comment" that carries the row position. on2Success uses that position to
 * flip the row's is_show to "0" and rebind only that row.
 */
package com.landario.zhuyitong.zysc.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemHasCommentBinding
import com.renromex.lib.databinding.ItemZxpcPlImageBinding
import com.renromex.lib.databinding.PopJsBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BasePopSl
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsComment.Image_url
import com.landario.zhuyitong.zysc.bean.ZYSCCommentBean
import com.landario.zhuyitong.zysc.bean.ZYSCCommentItemBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * Each row is a ZYSCCommentBean bound through ItemHasCommentBinding; both the sold badge and the
 * enabled state of the show icon follow is_show, where "1" means public.
 */
class ZYSCHasCommentFragment : BaseRecycleListVBFragment<ZYSCCommentBean, ItemHasCommentBinding>() {
    override var pageChineseName = "已评价列表页"
    override var pageAppId = "zhueshop"
    override fun initData() {}


    override fun setData(
        itemViewBinding: ItemHasCommentBinding,
        item: ZYSCCommentBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.run {
            tvTime.text = item.comment_add_time
            tvContent.text = item.content
            ivSd.isVisible = item.is_show == "1"
            ivYzpl.isVisible = item.is_fine == "1"
            ivShow.isEnabled = item.is_show == "1"
            tvShow.text = if (item.is_show == "1") {
                "公开"
            } else {
                "隐藏"
            }
            // The click is a no-op for comments whose is_show is not "1", so an already hidden
            // comment never offers the hide popup again.
            llPlShow.setOnClickListener {
                if (item.is_show == "1") {
                    val popBase =
                        BasePopSl.getTsBasePop(activity, null, llPlShow, "隐藏", Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, -getDp(13), 0, null, true, null)
                    val popBinding = popBase.popBinding.apply {
                        tvStr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                        ivIcon.layoutParams.also {
                            it.width = getDp(16)
                            it.height = getDp(16)
                            ivIcon.isVisible = true
                            ivIcon.setImageResource(R.drawable.see_close_white)
                        }
                        // Tapping the popup dismisses it before asking for confirmation; the
                        // request is only sent from the dialog's confirm action, with
                        // layoutPosition packed into obj_arr for on2Success.
                        root.setOnClickListener {
                            popBase.dismiss()
                            activity.showTc("评价隐藏后不可恢复\n评价隐藏不会在商品详情页显示", onConfirmAction = {
                                // the item position is handed back to on2Success to update that row
                                this@ZYSCHasCommentFragment.loadhttp_get(
                                    "隐藏评论", String.format(
                                        URLData.ZYSC_HIDE_COMMENT,
                                        item.comment_id
                                    ), tag = "hide_comment", obj_arr = arrayOf(layoutPosition),
                                    asyncHttpInterface = this@ZYSCHasCommentFragment
                                )
                            }).setMessageGravity(Gravity.CENTER_HORIZONTAL)
                        }
                    }
                    popBase.showTsPop("隐藏")
                }
            }
            // Only the first goods entry is shown, and the goods row's click below opens details
            // for that same first entry.
            item.goods?.get(0)?.also {
                loadImage(it.goods_thumb, ivGoodsImg, CenterCrop())
                tvGoodsName.text = it.goods_name
                tvGoodsAttr.text = it.goods_attr
            }
            // The follow-up review block is shown only when zp_content is non-empty; its day and
            // text are still assigned either way.
            llZp.isVisible = !item.zp_content.isNullOrEmpty()
            tvZpNum.text = item.zp_day
            tvZpContent.text = item.zp_content
            val image_url = item.image_url
            // A null or empty image list hides the grid, e.g. image_url = null gives size 0 and rv
            // hidden.
            rv.isVisible = (image_url?.size ?: 0) > 0
            // The grid adapter is built once per RecyclerView, as a 3-column grid with the given
            // divider, and reused when the row is recycled; later binds only replace its list.
            val defaultAdapter = rv.adapter as DefaultRecyclerVBAdapter<Image_url, ItemZxpcPlImageBinding>?
                ?: DefaultRecyclerVBAdapter.getInstanceGridLayout(rv, object : BaseAdapterVBInterface<Image_url, ItemZxpcPlImageBinding> {
                    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZxpcPlImageBinding {
                        return ItemZxpcPlImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    }

                    override fun setData(
                        itemViewBinding: ItemZxpcPlImageBinding,
                        item: Image_url,
                        layoutPosition: Int,
                        itemViewType: Int,
                        helper: BaseViewHolder
                    ) {
                        itemViewBinding.apply {
                            iv.layoutParams.also {
                                // Cells are square, with side heightS, so three fit across the
                                // row.
                                it.width = heightS
                                it.height = heightS
                            }
                            // The small image is preferred and the big image is the fallback only
                            // when small_image_url is null.
                            loadImage(item.small_image_url ?: item.big_image_url, iv, CenterCrop())
                            // type "1" marks a video entry and shows the play overlay.
                            ivPlay.isVisible = item.type == "1"
                        }
                    }
                }, object : DefaultRecyclerVBAdapter.OnItemClick<Image_url> {
                    // The adapter and this listener outlive the row they were first built for, so
                    // the images come from rv.tag, which holds whichever comment was bound last,
                    // not from a captured item.
                    override fun onItemClick(
                        item: Image_url,
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        position: Int
                    ) {
                        (rv.tag as? ZYSCCommentBean)?.image_url?.also {
                            PicVedioBrowserActivity.goHere(it, position)
                        }
                    }

                }, 3, R.drawable.fenge_line_7_tran)
            // Must be set on every bind so that the reused click listener opens this comment's
            // images at the clicked position.
            rv.tag = item
            defaultAdapter.setList(item.image_url)
            llGoods.setOnClickListener {
                item.goods?.get(0)?.also {
                    GoodsDetailsActivity.goHere(it)
                }
            }
        }
    }

    override fun onItemClick(
        item: ZYSCCommentBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    /**
     * A null data object or null orders array adds nothing; a missing page block makes new_total
     * 1, so only one page is assumed.
     */
    override fun parseData(jsonObject: JSONObject?, isFirst: Boolean, url: String, list: ArrayList<ZYSCCommentBean>) {
        GsonUtils.fromJson(jsonObject?.optJSONObject("data"), ZYSCCommentItemBean::class.java)?.also {
            new_total = it.page?.page_all_num ?: 1
            (parentFragment as? ZYSCAllCommentListFragment)?.setTitleNum(it.not_comment_num, it.commented_num)
            it.orders?.also {
                list.addAll(it)
            }
        }
    }

    override fun getUrlName() = "已评价列表"

    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * The shared comment-list URL template is filled with the constant 2 and the requested page
     * number.
     */
    override fun getUrl(new_page: Int): String =
        String.format(
            URLData.ZYSC_NEED_COMMENT_NEW,
            2,
            new_page
        )

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemHasCommentBinding {
        return ItemHasCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The url argument is compared with the tag given in the hide request. For example, hiding row
     * 4 sets getItem(4).is_show to "0" and notifyItemChanged(4) rebinds it, showing the hidden
     * label and disabling the popup.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if ("hide_comment" == url) {
            val pos = obj_arr!![0] as Int
            adapter?.getItem(pos)?.is_show = "0"
            adapter?.notifyItemChanged(pos)
        }
    }

    /**
     * Lazily computed once: screen width less 40dp, split in three. For example, a 1080px screen
     * where dip2px(40) is 120 gives (1080 − 120) / 3 = 320px per cell.
     */
    val heightS by lazy { (UIUtils.getScreenWidth() - UIUtils.dip2px(40)) / 3 }

    companion object {
        fun getInstance(): ZYSCHasCommentFragment {
            return ZYSCHasCommentFragment()
        }
    }
}
