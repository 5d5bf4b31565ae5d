/*
 * Lists the comments for one goods page by page, with a header of filter buttons (all, with
 * pictures, text only) above the list. The goods id comes from the fragment arguments, and a
 * GoodsDetailsChangeGoodsId event can replace it while the view exists. getUrl reads the header's
 * checked button, so the header must exist before it runs. parseData fills the list and refreshes
 * the header counts from the reply's page object. setData draws each comment: the reply line, the
 * star row, and at most five thumbnails in a grid.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.GoodsDetailsChangeGoodsId
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.bean.GoodsComment
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCCommentImageHolder

import org.json.JSONObject

class ZYSCKanjiaDetailsCommentListFragment : BaseRecycleListFragment<GoodsComment>() {

    // 商品id
    private var goods_id: String? = null

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<GoodsComment>,
    ) {
        // Comments are added in reply order. A null reply adds no rows and sets new_total to 0.
        val data = jsonObject?.getJSONObject("data")
        val commentArray = data?.getJSONArray("comment_lists")
        val size = commentArray?.length() ?: 0
        for (i in 0 until size) {
            list.add(
                BaseParse.parse(
                    commentArray!!.getJSONObject(i).toString(),
                    GoodsComment::class.java
                )
            )
        }
        // Each reply refreshes the header counts and sets new_total from page_all_num, which drops
        // to 0 when page is missing.
        val page = data?.getJSONObject("page")
        setHeaderInfo(page)
        new_total = page?.getInt("page_all_num") ?: 0
    }

    private fun setHeaderInfo(jsonObject_page:JSONObject?) {
        val allNum = jsonObject_page?.optInt("comment_num") ?: 0
        val imgNum = jsonObject_page?.optInt("count_img") ?: 0
        val textNum = jsonObject_page?.optInt("count_noimg") ?: 0
        // optString returns an empty string for an absent key, so the "100" default applies only
        // when the whole page object is null.
        val haoPingPercent = jsonObject_page?.optString("rank_pc") ?: "100"
        header?.findViewById<FixedAnimatedRadioButton>(R.id.rb_all)?.text = "全部($allNum)"
        header?.findViewById<FixedAnimatedRadioButton>(R.id.rb_img)?.text = "有图($imgNum)"
        header?.findViewById<FixedAnimatedRadioButton>(R.id.rb_text)?.text = "文字($textNum)"
        header?.findViewById<TextView>(R.id.tv_hpl)?.text = "好评率${haoPingPercent}%"
    }

    /**
     * Created in setMoreTypeView. setHeaderInfo and getUrl null-check it, so they do nothing or
     * fall back to the unfiltered URL until it exists.
     */
    var header: View? =null
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsComment>, rv: RecyclerView, view: View) {
        header = UIUtils.inflate(R.layout.layout_goods_details_comment_header, activity)
        header!!.findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { group, checkedId ->
            SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            // Changing the filter restarts at page 1 so that pages from the old filter are not
            // continued.
            new_page = 1
            loadData()
        }
        adapter.addHeaderView(header!!)
        // With headerWithEmptyEnable set, the filter header stays visible even when a filter
        // returns no comments.
        adapter.headerWithEmptyEnable = true
        adapter.footerWithEmptyEnable = false
    }

    override fun getUrl(new_page: Int): String {
        val id = header?.findViewById<RadioGroup>(R.id.rg)?.checkedRadioButtonId
        var url = URLData.DETAILS_COMMENT
        // Picture-only comments append "1" and text-only comments append "2". All comments, or no
        // checked button, keep the bare template. The suffix is added before formatting, so it
        // becomes part of the format string that receives goods_id and the page.
        when (id) {
            R.id.rb_img -> {
                url += "1"
            }
            R.id.rb_text -> {
                url += "2"
            }
        }
        return String.format(url, goods_id, new_page)
    }

    fun onEvent(bean: GoodsDetailsChangeGoodsId) {
        // Switching goods resets to page 1. It reloads only when hasLoad is set, and otherwise
        // just keeps the new id for the first load.
        goods_id = bean.goodsId
        new_page = 1
        if (hasLoad) {
            loadData()
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration here is paired with unregistering in onDestroyView, which limits onEvent
        // delivery to the lifetime of the view.
        UIUtils.register(this)
        return super.initView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initData() {
        // Reads the key that getInstance writes.
        goods_id = arguments?.getString("goods_id")
    }

    override fun setData(v: View, goodsComment: GoodsComment, layoutPosition: Int, itemViewType: Int) {
        // The reply line is shown only when both the reply user name and the reply content are
        // present. Otherwise it is hidden so that a reused row does not keep an earlier reply.
        if (goodsComment.re_username != null && goodsComment.re_content != null) {
            v.findViewById<TextView>(R.id.tv_re_content).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_re_content).text =
                "${goodsComment.re_username}: ${goodsComment.re_content}"
        } else {
            v.findViewById<TextView>(R.id.tv_re_content).visibility = View.GONE
        }

        v.findViewById<TextView>(R.id.name_item_comment).text = goodsComment.username
        v.findViewById<TextView>(R.id.time_item_comment).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.time_item_comment).text = goodsComment.add_time
        MyUtils.setInfo(goodsComment.after_content, v.findViewById(R.id.tv_zjpl))

        // Star views are cleared first because the row is reused. Without this, each bind would
        // add more stars.
        v.findViewById<LinearLayout>(R.id.ratingBar_item_comment).removeAllViews()
        val starCount = goodsComment.rank.toInt()
        val childWidth = UIUtils.dip2px(11)
        val gap = UIUtils.dip2px(4)
        for (i in 0 until starCount) {
            val starView = TextView(mContext)
            v.findViewById<LinearLayout>(R.id.ratingBar_item_comment).addView(starView)
            val lp = LinearLayout.LayoutParams(childWidth, childWidth)
            lp.setMargins(0, 0, gap, 0)
            starView.layoutParams = lp
            starView.setBackgroundResource(R.drawable.comment_ratingbar_select)
        }
        // The filled and empty stars together make five. For example, rank 3 draws 3 selected and
        // 2 normal stars, each 11dp square with a 4dp right margin.
        val normalStarCount = 5 - starCount
        for (i in 0 until normalStarCount) {
            val starView = TextView(mContext)
            v.findViewById<LinearLayout>(R.id.ratingBar_item_comment).addView(starView)
            val lp = LinearLayout.LayoutParams(childWidth, childWidth)
            lp.setMargins(0, 0, gap, 0)
            starView.layoutParams = lp
            starView.setBackgroundResource(R.drawable.comment_ratingbar_normal)
        }
        v.findViewById<TextView>(R.id.content_item_comment).text = goodsComment.content
        //添加照片
        val image_url = goodsComment.image_url
        if (image_url != null) {
            val images = ArrayList<GoodsComment.Image_url>()
            images.addAll(image_url)
            // Keeps only the first five images by removing them from the end. Grid positions
            // therefore match indexes in the full list.
            if (images.size > 5) {
                while (images.size > 5) {
                    images.removeAt(images.size - 1)
                }
            }
            v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).visibility =
                View.VISIBLE

            val adapter = MyAdapter(
                object : MyAdapterInterface<GoodsComment.Image_url> {
                    override fun getHolder(position: Int): ZYSCCommentImageHolder {
                        return ZYSCCommentImageHolder()
                    }

                    override fun getMoreHolder(): BaseHolder<*>? {
                        return null
                    }

                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long,
                    ) {
                        //查看图片
                        PicVedioBrowserActivity.goHere(
                            image_url, position
                        )
                    }

                    private var urls: Array<String>? = null
                }, v.findViewById(R.id.gridView_image_item_comment), images, false
            )
            v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).adapter = adapter
        } else {
            v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).visibility = View.GONE
        }
    }

    override fun onItemClick(
        item: GoodsComment,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
    }

    override fun getItemLayoutId(): Int {
        return R.layout.listview_item_comment
    }

    companion object {
        fun getInstance(goods_id: String): ZYSCKanjiaDetailsCommentListFragment {
            // The id is stored under "goods_id" in the arguments, where initData reads it back.
            val fragment = ZYSCKanjiaDetailsCommentListFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
