package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.util.UIUtils
import com.renromex.lib.tool.MyGlideOption

/**
 * 绑定猪友圈动态的一格图片：方格，动态多于 4 张图时一行三格，否则一行两格（表格的列数按同样的规则）。
 */
class PigFriendGridInterface(private val type: Int, private val fragment: Fragment) :
    DefaultRecyclerAdapter.BaseAdapterInterface<String> {

    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        val imageView = v.findViewById<ImageView>(R.id.image)
        val padding = UIUtils.dip2px(30)
        val w = if (type > 4) {
            (UIUtils.getScreenWidth() - padding - 10) / 3
        } else {
            (UIUtils.getScreenWidth() - padding - 5) / 2
        }
        val layoutParams = imageView.layoutParams
        layoutParams.width = w
        layoutParams.height = w
        imageView.layoutParams = layoutParams
        Glide.with(fragment).load(item).apply(MyGlideOption.OPTION).into(imageView)
    }
}
