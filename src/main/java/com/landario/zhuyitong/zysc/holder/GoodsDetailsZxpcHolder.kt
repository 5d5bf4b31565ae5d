/*
 * Shows a goods comment list as a recycler of reviews. The base list holder loads getUrl,
 * parseData appends each page's reviews to list and updates the header count, and setData binds
 * each review row. Each row has a tag image with a popup shared by all rows for its description,
 * and a nested three-column grid of at most three images. Review rows, grid images and the rlPj
 * header all call goPj, which opens the same H5 evaluation page for the goods id held in data;
 * each sends a tracking event first.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.HolderGoodsZxcpBinding
import com.renromex.lib.databinding.ItemZxpcPlBinding
import com.renromex.lib.databinding.ItemZxpcPlImageBinding
import com.renromex.lib.databinding.PopJsBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.view.BasePopSl
import com.landario.zhuyitong.zysc.bean.ImageUrl
import com.landario.zhuyitong.zysc.bean.ZxpcPlBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class GoodsDetailsZxpcHolder(activity: Activity?) :
    BaseRecycleListVbHolder<HolderGoodsZxcpBinding, ItemZxpcPlBinding, ZxpcPlBean>(
        activity
    ) {
    // Side length of each image cell: three per row within the screen width minus margins
    val heightS: Int by lazy {
        // The gap between cells is half the width left beyond 358dp, capped at 10dp. For example,
        // a 1080px screen at density 3 leaves (1080-1074)/2 = 3px, which is under the 30px cap.
        var space = (UIUtils.getScreenWidth() - UIUtils.dip2px(358)) / 2
        if (space > UIUtils.dip2px(10)) space = UIUtils.dip2px(10)
        // Grid width is the screen less 23dp on each side. With the numbers above that is 1080-138
        // = 942, so each cell is (942-6)/3 = 312px.
        val spaceA = UIUtils.getScreenWidth() - UIUtils.dip2px(23 * 2)
        (spaceA - space * 2) / 3
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZxpcPlBinding {
        return ItemZxpcPlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemZxpcPlBinding,
        item: ZxpcPlBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        activity.loadImage(
            item.user_select_img,
            itemViewBinding.ivTag,
            FitCenter()
        )
        // The tag image and its popup only apply when user_select_img is set.
        itemViewBinding.ivTag.visibility =
            if (item.user_select_img.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemViewBinding.tvUserName.text = item.username
        itemViewBinding.tvDesc.text = item.content
        itemViewBinding.llTop.setOnClickListener {
            // Without both a tag image and a description there is nothing to show, so the click
            // only closes any popup already open.
            if(item.user_select_img.isNullOrEmpty() || item.user_select_desc.isNullOrEmpty()){
                pop?.dismiss()
            }else{
                // This is non-null because of the check above.
                val desc = item.user_select_desc!!
                // The popup is built on the first qualifying click from that row's ivTag, and its
                // background gets a 20dp right margin. Later clicks from any row only pass the new
                // text to showTsPop.
                if(pop == null){
                    pop = BasePopSl.getTsBasePop(activity, pop, itemViewBinding.ivTag,desc, Gravity.START,-getDp(10))
                    val lp = pop!!.popBinding.llBg.layoutParams as LinearLayout.LayoutParams?
                    lp?.rightMargin = getDp(20)
                }
               pop?.showTsPop(desc)
            }
        }
        // The grid adapter is created once per row view. When a recycled view is bound again, the
        // adapter already on rv is reused and only its list is replaced below.
        var adapterS = itemViewBinding.rv.adapter as DefaultRecyclerVBAdapter<ImageUrl, ItemZxpcPlImageBinding>?
        if (adapterS == null) {
            val adapter: DefaultRecyclerVBAdapter<ImageUrl, ItemZxpcPlImageBinding> =
                DefaultRecyclerVBAdapter.getInstanceGridLayout(
                    itemViewBinding.rv, object : BaseAdapterVBInterface<ImageUrl, ItemZxpcPlImageBinding> {
                        override fun initItemViewBinding(
                            parent: ViewGroup,
                            viewType: Int
                        ): ItemZxpcPlImageBinding {
                            return ItemZxpcPlImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        }

                        override fun setData(
                            itemViewBinding: ItemZxpcPlImageBinding,
                            item: ImageUrl,
                            layoutPosition: Int,
                            itemViewType: Int,
                            helper: BaseViewHolder
                        ) {
                            // Cells are forced square at heightS so that three fit in a row.
                            itemViewBinding.iv.layoutParams.width = heightS
                            itemViewBinding.iv.layoutParams.height = heightS
                            // Uses the small image, falling back to the big one when
                            // small_image_url is null.
                            activity.loadImage(item.small_image_url ?: item.big_image_url, itemViewBinding.iv, CenterCrop())
                            // The play icon shows only for entries of type "1".
                            itemViewBinding.ivPlay.visibility = if (item.type == "1")  View.VISIBLE else View.GONE
                        }
                    },
                    object : DefaultRecyclerVBAdapter.OnItemClick<ImageUrl> {
                        // Any image opens the same evaluation page as the row itself; the tapped
                        // image and position are not used.
                        override fun onItemClick(
                            item: ImageUrl,
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            ZYTTongJiHelper.getDefault().trackKwNew("甄选测评顶部", "点击测评详情", 2)
                            goPj()
                        }

                    }, 3)
            adapterS = adapter
        }
        // Shows at most three images: five URLs become the first three, and two stay as they are.
        // A null image_url passes null to setList.
        adapterS.setList(item.image_url?.let { if (it.size > 3) it.subList(0, 3) else it })
    }

    private fun goPj() {
        // data holds the goods id, which is used both here and in getUrl.
        PigFormActivity.goHere(URLData.BASE_URL+"apph5/pick/#/pages/pick/select_evaluation?goods_id=${data}", "1")
    }

    override fun getUrl(): String {
        // The goods id fills the first placeholder; the remaining arguments are fixed.
        return String.format(URLDataNew.ZYSC_GOODS_COMMENT_LIST, data, "0", "", "1", "1", "1")
    }

    override fun getViewBinding(): HolderGoodsZxcpBinding {
        return HolderGoodsZxcpBinding.inflate(activity.layoutInflater)
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZxpcPlBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The rlPj header opens the same page as a row tap but records its own tracking label,
        // with 1 instead of 2.
        binding.rlPj.setOnClickListener {
            ZYTTongJiHelper.getDefault().trackKwNew("甄选测评顶部", "查看全部", 1)
            goPj()
        }
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: java.util.ArrayList<ZxpcPlBean>
    ) {
        // Reviews come from data.data; when fromJsonArray returns null, nothing is added.
        val bean: List<ZxpcPlBean>? = GsonUtils.fromJsonArray(
            jsonObject?.optJSONObject("data")?.optJSONArray("data"),
            ZxpcPlBean::class.java
        )
        if(bean != null) list.addAll(bean)
        // The header count comes from page_all_count, not from list, so it can be larger than the
        // number of rows loaded.
        binding.commentsCount.text = "甄选测评(${jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count")})"
        // Hides the parent container, not just this view, whenever list is still empty after this
        // page is added.
        binding.root.parent?.let {
            (it as View).visibility =
                if(list.size == 0) View.GONE  else View.VISIBLE
        }
    }

    override fun setFGLine(rv: RecyclerView) {

    }
    /**
     * The popup is shared by all rows and stays null until a row with both a tag image and a
     * description is clicked.
     */
    private var pop: BasePopSl<PopJsBinding>? = null
    /**
     * A row tap records the same event as a grid image tap and opens the same page, whichever
     * review was tapped.
     */
    override fun onItemClick(
        item: ZxpcPlBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        ZYTTongJiHelper.getDefault().trackKwNew("甄选测评顶部", "点击测评详情", 2)
        goPj()

    }

}
