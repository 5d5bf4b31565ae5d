/*
 * Shows a paged list of forum posts for one topic, each page fetched from a URL built from
 * topic_id and the page number. initData reads the set of already-read post ids from shared
 * preferences and registers for events. parseData fills each page and the total page count,
 * setData draws each row with a text color that depends on whether its post was read, and
 * onItemClick marks a post read, saves the set and opens its detail. onEvent removes or restamps
 * rows when a matching refresh event arrives, and onDestroyView unregisters.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.LayoutTieItemBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject

class LunTanTopicTieFragment : BaseRecycleListVBFragment<LunTanCenterTieBean, LayoutTieItemBinding>() {
    override var pageChineseName = "话题帖子列表页"
    override var pageAppId = "zhuebbs"
    val topic_id: String? by lazy {
        arguments?.getString("topic_id")
    }
    var uid: String? = null
    /**
     * Read from the arguments in initData and passed to the pull-to-refresh view as its header
     * flag in setMoreTypeView.
     */
    private var hasRefresh = true

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): LayoutTieItemBinding {
        return LayoutTieItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onItemClick(item: LunTanCenterTieBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val tid = item.tid
        val fid = item.fid
        if (tid != null) {
            // Needs haveRead_set from initData, or the !! throws; a null tid is skipped but the
            // set is still written back below.
            haveRead_set!!.add(tid)
        }
        val vid: String? = item.video_id

        // commit writes the whole read set synchronously before the detail screen opens.
        SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set).commit()
        // Recolors the clicked row at once instead of waiting for setData to rebind it.
        val tv_content = view?.findViewById<TextView>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_content)
        tv_content?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        MyZYT.goAllLunTanDetail(fid, tid, vid, null)
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanCenterTieBean>) {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        // Falls back to 1 only when the page object is absent; a page object without the key gives
        // 0 from optInt.
        new_total = page?.optInt("page_all_num") ?: 1
        val beans = GsonUtils.fromJsonArray(data?.optJSONArray("data"), LunTanCenterTieBean::class.java)
        // A null parse result leaves the list unchanged.
        beans?.let { list.addAll(it) }
    }

    override fun getUrl(new_page: Int): String = String.format(ConstantsUrl.GET_TIE_BY_TOPIC, topic_id, new_page)

    fun onEvent(holder: LunTanBottomPopRefresh) {
        try {
            // Iterates a copy, so removing a row from the adapter does not disturb the loop.
            adapter?.data?.toList()?.forEachIndexed { index, tieItem ->
                if (tieItem.tid == holder.tid) {
                    // The tag "del" removes the row; any other tag only copies the stamp, and
                    // redraws when it differs.
                    if (holder.tag == "del") {
                        adapter?.remove(tieItem)
                    } else {
                        if (tieItem.stamp_name != holder.stamp_name) {
                            tieItem.stamp_name = holder.stamp_name
                            // Offsets the data index by headerViewPosition to get the adapter
                            // position, e.g. index 2 with an offset of 1 redraws position 3.
                            adapter?.notifyItemChanged(index + (adapter?.headerViewPosition ?: 0))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<LunTanCenterTieBean, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        mPullToRefreshView?.setHasHead(hasRefresh)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    private var isSelf = false
    private var haveRead_set: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    override fun initData() {
        UIUtils.register(this)
        uid = arguments?.getString("uid", "")
        hasRefresh = arguments?.getBoolean("hasRefresh", true) ?: true
        sp_favours = activity?.getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", HashSet())
        // isSelf is true when uid is null or equals the host's userId_2; the cast requires the
        // host activity to be a BaseNoScrollActivity.
        isSelf = !(uid != (activity as BaseNoScrollActivity).userId_2 && uid != null)
    }

    override fun setData(itemViewBinding: LayoutTieItemBinding, item: LunTanCenterTieBean, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        itemViewBinding.rlBt1.visibility = View.VISIBLE
        itemViewBinding.tvFrom.visibility = View.VISIBLE
        itemViewBinding.tvFrom.text = item?.forumname

        // When the set is null the row keeps whatever color it already had.
        if (haveRead_set != null) {
            if (haveRead_set!!.contains(item.tid)) {
                itemViewBinding.tvContent.setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                itemViewBinding.tvContent.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
        itemViewBinding.tvTimeDataItem.text = item?.dateline
        // Drops the "回帖" text so only the remaining reply text is shown.
        val text = item?.replies?.replace("回帖", "")
        itemViewBinding.tvNum.text = text
        itemViewBinding.tvTagTitle.visibility =
                if (item?.stamp_name.isNullOrBlank()) View.GONE
                else View.VISIBLE
        itemViewBinding.tvTagTitle.text = item?.stamp_name
        // attachment "2" marks a post with pictures; displayorder "-2" shows the state label and
        // prefixes three full-width spaces to the title.
        val has_pics = "2" == item?.attachment
        val isBlock = item?.displayorder == "-2"
        itemViewBinding.tvMyTieItemState.visibility = if (isBlock) View.VISIBLE else View.GONE
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<"; trim strips every
        // char at or below a space.
        val s = ("" + (if (isBlock) "　　　" else "")+ (item?.subject
                ?.replace("&quot;", "\"")
                ?.replace("&lt;", "<")
                ?.replace("&gt;", ">")?.replace("&amp;", "&")
                ?.trim { it <= ' ' })+ (if (has_pics) " 图" else ""))
        val spannableString = SpannableString(s)
        if (has_pics) {
            val drawable = UIUtils.getDrawable(R.drawable.have_picture)
            drawable.setBounds(0, 0, 14.getDp(), 14.getDp())
            val imageSpan: ImageSpan = MyUtils.CenteredImageSpan(drawable)
            // Replaces the final "图" with a 14dp icon, e.g. "abc 图" has length 5, so the span
            // covers 4 to 5.
            spannableString.setSpan(imageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        itemViewBinding.tvContent.text = spannableString
        itemViewBinding.ivMyTieItemMore.visibility = View.GONE
    }

    companion object {
        /**
         * Only topic_id and hasRefresh are set here; initData reads uid from the same arguments.
         */
        fun getInstance(topicId: String?, hasRefresh: Boolean = true): LunTanTopicTieFragment = LunTanTopicTieFragment().apply {
            arguments = Bundle().apply {
                putString("topic_id", topicId)
                putBoolean("hasRefresh", hasRefresh)
            }
        }
    }

    override fun getUrlName(): String {
        return "话题帖子列表"
    }
}
