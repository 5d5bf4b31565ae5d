/*
 * Helpers that show toasts and confirmation dialogs, colour or link keywords inside text, and
 * route ad clicks. showTc and showPrivacyTc build a BaseMessageDialog through its chained setters
 * and return it, so callers can change it further; showCallTc builds on showTc. The keyword
 * helpers wrap the content in a SpannableString and set spans at the positions where each keyword
 * is found. goWebAdTj records the click first, then picks one navigation target from the ad's
 * fields.
 */
package com.landario.zhuyitong.base.cons

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.bean.AdMiNiJumpInterface
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.base.bean.getSimpleBean
import com.landario.zhuyitong.base.dao.BaseClickSpan
import com.landario.zhuyitong.base.dao.BaseIndexClickSpan
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyClickSpan
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.NoDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent
import tools.shenle.slbaseandroid.baseall.extensions.toJson

/**
 * Shows the object's "message" field as a toast; optString does not throw when the key is missing.
 */
fun JSONObject.showMsg(){
    UIUtils.showToastSafe(optString("message"))
}

/** 同 [JSONObject.showMsg]，写作 showMsg(jsonObject)；为空时不提示 */
@JvmName("showMsgOf")
fun showMsg(jsonObject: JSONObject?) {
    jsonObject?.showMsg()
}

/**
 * When both noSubmit and onCancel are given, noSubmit wins; onCancel is wrapped into a
 * NoDialogSubmitInterface only when noSubmit is null. In the same way a non-null cancelText
 * replaces cancel_text.
 */
fun Activity.showTc(
    msg: CharSequence? = null,
    ok_text: CharSequence? = "确认", resid: Int = BaseMessageDialog.ORANGE,
    noSubmit: NoDialogSubmitInterface? = null,
    cancel_text: String? = "取消",
    view: View? = null,
    onCancel: (() -> Unit)? = null,
    cancelText: String? = null,
    onConfirmAction: OkDialogSubmitInterface?
): BaseMessageDialog {
    // Runs before setShowView, since an Android View that still has a parent cannot be added to
    // another one.
    view?.removeFromParent();
    // 有的调用方把取消动作叫 onCancel，把取消文字叫 cancelText。
    val show =
        BaseMessageDialog(this, false).setOnDialogSubmit(onConfirmAction).setOnNOCDialogSubmit(noSubmit ?: onCancel?.let { NoDialogSubmitInterface { it() } })
            .setCancelText(cancelText ?: cancel_text).setShowView(view).setSubmitText(ok_text)
            .setBackground(resid).setMessage(msg)
    return show;
}

/**
 * 不在 Activity 里时（如 Fragment）弹确认框，act 为空时不弹
 */
@JvmName("showTcIn")
fun showTc(
    act: Activity?,
    msg: CharSequence? = null,
    ok_text: CharSequence? = "确认", resid: Int = BaseMessageDialog.ORANGE,
    noSubmit: NoDialogSubmitInterface? = null,
    cancel_text: String? = "取消",
    view: View? = null,
    onConfirmAction: OkDialogSubmitInterface?
): BaseMessageDialog? = act?.showTc(msg, ok_text, resid, noSubmit, cancel_text, view, onConfirmAction = onConfirmAction)

/**
 * A null or blank number only toasts 暂无联系电话; otherwise the formatted number becomes the dialog
 * message and 拨打 the confirm text.
 */
