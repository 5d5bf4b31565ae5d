/*
 * Fills one comment row by looking up its views by id. It shows the reply line, username,
 * after-content, rank stars, comment text, and up to five image thumbnails. The thumbnails sit in
 * a NoScrollGridView backed by a fresh MyAdapter using ZYSCCommentImageHolder. refreshView does
 * nothing when no comment is set. A thumbnail tap opens PicVedioBrowserActivity with the comment's
 * complete image list.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.bean.GoodsComment

/**
 * 商品详情，评论数据
 */
class GoodsDetailsCommentItemHolder(itemView: View, activity: Activity) :
    BaseRecyclerViewHolder<GoodsComment>(itemView, activity) {

    override fun initView(view: View): View {
        return view
    }

    override fun refreshView() {
        // With no comment bound, the row keeps whatever it showed before.
        val data = data ?: return
        // The reply line is shown only when both reply name and reply text are non-null; otherwise
        // it is hidden so a recycled row drops an old reply.
        if (data.re_username != null && data.re_content != null) {
            view.findViewById<TextView>(R.id.tv_re_content).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_re_content).text =
                "${data.re_username}: ${data.re_content}"
        } else {
            view.findViewById<TextView>(R.id.tv_re_content).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.name_item_comment).text = data!!.username
        MyUtils.setInfo(data!!.after_content, view.findViewById<TextView>(R.id.tv_zjpl))
        //设置星级
        view.findViewById<LinearLayout>(R.id.ratingBar_item_comment).removeAllViews()
        // parseInt throws on a non-numeric rank. Rank "4" gives four selected stars and one normal
        // star, each 11dp square with a 4dp right gap.
        val rankNum = Integer.parseInt(data!!.rank)
        val w = UIUtils.dip2px(11)
        val m = UIUtils.dip2px(4)
        for (i in 0 until rankNum) {
            //设置星级,首先创建对象
            val imageView = TextView(activity)
            view.findViewById<LinearLayout>(R.id.ratingBar_item_comment).addView(imageView)
            val layoutParams = LinearLayout.LayoutParams(w, w)
            layoutParams.setMargins(0, 0, m, 0)
            imageView.layoutParams = layoutParams
            imageView.setBackgroundResource(R.drawable.comment_ratingbar_select)
        }
        for (i in 0 until 5 - rankNum) {
            //设置星级,首先创建对象
            val imageView = TextView(activity)
            view.findViewById<LinearLayout>(R.id.ratingBar_item_comment).addView(imageView)
            val layoutParams = LinearLayout.LayoutParams(w, w)
            layoutParams.setMargins(0, 0, m, 0)
            imageView.layoutParams = layoutParams
            imageView.setBackgroundResource(R.drawable.comment_ratingbar_normal)
        }
        view.findViewById<TextView>(R.id.content_item_comment).text = data!!.content

        val image_url = data!!.image_url
        // Copies into a new list so trimming leaves the comment's own list intact. An empty but
        // non-null list still makes the grid visible with no items.
        if (image_url != null) {
            val arrayList = arrayListOf<GoodsComment.Image_url>().apply {
                addAll(image_url)
            }
            //解决图片集合长度超过5张的情况
            if (arrayList.size > 5) {
                // Drops items from the end until five remain; seven images lose the last two.
                while (arrayList.size > 5) {
                    arrayList.removeAt(arrayList.size - 1)
                }
            }

            view.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).visibility =
                View.VISIBLE
            // A new adapter is built on every refresh, replacing the one from any earlier comment.
            val adapter = MyAdapter(object : MyAdapterInterface<GoodsComment.Image_url> {
                override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // Uses the untrimmed list, so a position among the first five shown items
                    // refers to the same image there.
                    PicVedioBrowserActivity.goHere(image_url, position)
                }

                override fun getHolder(position: Int): ZYSCCommentImageHolder = ZYSCCommentImageHolder()

                override fun getMoreHolder(): BaseHolder<*>? = null

            }, view.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment), arrayList, false)
            view.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).adapter = adapter
        } else {
            // The grid is hidden only when image_url is null.
            view.findViewById<NoScrollGridView>(R.id.gridView_image_item_comment).visibility =
                View.GONE
        }
    }
}
