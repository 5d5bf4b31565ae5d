/*
 * Shows the share and like row of a detail page. refreshView builds the share title, image, link
 * and text from the bean into fields and paints the like state. The two WeChat targets read those
 * fields, so a share click before refreshView passes nulls. A like click goes through the host
 * activity's ZanInteface with this holder as callback. zanNumChange then writes the result into
 * the bean and repaints the same three views refreshView paints.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.ZanInteface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcDetailBean
import com.landario.zhuyitong.zysc.data.URLData

class ZYSCFxjcDetailShareHolder : BaseHolder<ZYSCFxjcDetailBean>, View.OnClickListener, ZanInteface.ZanCallBackInterface {
    /**
     * These four share fields are filled only in refreshView and are read only by the share
     * clicks.
     */
    private var title_share: String? = null
    private var content_share: String? = null
    private var pic: String? = null
    private var url_share: String? = null

    constructor(activity: Activity) : super(activity)
    override fun zanNumChange(is_zan: Boolean, zans: String) {
        data.zans = zans
        data.is_zan = if (is_zan) 1 else 0
        // rootView is used without a null check, so this callback assumes initView has already
        // run.
        rootView.findViewById<TextView>(R.id.tv_zan).setTextColor(UIUtils.getColor(if (data.is_zan == 1) R.color.text_color_7 else R.color.text_color_4))
        rootView.findViewById<ImageView>(R.id.iv_zan).setImageResource(if (data.is_zan == 1) R.drawable.good_zx_press else R.drawable.good_zx_comment)
        // A count of exactly "0" shows the label text instead of a number. For example, zans "12"
        // shows 12.
        rootView.findViewById<TextView>(R.id.tv_zan).setText(if (data.zans == "0") "点赞" else data.zans.toString())
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.item_yzxy_detail_share, activity)
        view.findViewById<LinearLayout>(R.id.ll_dz).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wxp).setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        title_share = data.title
        pic = data.thumb_img
        // The share link is BASE_URL plus a fixed path ending in the item id. For example, id 42
        // gives a link ending in "&id=42".
        url_share = URLData.BASE_URL + "mobile/find_wonderful.php?act=find_wonderful_desc&id=" + data.id
        // When the bean has no share text, the link itself is used as the share text.
        content_share = if (UIUtils.isEmpty(data.content_share)) url_share else data.content_share
        //点赞
        rootView.findViewById<TextView>(R.id.tv_zan).setTextColor(UIUtils.getColor(if (data.is_zan == 1) R.color.text_color_7 else R.color.text_color_4))
        rootView.findViewById<ImageView>(R.id.iv_zan).setImageResource(if (data.is_zan == 1) R.drawable.good_zx_press else R.drawable.good_zx_comment)
        rootView.findViewById<TextView>(R.id.tv_zan).setText(if (data.zans == "0") "点赞" else data.zans.toString())
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ll_dz -> {
                // If the host activity does not implement ZanInteface, the like tap does nothing.
                if (activity is ZanInteface) {
                    (activity as ZanInteface).getHttpZan(v, data.is_zan == 1, data.id, this)
                }
            }
            // The two share calls differ only in the platform constant. Both pass the same link,
            // text, image and the page path built with the item id.
            R.id.ll_wxp -> MyZYT.showShareAlone(activity, WechatMoments.NAME, url_share, title_share, content_share, pic, "pages/find_wonderful/find_wonderful_desc/find_wonderful_desc?id=" + data.id, "YOUR_MINIPROGRAM_ID", null, null)
            R.id.ll_wx -> MyZYT.showShareAlone(activity, Wechat.NAME, url_share, title_share, content_share, pic, "pages/find_wonderful/find_wonderful_desc/find_wonderful_desc?id=" + data.id, "YOUR_MINIPROGRAM_ID", null, null)
        }
    }
}
