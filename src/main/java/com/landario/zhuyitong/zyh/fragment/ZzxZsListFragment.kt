/*
 * Shows a paged list of pigsty items for one pig farm, with separate views for the owner and for a
 * visitor. The base list fragment drives loading: getUrl builds each page request, and parseData
 * fills the list. On the first page, parseData also records uid and mobile, which setEmptyText,
 * onItemClick and the bottom button then read. For the owner, setData binds each row with a delete
 * request, and on2Success handles its reply by removing that row. While the view is registered
 * with UIUtils, a ZzxZsRefreshBean carrying the same pig_farm_id triggers a full reload.
 */
package com.landario.zhuyitong.zyh.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemZzxZsListBinding
import com.renromex.lib.databinding.ViewSubmitButtonBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.cons.isSelf
import com.landario.zhuyitong.base.cons.showCallTc
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.ZzxCreateZsActivity
import com.landario.zhuyitong.zyh.ZzxPlayActivity
import com.landario.zhuyitong.zyh.ZzxZsListActivity
import com.landario.zhuyitong.zyh.bean.ZzxZsItem
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * 种猪秀猪舍列表
 */
class ZzxZsListFragment
    : BaseRecycleListVBFragment<ZzxZsItem, ItemZzxZsListBinding>() {

    companion object{
        /**
         * Stores the farm id under the "pig_farm_id" argument key, which pig_farm_id reads back
         * lazily; a null id is stored as is.
         */
        fun getInstance(pig_farm_id: String?): ZzxZsListFragment {
            return ZzxZsListFragment().apply {
                arguments = Bundle().apply {
                    putString("pig_farm_id", pig_farm_id)
                }
            }
        }
    }
    override var pageChineseName: String = "种猪秀详情页"
    override var pageAppId: String = "zhuebbs"

    // Read once on first access, then used in page URLs, refresh matching and create-pigsty
    // launches.
    val pig_farm_id: String? by lazy { arguments?.getString("pig_farm_id") }

    // Both stay null until the first page is parsed, so any owner check made before then sees a
    // null uid.
    var uid: String? = null
    var mobile: String? = null

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZzxZsListBinding {
        return ItemZzxZsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun initData() {
    }

    // Kept from the base class callback so parseData can fill or hide the bottom bar once the
    // first page arrives.
    var flBottom: FrameLayout? = null
    override fun initflBottom(fl: FrameLayout) {
        flBottom = fl
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        super.setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl)
        // The owner gets a prompt to add a pigsty; a visitor only sees the plain notice.
        val empty_text = if (uid.isSelf()) "当前暂无猪舍信息，点击新增+" else "当前暂无猪舍信息"
        // 设置提示文字与颜色
        tv_empty.run {
            visibility = if (empty_text.isNotBlank()) View.VISIBLE else View.GONE
            text = empty_text
            setTextColor(UIUtils.getColor(R.color.text_color_4))
        }
        // 修改ImageView的大小
        val layoutParams = ivViewEmptyImg.layoutParams as LinearLayout.LayoutParams
        layoutParams.run {
            width = 67.dp
            // A height of 0 hides the add image for visitors while it keeps its 67dp width; the
            // negative bottom margin pulls the text 10dp closer.
            height = if (uid.isSelf()) 67.dp else 0
            bottomMargin = -10.dp
        }
        ivViewEmptyImg.setImageResource(R.drawable.empty_add)
        // The click listener is set for everyone, but only the owner is sent to
        // ZzxCreateZsActivity.
        emptyViewNomorl.setOnClickListener {
            if (uid.isSelf()) ZzxCreateZsActivity.goHere(pig_farm_id)
        }
    }

    // isEmpty is not checked; the empty view is rebuilt whenever all three views are present.
    override fun initEmpty(isEmpty: Boolean, tv_empty: TextView?, ivViewEmptyImg: ImageView?, emptyViewNomorl: View?) {
        if (tv_empty != null && ivViewEmptyImg != null && emptyViewNomorl != null) {
            setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl)
        }
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<ZzxZsItem, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Registered here and unregistered in onDestroyView, so onEvent can reload only while the
        // view exists.
        UIUtils.register(this)
    }

    // Events for other farms are ignored; a null id in the event matches only a null farm id here.
    fun onEvent(refreshBean: ZzxZsRefreshBean) {
        if (refreshBean.pig_farm_id == pig_farm_id) loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    // The owner opens ZzxCreateZsActivity with the farm and pigsty ids; anyone else opens
    // ZzxPlayActivity for that pigsty.
    override fun onItemClick(item: ZzxZsItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (uid.isSelf()) ZzxCreateZsActivity.goHere(item.pig_farm_id, item.pigsty_id)
        else ZzxPlayActivity.goHere(item.pigsty_id)
    }

    override fun setData(itemViewBinding: ItemZzxZsListBinding, item: ZzxZsItem, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // Compares against the id from UserInfoHelp.getUid() directly, so an empty id there never
        // counts as the owner.
        val isMine: Boolean = ((!UserInfoHelp.getUid().isNullOrEmpty()) && uid == UserInfoHelp.getUid())
        loadImage(item.cover, itemViewBinding.ivHead, CenterCrop())
        itemViewBinding.run {
            tvName.text = item.title
            tvDel.visibility = if (isMine) View.VISIBLE else View.GONE
            tvYl.visibility = if (isMine) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the row's layout space the same for visitors.
            tvKq.visibility = if (isMine) View.VISIBLE else View.INVISIBLE
            tvKq.text = "是否开启：" + if (item.is_start == "1") "是" else "否"
            tvZt.visibility = if (isMine && "1" == item.is_push) View.VISIBLE else View.GONE
            tvDel.setOnClickListener {
                // After confirmation, the captured layoutPosition travels in obj_arr so on2Success
                // can remove that same row.
                mContext?.showTc("是否删除当前猪舍，删除后不可恢复") {
                    this@ZzxZsListFragment.loadhttp_post("种猪秀删除猪舍", URLDataNew.ZZX_DEL_ZS,
                        RequestParams().apply {
                            put("pigsty_id", item.pigsty_id)
                        }, "del_zs", obj_arr = arrayOf(layoutPosition))
                }
            }
            tvYl.setOnClickListener {
                ZzxPlayActivity.goHere(item.pigsty_id)
            }
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZzxZsItem>) {
        val dataObj = jsonObject?.optJSONObject("data")
        // optInt gives 0 if the page object lacks page_all_num; the fallback of 1 applies only
        // when data or page is missing.
        new_total = dataObj?.optJSONObject("page")?.optInt("page_all_num") ?: 1
        val items = GsonUtils.fromJsonArray(dataObj?.optJSONArray("data"), ZzxZsItem::class.java)
        if (!items.isNullOrEmpty()) {
            list.addAll(items)
        }
        // Only the first page sets uid, mobile and the bottom bar, so later pages leave them
        // unchanged.
        if (isFrist) {
            uid = dataObj?.optString("uid")
            mobile = dataObj?.optString("mobile")
            // For example, a visitor with a non-empty list but no mobile gets no bar; with a
            // mobile, the bar offers a call.
            flBottom?.visibility = if (list.isNotEmpty() && (uid.isSelf() || !mobile.isNullOrEmpty())) View.VISIBLE else View.GONE
            flBottom?.let { fl ->
                if (fl.visibility != View.VISIBLE) return@let
                // Clears any button left from an earlier first-page load before adding a new one,
                // so buttons do not pile up.
                fl.removeAllViews()
                fl.addView(ViewSubmitButtonBinding.inflate(LayoutInflater.from(fl.context)).apply {
                    tvSubmit.text = if (uid.isSelf()) "新增猪舍" else "预约看猪"
                    tvSubmit.setOnClickListenerOnce {
                        if (uid.isSelf()) ZzxCreateZsActivity.goHere(pig_farm_id)
                        else activity?.showCallTc(mobile)
                    }
                }.root)
            }

            (activity as ZzxZsListActivity?)?.run {
                uid = this@ZzxZsListFragment.uid
                // The host activity gets the same uid and a flag that is true only when is_start
                // is "1".
                isAllStart = dataObj?.optString("is_start") == "1"
            }
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // A successful delete removes the row locally instead of reloading the list.
        when (url) {
            "del_zs" -> adapter?.removeAt(obj_arr?.get(0) as Int) // 刷新UI，不重新初取数据
        }
    }

    override fun getUrl(new_page: Int): String {
        // Fills the URL template with the farm id and then the page number, for example 2 for the
        // second page.
        return String.format(URLDataNew.ZZX_ZS_LIST, pig_farm_id, new_page)
    }

    override fun getUrlName(): String {
        return "种猪秀猪舍列表"
    }
}
