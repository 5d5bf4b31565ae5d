/*
 * Shows the service rating of an after-sale order and lets the user submit one. refreshView reads
 * data.info. When audit_status is "7" it shows the parent container and picks either an editable
 * form (no score yet) or a read-only score with its text; any other status hides the parent.
 * onClick checks the text length, then posts the id, rating and text. The request callbacks show
 * the loading dialog and disable the submit button while it runs, then enable it again; after
 * success the fragment is asked to load its data again.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.RatingBarView
import com.landario.zhuyitong.zysc.bean.ZYSCShOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderDetailFragment

import org.json.JSONObject
import java.util.Locale

class ZYSCFwpjHolder(val fragment: ZYSCShOrderDetailFragment?) : BaseHolder<ZYSCShOrderDetailBean>(fragment), View.OnClickListener, AsyncHttpInterface {

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_zysc_fwpj, activity)
        view.findViewById<BaseSubmitButton>(R.id.tv_submit)!!.setOnClickListener(this)
        return view
    }

    /**
     * Set from info.id on each refreshView with status "7" and sent as "id"; null before that.
     */
    private var id2: String? = null
    override fun refreshView() {
        var info = data.info
        if (info != null) {
            val verify = info.audit_status == "7";

            if (verify) {
                (rootView?.parent as? View)?.visibility = View.VISIBLE
                id2 = info.id
                // A null, empty or "0" score counts as not yet rated, so the form is editable.
                if (info.score.isNullOrEmpty() || info.score == "0") {

                    rootView.findViewById<View>(R.id.v_sx_pj).visibility = View.VISIBLE
                    rootView.findViewById<RatingBarView>(R.id.ratingBar_1).isClickable = true
                    rootView.findViewById<TextView>(R.id.tv_rating_num).visibility = View.GONE
                    rootView.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
                    rootView.findViewById<EditText>(R.id.et_content).visibility = View.VISIBLE
                    rootView.findViewById<BaseSubmitButton>(R.id.tv_submit).visibility = View.VISIBLE
                } else {

                    rootView.findViewById<View>(R.id.v_sx_pj).visibility = View.GONE
                    rootView.findViewById<RatingBarView>(R.id.ratingBar_1).isClickable = false
                    rootView.findViewById<TextView>(R.id.tv_rating_num).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                    rootView.findViewById<EditText>(R.id.et_content).visibility = View.GONE
                    rootView.findViewById<BaseSubmitButton>(R.id.tv_submit).visibility = View.GONE


                    rootView.findViewById<RatingBarView>(R.id.ratingBar_1).rating = String.format(Locale.US, "%.1f", info.score!!.toDouble()).toFloat()
                    rootView.findViewById<TextView>(R.id.tv_rating_num).text = String.format("%.1f", info.score!!.toDouble())
                    rootView.findViewById<TextView>(R.id.tv_content).text = info.score_desc
                }
            } else {
                (rootView?.parent as? View)?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val editText = rootView.findViewById<EditText>(R.id.et_content)!!
        val str = editText.text.toString().trim()
        // Length is measured after trimming; e.g. "  good " becomes "good", 4 characters, so a
        // toast is shown and no request is sent.
        if (str.length < 5) {
            UIUtils.showToastSafe("亲,评价内容不能少于5个字哦")
        } else {
            //提交评价

            val params = RequestParams()
            params.put("id", id2)//提交售后商品评价
            // Sent as Float.toString, e.g. a 4-star rating gives "4.0".
            params.put("score", rootView.findViewById<RatingBarView>(R.id.ratingBar_1)!!.rating.toString())
            params.put("score_desc", str)

            // The callbacks for this request come back to this holder's on2Start, on2Success,
            // on2Failure and on2Finish.
            postHttp(URLData.AFTER_SALE_SUBMIT_COMMENT, params, this)
        }
    }

    override fun setDialog(dialog: LoadingDialog) {
        super.setDialog(dialog)
        // Any dismissal of the dialog enables submit again, so a dismissed request does not leave
        // the button disabled.
        dialog.setOnDismissListener { dialog1 ->
            rootView.findViewById<BaseSubmitButton>(R.id.tv_submit)!!.isEnabled = true
        }
    }

    override fun on2Failure(url: String) {
        dialog.dismiss()
        rootView.findViewById<BaseSubmitButton>(R.id.tv_submit)!!.isEnabled = true
    }

    override fun on2Start(url: String) {
        dialog.show()
        // Disabled while the request runs so a second tap cannot post the same rating again.
        rootView.findViewById<BaseSubmitButton>(R.id.tv_submit)!!.isEnabled = false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        dialog.dismiss()
        rootView.findViewById<BaseSubmitButton>(R.id.tv_submit)!!.isEnabled = true
        UIUtils.showToastSafe(jsonObject.optString("message"))
        // The holder does not update its views itself; the fragment's reload is what moves the
        // page to the read-only score.
        fragment?.loadData()
    }

    /**
     * Repeats the dismiss and enable, so the button ends up enabled whichever of these callbacks
     * runs last.
     */
    override fun on2Finish(url: String) {
        dialog.dismiss()
        rootView.findViewById<BaseSubmitButton>(R.id.tv_submit)!!.isEnabled = true
    }
}
