/*
 * Shows a popup where the user writes a comment with a star rating and sends it as a GET request.
 * The data string goes into the request URL together with the URL-encoded text and the rating. The
 * shared progress dialog opens when the request starts and closes in the start, success, failure
 * and finish callbacks. On success the popup closes, the server message is shown, the owning
 * fragment reloads, and the form is reset for the next use.
 */
package com.landario.zhuyitong.gkk.holder

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.fragment.GKKTieDetailKcpjFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.RatingBarView

import org.json.JSONObject
import java.net.URLEncoder

// GKK帖子详情评论
class GKKTieDetailPjTcHolder(fragment: GKKTieDetailKcpjFragment?) : BaseHolder<String>(fragment),
    AsyncHttpInterface {

    /**
     * The fragment is kept so a successful post can reload it, and it is set to null in onDestroy.
     */
    var gkkTieDetailKcpjFragment: GKKTieDetailKcpjFragment? = fragment

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_gkk_detail_pl_tc, activity)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            (something as BaseViewDialog).dismiss()
        }
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val pjText = rootView.findViewById<EditText>(R.id.et_comment).text.toString()
            val rating = rootView.findViewById<RatingBarView>(R.id.ratingBar).rating
            // Text shorter than 10 characters, including an empty field, is refused with a toast
            // and nothing is sent.
            if (pjText.length < 10) {
                UIUtils.showToastSafe("评论不得少于10个文字")
            } else {
                // The button is disabled before the request is sent, so repeated taps can't post
                // twice, and every callback that ends the request turns it back on.
                rootView.findViewById<TextView>(R.id.tv_submit).isEnabled = false
                // URLEncoder turns spaces into "+" and encodes non-ASCII text as UTF-8 bytes, so
                // the comment can go safely inside the query string.
                val url = String.format(ConstantsUrl.GKK_DETAIL_DP, data, URLEncoder.encode(pjText, "UTF-8"), rating);
                getHttp(url, null, "pl", this)
            }
        }
        // This keeps the keyboard hidden when the popup opens, until the user taps the text field.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return view
    }

    override fun onDestroy() {
        gkkTieDetailKcpjFragment = null
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * After a failure the button is enabled again and the typed text stays, so the user can resend
     * it.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        rootView.findViewById<TextView>(R.id.tv_submit).isEnabled = true
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any>?
    ) {
        dialog?.dismiss()
        rootView.findViewById<TextView>(R.id.tv_submit).isEnabled = true
        (something as BaseViewDialog).dismiss()
        val message = jsonObject.optString("message")
        UIUtils.showToastSafe(message)
        gkkTieDetailKcpjFragment?.loadData()
        rootView.findViewById<EditText>(R.id.et_comment).setText("")
        // The rating goes back to 5 stars so the next comment starts from the default.
        rootView.findViewById<RatingBarView>(R.id.ratingBar).rating = 5f
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        rootView.findViewById<TextView>(R.id.tv_submit).isEnabled = true
    }

    override fun refreshView() {
    }
}
