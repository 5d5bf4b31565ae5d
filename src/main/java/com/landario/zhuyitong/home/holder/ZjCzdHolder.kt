/*
 * Shows a dialog with three options, and each option, once the user is logged in, sends a GET
 * request built from the ConstantsUrl.BJ_CZD template. The request carries the tag "bj_czd" and
 * uses this holder as its callback. `showTc` creates or reuses the dialog and stores it in `tc`. A
 * later success whose url equals that tag dismisses the stored dialog, runs `back`, and opens a
 * web page. Call `showTc` first: until then `tc` is null and the dismiss step is skipped.
 */
package com.landario.zhuyitong.home.holder

import android.view.LayoutInflater
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.TcCzdBinding
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZjCzdHolder(
    val fragment: AppHomeFragment,
    val back: () -> Unit
) :
    BaseVbHolder<TcCzdBinding, String>(fragment.activity), AsyncHttpInterface {
    /**
     * Holds the dialog returned by `MyZYT.showViewTC`. It is passed back in on each `showTc` call
     * and dismissed on success.
     */
    var tc: BaseViewDialog? = null
    override fun getViewBinding(): TcCzdBinding {
        // Looks up the generated static `inflate(LayoutInflater)` method by reflection and invokes
        // it with a null receiver because it is static.
        return TcCzdBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as TcCzdBinding
    }

    override fun initViewVB(activity: FrameLayout?) {
        binding.llKz.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            MyZYT.isLoginBack {
                // The request runs only inside the `isLoginBack` callback. The number fills the
                // URL template: 1 for this option, 3 and 2 for the other two.
                fragment.loadhttp_get(
                    "看涨",
                    String.format(ConstantsUrl.BJ_CZD, 1),
                    tag = "bj_czd",
                    asyncHttpInterface = this
                )
            }
        }
        binding.llKw.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            MyZYT.isLoginBack {
                fragment.loadhttp_get(
                    "看稳",
                    String.format(ConstantsUrl.BJ_CZD, 3),
                    tag = "bj_czd",
                    asyncHttpInterface = this
                )
            }
        }
        binding.llKd.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            MyZYT.isLoginBack {
                fragment.loadhttp_get(
                    "看跌",
                    String.format(ConstantsUrl.BJ_CZD, 2),
                    tag = "bj_czd",
                    asyncHttpInterface = this
                )
            }
        }
    }

    override fun refreshView() {
    }

    fun showTc(): BaseViewDialog? {
        tc = MyZYT.showViewTC(activity, this, tc);
        return tc;
    }


    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        // On failure only a generic error is shown. The dialog stays open and `back` is not
        // called.
        UIUtils.showErr();
    }

    override fun on2Success(url: String, result: JSONObject, objects: Array<out Any>?) {
        // All three requests share this tag, so every option follows the same success path.
        if ("bj_czd" == url) {
            UIUtils.showToastSafe(result.optString("message"))
            tc?.dismiss();
            back.invoke()
            PigFormActivity.goHere(URLData.BASE_URL + "apph5/appweb/#/blank?name=ups_down", "1")
        }
    }
}
