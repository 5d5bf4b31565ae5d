/*
 * Shows a paged list of ratings and comments for the item whose id comes in the "tid" argument,
 * with a header that shows a count. getInstance stores tid, initData reads it back, and the base
 * list fragment asks getUrl for each page, passes the JSON response to parseData, and binds each
 * row through setData. parseData also sends "count" to the header and stores "total" in new_total.
 * The header holder is created in setMoreTypeView and released in onDestroy.
 */
package com.landario.zhuyitong.gkk.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.gkk.bean.GKKTieDetailCommentItem
import com.landario.zhuyitong.gkk.holder.GKKTieDetailPlHeaderHolder
import com.landario.zhuyitong.view.RatingBarView

import org.json.JSONObject

class GKKTieDetailKcpjFragment : BaseRecycleListFragment<GKKTieDetailCommentItem>() {
    /**
     * Null when the fragment was not built through getInstance, and then the URL gets "null" in
     * place of the id.
     */
    var tid: String? = null
    var headerHolder: GKKTieDetailPlHeaderHolder? = null

    override fun getUrl(new_page: Int): String {
        // The tid goes into the first placeholder and the page number into the second, for example
        // tid "12" with page 2.
        return String.format(ConstantsUrl.GKK_DETAIL_COMMENT_LIST, tid, new_page)
    }

    override fun initData() {
        tid = arguments?.getString("tid")
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GKKTieDetailCommentItem>, rv: RecyclerView, view: View) {
        headerHolder = GKKTieDetailPlHeaderHolder(this@GKKTieDetailKcpjFragment)
        // Passes the base fragment's dialog to the header holder.
        headerHolder?.setDialog(dialog)
        adapter.addHeaderView(headerHolder!!.rootView)
        // Keeps the header and its count visible when the list is empty.
        adapter.headerWithEmptyEnable = true
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        // Chinese text meaning that no one has given a rating yet.
        tv_empty.text = "还没有人评价"
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_tie_comment
    }

    override fun onItemClick(item: GKKTieDetailCommentItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun setData(v: View, item: GKKTieDetailCommentItem, layoutPosition: Int, itemViewType: Int) {
        val avatar = item.avatar
        val iv_photo = v.findViewById<NiceImageView>(R.id.iv_photo)
        loadImage(avatar, iv_photo, CenterCrop())
        v.findViewById<TextView>(R.id.tv_name).text = item.username
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        v.findViewById<TextView>(R.id.tv_content).text = item.comment
        // A null score is drawn as 5.0.
        v.findViewById<RatingBarView>(R.id.ratingBar_1).setRating(item.score?.toFloat()
                ?: 5.0f)
        // Visibility is set on every bind, so a recycled row never keeps a reply block from an
        // earlier item.
        v.findViewById<LinearLayout>(R.id.ll_gkk_pl_hf).visibility = if (item.hf == null) View.GONE else View.VISIBLE
        val hf = item.hf
        if (hf != null) {
            // The name of the person who was replied to is the commenter, and the reply line shows
            // the replier's name followed by the Chinese word for "reply".
            v.findViewById<TextView>(R.id.tv_bhf_name).text = item.username
            v.findViewById<TextView>(R.id.tv_name_hf).text = hf.username + " 回复 "
            v.findViewById<TextView>(R.id.tv_content_hf).text = hf.comment
            val avatar1 = hf.avatar
            val iv_photo1 = v.findViewById<NiceImageView>(R.id.iv_photo_hf)
            loadImage(avatar1, iv_photo1, CenterCrop())
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKTieDetailCommentItem>) {
        // optInt gives 0 when "count" is missing, and the header shows 0 when the whole response
        // is null.
        headerHolder?.setData(jsonObject?.optInt("count") ?: 0)
        new_total = jsonObject?.optInt("total") ?: 0
        val jsonArray = jsonObject?.optJSONArray("data")
        // A missing "data" array gives length 0, so the list is left as it was.
        val length = jsonArray?.length() ?: 0
        for (i in 0 until length) {
            // Each element is turned back into a JSON string and parsed by BaseParse into a
            // comment item.
            list.add(BaseParse.parse(jsonArray!!.optJSONObject(i).toString(), GKKTieDetailCommentItem::class.java))
        }
    }

    override fun onDestroy() {
        // Releases the header holder before the base fragment tears down.
        headerHolder?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(tid: String): GKKTieDetailKcpjFragment {
            val fragment = GKKTieDetailKcpjFragment()
            val bundle = Bundle()
            bundle.putString("tid", tid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
