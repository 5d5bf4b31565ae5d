/*
 * Binds one ZYSCCommentBean row: the first goods item's image and name and two buttons whose role
 * depends on isComment. refreshView reads the flag to set labels and tv_add visibility, and it
 * caches the ids that onClick uses later. When isComment is true, tv_topay opens goods details and
 * tv_add opens add-comment. Otherwise tv_topay starts ZYSCGoCommentActivity for a result.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCAddCommentActivity
import com.landario.zhuyitong.zysc.ZYSCGoCommentActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCommentBean

class ZYSCCommentHolder(activity: Activity) : BaseHolder<ZYSCCommentBean>(activity), View.OnClickListener {
    private var data: ZYSCCommentBean? = null

    private var goods_thumb: String? = null
    private var goods_id: String? = null
    private var order_id: String? = null
    private var isComment: Boolean = false

    /**
     * Takes effect only on the next refreshView call; the current labels and tv_add visibility
     * stay as they are.
     */
    fun setComment(b: Boolean) {
        isComment = b
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_have_comment, activity)
        inflate.findViewById<View>(R.id.tv_add).setOnClickListener(this)
        inflate.findViewById<View>(R.id.tv_topay).setOnClickListener(this)
        return inflate
    }

    override fun refreshView() {
        data = getData()

        val order_time = data!!.order_time

        // Only goods[0] is read, so the bean must carry at least one goods item.
        val goods_name = data!!.goods[0].goods_name
        goods_thumb = data!!.goods[0].goods_thumb
        goods_id = data!!.goods[0].goods_id
        order_id = data!!.order_id

        Glide.with(activity).load(goods_thumb).apply(MyGlideOption.OPTION).into(rootView!!.findViewById<ImageView>(R.id.iv_img))

        (rootView!!.findViewById<View>(R.id.tv_name) as TextView).text = goods_name

        if (isComment) {
            (rootView!!.findViewById<View>(R.id.tv_topay) as TextView).text = "继续购买"
            // tv_add shows only when is_after is exactly "0"; any other value hides it.
            if (data!!.goods[0].is_after == "0")
                rootView!!.findViewById<View>(R.id.tv_add).visibility = View.VISIBLE
            else
                rootView!!.findViewById<View>(R.id.tv_add).visibility = View.GONE
        } else {
            (rootView!!.findViewById<View>(R.id.tv_topay) as TextView).setText(R.string.pjsd)
            rootView!!.findViewById<View>(R.id.tv_add).visibility = View.GONE
        }

        val zytTongJiHelper = ZYTTongJiHelper.getDefault()

        // Records tv_topay's text as set by the branch above, so the tracked label matches the
        // current mode.
        zytTongJiHelper.setClickViewPropertiesKw(rootView!!.findViewById<View>(R.id.tv_topay) as TextView, "商品列表", (rootView!!.findViewById<View>(R.id.tv_topay) as TextView).text.toString(), 1)
        zytTongJiHelper.setClickViewPropertiesKw(rootView!!.findViewById(R.id.tv_add), "商品列表", "追加评论", 2)


    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {

            R.id.tv_add -> {
                // Depends on data set by refreshView; tv_add is visible only in the isComment mode
                // with is_after "0".
                val comment_id = data!!.goods[0].comment_id

                val goods_id = data!!.goods[0].goods_id
                ZYSCAddCommentActivity.goHere(comment_id, goods_id)
            }
            R.id.tv_topay -> if (isComment) {
                // Uses the goods_id field cached in refreshView.
                GoodsDetailsActivity.goHere(goods_id)
            } else {
                val intent = Intent(activity, ZYSCGoCommentActivity::class.java)
                intent.putExtra("order_id", order_id)
                intent.putExtra("goods_thumb", goods_thumb)
                intent.putExtra("goods_id", goods_id)
                // Request code 100 is what the hosting activity's onActivityResult receives when
                // ZYSCGoCommentActivity returns.
                activity.startActivityForResult(intent, 100)
            }
        }
    }
}
