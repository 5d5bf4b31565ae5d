/*
 * Shows a five-column grid menu for a personal-center screen: seven fixed entries built in code
 * come first, followed by ad entries parsed from the ad-list response. Fixed entries open app
 * screens chosen by their title, while ad entries go through goWebAdTj. A second request, tagged
 * has_zyxd, fetches drp_uid, which decides whether the entry titled "猪易云店" opens the apply screen
 * or the store screen. A click that comes before drp_uid has arrived sets loadDrpUid and
 * refreshes, and the success callback then finishes the navigation.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemPersonMenuBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.person.MyZYSCKanJiaListActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ManageAddressActivity
import com.landario.zhuyitong.zysc.ZYSCAllMyQuestionListActivity
import com.landario.zhuyitong.zysc.ZYSCFxscApplyActivity
import com.landario.zhuyitong.zysc.ZYSCFxscStoreActivity
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.focusable

class ZYSCPersonCenterHolder4Red(activity: Activity) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPersonMenuBinding, BaseZyscAdBean>(
        activity
    ) {
    /**
     * Null until a has_zyxd response arrives, and set to an empty string when that response has no
     * data object, so only null means "not loaded yet".
     */
    private var drp_uid: String? = null
    /**
     * Set by a click that came before drp_uid; on2Success clears it and navigates once, and
     * on2Finish clears it for the has_zyxd tag so a stale click cannot fire on a later response.
     */
    private var loadDrpUid: Boolean = false
    override var hideDialog: Boolean = true


    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "has_zyxd") {
            var data = jsonObject.optJSONObject("data")
            drp_uid = data?.optString("drp_uid") ?: ""
            if (loadDrpUid) {
                loadDrpUid = false
                goZxsc()
            }
        }
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        if ("has_zyxd" == url) {
            loadDrpUid = false
        }
    }

    override fun loadData() {
        super.loadData()
        // Sent after the base load and formatted with getData(); the tag "has_zyxd" is what
        // on2Success and on2Finish match on.
        val url = String.format(URLData.HAS_ZYHD,getData())
        getHttp(url,null,"has_zyxd", this)
    }

    /**
     * Expects drp_uid to be loaded already; when isEmptyAnd0 reports true it opens the apply
     * screen, otherwise the store screen.
     */
    private fun goZxsc() {
        if (UIUtils.isEmptyAnd0(drp_uid)) {
            ZYSCFxscApplyActivity.goHere()
        }else{
            ZYSCFxscStoreActivity.goHere()
        }
    }

    override fun getUrl(): String {
        // The format arguments are fixed; ads from this list are appended after the local entries
        // in parseData.
        return String.format(
            URLDataNew.ZYSC_AD_LIST,
            "3068", "1", "0", "1", "", ""
        )
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPersonMenuBinding {
        return ItemPersonMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BaseZyscAdBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Called after super, so it is applied on top of the base list setup.
        rv.focusable(false)
    }

    override fun setData(
        itemViewBinding: ItemPersonMenuBinding,
        item: BaseZyscAdBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Local entries are recognised by having no imageurl, no url and a positive position,
        // which holds a drawable resource id; onItemClick uses the same test, and ads load
        // imageurl instead.
        if (item.imageurl == null && item.url == null && (item.position ?: 0) > 0) {
            activity?.loadImage(
                item.position,
                itemViewBinding.ivIcon,
                com.bumptech.glide.load.resource.bitmap.FitCenter()
            )
            itemViewBinding.tvName.text = item.title
        } else {
            activity?.loadImage(
                item.imageurl,
                itemViewBinding.ivIcon,
                com.bumptech.glide.load.resource.bitmap.FitCenter()
            )
            itemViewBinding.tvName.text = item.title
        }
    }

    override fun onItemClick(
        item: BaseZyscAdBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Checked before the local-entry test, so this title takes this path whether it comes from
        // a local entry or an ad.
        if (item.title == "猪易云店") {
            // A null value means the has_zyxd response has not arrived; refreshView is called, and
            // on2Success calls goZxsc when a response arrives with the flag still set.
            if (drp_uid == null){
                loadDrpUid = true
                refreshView()
            }else {
                goZxsc()
            }
            return
        }
        if (item.imageurl == null && item.url == null && (item.position ?: 0) > 0) {
            // Titles must match the literals in aList exactly; a local entry whose title matches
            // no branch does nothing on click.
            when (item.title) {
                "商品咨询" -> ZYSCAllMyQuestionListActivity.goHere()
                "收藏商品" -> ZYSCMyStreetActivity.goHere(1)
                "曾经购买" -> ZYSCMyStreetActivity.goHere(3)
                "浏览足迹" -> {
                    ZYSCMyStreetActivity.goHere(0)
                }
                "优惠券" -> {
                    ZYSCMyYouHuiQuanActivity.goHere()
                }
                "我的砍价" -> MyZYSCKanJiaListActivity.goHere()
                "收货地址" -> {
                   ManageAddressActivity.goHere()
                }
            }
        } else {
            // Entries that fail the local-entry test are treated as ads and passed on with their
            // adapter position.
            goWebAdTj(item as AdPayTjInface, position, activity)
        }
    }

    /**
     * Fixed menu entries, where position carries a drawable id rather than a list index and title
     * drives click routing.
     */
    val aList = arrayListOf(
        BaseZyscAdBean().apply {
            this.position = R.drawable.yhq_red
            this.title = "优惠券"
        },

        BaseZyscAdBean().apply {
            this.position = R.drawable.gzsp
            this.title = "收藏商品"
        },

        BaseZyscAdBean().apply {
            this.position = R.drawable.wdzx
            this.title = "商品咨询"
        },

        BaseZyscAdBean().apply {
            this.position = R.drawable.cjmg
            this.title = "曾经购买"
        },

        BaseZyscAdBean().apply {
            this.position = R.drawable.wdzj_red
            this.title = "浏览足迹"
        },

        BaseZyscAdBean().apply {
            this.position = R.drawable.mykj
            this.title = "我的砍价"
        },

        BaseZyscAdBean().apply {
            this.position = R.drawable.ic_shdz
            this.title = "收货地址"
        }
    )
    override fun refreshView() {
        // Puts the fixed entries into the adapter before the base refresh runs.
        adapter?.setList(aList)
        super.refreshView()
    }
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<BaseZyscAdBean>
    ) {
        // This is the property aList, because the local val with the same name is only declared on
        // the next line. For example, 7 fixed entries plus 3 parsed ads give 10 items, which is
        // two rows in the 5-column grid.
        list.addAll(aList)
        val aList =
            GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), BaseZyscAdBean::class.java)
        // A missing or unparsable data array leaves just the fixed entries.
        if (aList != null) {
            list.addAll(aList)
        }
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int {
        // With 5 columns, the seven fixed entries fill one row and two cells of the next, and ads
        // follow in those remaining cells.
        return 5
    }

    /**
     * The body is empty and does not call super, so no line setup from the base class runs for
     * this list.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

}
