/*
 * Renders one bean per row with ear tag, pen, brand and birth date. Its edit button opens the
 * shared edit screen in TYPE_GZJD_UPDATA mode with the whole bean. refreshView runs on each bind
 * and overwrites all four texts, so nothing from a previous bean stays.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMZJDEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils

class MpfGZGLListItemHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view=UIUtils.inflate(R.layout.holder_mpf_gzgl_item,activity)
        view.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // The whole bean is handed over and read at tap time, so the editor receives whichever
            // bean the row holds when it is clicked.
            MpfMZJDEditActivity.goHere(data,MpfMZJDEditActivity.TYPE_GZJD_UPDATA)
        }
        return view
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_eh)?.let {
            it.text = "耳号:${data.eb_sn}"
        }
        if(UIUtils.isEmpty(data.field)){
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.let {
                it.text = data.pigsty_name.toString()
            }
        }else{
            rootView.findViewById<TextView>(R.id.tv_pig_house)?.let {
                it.text = "${data.pigsty_name}(${data.field})"
            }
        }
        rootView.findViewById<TextView>(R.id.tv_brand_name)?.let {
            it.text = data.brand_name.toString()
        }
        // Only the exact all-zero date string is replaced by the not-filled label; any other
        // value, an empty one included, is shown as given.
        if(data.birth_time=="0000/00/00"){
            rootView.findViewById<TextView>(R.id.tv_brithday)?.let {
                it.text = "出生:未填写"
            }
        }else{
            rootView.findViewById<TextView>(R.id.tv_brithday)?.let {
                it.text = "出生:${data.birth_time}"
            }
        }
    }
}
