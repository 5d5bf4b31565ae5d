/*
 * Shows a paged list of comments for one goods item, under a header with three filter radio
 * buttons (all, image/video, text), their counts and a rating percentage. getUrl builds each page
 * request from goods_id, the checked filter and the page number. parseData turns the response's
 * inner data array into GoodsComment rows, fills the header labels and sets new_total from
 * page_all_num, and setData binds each row. The header is created in setMoreTypeView, and a filter
 * change resets to page 1 and reloads. goods_id comes from the arguments in initData and can be
 * replaced by a GoodsDetailsChangeGoodsId event between UIUtils.register in initView and
 * UIUtils.unregister in onDestroyView.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.eventbean.GoodsDetailsChangeGoodsId
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsComment
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCCommentImageHolder

import org.json.JSONObject

class GoodsDetailsCommentListFragment : BaseRecycleListFragment<GoodsComment>() {
    private var goods_id: String? = null
    var header: View? = null

    /**
     * The getter ignores the stored initial value and picks the name from the hosting activity, so
     * ZYSCFxscGoodsDetailActivity gets its own page name.
     */
    override var pageChineseName: String = "商品评论列表"
        get() {
            return if (activity is ZYSCFxscGoodsDetailActivity){
                "分销商品评论列表"
            }else{
                "商品评论列表页"
            }
        }

    /**
     * Like pageChineseName, the app id comes from the hosting activity on every read, not from the
     * initializer.
     */
    override var pageAppId: String = "zhuestore"
        get() {
            return if (activity is ZYSCFxscGoodsDetailActivity) "zhueshop" else "zhuestore"
        }

    override fun getUrl(new_page: Int): String {
        // The filter argument maps rb_all or no checked button to "", rb_img to "1" and rb_text to
        // "2", and falls back to "" before the header exists; the argument order must match the
        // placeholders in URLDataNew.ZYSC_GOODS_COMMENT_LIST.
        return String.format(URLDataNew.ZYSC_GOODS_COMMENT_LIST, goods_id, "0", header?.findViewById<RadioGroup>(R.id.rg)?.let {
            when (it.checkedRadioButtonId) {
                R.id.rb_all -> {
                    ""
                }
                R.id.rb_img -> {
                    "1"
                }
                R.id.rb_text -> {
                    "2"
                }
                else -> {
                    ""
                }
            }
        } ?: "", new_page, "10", "")
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GoodsComment>) {
        val jsonObject_data = jsonObject?.optJSONObject("data")
        // If the response has no data object, this is null and the loop below runs zero times;
        // getJSONArray throws if the object exists but lacks a data array.
        val data = jsonObject_data?.getJSONArray("data")
        for (i in 0 until (data?.length()?:0)) {
            // data is non-null here, because the loop bound is 0 whenever it is null.
            list.add(BaseParse.parse(data!!.getJSONObject(i).toString(), GoodsComment::class.java))
        }
        val jsonObject_page = jsonObject_data?.optJSONObject("page")
        // The header counts are read from the inner data object, not from the page object.
        setHeaderInfo(jsonObject_data)
        // new_total is the page count, or 0 when the page object or its page_all_num is missing.
        new_total = jsonObject_page?.optInt("page_all_num")?:0
    }

    /**
     * The defaults on the right apply only when the whole object is null; a missing key inside it
     * gives optInt's 0.
     */
    private fun setHeaderInfo(jsonObject_page: JSONObject?) {
        val comment_num = jsonObject_page?.optInt("comment_num") ?: 0
        val count_img = jsonObject_page?.optInt("count_img") ?: 0
        val count_noimg = jsonObject_page?.optInt("count_noimg") ?: 0
        val rank_pc = jsonObject_page?.optString("rank_pc") ?: "100"
        header?.findViewById<FixedAnimatedRadioButton>(R.id.rb_all)?.text = "全部($comment_num)"
        header?.findViewById<FixedAnimatedRadioButton>(R.id.rb_img)?.text = "图/视频($count_img)"
        header?.findViewById<FixedAnimatedRadioButton>(R.id.rb_text)?.text = "文字($count_noimg)"
        header?.findViewById<TextView>(R.id.tv_hpl)?.text = "好评$rank_pc%"
    }

    override fun onItemClick(item: GoodsComment, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * The header goes into the fragment's fl_head_other container, not into the adapter. Its
     * RadioGroup listener resets new_page to 1 before loadData, so each filter change reloads from
     * the first page with the filter that getUrl reads from the checked button.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsComment>, rv: RecyclerView, view: View) {
        header = UIUtils.inflate(R.layout.layout_goods_details_comment_header, activity)
        header!!.findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { radioGroup, i ->
            SlDataAutoTrackHelper.trackRadioGroup(radioGroup, i)
            new_page=1
            loadData()
        }
        view.findViewById<FrameLayout>(R.id.fl_head_other).addView(header)
        view.findViewById<FrameLayout>(R.id.fl_head_other).visibility = View.VISIBLE
        // With these flags, adapter header views stay visible alongside the empty view, and footer
        // views do not.
        adapter.headerWithEmptyEnable = true
        adapter.footerWithEmptyEnable = false
    }

    companion object {
        /**
         * Stores goods_id under the "goods_id" key, which initData reads back.
         */
        fun getInstance(goods_id: String): GoodsDetailsCommentListFragment {
            val fragment = GoodsDetailsCommentListFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * Switches the list to another goods item and resets paging. The reload happens only if a load
     * has already run; otherwise the new id is used by the first load.
     */
    fun onEvent(bean: GoodsDetailsChangeGoodsId) {
        goods_id = bean.goodsId
        new_page = 1
        if (hasLoad) {
            loadData()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.listview_item_comment
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration happens before the view is built and is paired with the unregister in
        // onDestroyView.
        UIUtils.register(this)
        return super.initView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }


    override fun initData() {
        goods_id = arguments?.getString("goods_id")
    }

    override fun setData(v: View, goodsComment: GoodsComment, layoutPosition: Int, itemViewType: Int) {
        // The reply line is shown only when both its author and its text are present.
        if (goodsComment.re_username != null && goodsComment.re_content != null) {
            v.findViewById<TextView>(R.id.tv_re_content).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_re_content).text = "${goodsComment.re_username}: ${goodsComment.re_content}"
        } else {
            v.findViewById<TextView>(R.id.tv_re_content).visibility = View.GONE
        }
        v.findViewById<TextView>(R.id.name_item_comment).setText(goodsComment.username)
        v.findViewById<TextView>(R.id.time_item_comment).visibility = View.VISIBLE
        // The tv_htk image is shown only when repeat is exactly "1".
        v.findViewById<ImageView>(R.id.tv_htk).visibility = if (goodsComment.repeat == "1") View.VISIBLE else View.GONE
        v.findViewById<TextView>(R.id.time_item_comment).setText(goodsComment.add_time)
        MyUtils.setInfo(goodsComment.after_content, v.findViewById<TextView>(R.id.tv_zjpl))
        // Row views are reused, so the old rating dots are removed first; without this, the dots
        // from earlier rows would pile up.
        v.findViewById<LinearLayout>(R.id.ratingBar_item_comment).removeAllViews()
        val rank = goodsComment.rank.toInt()
        // Each rating dot is an 11dp square with a 4dp right margin.
        val dip2px = UIUtils.dip2px(11)
        val dip2px2 = UIUtils.dip2px(4)
        run {
            var i = 0
            // Draws rank selected dots, and the loop below fills the rest up to 5 with normal
            // dots. For example, rank 3 gives 3 selected and 2 normal; a rank above 5 makes the
            // second loop run zero times.
            while (i < rank) {
                val resume_level = TextView(mContext)
                v.findViewById<LinearLayout>(R.id.ratingBar_item_comment).addView(resume_level)
                val params = LinearLayout.LayoutParams(dip2px, dip2px)
                params.setMargins(0, 0, dip2px2, 0)
                resume_level.layoutParams = params
                resume_level.setBackgroundResource(R.drawable.comment_ratingbar_select)
                i++
            }
        }

        for (i in 0 until 5 - rank) {
            val resume_level = TextView(mContext)
            v.findViewById<LinearLayout>(R.id.ratingBar_item_comment).addView(resume_level)
            val params = LinearLayout.LayoutParams(dip2px, dip2px)
            params.setMargins(0, 0, dip2px2, 0)
            resume_level.layoutParams = params
            resume_level.setBackgroundResource(R.drawable.comment_ratingbar_normal)
        }
        v.findViewById<TextView>(R.id.content_item_comment).text = goodsComment.content
        val image_list = goodsComment.image_url
        // Rows without an image list hide the grid.
        if (image_list != null) {
            val images = ArrayList<GoodsComment.Image_url>()
            images.addAll(image_list)
            // Only the first 5 images are shown, trimmed on a copy, so goodsComment.image_url
            // keeps every entry.
            if (images.size > 5) {
                while (images.size > 5) {
                    images.removeAt(images.size - 1)
                }
            }
            v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).visibility = View.VISIBLE
            // A new adapter is built on every bind, with a fresh ZYSCCommentImageHolder for each
            // cell.
            v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).adapter = MyAdapter<GoodsComment.Image_url>(object : MyAdapterInterface<GoodsComment.Image_url> {
                private var urls: Array<String>? = null
                override fun getHolder(position: Int): ZYSCCommentImageHolder {
                    return ZYSCCommentImageHolder()
                }

                override fun getMoreHolder(): BaseHolder<*>? {
                    return null
                }

                override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // The browser gets the full untrimmed list; the grid position still matches
                    // it, because the trimmed copy keeps the first entries in order.
                    PicVedioBrowserActivity.goHere(image_list!!, position)
                }
            }, v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment) as AbsListView, images, false)
        } else {
            v.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).visibility = View.GONE
        }
    }

}