fun Activity.showCallTc(phone: String?, resid: Int = BaseMessageDialog.ORANGE) {
    if (null == phone || phone.trim().isEmpty()) {
        UIUtils.showToastSafe("暂无联系电话")
        return
    }
    showTc(
        UIUtils.formatPhone(phone),
        "拨打",
        resid
    ) {
        // The tel: URI uses the raw phone string, not the formatted one shown in the dialog. The
        // resolveActivity check keeps startActivity from throwing ActivityNotFoundException when
        // no app handles the intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phone"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }.setMessageSize(20)
}

/**
 * dSubmit receives the 同意并继续 confirm; no cancel handler is set on this dialog.
 */
fun showPrivacyTc(activity: Activity, dSubmit: OkDialogSubmitInterface?): BaseMessageDialog {
    val agreementsStr = "进入下一步前,请先阅读同意《猪易通隐私政策》和《猪易通用户协议》"
    val spannableStr = SpannableString(agreementsStr)
    val pIndex1 = agreementsStr.indexOf("《猪易通隐私政策》", 0)
    // Both bracketed titles, brackets included, are 9 characters long, so index + 9 covers exactly
    // one title. An index of -1 means the title was not found, and the span is skipped.
    if (pIndex1 != -1) spannableStr.setSpan(
        MyClickSpan(
            AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/privacy.htm",
            R.color.text_color_8,
            false
        ), pIndex1, pIndex1 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val pIndex2 = agreementsStr.indexOf("《猪易通用户协议》", 0)
    if (pIndex2 != -1) {
        spannableStr.setSpan(
            MyClickSpan(
                AppHttpHelper.bbs + "/source/plugin/zywx/rpc/xieyi.htm",
                R.color.text_color_8,
                false
            ), pIndex2, pIndex2 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    val dialog = BaseMessageDialog(activity, false).setOnDialogSubmit(dSubmit)
        .setCancelText("不同意")
        .setSubmitText("同意并继续")
        .setBackground(BaseMessageDialog.WHITE)
        .setMessage("服务协议和隐私政策指引")
        .setShowDsc(spannableStr, 3, 14f)
    return dialog
}

/**
 * 改变文本中关键字体颜色
 */
fun TextView.replaceTextColor(
    str: String?,
    content: CharSequence?,
    color: Int,
    isBold: Boolean = false,
    onClickListener: ClickTextListener? = null
) {
    // A null or empty keyword or content clears the text, unlike replaceTextColorIndex, which
    // keeps the content.
    if (str.isNullOrEmpty() || content.isNullOrEmpty()) {
        text = null
        return
    }
    // A TextView needs LinkMovementMethod to pass taps to its link spans, so it is set only when a
    // listener is given.
    if (onClickListener != null) movementMethod = LinkMovementMethod.getInstance()
    val sb = SpannableString(content)
    var indexStart: Int
    var indexPos = -1
    // indexPos starts at -1, which indexOf treats as 0. With no match, indexOf returns -1, which
    // equals indexPos, so no span is set. With "猪" in "养猪网", the first pass finds 1 and stores it;
    // the next search starts at 1, finds 1 again, equals indexPos and exits. So only the first
    // occurrence gets a span.
    while (true) {
        indexStart =
            content.indexOf(str, indexPos); if (indexStart == indexPos) break; else indexPos =
        indexStart
        val indexEnd = indexStart + str.length
        // With a listener, BaseClickSpan carries the colour; otherwise a plain ForegroundColorSpan
        // is used.
        if (onClickListener != null) {
            sb.setSpan(
                BaseClickSpan(str, color, false, onClickListener),
                indexStart,
                indexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            val mSpannable = ForegroundColorSpan(UIUtils.getColor(color))
            sb.setSpan(mSpannable, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //是否加粗
        if (isBold) {
            // The bold span is set on the same range as the colour span, independently of it.
            val styleSpan = StyleSpan(Typeface.BOLD)
            sb.setSpan(styleSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
    }
    text = sb

}

/**
 * 改变文本中关键字体颜色
 */
fun TextView.replaceTextColorIndex(
    strList: List<String>?,
    content: CharSequence?,
    color: Int,
    isBold: Boolean = false,
    onClickListenerList: ((View, String?, Int) -> Unit)? = null
) {
    // A null or empty list, or empty content, shows the content unchanged.
    if (strList.isNullOrEmpty() || content.isNullOrEmpty()) {
        text = content
        return
    }
    if (onClickListenerList != null) movementMethod = LinkMovementMethod.getInstance()
    val sb = SpannableString(content)
    // Each keyword's position in strList goes to its BaseIndexClickSpan as index. Empty entries
    // are skipped but still use up an index.
    strList.forEachIndexed { index, str ->
        if (str.isNotEmpty()) {
            var indexStart: Int
            var indexPos = -1
            // Same search as replaceTextColor: only the first occurrence of each keyword is
            // spanned. Keywords that overlap each get their own span.
            while (true) {
                indexStart = content.indexOf(str, indexPos);
                if (indexStart == indexPos)break;
                else indexPos =
                    indexStart;
                val indexEnd = indexStart + str.length
                // A BaseIndexClickSpan is set even when onClickListenerList is null.
                sb.setSpan(
                    BaseIndexClickSpan(str, index, color, false, onClickListenerList),
                    indexStart,
                    indexEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //是否加粗
                if (isBold) {
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    sb.setSpan(styleSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
    text = sb

}

/**
 * 改变文本中关键字体颜色
 */
fun getReplaceTextColorIndex(
    strList: List<String>?,
    content: CharSequence?,
    color: Int,
    isBold: Boolean = false,
    onClickListenerList: ((View, String?, Int) -> Unit)? = null
): CharSequence? {
    // Builds the same spans as replaceTextColorIndex but returns them instead of assigning them.
    // This function sets no movement method on any TextView.
    if (strList.isNullOrEmpty() || content.isNullOrEmpty()) {
        return content
    }
    val sb = SpannableString(content)
    strList.forEachIndexed { index, str ->
        if (str.isNotEmpty()) {
            var indexStart: Int
            var indexPos = -1
            while (true) {
                indexStart = content.indexOf(str, indexPos);
                if (indexStart == indexPos)break;
                else indexPos =
                    indexStart;
                val indexEnd = indexStart + str.length
                sb.setSpan(
                    BaseIndexClickSpan(str, index, color, false, onClickListenerList),
                    indexStart,
                    indexEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //是否加粗
                if (isBold) {
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    sb.setSpan(styleSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
    return sb

}

/**
 * A null ad or empty push_sum_id sends nothing; otherwise one POST goes to
 * URLDataNew.TUISONG_CLICK through the shared client.
 */
fun reportPushSumClick(ad: BaseZyscAdBean?) {
    val push_sum_id = ad?.push_sum_id
    if (push_sum_id.isNullOrEmpty()) {
        return
    }
    AppHttpHelper.getInstance(UIUtils.getContext())
        .defaultHttpClient
        .post(UIUtils.getContext(), URLDataNew.TUISONG_CLICK, RequestParams().apply {
            put("push_sum_id", push_sum_id)
            put("type", 2)//2点击次数
        }, null, "更新营销工具弹窗点击数")
}

/**
 * 广告点击统计并跳转，进入表单页时返回 true
 */
fun goWebAdTj(ad: AdPayTjInface, index: Int = 1, from: Any? = null, from_ad: String? = null, noAdTj: Boolean = false,
              activity: Any? = null, fragment: Any? = null, context: Any? = null): Boolean {
    // Tracking runs before any navigation. noAdTj skips only this call, not the fisad/fosad copy
    // below. Callers name the source from, activity, fragment or context.
    if (!noAdTj) ZYTTongJiHelper.getDefault().trackAdClickNew(ad, index, from ?: activity ?: fragment ?: context)
    // fisad and fosad are stored on the shared ZYTTongJiHelper instance, replacing the values from
    // any earlier click.
    if (ad is FSAdBean) {
        ZYTTongJiHelper.getDefault().fisad_copy = ad.fisad
        ZYTTongJiHelper.getDefault().fosad_copy = ad.fosad
    }
    // The mini-program jump needs both mini_app_id and mini_path. It returns false and skips every
    // other navigation.
    if (ad is AdMiNiJumpInterface && !ad?.mini_app_id.isNullOrEmpty() && !ad.mini_path.isNullOrEmpty()) {
        WXEntryActivity.lauchWxMini(ad.mini_app_id, ad.mini_path)
        return false
    }
    // An explicit from_ad argument takes precedence over the ad's own from_ad.
    var goHome = from_ad ?: ad.from_ad;

    // Supplier ads open StoreActivity, then still fall through to loadWebUrl at the end, so ad.url
    // is loaded as well.
    if (!ad.suppliers_id.isEmptyOr0() && "suppliers" == ad.nav_type) {
        StoreActivity.goHere(ad.suppliers_id, from_ad = goHome)
    } else {
        // Goods ads need nav_type "goods" or no nav_type at all. They open the goods page, also
        // load ad.url and return false.
        if (!ad.goods_id.isEmptyOr0() && ("goods" == ad.nav_type || ad.nav_type.isNullOrEmpty())) {
            GoodsDetailsActivity.goHere(ad.goods_id, from_ad = goHome)
            MyZYT.loadWebUrl(UIUtils.getTiaoActivity(), ad.url)
            return false
        }
        // When isToGood is true, ad.url, passed through addDeviceUrl, opens in PigFormActivity.
        // Only paid ads (is_pay == 1) attach the simplified bean as JSON. This is the only path
        // that returns true.
        if (MyZYT.isToGood(UIUtils.getTiaoActivity(), ad.url, goHome, false)) {
            PigFormActivity.goHere(
                MyZYT.addDeviceUrl(UIUtils.getTiaoActivity(), ad.url),
                adTjStr = if (ad.is_pay == 1) getSimpleBean(ad).toJson() else null
            )
            return true;
        }
    }
    // Reached after the supplier branch, or when isToGood is false.
    MyZYT.loadWebUrl(UIUtils.getTiaoActivity(), ad.url)
    return false;
}
