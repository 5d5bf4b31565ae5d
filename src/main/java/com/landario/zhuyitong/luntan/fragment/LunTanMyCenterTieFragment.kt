/*
 * Lists the forum threads posted by one user, page by page, in a recycler list driven by the base
 * class. getUrl builds each page request from uid, parseData stores the page count and appends the
 * parsed items, and setData binds each row. initData must run before rows are bound, because it
 * loads uid, the set of already-read thread ids from SharedPreferences and the isSelf flag.
 * Opening a row adds its tid to that set and saves it. onEvent applies tag changes or deletions
 * for a thread while the fragment is registered through UIUtils, which runs from initData until
 * onDestroyView.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.LayoutMyLuntanTieItemBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONArray
import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.toWanA

class LunTanMyCenterTieFragment :
    BaseRecycleListVBFragment<LunTanCenterTieBean, LayoutMyLuntanTieItemBinding>() {

    var uid: String? = null
    private var sp_favours: SharedPreferences? = null
    /**
     * Thread ids the user has opened, kept under the "haveRead_lunTan" key of sp_favours; rows
     * whose tid is in it get the read text colour.
     */
    private var haveRead_set: MutableSet<String>? = null
    /**
     * True when the list belongs to the signed-in user; it switches rows between the share count
     * and the owner-only count and more button.
     */
    private var isSelf = false
    private var delPopHolder: BasePopHolder? = null
    // 是否打开下拉刷新
    private var hasRefresh = true
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): LayoutMyLuntanTieItemBinding {
        return LayoutMyLuntanTieItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getUrlName(): String {
        return "帖子列表"
    }

    override var pageChineseName: String = "个人中心-主题帖"
    override var pageAppId: String = "zhuebbs"

    override fun onItemClick(
        item: LunTanCenterTieBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val tid = item.tid
        val fid = item.fid
        // Needs initData to have filled haveRead_set and the item to carry a tid; a null in either
        // throws here.
        haveRead_set!!.add(tid!!)
        // commit writes synchronously, so the read mark is stored before the detail screen opens.
        SharedPreferencesHandler.putStringSet(
            sp_favours!!.edit(),
            "haveRead_lunTan",
            haveRead_set
        ).commit()
        // The row is greyed at once because setData is not rerun for it on this click.
        val textview = view?.findViewById<TextView>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_content)
        textview?.setTextColor(UIUtils.getColor(com.landario.zhuyitong.R.color.LunTanGrayText))
        MyZYT.goAllLunTanDetail(fid, tid, item.video_id, null)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<LunTanCenterTieBean>
    ) {
        var json: JSONArray? = null
        val jsonroot = jsonObject?.optJSONObject("data")
        // Falls back to 1 page when "data" or "page" is absent, and the value goes to the
        // inherited new_total.
        val new_total = jsonroot?.optJSONObject("page")?.optInt("page_all_num") ?: 1
        this.new_total = new_total
        jsonroot?.let {
            json = it.optJSONArray("data")
        }
        // json stays null when the response has no "data" object; only a non-null result is
        // appended to list.
        val beans = GsonUtils.fromJsonArray(json,LunTanCenterTieBean::class.java)
        if (beans != null){
            list.addAll(beans)
        }
    }

    override fun getUrl(new_page: Int): String {
        // A null uid becomes an empty string in the URL; the page number fills the second
        // placeholder.
        return String.format(
            ConstantsUrl.LUNTAN_TIE_LIST_BY_USER,
            uid ?: "",
            new_page
        )
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<LunTanCenterTieBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The callback removes the adapter item at the index the popup reports, which is the index
        // passed to showPopupWindow in setData.
        delPopHolder = BasePopHolder(activity, { adapter.removeAt(it) }, 0, true)
        // With hasRefresh false the pull-to-refresh header is hidden.
        mPullToRefreshView?.setHasHead(hasRefresh)
    }

    /**
     * 更新帖子的tag/删除帖子
     */
    fun onEvent(holder: LunTanBottomPopRefresh) {
        try {

            adapter?.let {
                // Iterates over a copy of the data so remove() inside the loop does not alter the
                // list being walked.
                it.data.toList().forEachIndexed { i, bean ->
                    if (bean.tid == holder.tid) {
                        // The tag "del" means the thread was deleted; any other tag carries a new
                        // stamp_name.
                        if (holder.tag == "del") {
                            adapter?.remove(bean)
                        } else {
                            if (bean.stamp_name != holder.stamp_name) {
                                bean.stamp_name = holder.stamp_name
                                // Adds the header offset, falling back to 0: with
                                // headerViewPosition 1, the item at data index 2 is redrawn at
                                // adapter position 3.
                                adapter?.notifyItemChanged(i + (adapter?.headerViewPosition?:0))
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        delPopHolder?.onDestroy()
        super.onDestroyView()
    }

    override fun initData() {
        UIUtils.register(this)
        // Bundle.getString without a default gives null when uid was stored as null or when there
        // are no arguments.
        uid = arguments?.getString("uid")
        hasRefresh = arguments?.getBoolean("hasRefresh", true) ?: true
        sp_favours =
            activity?.getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(
            sp_favours,
            "haveRead_lunTan",
            HashSet()
        )
        // Assumes the host activity is a BaseNoScrollActivity; a missing uid is treated as the
        // user's own list.
        isSelf = (uid == (activity as BaseNoScrollActivity).userId_2 || uid == null)
    }

    override fun loadData() {
        // Skips loading while a lazy parent fragment is not in its visible state; loading then
        // waits for a later call.
        if (parentFragment is BaseLazyFragment) {
            if (!(parentFragment as BaseLazyFragment).isVisibleState) return
        }
        super.loadData()
    }

    override fun setData(
        itemViewBinding: LayoutMyLuntanTieItemBinding,
        item: LunTanCenterTieBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) = itemViewBinding.run {
        rlBt1.visibility = View.VISIBLE
        tvFrom.visibility = View.VISIBLE
        tvFrom.text = item.forumname
        // Rows keep the layout's default colour while the set has not been loaded.
        if (haveRead_set != null) {
            if (haveRead_set!!.contains(item.tid)) {
                tvContent.setTextColor(UIUtils.getColor(com.landario.zhuyitong.R.color.text_color_4))
            } else {
                tvContent.setTextColor(UIUtils.getColor(com.landario.zhuyitong.R.color.text_color_1))
            }
        }
        tvTimeDataItem.text = item.dateline
        tvTagTitle.visibility = if(!item.stamp_name.isNullOrBlank()) View.VISIBLE else View.GONE
        tvTagTitle.text = item.stamp_name
        // An attachment value of "2" adds " 图" to the text, whose last character is then covered
        // by an image span.
        val isPic = "2" == item.attachment
        var spanContent: SpannableString
        if (item.displayorder == "-2") {// 审核中
            tvMyTieItemState?.visibility = View.VISIBLE
            // The leading full-width spaces leave room for the state badge shown over the start of
            // the text. &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
            val content_text = "　　　${item.subject
                ?.replace("&quot;", "\"")
                ?.replace("&lt;", "<")
                ?.replace("&gt;", ">")?.replace("&amp;", "&")?.trim()}" + (if (isPic) " 图" else "")
            spanContent = SpannableString(content_text)
        } else {
            tvMyTieItemState?.visibility = View.GONE
            val content_text = "${item.subject
                ?.replace("&quot;", "\"")
                ?.replace("&lt;", "<")
                ?.replace("&gt;", ">")?.replace("&amp;", "&")?.trim()}" + (if (isPic) " 图" else "")
            spanContent = SpannableString(content_text)
        }
        if(isPic){
            val mDrawable = UIUtils.getDrawable(com.landario.zhuyitong.R.drawable.have_picture)
            // The icon is drawn as a 14dp square.
            val mImageHeight = DeviceUtil.dip2px(getActivity(), 14F)
            mDrawable.setBounds(0, 0, mImageHeight, mImageHeight)
            // The span covers only the final character, so it replaces the "图" added above.
            spanContent.setSpan(
                MyUtils.CenteredImageSpan(mDrawable),
                spanContent.length-1,
                spanContent.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        tvContent.text = spanContent
        tvShareNum.text = item.share_number?.toWanA()
        tvSeeNum.text = item.views?.toWanA()
        tvMsgNum.text =
            item.replies?.replace("回帖", "")
                ?.toWanA()
        tvLoveNum.text = item.recommend_add?.toWanA()
        llShare.visibility = if (isSelf) View.GONE else View.VISIBLE
        llZs.visibility = if (isSelf) View.VISIBLE else View.GONE
        tvZsNum.text = item.goods_views?.toWanA()
        ivMyTieItemMore.visibility = if (isSelf) View.VISIBLE else View.GONE
        ivMyTieItemMore.setOnClickListener {
            // Passes the item's current index in the adapter data, or layoutPosition if there is
            // no adapter; removeAt in setMoreTypeView acts on this index.
            delPopHolder?.showPopupWindow(it, item.tid, adapter?.data?.indexOf(item) ?: layoutPosition, item.subject)

        }


    }


    companion object {

        /**
         * Stores uid and hasRefresh as arguments; initData reads them back, with hasRefresh
         * defaulting to true.
         */
        fun getInstance(uid: String?, hasRefresh: Boolean = true) =
            LunTanMyCenterTieFragment().apply {
                this.arguments = Bundle().apply {
                    putString("uid", uid)
                    putBoolean("hasRefresh", hasRefresh)
                }
            }
    }
}
