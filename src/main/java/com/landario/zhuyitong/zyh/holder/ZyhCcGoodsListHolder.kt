/*
 * Shows a bottom-sheet dialog with a paged list of a user's goods under a header that shows the
 * user's avatar, name, visit and fan counts, follow state and badge. The base holder drives
 * paging. getUrl gives a template whose %s takes the page number, parseData appends each page's
 * items and sets new_total, and setData binds each row. show(isSelf, userInfo, detail) fills the
 * header and then calls show(), which builds the dialog once and reuses it. Clicking a row records
 * a tracking event and opens a VideoGoodsFragment that is reused across clicks.
 */
package com.landario.zhuyitong.zyh.holder

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.HolderZyhCcGoodsListBinding
import com.renromex.lib.databinding.ItemAdGoodsBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.person.bean.ZYSCUserInfo
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zyh.bean.ZyhCenterInfo
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.toWanA

/**
 *
 * @property tid String? 主帖id 可无传递，空就是没有主帖
 */
class ZyhCcGoodsListHolder(activity: BaseNoScrollActivity, val uid: String,val tid:String?=null
) : BaseRecycleListVbHolder<HolderZyhCcGoodsListBinding, ItemAdGoodsBinding, DisplayGoodsGridView>(activity) {

    /**
     * Built on the first show() call and kept afterwards, so later calls reshow the same dialog.
     */
    private var poPBotm: BaseViewDialog? = null

    private var mDismissListener: DialogInterface.OnDismissListener? = null

    override fun setData(itemViewBinding: ItemAdGoodsBinding, item: DisplayGoodsGridView, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // Passes a 1-based position that skips header rows. For example, layoutPosition 3 with one
        // header gives 3. Nothing is reported when kwtjListener is null.
        kwtjListener?.setKw(
            itemViewBinding.root,
            item.goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            item.goods_name, "setData"
        )
        activity.loadImage(item.goods_thumb, itemViewBinding.imgSaleItem, CenterCrop())
        itemViewBinding.titleSaleItem.text = item.goods_name
        itemViewBinding.currentPriceItewm.text = item.shop_price
        itemViewBinding.stateSaleItem.text = "立即购买"
        itemViewBinding.tvZk.run {
            val su = item.goods_sort_brief
            // The discount label is hidden when goods_sort_brief is null or blank.
            visibility = if (su.isNullOrBlank()) View.GONE else View.VISIBLE
            text = su
        }

        itemViewBinding.sPriceSaleItem.text = UIUtils.formatPrice(item.mshop_price)
        // ORs the strike-through flag into the existing flags, so the original price is crossed
        // out and the other paint flags are kept.
        itemViewBinding.sPriceSaleItem.paint.flags = itemViewBinding.sPriceSaleItem.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun show() {
        // The first call builds a full-width dialog in the bottom style. Later calls only show the
        // existing one again.
        if (poPBotm == null) {
            poPBotm = BaseViewDialog(
                activity,
                this,
                isFullWeight = true,
                theme = R.style.AlertDialogBottomStyle
            )
            poPBotm!!.setCanceledOnTouchOutside(true)
            /**
             * 隐藏键盘
             */
            poPBotm!!.setOnCancelListener {
                UIUtils.closeWindowKeyBoard()
                mDismissListener?.onDismiss(it)
            }
        } else {
            poPBotm!!.show()
        }
    }

    /**
     * 添加一个Dismiss监听器
     * @param dismissListener DialogInterface.OnDismissListener
     */
    fun addOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        // The listener is kept and called whenever the dialog is dismissed, even if added before
        // the dialog is first created.
        mDismissListener = dismissListener
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

    fun show(isSelf: Boolean, userInfo: ZYSCUserInfo, detail: ZyhCenterInfo) {
        // The header is filled from detail and userInfo before the dialog is shown.
        setData("")//这里请求接口
        activity.loadImage(detail.avatarimg, binding.ivTitlePhoto, CenterCrop())
        binding.tvTitleUsername.text = detail.username
        binding.tvTitleFans.text = detail.username
        binding.tvTitleFans.text =
            "${userInfo.view_count.toWanA()}访问量  ${detail.follower.toWanA()}粉丝"
        // The follow button is hidden on the user's own page. An isfollow of exactly 1 selects it
        // and shows the followed text, and any other value shows the follow prompt.
        binding.tvTitleCare.visibility = if (isSelf) View.GONE else View.VISIBLE
        binding.tvTitleCare.isSelected = detail.isfollow == 1
        binding.tvTitleCare.text = if (detail.isfollow == 1) "已关注" else "+关注"
        binding.ivVTitle.visibility =
            View.VISIBLE
        // daren codes "1" to "4" pick a badge. Any other value hides the badge view and passes 0
        // as the resource.
        activity.loadImage(
            when (userInfo.daren) {
                "1" -> R.drawable.ic_v_cgdr
                "2" -> R.drawable.ic_v_qy
                "3" -> R.drawable.ic_v_pp
                "4" -> R.drawable.ic_v_tydr
                else -> {
                    binding.ivVTitle.visibility = View.GONE//没有v就隐藏
                    0
                }
            }, binding.ivVTitle
        )
        show()
    }

    var tagAdd = false
    var videoGoodsFragment: VideoGoodsFragment? = null
    override fun onItemClick(
        item: DisplayGoodsGridView,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // tagAdd blocks re-entry while a click is handled. It is set and cleared within this one
        // call.
        if(tagAdd)return
        tagAdd = true

        ZYTTongJiHelper.getDefault().trackGoodsWindowClick(item.goods_id, item.goods_name, "",uid)
        // The fragment is created once. Later clicks replace its arguments with a bundle holding
        // the new goods_id.
        if (videoGoodsFragment == null) {
            videoGoodsFragment = VideoGoodsFragment.getInstance(item.goods_id)
        } else {
            videoGoodsFragment!!.arguments = Bundle().apply {
                putString("goods_id", item.goods_id)
            }
        }
        // showNow commits synchronously and is only called when the fragment is not already added.
        if (videoGoodsFragment?.isAdded == false) {
            videoGoodsFragment?.showNow(
                (activity as BaseNoScrollActivity).supportFragmentManager,
                "videoGoods"
            )
        }
        tagAdd = false
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<DisplayGoodsGridView, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // List height is the screen height minus 50dp minus a 16:9 area of the screen width. For
        // example, on a 1080x1920 screen where 50dp is 150px: 1920 - 150 - 1080*9/16 (607) = 1163.
        rv.layoutParams.height = (UIUtils.getScreenHeight() - getDp(50) - UIUtils.getScreenWidth() * 9 / 16)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView = binding.rv
    override fun getUrl(): String {
        // tid is left out when isEmptyOr0 holds. For example, uid "7" with a null tid gives
        // "...?uid=7&page=%s".
        return "${URLDataNew.GET_TIE_GOODS}?uid=$uid${ if(tid.isEmptyOr0() )"" else "&tid=$tid" }&page=%s"
    }

    /**
     * Overridden with an empty body, so nothing is added to the list here.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection.
     */
    override fun getViewBinding(): HolderZyhCcGoodsListBinding =
        HolderZyhCcGoodsListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HolderZyhCcGoodsListBinding
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<DisplayGoodsGridView>
    ) {
        // Goods are read from data.data, and a missing array adds nothing.
        val asJsonObject = jsonObject?.optJSONObject("data")
        GsonUtils.fromJsonArray(asJsonObject?.optJSONArray("data"), DisplayGoodsGridView::class.java)
            ?.let {
                list.addAll(
                    it
                )
            }
        // page_all_num sets the page count. It falls back to 1 when data or page is absent, and
        // optInt gives 0 when page lacks the key.
        new_total =asJsonObject?.optJSONObject("page")?.optInt("page_all_num")?:1

    }

    /**
     * Inflates each row against the parent with attachToParent false, so the RecyclerView attaches
     * the view itself.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAdGoodsBinding =
        ItemAdGoodsBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAdGoodsBinding
}
