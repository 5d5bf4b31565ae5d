/*
 * Shows a horizontal strip of ad menu entries on top of BaseRecycleListVbHolder. The base class
 * requests getUrl and hands the JSON to parseData, which fills the list and hides the whole root
 * view when no ads arrive. setData binds each entry's image and title, and a click passes the
 * entry to goWebAdTj. Both view bindings are created through reflection on their static inflate
 * methods.
 */
package com.landario.zhuyitong.luntan.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemTuijianMenuBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class LunTanTuijianMenuHeadHolder(var fragment: Fragment) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemTuijianMenuBinding, BaseZyscAdBean>
    (fragment.activity) {
    override var hideDialog: Boolean = true

    override fun getUrl(): String {
        return String.format(URLDataNew.ZYSC_AD_LIST, "3049", "1", "0", "1", "", "")
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        // Calls the generated static inflate(LayoutInflater) reflectively, with a null receiver
        // because the method is static.
        return BaseVbRecycleviewBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemTuijianMenuBinding {
        // Uses the three-argument inflate with attachToParent false, because the RecyclerView
        // attaches item views itself.
        return ItemTuijianMenuBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemTuijianMenuBinding
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BaseZyscAdBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
       // Runs the base setup first, then adds 5dp of horizontal padding on each side.
       super.setMoreTypeView(adapter,rv,view)
        rv.setPadding(5.getDp(),0.getDp(),5.getDp(),0.getDp())
    }

    override fun setData(
        itemViewBinding: ItemTuijianMenuBinding,
        item: BaseZyscAdBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        val imageurl = item.imageurl
        fragment.loadImage(imageurl, itemViewBinding.ivIcon, FitCenter())
        itemViewBinding.tvName.text = item.title
        // Minimum width is (screen width minus the 10dp of total side padding) / 5. For example, a
        // 1080px screen at 3x density gives (1080 - 30) / 5 = 210px, so about five entries fill
        // one row.
        itemViewBinding.tvName.minWidth=(UIUtils.getScreenWidthV()-10.getDp()) /5
    }

    override fun onItemClick(
        item: BaseZyscAdBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        goWebAdTj(
            item as AdPayTjInface,
            position,
            activity
        )
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return  binding.rv
    }

    override fun parseData(
        data: JSONObject?,
        isRefresh: Boolean,
        dataList: ArrayList<BaseZyscAdBean>
    ) {
        // A missing "data" array is handled by isNullOrEmpty and let. When no ads arrive, the
        // whole root view is hidden instead of showing an empty strip.
        val ads = GsonUtils.fromJsonArray(data?.optJSONArray("data"), BaseZyscAdBean::class.java)
        rootView.visibility = if (ads.isNullOrEmpty()) View.GONE else View.VISIBLE
        ads?.let { dataList.addAll(it) }
    }

    override fun getLinearManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    /**
     * Left empty, so no divider lines are added between entries.
     */
    override fun setFGLine(rv: RecyclerView) {

    }
}
