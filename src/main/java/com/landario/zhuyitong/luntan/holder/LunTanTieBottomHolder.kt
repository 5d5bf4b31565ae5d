/*
 * Shows the bottom action bar of a forum post and forwards taps on the comment box, message icon,
 * share and like icons to the callbacks given to the constructor. The collect icon is the only
 * control that sends its own request. On success that request flips isCollect, which redraws the
 * icon and reports the new state through collectResultBack. Every property setter writes straight
 * into binding, so the properties should only be assigned once the view binding exists.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.renromex.lib.databinding.HolderLuntanTieBottomBinding
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_post

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class LunTanTieBottomHolder : BaseVbHolder<HolderLuntanTieBottomBinding, String>, AsyncHttpInterface {
    /**
     * Any callback may be null, and a tap on its view then does nothing; collectResultBack is the
     * only one that defaults to null.
     */
    val shareClickBack: (() -> Unit)?
    val zanClickBack: ((Boolean) -> Unit)?
    val collectResultBack: ((Boolean) -> Unit)?
    val msgClickBack: ((Boolean) -> Unit)?

    constructor(
        activity: Activity,
        shareClickBack: (() -> Unit)?,
        zanClickBack: ((Boolean) -> Unit)?,
        collectResultBack: ((Boolean) -> Unit)? = null,
        msgClickBack: ((Boolean) -> Unit)?
    ) : super(activity) {
        this.shareClickBack = shareClickBack
        this.zanClickBack = zanClickBack
        this.collectResultBack = collectResultBack
        this.msgClickBack = msgClickBack
    }

    override fun getViewBinding(): HolderLuntanTieBottomBinding {
        return HolderLuntanTieBottomBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.tvToPl.setOnClickListener {
            msgClickBack?.invoke(true)
        }
        binding.ivMsg.setOnClickListener {
            // Passes true when msgNum counts as empty or zero by isEmptyOr0, which lets the caller
            // tell a post with no comments from one that has some.
            msgClickBack?.invoke(msgNum.isEmptyOr0())
        }
        binding.ivCollect.setOnClickListener {
            data?.let {
                // The request is sent only when isLoginBack returns true, and data, the post id,
                // is sent as "id".
                if (MyZYT.isLoginBack(null, null, null)) {
                    val p = RequestParams()
                    p.put("id", it)
                    // The current isCollect decides between removing and adding the bookmark;
                    // "favoritesubmit" is sent only when adding.
                    if (isCollect) {
                        p.put("view", "del_collect")
                    } else {
                        p.put("view", "collect")
                        p.put("favoritesubmit", "1")
                    }
                    (activity as BaseNoScrollActivity).loadhttp_post(
                        "收藏帖子",
                        ConstantsUrl.LUNTANTIE_COLLECT, p, "collect", null,
                        null, false, this
                    )
                }
            }
        }
        binding.ivShare.setOnClickListener {
            shareClickBack?.invoke()
        }
        binding.ivZan.setOnClickListener {
            zanClickBack?.invoke(isZan);
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        // Any failed request shows a generic error and leaves isCollect as it was.
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if ("collect" == url) {
            // The state is flipped locally instead of being read from the response, so it stays
            // correct only if isCollect matched the server before the tap.
            isCollect = !isCollect
            collectResultBack?.invoke(isCollect)
            UIUtils.showToastSafe(jsonObject.optString("message"))
        }
    }

    override fun refreshView() {
    }

    var isCollect: Boolean = false
        set(value) {
            field = value
            binding.ivCollect.setImageResource(
                if (value) R.drawable.ic_b_collect_has else
                    R.drawable.ic_b_collect
            )
        }

    var isZan: Boolean = false
        set(value) {
            field = value
            binding.ivZan.setImageResource(
                if (value) R.drawable.ic_b_zan_has else
                    R.drawable.ic_b_zan
            )
        }

    var zanNum: String? = null
        set(value) {
            field = value
            binding.tvZanNum.let {
                // The count is hidden when isEmptyAnd0 holds. Otherwise any number above 99 is
                // shown as "99+", so "150" becomes "99+" while "42" stays. Non-numeric text is
                // shown as it is because the toInt exception is caught.
                it.isVisible = !value.isEmptyAnd0()
                if (!value.isEmptyAnd0()) {
                    var v = value
                    try {
                        if (v!!.toInt() > 99) {
                            v = "99+"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    it.text = v
                }
            }
        }

    var msgNum: String? = null
        set(value) {
            field = value
            binding.tvMsgNum.let {
                it.isVisible = !value.isEmptyAnd0()
                if (!value.isEmptyAnd0()) {
                    var v = value
                    try {
                        if (v!!.toInt() > 99) {
                            v = "99+"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    it.text = v
                }
            }
            // With no comments the icon gets 7dp of side padding and the plain icon; otherwise it
            // gets 13dp and the other drawable. Count visibility above uses isEmptyAnd0 instead.
            val p = value.isEmptyOr0()
            val dp = (if (p) 7 else 13).getDp().toInt()
            binding.ivMsg.setPadding(dp, 0, dp, 0)
            binding.ivMsg.setImageResource(
                if (p) R.drawable.ic_b_msg_qsf else
                    R.drawable.ic_b_msg
            )
        }

    var htHint: String? = null
        set(value) {
            field = value
            // A null hint falls back to a fixed placeholder text.
            binding.tvToPl.text = value ?: "说点好听的~"
        }
}
