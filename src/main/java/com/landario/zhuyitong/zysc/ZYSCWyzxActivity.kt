/*
 * A screen where the user writes a question about one product and submits it to the server, with
 * spoken input as an option. goHere puts the product id into the launch bundle, new_init reads it
 * back, and onSend posts that id with the typed text. Tapping the microphone button starts speech
 * recognition, and the final recognized text is written into the same field through onResult. The
 * four on2 callbacks show or dismiss the base class dialog around the request. On success the
 * screen broadcasts the text on EventBus and closes itself.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.XunFeiDao
import com.landario.zhuyitong.base.eventbean.ZYSCWyzxSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zysc.data.URLData

import io.rong.eventbus.EventBus

import org.json.JSONObject

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

class ZYSCWyzxActivity : BaseNoScrollActivity(), View.OnClickListener, ResultBackListener, AsyncHttpInterface {
    private var rl: ResizeLayout? = null
    private var sv: ScrollView? = null
    private var textarea: EditText? = null
    private var vline: View? = null
    private var rltop: RelativeLayout? = null
    private var tvsend: TextView? = null
    private var tvtitle: TextView? = null
    private var emojicons: View? = null
    private var emojicons_fragment: View? = null
    private var ib_jianpan: ImageView? = null
    private var ib_biaoqing: ImageView? = null
    private var ib_luyin: ImageView? = null
    private var ib_tupian: ImageView? = null
    /**
     * Created on the first microphone tap and reused after that, then released in onDestroy.
     */
    private var voice2Text: Voice2Text? = null
    /**
     * Product id read from the launch bundle. It stays null when the activity starts without one,
     * and onSend still posts it.
     */
    private var goodid: String? = null
    override var pageChineseName: String = "商品咨询页"
    override var pageAppId: String = "zhueshop"

    override fun new_initView() {
        setContentView(R.layout.activity_zysc_wyzx)
        rl = findViewById<View>(R.id.rl) as ResizeLayout
        sv = findViewById<View>(R.id.sv) as ScrollView
        textarea = findViewById<View>(R.id.textarea) as EditText
        vline = findViewById<View>(R.id.v_line) as View
        rltop = findViewById<View>(R.id.rl_top) as RelativeLayout
        tvsend = findViewById<View>(R.id.tv_send) as TextView
        tvtitle = findViewById<View>(R.id.tv_title) as TextView
        // The overridden afterTextChanged does not call super, so this watcher only recolours the
        // send label and never formats the text.
        textarea!!.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // An empty field gives the send label colour text_color_12, and any content gives
                // text_color_7.
                if (TextUtils.isEmpty(s)) {
                    tvsend!!.setTextColor(UIUtils.getColor(R.color.text_color_12))
                } else {
                    tvsend!!.setTextColor(UIUtils.getColor(R.color.text_color_7))
                }
            }
        })
        initInputEdit()
    }

    private fun initInputEdit() {
        emojicons = findViewById(R.id.emojicons)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        // The emoji fragment is hidden, and of the four toolbar buttons only the microphone is
        // shown and given a click listener.
        emojicons_fragment!!.setVisibility(View.GONE)
        ib_jianpan = findViewById<View>(R.id.ib_jianpan) as ImageView
        ib_biaoqing = findViewById<View>(R.id.ib_biaoqing) as ImageView
        ib_luyin = findViewById<View>(R.id.ib_luyin) as ImageView
        ib_tupian = findViewById<View>(R.id.ib_tupian) as ImageView
        ib_luyin!!.setVisibility(View.VISIBLE)
        ib_biaoqing!!.setVisibility(View.GONE)
        ib_tupian!!.setVisibility(View.GONE)
        ib_jianpan!!.setVisibility(View.GONE)
        ib_luyin!!.setOnClickListener(this)
        emojicons!!.setVisibility(View.VISIBLE)
    }

    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            goodid = baseBundle.getString("goodid")
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val vid = v.id
        // Only the microphone id is handled. Clicks from any other view are tracked and then
        // ignored.
        if (vid == R.id.ib_luyin) {
            if (voice2Text == null) {
                voice2Text = Voice2Text(this)
            }
            // The activity is passed as the listener argument, and it implements
            // ResultBackListener.
            XunFeiDao.start(voice2Text, null, true, this, true)
        }
    }

    override fun onDestroy() {
        // The recognizer exists only if the microphone was tapped, so it is released only in that
        // case.
        if (voice2Text != null) {
            voice2Text!!.onDestroy()
        }
        super.onDestroy()
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Runs onSend while holding the clicked view's monitor. A null view makes the !! throw.
        synchronized(view!!) { onSend() }
    }

    private fun onSend() {
        val content = textarea!!.getText().toString()
        // Only a zero-length text is rejected. For example, "  " has length 2 and is sent.
        if (content.length == 0) {
            UIUtils.showToastSafe("咨询内容不能为空!")
            return
        }
        val params = RequestParams()
        params.put("id", goodid)
        params.put("content", content)
        // The "submit" tag and this activity as callback mean the request's progress arrives
        // through the on2 methods below.
        postHttp(URLData.ZYSC_GMZX, params, "submit", this)
    }

    // Inserts the recognized speech at the cursor, or appends it when the cursor is out of range
    override fun onResult(results: String, isLast: Boolean) {
        // Partial results (isLast false) are ignored. A final result is also dropped when the
        // field does not have focus.
        if (isLast) {
            if (textarea!!.isFocused()) {
                val index = textarea!!.getSelectionStart()
                val ed = textarea!!.getEditableText()
                // For example, with "abc" and the cursor at 1 the result goes in after "a". With
                // the cursor at 3, which equals the length, the append branch runs and gives the
                // same text as inserting at the end.
                if (index < 0 || index >= ed.length) {
                    ed.append(results)
                } else {
                    ed.insert(index, results)
                }
                // Focus is requested again and the keyboard reopened, so the user can keep editing
                // after speaking.
                textarea!!.requestFocus()
                UIUtils.openWindowKeyBoard(textarea)
            }
        }
    }

    /**
     * A failed request only dismisses the dialog, with no message shown.
     */
    override fun on2Failure(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun on2Start(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.show()
        }
    }

    override fun on2Finish(url: String) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>) {
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        UIUtils.showToastSafe("咨询成功!")
        // The event carries the field's text as it is when the response arrives, not a copy saved
        // at send time.
        EventBus.getDefault().post(ZYSCWyzxSuccess(textarea!!.getText().toString()))
        finish()
    }

    companion object {

        fun goHere(goodid: String?) {
            // The launch runs inside the lambda given to MyZYT.isLoginBack, so whether and when
            // the screen opens depends on that call.
            MyZYT.isLoginBack {
                val bundle = Bundle()
                bundle.putString("goodid", goodid)
                UIUtils.startActivity(ZYSCWyzxActivity::class.java, bundle)
            }
        }
    }

}
