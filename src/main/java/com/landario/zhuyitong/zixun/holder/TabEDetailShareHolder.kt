/*
 * Renders the action row under an article detail and routes taps on its three buttons. refreshView
 * copies the article id and author fields out of the bound ItemTabEDetailCollect and registers
 * this holder as click listener, so onClick always works with the latest bound data. Ask goes to
 * AskDiseaseActivity, share is delegated to the hosting TabEDetailActivity, and the third button
 * opens LunTanDaShangActivity only for a logged-in user. The holder also serves as HTTP callback,
 * and only a failure produces visible feedback.
 */
package com.landario.zhuyitong.zixun.holder

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.luntan.LunTanDaShangActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailCollect

import org.json.JSONObject

class TabEDetailShareHolder(activity: TabEDetailActivity, private val pic: String?) : BaseHolder<ItemTabEDetailCollect>(activity), View.OnClickListener, AsyncHttpInterface {
    private var text: String? = null
    private var aid: String? = null
    private var favid: String? = null
    private var url: String? = null
    private var title: String? = null
    private var content: String? = null
    private var author_photo: String? = null
    private var author_username: String? = null
    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.item_detail_share, activity)
    }

    override fun refreshView() {
        aid = data.aid
        favid = data.favid
        author_photo = data.author_photo
        author_username = data.author_username
        // Built from BASE_BBS plus the aid: an aid of "12" gives BASE_BBS +
        // "portal.php?mod=view&aid=12".
        url = ConstantsUrl.BASE_BBS + "portal.php?mod=view&aid=" + aid
        title = data.title
        content = data.content
        // All three ids must exist in item_detail_share, or setting the listener fails on a
        // missing view.
        val views = listOf<View>(
            rootView.findViewById<LinearLayout>(R.id.ll_mfwb),
            rootView.findViewById<LinearLayout>(R.id.ll_share),
            rootView.findViewById<LinearLayout>(R.id.ll_zs)
        )
        views.forEach{
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        // Each tap is recorded for tracking before it is dispatched.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ll_mfwb -> AskDiseaseActivity.goHere()
            // This cast holds because the constructor accepts only a TabEDetailActivity.
            R.id.ll_share -> (activity as TabEDetailActivity).onShare(v)
            R.id.ll_zs ->{
                // When no user is logged in, the tap does nothing.
                if (MyZYT.isLogin()) {
                    val bundle = Bundle()
                    bundle.putString("tid", aid)
                    bundle.putString("username", author_username)
                    bundle.putString("photo", author_photo)
                    bundle.putInt("tag", 1)
                    UIUtils.startActivity(LunTanDaShangActivity::class.java, bundle)
                }
            }
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    /**
     * Start, success and finish are empty, so only a failure shows anything, as a toast.
     */
    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    override fun on2Finish(url: String) {

    }

    /**
     * Sends mod=view and the aid from the last refreshView (null before the first one) to
     * CONSULT_DETAIL, with this holder receiving the on2 callbacks.
     */
    private fun detailUtil() {
        val params = RequestParams()
        params.put("mod", "view")
        params.put("aid", aid)
        println("文章:" + ConstantsUrl.CONSULT_DETAIL + params)
        getHttp(ConstantsUrl.CONSULT_DETAIL, params, this)
    }
}
