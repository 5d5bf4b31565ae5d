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
 * Binds one picture cell of a pig-friend post: square cells, three to a row when the post has more
 * than 4 pictures and two to a row otherwise (the grid's column count follows the same rule).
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
