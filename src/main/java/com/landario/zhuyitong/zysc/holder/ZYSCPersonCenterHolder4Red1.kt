/*
 * Shows a five-column grid menu for a shop's personal centre: seven fixed shortcut entries come
 * first, then ad entries parsed from the ad-list response. Besides the ad list, loadData sends the
 * has_zyxd lookup, whose success stores drp_uid. drp_uid stays null until that first success, and
 * loadDrpUid records that a click on the "猪易云店" entry is waiting for the lookup. Clicks are routed
 * three ways: the "猪易云店" title goes to the store or apply screen, fixed entries open a screen
 * chosen by title, and every other item goes to goWebAdTj.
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
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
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
import org.json.JSONException
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.focusable

class ZYSCPersonCenterHolder4Red1(
    activity: Activity,
) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPersonMenuBinding,
            BaseZyscAdBean>(activity) {
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }
    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * With five columns, the seven fixed entries fill one full row of five and a second row of
     * two, so ad entries start at the third cell of that second row.
     */
    override fun getSpancount(): Int {
        return 5
    }

    /**
     * Only the has_zyxd response is handled here. A missing data object yields "" rather than
     * null, so after any success drp_uid counts as loaded and later clicks navigate without
     * another lookup.
     */
    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if ("has_zyxd" == url) {
            val optJSONObject = jsonObject.optJSONObject("data")
            drp_uid = optJSONObject?.optString("drp_uid") ?: ""
            //自营会店
            if (loadDrpUid) {
                loadDrpUid = false
                goZxsc()
            }

        }
    }

    /**
     * The flag is also cleared here, so it cannot stay set after this has_zyxd request ends and
     * cause navigation on some later load.
     */
    override fun on2Finish(url: String) {
        super.on2Finish(url)
        if ("has_zyxd" == url) {
            loadDrpUid = false
        }
    }

    /**
     * null means the store lookup has not succeeded yet; onItemClick uses this to decide whether a
     * lookup is needed.
     */
    private var drp_uid: String? = null
    private var loadDrpUid = false
    /**
     * The has_zyxd request is built from this holder's data and reports to this holder, so its
     * results reach on2Success and on2Finish above.
     */
    override fun loadData() {
        super.loadData()
        val url = String.format(URLData.HAS_ZYHD, data)
        getHttp(url, null, "has_zyxd", this)
    }


    /**
     * When UIUtils.isEmptyAnd0 reports drp_uid as empty, the apply screen opens; otherwise the
     * store screen opens.
     */
    private fun goZxsc() {
        if (UIUtils.isEmptyAnd0(drp_uid)) {
            //没有自营店铺
            ZYSCFxscApplyActivity.goHere()
        } else {
            //自营店铺首页
            ZYSCFxscStoreActivity.goHere()
        }
    }

    override var hideDialog: Boolean = true


    override fun getUrl(): String? {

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

    /**
     * Putting aList on the adapter here shows the fixed entries before any response arrives;
     * parseData puts the same entries first again when it builds the list.
     */
    override fun setMoreTypeView(adapter: BaseQuickAdapter<BaseZyscAdBean, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rv.focusable(false)
        adapter.setList(aList)
        view.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    /**
     * Fixed entries are recognised by a null imageurl, a null url and a positive position, and in
     * that case position holds a drawable resource id for loadImage. For example, 优惠券 has position
     * R.drawable.yhq_red and no url, so it takes the first branch, while ads load from imageurl.
     */
    override fun setData(itemViewBinding: ItemPersonMenuBinding, item: BaseZyscAdBean, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        if (item.imageurl == null && item.url == null && (item.position ?: 0) > 0) {
            activity?.loadImage(item.position, itemViewBinding.ivIcon, FitCenter())
            itemViewBinding.tvName.text = item.title
        } else {
            activity?.loadImage(item.imageurl, itemViewBinding.ivIcon, FitCenter())
            itemViewBinding.tvName.text = item.title
        }
    }

    /**
     * If drp_uid is null, the click is parked in loadDrpUid, and on2Success performs the
     * navigation once drp_uid arrives.
     */
    override fun onItemClick(item: BaseZyscAdBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item.title == "猪易云店") {
            if (drp_uid == null) {
                loadDrpUid = true
                //加载是否有自营店铺
                refreshView()
            } else {
                goZxsc()
            }
            return
        } else if (item.imageurl == null && item.url == null && (item.position ?: 0) > 0) {
            when (item.title) {
                "优惠券" -> ZYSCMyYouHuiQuanActivity.goHere()
                "收藏商品" -> ZYSCMyStreetActivity.goHere(1)
                "商品咨询" -> ZYSCAllMyQuestionListActivity.goHere()
                "浏览足迹" -> ZYSCMyStreetActivity.goHere(0)
                "曾经购买" -> ZYSCMyStreetActivity.goHere(3)
                "我的砍价" -> MyZYSCKanJiaListActivity.goHere()
                "收货地址" -> ManageAddressActivity.goHere()

            }
        } else {
            goWebAdTj(item, position, activity)
        }
    }

    /**
     * Each entry's position holds a drawable resource id, not a list index. Its title is also the
     * key that onItemClick matches on.
     */
    val aList = arrayListOf(
        BaseZyscAdBean().apply {
            position = R.drawable.yhq_red
            title = "优惠券"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.gzsp
            title = "收藏商品"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.wdzx
            title = "商品咨询"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.cjmg
            title = "曾经购买"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.wdzj_red
            title = "浏览足迹"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.mykj
            title = "我的砍价"
        },
        BaseZyscAdBean().apply {
            position = R.drawable.ic_shdz
            title = "收货地址"
        }
    )

    /**
     * Fixed entries are added before the parsed ads, so they always take the first seven cells. A
     * null or missing data array adds no ads.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<BaseZyscAdBean>) {
        list.addAll(aList)

        val fromJsonArray = GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), BaseZyscAdBean::class.java)
        // Visibility depends on the whole list, so the fixed entries keep the menu shown even when
        // the ad array is empty or missing.
        rootView.visibility = if (list.isNotEmpty() || fromJsonArray?.isEmpty() == false) View.VISIBLE else View.GONE
        if (fromJsonArray != null) {
            list.addAll(fromJsonArray)
        }
    }
}
