/*
 * Supplies the "related news" list section of a detail page. The base list holder handles the list
 * itself, and this class provides the section title, the item layout and the binding of each
 * ZYSCXgnewsBean to its row. Tapping a row opens one of three detail activities, chosen by the
 * item's type_id against the type constants of ZYSCFxjcActivity.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcAyzDetailActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcSxDetailActivity
import com.landario.zhuyitong.zysc.ZYSCFxjcVideoDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCXgnewsBean

class ZYSCFxjcDetailXgzxHolder : BaseRecycleDataListHolder<ZYSCXgnewsBean> {
    constructor(activity: Activity) : super(activity)

    /**
     * Only the title view is styled here, and the other views passed in are left as the base class
     * set them.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "相关资讯"
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_title.paint.isFakeBoldText = true
    }

    override fun getItemLayoutId(): Int = R.layout.holder_zysc_fxjc_xgzx_item
    override fun setData(v: View, item: ZYSCXgnewsBean, layoutPosition: Int, itemViewType: Int) {
        item.run {
            // The shop logo and the thumbnail load with different option objects, getOption() and
            // OPTION.
            Glide.with(activity).load(mshop_logo).apply(MyGlideOption.getOption()).into(v.findViewById<ImageView>(R.id.iv_icon))
            Glide.with(activity).load(thumb_img).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem))
            v.findViewById<TextView>(R.id.tv_titleItem).run {
                text = title
            }
            // The view count is passed along with a label built from it. For example, views 15
            // gives "15阅读".
            MyUtils.setInfoSelf(views, v.findViewById(R.id.tv_date), views.toString() + "阅读")
            v.findViewById<TextView>(R.id.tv_from).run {
                text = user_name
            }
        }
    }

    override fun onItemClick(item: ZYSCXgnewsBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // type_id is converted to Int, and a value matching none of the three constants opens
        // nothing.
        when (item.type_id.toInt()) {
            ZYSCFxjcActivity.TYPE_AYZ -> ZYSCFxjcAyzDetailActivity.goHere(item.id)
            ZYSCFxjcActivity.TYPE_VIDEO -> ZYSCFxjcVideoDetailActivity.goHere(item.id)
            ZYSCFxjcActivity.TYPE_NEW -> ZYSCFxjcSxDetailActivity.goHere(item.id)
        }
    }
}
