/*
 * Shows a promotional block of six images in fixed slots: one on the left, two on the right and
 * three at the bottom. initView inflates the layout and stores the slot views in three arrays, so
 * it must run before refreshView. refreshView looks up one list per area by key and passes each
 * list and its array to iniImage. Each image loads through Glide and, when tapped, passes its
 * entry's url to MyZYT.goWeb.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomePinPai

class ZYSCHomeHuoDongHolder: BaseHolder<Map<String,List<HomePinPai>>>() {
    /**
     * These slot arrays are sized to the image views in each area and stay null until initView
     * fills them.
     */
    private var imageLeft: Array<ImageView?>? = null
    private var imageRight: Array<ImageView?>? = null
    private var imageBottom: Array<ImageView?>? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        imageLeft= arrayOfNulls(1)
        val inflate = UIUtils.inflate(R.layout.holder_home_huodong, activity)
        imageLeft!![0] = inflate.findViewById<View>(R.id.image_huo_dong0) as ImageView
        imageRight= arrayOfNulls(2)
        imageRight!![0]=inflate.findViewById<View>(R.id.image_huo_dong1) as ImageView
        imageRight!![1]=inflate.findViewById<View>(R.id.image_huo_dong2) as ImageView
        imageBottom= arrayOfNulls(3)
        imageBottom!![0]=inflate.findViewById<View>(R.id.image_huo_dong3) as ImageView
        imageBottom!![1]=inflate.findViewById<View>(R.id.image_huo_dong4) as ImageView
        imageBottom!![2]=inflate.findViewById<View>(R.id.image_huo_dong5) as ImageView
        return inflate
    }

    override fun refreshView() {
        // The keys left_list, right_list and bottom_list pick the list for each area, in the same
        // slot order as the arrays.
        val left = getData()["left_list"]
        iniImage(imageLeft, left)
        val right = getData()["right_list"]
        iniImage(imageRight, right)
        val bottom = getData()["bottom_list"]
        iniImage(imageBottom, bottom)
    }

    /**
     * Binds list entry i to slot i. The list must be present and no longer than its slot array. A
     * shorter list leaves the remaining slots as they were. Each click listener captures its own
     * entry, so a tap opens the matching url.
     */
    private fun iniImage(imageViews: Array<ImageView?>?, list: List<HomePinPai>?) {
        val size = list!!.size
        for (i in 0 until size) {
            val pai = list[i]
            Glide.with(activity).load(pai.imageurl).apply(MyGlideOption.OPTION).into(imageViews!![i]!!)
            imageViews[i]!!.setOnClickListener {
                MyZYT.goWeb(activity, pai.url, null, false)
            }
        }
    }
}
