/*
 * A popup form lets the user edit a recipient name, phone and address for one record and send them
 * to the server. initView inflates the layout and wires the close icon. refreshView fills the
 * three fields from the bound ZYZBLiveJcResult and wires the save button, so data must be set
 * before it runs. show opens the popup through MyZYT.showViewTC and then sizes it for full-screen
 * or normal mode. Save posts under the tag "submit", and the on2 callbacks show or hide the
 * inherited dialog and close the popup on success.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveJcResult
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYZBLiveJcAddressTcHolder constructor(activity: Activity) :
    BaseHolder<ZYZBLiveJcResult>(activity), AsyncHttpInterface {

    /**
     * Popup returned by showViewTC and passed back into it on each show; null until show first
     * runs, so the close icon does nothing before then.
     */
    private var addressTc: BaseViewDialog? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_zyzb_live_jc_address_tc, activity)
        inflate.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                addressTc?.dismiss()
            }

        return inflate
    }

    override fun refreshView() {
        rootView.findViewById<EditText>(R.id.et_true_name)
            .setText(data.consignee)
        rootView.findViewById<EditText>(R.id.et_address)
            .setText(data.address)
        rootView.findViewById<EditText>(R.id.et_phone)
            .setText(data.tel)

        // Puts the cursor after the name; a null consignee gives length 0, which matches the empty
        // text just set.
        rootView.findViewById<EditText>(R.id.et_true_name)
            .setSelection(data.consignee?.length ?: 0)

        // Assigned on every refreshView, replacing any earlier listener, so the click always reads
        // the current data.r_id.
        rootView.findViewById<TextView>(R.id.tv_save)
            .setOnClickListener {
                val et_true_namee =
                    rootView.findViewById<EditText>(R.id.et_true_name).text.toString()
                val et_phonee = rootView.findViewById<EditText>(R.id.et_phone).text.toString()
                val et_addresse = rootView.findViewById<EditText>(R.id.et_address).text.toString()

                // Checks run in the order name, phone, address and stop at the first empty one;
                // only empty text is rejected, so a field of spaces passes.
                if (et_true_namee.isEmpty()) {
                    UIUtils.showToastSafe("您的姓名不能为空")
                    return@setOnClickListener
                }

                if (et_phonee.isEmpty()) {
                    UIUtils.showToastSafe("您的电话不能为空")
                    return@setOnClickListener
                }

                if (et_addresse.isEmpty()) {
                    UIUtils.showToastSafe("详细地址不能为空")
                    return@setOnClickListener
                }

                val params = RequestParams()
                // r_id is the record id that ZYZBLiveJcMyjlListHolder copies from the tapped row.
                params.put("id", data.r_id)
                params.put("consignee", et_true_namee)
                params.put("tel", et_phonee)
                params.put("address", et_addresse)

                // "submit" is passed in the url slot as a tag; on2Success switches on this tag,
                // not on the real URL.
                postHttp(
                    URLDataNew.ZYZB_JC_ADDRESS_SUBMIT,
                    params, "submit",
                    this@ZYZBLiveJcAddressTcHolder
                )
            }
    }

    /**
     * On failure the form popup stays open with the typed values, so the user can tap save again.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any?>?
    ) {
        dialog?.dismiss()
        // Only the "submit" tag is handled; any other tag just hides the dialog.
        when (url) {
            "submit" -> {
                addressTc?.dismiss()
                val message = jsonObject.optString("message")
                UIUtils.showToastSafe(message)
            }
            else -> {}
        }
    }

    fun show() {
        addressTc = MyZYT.showViewTC(activity, this, addressTc)

        // The cast throws ClassCastException if this holder is shown from any other activity.
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            // Read after showViewTC, so rootView must sit in a FrameLayout by then for this cast
            // to hold.
            val layoutParams = rootView.layoutParams as FrameLayout.LayoutParams
            // Width uses the screen height plus 60dp; for example, a height of 1080 px at density
            // 3 gives 1080 + 180 = 1260 px.
            layoutParams.width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)

            val layoutParams1 =
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams
            // The scroll area gets a fixed height of screen height minus 130dp, and its max height
            // is set to -1 right after.
            layoutParams1.height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)

            val findViewById = rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)

            findViewById.setMaxHeight(-1)
        } else {
            val layoutParams = rootView.layoutParams as FrameLayout.LayoutParams
            // -1 is MATCH_PARENT here, and the -2 below is WRAP_CONTENT, so the scroll area wraps
            // its content with its max height set to 500dp.
            layoutParams.width = -1

            val layoutParams1 =
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams
            layoutParams1.height = -2

            val findViewById = rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)

            findViewById.setMaxHeight(UIUtils.dip2px(500))
        }
    }
}
