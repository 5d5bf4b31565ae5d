/*
 * Shows a paged, filterable list of sow reminder records, either mating records or farrowing
 * records depending on the "type" argument. A header holder supplies the filter values used to
 * build the list URL, and its callback reloads the list. The first page of each response also
 * fills the header's tag chips and hands share data to the host activity. Deleting a row posts a
 * request tagged "del", and on2Success removes that row from the adapter once the server confirms.
 */
package com.landario.zhuyitong.pigtool.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemMztxBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.newinterface.ShareBeanInterface
import com.landario.zhuyitong.pigtool.PigToolMztxDetailActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZFaTieActivity
import com.landario.zhuyitong.pigtool.holder.PigToolMztxHeadHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import org.json.JSONObject

class PigToolRSMZFragment : BaseRecycleListVBFragment<PigToolMztxItem, ItemMztxBinding>() {

    /**
     * Bundle.getInt returns 0 for a missing key, so an instance built without getInstance matches
     * neither TYPE_PZJL nor TYPE_FMJL.
     */
    val type by lazy {
        arguments?.getInt("type") ?: 0
    }

    companion object {
        const val TYPE_FMJL = 2
        const val TYPE_PZJL = 1

        fun getInstance(type: Int = TYPE_PZJL): PigToolRSMZFragment {
            return PigToolRSMZFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * Stays null until setMoreTypeView runs, so getUrl falls back to empty strings for every
     * filter before then.
     */
    private var headHolder: PigToolMztxHeadHolder? = null

    override fun getUrlName(): String =
        "母猪提醒列表"

    /**
     * The argument order must match the placeholders in MZTX_LIST: status, type, content, start
     * date, end date, order, then page.
     */
    override fun getUrl(new_page: Int): String {
        return String.format(
            ConstantsUrl.MZTX_LIST,
            headHolder?.childbirth_status ?: "",
            headHolder?.type ?: "",
            headHolder?.content ?: "",
            headHolder?.start_date ?: "",
            headHolder?.end_date ?: "",
            headHolder?.order ?: "",
            new_page,
        )
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemMztxBinding =
        ItemMztxBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun setData(
        itemViewBinding: ItemMztxBinding,
        item: PigToolMztxItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        with(itemViewBinding) {
            MyUtils.setInfoSelf(item.fenmian, tvFmtime, "分娩期:${item.fenmian}")
            // Strips any "天" the server already sent so the suffix is not doubled: "12天" becomes
            // "已配种:12天".
            MyUtils.setInfoSelf(item.yipei, tvPzday, "已配种:${item.yipei?.replace("天", "")}天")
            MyUtils.setInfoSelf(item.feeder_user, tvSyy, "饲养员:${item.feeder_user}")
            MyUtils.setInfoSelf(item.pei_time, tvPztime, "配种:${item.pei_time}"
            )
            MyUtils.setInfoSelf(item.quanshe, tvSize)
            MyUtils.setInfoSelf(item.pinzhong, tvPz)
            MyUtils.setInfoSelf(item.bid, tvId)
            loadImage(item.pig_img, ivPhoto, CenterCrop())
            llEdit.setOnClickListener {
                PigToolRSMZFaTieActivity.goHere(item.id)
            }
            llDel.setOnClickListener {
                MyZYT.showTC(activity, {
                    // The "del" tag and the adjusted position are handed back in on2Success. For
                    // example, the first data row sits at layoutPosition 1 and is removed at
                    // adapter index 0.
                    this@PigToolRSMZFragment.loadhttp_post(
                        "母猪提醒记录删除",
                        ConstantsUrl.MZTX_DEL,
                        RequestParams().apply {
                            put("id", item.id)
                        },
                        "del",
                        // the list header takes the first adapter position
                        obj_arr = arrayOf(helper.layoutPosition - 1)
                    )
                }, "您确定要删除这条记录吗？", "确定", BaseMessageDialog.ORANGE)
            }

            // Editing is offered only for records whose status is "0".
            llEdit.isVisible = item.status == "0"
            // Deleting is offered only in the farrowing-record list.
            llDel.isVisible = type == TYPE_FMJL
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_10
            )
        )
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<PigToolMztxItem>
    ) {
        val info = jsonObject?.optJSONObject("data")
        // The page count falls back to 1 when the "page" object is absent.
        new_total = info?.optJSONObject("page")?.optInt("page_all_num") ?: 1

        GsonUtils.fromJsonArray(info?.optJSONArray("data"), PigToolMztxItem::class.java)?.let {
            list.addAll(it)
        }

        // Only an empty first page of the mating list asks the host activity to show its prompt.
        if (isFirst && list.isEmpty() && type == TYPE_PZJL) {
            (activity as PigToolRSMZActivity?)?.showTsTc(type)
        }

        // Share data and header tags are page-level, so they are read only from the first page and
        // not from load-more pages.
        if (isFirst) {

            GsonUtils.fromJson(info?.optJSONObject("share"), BaseShareBean::class.java)?.let {
                if (activity is ShareBeanInterface) {
                    (activity as ShareBeanInterface?)?.shareBean = it
                }
            }

            GsonUtils.fromJsonArray(info?.optJSONArray("sta_pei"), PigToolTagItem::class.java)?.also { tagList ->
                headHolder?.setData(tagList.map {
                    // Every tag starts unchecked, whatever it was before the reload.
                    CheckBean(it.name, it.status, false)
                })
            }

        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<PigToolMztxItem, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The registration lets onEvent receive RefreshMztx events, and onDestroyView undoes it.
        UIUtils.register(this)
        // The header's callback reloads the list whenever a filter changes.
        headHolder = PigToolMztxHeadHolder(this,type) {
            loadData()
        }
        adapter.addHeaderView(
            headHolder!!.rootView
        )
        // Keeps the filter header visible even when the list is empty, so filters can still be
        // changed.
        adapter.headerWithEmptyEnable = true
    }

    /**
     * A RefreshMztx event reloads the list from its first page.
     */
    fun onEvent(bean: RefreshMztx?) {
        onHeaderRefresh(mPullToRefreshView)
    }

    override fun onItemClick(
        item: PigToolMztxItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Items without an id do not open the detail screen.
        item.id?.apply {
            PigToolMztxDetailActivity.goHere(this)
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if ("del" == url) {
            // The index was already adjusted for the header when the request was sent, so it is
            // used here as is.
            adapter?.removeAt(obj_arr!![0] as Int)
        }
    }

    override fun initData() {}
}
