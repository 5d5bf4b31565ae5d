/*
 * Watches the search box and, after each edit, removes double quotes, requests search hints, or
 * restores the default view when the box is empty. On each change it also sets the search button's
 * label and the clear icon from the trimmed text. The activity's isEvent flag lets one change skip
 * the hint logic.
 */
package com.landario.zhuyitong.zysc

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ZYSCSearchActivity1SearchTextWatcher constructor(private val activity: ZYSCSearchActivity1) : PhoneNumberFormattingTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        // isEvent is a one-shot flag: this edit is ignored, and clearing the flag lets the next
        // edit be handled normally.
        if (activity.isEvent) {
            activity.isEvent = false
            return
        }
        if (!TextUtils.isEmpty(s)) {
            // setText fires this watcher again with the quotes removed, so the hint request
            // happens on that second pass.
            if (s.contains("\"")) {
                val et = activity.findViewById(R.id.et_search) as EditText
                et.setText(s.toString().replace("\"", ""))
                return
            }
            try {
                // The text is UTF-8 URL-encoded before it fills the SEARCH_HINT template, and the
                // catch covers only an unsupported charset name.
                val keyEn = URLEncoder.encode("" + s, "UTF-8")
                val url = String.format(URLData.SEARCH_HINT, "" + keyEn)
                activity.getHttp(url, null, "hint_ts", activity)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // The hint popup opens only if UIUtils reports this activity as the current one.
            val topActivity = UIUtils.getActivity()
            if (topActivity === activity) {
                activity.popOnShow()
            }
        } else {
            activity.doNomorlView()
        }
    }

    /**
     * This reads the EditText's current text, not s, and trims characters up to and including
     * space from both ends.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val et = activity.findViewById(R.id.et_search) as EditText

        (et.text.toString() as CharSequence).let {
            // trim characters <= ' ' from both ends
            var st = 0
            var end = it.length - 1
            var charAt: Char
            var isBackSpace = false

            while (st <= end) {
                // The scan first moves st forward to the first visible character and then moves
                // end backward; isBackSpace marks the second phase.
                charAt = it[if (!isBackSpace) st else end]

                if (charAt.toInt() <= ' '.toInt()) {
                    if (!isBackSpace) {
                        st++
                    } else {
                        end--
                    }
                } else {
                    if (!isBackSpace) {
                        isBackSpace = true;
                    } else {
                        break;
                    }
                }
            }
            // For example, "  ab " gives st=2 and end=3, so the result is "ab". An all-blank "   "
            // pushes st to 3, past end=2, which gives an empty sequence.
            it.subSequence(st, end + 1).let {
                if (it.toString() == "") {
                    activity.run {
                        // With blank text the button reads 取消 unless hitSearchStr has a title. The
                        // clear icon is hidden in either case.
                        if (hitSearchStr?.title.isNullOrEmpty())
                            (findViewById(R.id.btn_search) as TextView).text = "取消"
                        (findViewById(R.id.ib_cancel) as ImageView).visibility = View.GONE
                    }
                } else {
                    activity.run {
                        (findViewById(R.id.btn_search) as TextView).text = "搜索"
                        (findViewById(R.id.ib_cancel) as ImageView).visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
