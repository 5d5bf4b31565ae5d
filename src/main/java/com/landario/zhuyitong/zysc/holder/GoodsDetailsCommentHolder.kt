/*
 * Shows a product's comment block: a header with the comment count, then comment rows with a reply
 * line, stars, text and up to three image thumbnails in a nested grid. The holder's base class
 * BaseRecycleListVbHolder is hooked through overrides. getViewBinding builds the container and
 * getRecyclerView hands over its list. getUrl returns the comment-list address, or null when
 * hosted by GoodsDetailsActivity. parseData appends parsed rows and sets the count label, and
 * setData binds each row. A header tap opens GoodsDetailCommentActivity with `data`, and a
 * thumbnail tap opens PicVedioBrowserActivity with that row's full image list.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.HolderGoodsCommentBinding
import com.renromex.lib.databinding.ItemGoodsdetailCommentBinding
import com.renromex.lib.databinding.ItemZxpcPlImageBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailCommentActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsComment
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class GoodsDetailsCommentHolder(activity: Activity?) :
    BaseRecycleListVbHolder<HolderGoodsCommentBinding, ItemGoodsdetailCommentBinding, GoodsComment>(
        activity
    ) {

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemGoodsdetailCommentBinding {
        return ItemGoodsdetailCommentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    /**
     * Binds one recycled row, so every view state set here must be set on both branches, or values
     * from an earlier comment would remain.
     */
    override fun setData(
        itemViewBinding: ItemGoodsdetailCommentBinding,
        item: GoodsComment,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        val data = item
        // The reply line appears only when both reply name and reply text are non-null, formatted
        // as "name: text".
        if (data.re_username != null && data.re_content != null) {
            itemViewBinding.tvReContent.visibility = View.VISIBLE
            itemViewBinding.tvReContent.text = "${data.re_username}: ${data.re_content}"
        } else {
            itemViewBinding.tvReContent.visibility = View.GONE
        }
        itemViewBinding.nameItemComment.text = data.username
        MyUtils.setInfo(data.after_content, itemViewBinding.tvZjpl)
        // The tvHtk label shows only when repeat equals the string "1".
        itemViewBinding.tvHtk.visibility = if (data.repeat == "1") View.VISIBLE else View.GONE
        //设置星级
        itemViewBinding.ratingBarItemComment.removeAllViews()
        // Stars were cleared just above because the row is reused; without that, stars would pile
        // up on each bind. toInt throws on a non-numeric rank. Rank "3" gives three selected stars
        // then 5 - 3 = 2 normal ones. A rank above 5 makes the second loop run zero times.
        val rankNum = data.rank.toInt()
        val w = UIUtils.dip2px(11)
        val m = UIUtils.dip2px(4)
        // Each star is a TextView sized 11dp square with a 4dp right gap, drawn only by its
        // background drawable.
        for (i in 0 until rankNum) {
            //设置星级,首先创建对象
            val imageView = TextView(activity)
            itemViewBinding.ratingBarItemComment.addView(imageView)
            val layoutParams = LinearLayout.LayoutParams(w, w)
            layoutParams.setMargins(0, 0, m, 0)
            imageView.layoutParams = layoutParams
            imageView.setBackgroundResource(R.drawable.comment_ratingbar_select)
        }
        for (i in 0 until 5 - rankNum) {
            //设置星级,首先创建对象
            val imageView = TextView(activity)
            itemViewBinding.ratingBarItemComment.addView(imageView)
            val layoutParams = LinearLayout.LayoutParams(w, w)
            layoutParams.setMargins(0, 0, m, 0)
            imageView.layoutParams = layoutParams
            imageView.setBackgroundResource(R.drawable.comment_ratingbar_normal)
        }
        itemViewBinding.contentItemComment.text = data.content

        val image_url = data.image_url
        // The click listener below is built once per row view and reads this tag, so it always
        // sees the comment currently bound rather than the one bound when the adapter was created.
        itemViewBinding.rv.tag = data
        itemViewBinding.rv.visibility = if ((image_url?.size ?: 0) > 0) View.VISIBLE else View.GONE
        // Reuses the grid adapter already attached to this row's list, so the adapter and
        // listeners are created only on the first bind of each row view.
        val adapter =
            itemViewBinding.rv.adapter as DefaultRecyclerVBAdapter<GoodsComment.Image_url, ItemZxpcPlImageBinding>? ?: DefaultRecyclerVBAdapter.getInstanceGridLayout(
                itemViewBinding.rv, object :
                    BaseAdapterVBInterface<GoodsComment.Image_url, ItemZxpcPlImageBinding> {
                    override fun setData(
                        itemViewBinding: ItemZxpcPlImageBinding,
                        item: GoodsComment.Image_url,
                        layoutPosition: Int,
                        itemViewType: Int,
                        helper: BaseViewHolder
                    ) {
                        // Forces each thumbnail to a heightS by heightS square.
                        val itemView =
                            itemViewBinding.iv.layoutParams
                        itemView.width = heightS
                        itemView.height = heightS
                        // Prefers the small image and falls back to the big one when the small URL
                        // is null.
                        activity.loadImage(
                            item.small_image_url ?: item.big_image_url,
                            itemViewBinding.iv,
                            CenterCrop()
                        )
                        // The play icon marks items whose type is "1".
                        itemViewBinding.ivPlay.visibility =
                            if (item.type == "1") View.VISIBLE else View.GONE
                    }

                    override fun initItemViewBinding(
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemZxpcPlImageBinding {
                        return ItemZxpcPlImageBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    }
                },
                object : DefaultRecyclerVBAdapter.OnItemClick<GoodsComment.Image_url> {
                    override fun onItemClick(
                        item: GoodsComment.Image_url,
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        position: Int
                    ) {
                        (itemViewBinding.rv.tag as? GoodsComment)?.image_url?.let {
                            // Passes the full, untrimmed image list, and position indexes into it.
                            // Because only the first three are shown, positions 0 to 2 line up
                            // with the same items.
                            PicVedioBrowserActivity.goHere(
                                it, position
                            )
                        }
                    }
                }, 3
            )
        // Caps the grid at three items. subList returns a view over the comment's own list, not a
        // copy; null stays null.
        val list = data.image_url?.let {
            if (it.size > 3) {
                it.subList(0, 3)
            } else {
                it
            }
        }
        adapter.setList(list)

    }

    /**
     * Returns null when hosted by GoodsDetailsActivity. Otherwise the address is
     * URLDataNew.ZYSC_GOODS_COMMENT_LIST formatted with the holder's data followed by fixed
     * arguments.
     */
    override fun getUrl(): String? {
        val activity = this.activity
        if (activity is GoodsDetailsActivity) {
            return null
        }

        return String.format(
            URLDataNew.ZYSC_GOODS_COMMENT_LIST,
            data, "0", "", "1", "2", ""
        )
    }

    override fun getViewBinding(): HolderGoodsCommentBinding =
        HolderGoodsCommentBinding.inflate(activity.layoutInflater)

    // Width of one cell in the three-column image grid
    val heightS: Int by lazy {
        // side is half the screen width left beyond 358dp, and the margin is that value capped at
        // 10dp. The cell is (screen - 46dp - 2 × margin) / 3. At 1px per dp with a 400px screen:
        // side = 21, margin = 10, cell = (400 - 46 - 20) / 3 = 111.
        val side = (UIUtils.getScreenWidth() - UIUtils.dip2px(358)) / 2
        val margin = if (side > UIUtils.dip2px(10)) UIUtils.dip2px(10) else side
        (UIUtils.getScreenWidth() - UIUtils.dip2px(46) - margin * 2) / 3
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<GoodsComment, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Records the click for tracking first, then opens the full comment list only when data is
        // non-null.
        binding.rlPj.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            data?.let {
                GoodsDetailCommentActivity.goHere(it)
            }
        }
    }


    override fun getRecyclerView(): MaxHeightRecyclerView = binding.rv


    /**
     * No decoration is added to the comment list.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    override fun parseData(
        jsonObjectBase: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<GoodsComment>
    ) {
        // Rows come from data.data, and the count comes from data.comment_num. A missing array
        // adds nothing. A missing or zero count shows "暂无评价" inside the label; comment_num 12
        // shows "评价(12)".
        val array = jsonObjectBase?.optJSONObject("data")?.optJSONArray("data")
        val arrayList =
            GsonUtils.fromJsonArray<GoodsComment>(array, GoodsComment::class.java)
        arrayList?.let {
            list.addAll(it)
        }
        val commentNum = jsonObjectBase?.optJSONObject("data")?.optInt("comment_num") ?: 0
        binding.commentsCount.text = "评价(${if (commentNum == 0) "暂无评价" else commentNum})"
    }

    /**
     * Sets the same header label from an externally supplied count, showing "暂无评价" when isEmptyOr0
     * holds for it.
     */
    fun setNum(count: String?) {
        binding.commentsCount.text = "评价(${if (count.isEmptyOr0()) "暂无评价" else count})"
    }

    override fun setKw() {
        super.setKw()
        // The header click-tracking property is set only when the host is GoodsDetailsActivity or
        // ZYSCZymsDetailActivity.
        if (activity is GoodsDetailsActivity || activity is ZYSCZymsDetailActivity) {
            ZYTTongJiHelper.default.setClickViewPropertiesKw(
                binding.rlPj,
                "全部评价(文字跳转)"
            )
        }
    }

    /**
     * Tapping a whole comment row does nothing; only the header and thumbnails react.
     */
    override fun onItemClick(
        item: GoodsComment,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }
}
