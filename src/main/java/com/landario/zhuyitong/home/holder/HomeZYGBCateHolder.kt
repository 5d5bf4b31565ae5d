/*
 * Shows four category slots, each an image and a name, and opens a full list screen when one is
 * tapped. initView inflates the layout and registers this holder as the click listener on the four
 * row containers. refreshView fills the slots in list order, loading each image with Glide.
 * onClick passes the tapped slot's index, together with the same list, to
 * HomeZYGBAllListActivity.goHere.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.HomeZYGBAllListActivity
import com.landario.zhuyitong.home.bean.ZYGBCartBean
import com.landario.zhuyitong.util.UIUtils
import java.util.ArrayList

class HomeZYGBCateHolder(activity: Activity) : BaseHolder<ArrayList<ZYGBCartBean>?>(activity),
    View.OnClickListener {
    /**
     * The rows are wired once, at inflation, so taps reach onClick even before data arrives; in
     * that case onClick passes null data.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_home_zygb_cate, activity).apply {
            findViewById<LinearLayout>(R.id.ll_zjbb).setOnClickListener(this@HomeZYGBCateHolder)
            findViewById<LinearLayout>(R.id.ll_jsjt).setOnClickListener(this@HomeZYGBCateHolder)
            findViewById<LinearLayout>(R.id.ll_yzkx).setOnClickListener(this@HomeZYGBCateHolder)
            findViewById<LinearLayout>(R.id.ll_bzrb).setOnClickListener(this@HomeZYGBCateHolder)
        }
    }

    override fun refreshView() {
        data?.also {
            // A list of any size other than four leaves every slot unchanged; for example, three
            // entries return before any image loads. Null data skips the whole block.
            if(it.size!=4)return
            Glide.with(activity).asDrawable().apply(MyGlideOption.getOption()).load(it[0].index_img).into(rootView.findViewById<ImageView>(R.id.iv_zjbb))
            rootView.findViewById<TextView>(R.id.tv_zjbb).text=it[0].catname
            Glide.with(activity).asDrawable().apply(MyGlideOption.getOption()).load(it[1].index_img).into(rootView.findViewById<ImageView>(R.id.iv_jsjt))
            rootView.findViewById<TextView>(R.id.tv_jsjt).text=it[1].catname
            Glide.with(activity).asDrawable().apply(MyGlideOption.getOption()).load(it[2].index_img).into(rootView.findViewById<ImageView>(R.id.iv_yzkx))
            rootView.findViewById<TextView>(R.id.tv_yzkx).text=it[2].catname
            Glide.with(activity).asDrawable().apply(MyGlideOption.getOption()).load(it[3].index_img).into(rootView.findViewById<ImageView>(R.id.iv_bzrb))
            rootView.findViewById<TextView>(R.id.tv_bzrb).text=it[3].catname
        }
    }

    override fun onClick(v: View?) {
        // The `v!!` throws if the view is null, and ids other than the four do nothing. Each index
        // matches its slot in refreshView: ll_zjbb shows it[0] and sends 0.
        when (v!!.id) {
            R.id.ll_zjbb -> HomeZYGBAllListActivity.goHere(0,data)
            R.id.ll_jsjt-> HomeZYGBAllListActivity.goHere(1,data)
            R.id.ll_yzkx-> HomeZYGBAllListActivity.goHere(2,data)
            R.id.ll_bzrb-> HomeZYGBAllListActivity.goHere(3,data)
        }
    }
}
