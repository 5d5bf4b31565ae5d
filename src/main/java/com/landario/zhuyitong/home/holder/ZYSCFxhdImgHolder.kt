/*
 * RecyclerView holder for one goods entry. initView caches the image and text views, and
 * refreshView fills the text from goods_sort_brief and loads goods_thumb with Glide. refreshView
 * therefore depends on initView having run first.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder
import com.landario.zhuyitong.zysc.bean.HomeFxhd

class ZYSCFxhdImgHolder(itemView: View, activity: Activity) : BaseRecyclerViewHolder<HomeFxhd.GoodsListBean>(itemView, activity) {
    private var imageView: ImageView? = null
    private var tv_yh: TextView? = null
    override fun initView(view: View): View {
        imageView = view.findViewById(R.id.iv_img)
        tv_yh = view.findViewById(R.id.tv_yh)
        return view
    }

    override fun refreshView() {
        tv_yh?.text = data.goods_sort_brief
        val url = data.goods_thumb
        // imageView!! throws if initView has not set it or R.id.iv_img is missing from the item
        // layout.
        Glide.with(activity).load(url).apply(MyGlideOption.OPTION).into(imageView!!)
    }
}
