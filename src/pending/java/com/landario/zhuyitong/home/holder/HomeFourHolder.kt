/*
 * Renders a fixed row of four category entries from a JSONArray and opens the matching category
 * screen on tap. initView wires the four click areas and sizes their images, and refreshView then
 * fills titles and images from array indices 0 to 3. The data must therefore hold at least four
 * objects, in that order. onClick maps each area to its destination screen and category id.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.ImageLoaderConfig
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.ZYSCCateActivity
import com.nostra13.universalimageloader.core.ImageLoader

import org.json.JSONArray

class HomeFourHolder(activity: Activity) : BaseHolder<JSONArray>(activity), View.OnClickListener {
    override fun initView(): View {
        val view = UIUtils.inflate(R.layout.holder_home_four)
        view.findViewById(R.id.ll_sl).setOnClickListener(this)
        view.findViewById(R.id.ll_sy).setOnClickListener(this)
        view.findViewById(R.id.ll_sb).setOnClickListener(this)
        view.findViewById(R.id.ll_tjj).setOnClickListener(this)

        // Each image gets a quarter of the screen width minus 20 dp, using integer division; for
        // example, a 1080 px screen at density 3 gives 1080/4 − 60 = 210 px.
        val wid = UIUtils.getScreenWidth() / 4 - UIUtils.dip2px(20)

        // Width and height both take wid, so each of the four icons is square and the four fit
        // side by side.
        val layoutParams_sl = view.findViewById(R.id.iv_sl).getLayoutParams()
        layoutParams_sl.width = wid
        layoutParams_sl.height = wid

        val layoutParams_sy = view.findViewById(R.id.iv_sy).getLayoutParams()
        layoutParams_sy.width = wid
        layoutParams_sy.height = wid

        val layoutParams_sb = view.findViewById(R.id.iv_sb).getLayoutParams()
        layoutParams_sb.width = wid
        layoutParams_sb.height = wid

        val layoutParams_tjj = view.findViewById(R.id.iv_tjj).getLayoutParams()
        layoutParams_tjj.width = wid
        layoutParams_tjj.height = wid

        return view
    }

    /**
     * Array positions are tied to views: index 0 fills sl, 1 fills sy, 2 fills sb and 3 fills tjj,
     * so reordering the array reorders the labels and images on screen.
     */
    override fun refreshView() {
        (rootView.findViewById(R.id.tv_sl) as TextView).text = getData().optJSONObject(0).optString("title")
        (rootView.findViewById(R.id.tv_sy) as TextView).text = getData().optJSONObject(1).optString("title")
        (rootView.findViewById(R.id.tv_sb) as TextView).text = getData().optJSONObject(2).optString("title")
        (rootView.findViewById(R.id.tv_tjj) as TextView).text = getData().optJSONObject(3).optString("title")

        // The shared ImageLoader loads each image asynchronously into its view, using the app-wide
        // display options from ImageLoaderConfig.
        ImageLoader.getInstance().displayImage(getData().optJSONObject(0).optString("imageurl"), (rootView.findViewById(R.id.iv_sl) as ImageView), ImageLoaderConfig.options)
        ImageLoader.getInstance().displayImage(getData().optJSONObject(1).optString("imageurl"), (rootView.findViewById(R.id.iv_sy) as ImageView), ImageLoaderConfig.options)
        ImageLoader.getInstance().displayImage(getData().optJSONObject(2).optString("imageurl"), (rootView.findViewById(R.id.iv_sb) as ImageView), ImageLoaderConfig.options)
        ImageLoader.getInstance().displayImage(getData().optJSONObject(3).optString("imageurl"), (rootView.findViewById(R.id.iv_tjj) as ImageView), ImageLoaderConfig.options)

    }

    override fun onClick(v: View?) {
        // v is forced non-null; click listeners are set only on the four containers in initView.
        when (v!!.id) {
            // Only this entry opens GoodsCategoryActivity, passing an id and a brand_id in a
            // bundle; the other three go through ZYSCCateActivity.goHere with fixed ids.
            R.id.ll_sl -> {
                val bundle = Bundle()
                bundle.putString("id", "121")
                bundle.putString("brand_id", "")
                UIUtils.startActivity(GoodsCategoryActivity::class.java, bundle)
            }
            R.id.ll_sy -> ZYSCCateActivity.goHere("284")
            R.id.ll_sb -> ZYSCCateActivity.goHere("314")
            R.id.ll_tjj -> ZYSCCateActivity.goHere("317")
            else -> ZYSCCateActivity.goHere("")
        }
    }
}
