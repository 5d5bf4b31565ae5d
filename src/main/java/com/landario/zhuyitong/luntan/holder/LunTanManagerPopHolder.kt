/*
 * Shows a bottom-sheet popup of moderator actions for one forum thread, identified by `tid`, and
 * sends the matching server request for whichever action is chosen. Permission flags set from
 * outside show or hide each button, and flags equal to "1" or "2" also pick between the set and
 * cancel wording. Most buttons open a confirmation whose prompt string is later matched in
 * okDialogSubmit to choose the URL. Delete and move build their URLs inline instead. Every request
 * reports back through on2Success, which shows the server message, calls the optional
 * `lunTanTieManager` listener and usually posts a LunTanBottomPopRefresh event for other screens.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.renromex.lib.databinding.HolderLuntanManagerPopBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.luntan.LuntanSelectPlateActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import io.rong.eventbus.EventBus

import org.json.JSONObject

import java.net.URLEncoder

import razerdp.basepopup.BasePopupWindow

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * `tid` is mutable, so one holder can be pointed at another thread; every URL reads it at request
 * time.
 */
class LunTanManagerPopHolder(
    activity: Activity,
    var tid: String
) : BaseVbHolder<HolderLuntanManagerPopBinding, UserInfo?>(
    activity
), AsyncHttpInterface, OkDialogSubmitInterface {
    /**
     * Keeps the last data passed in, which is only the plate chosen for a move.
     */
    private var bean: UserInfo? = null

    /**
     * Each flag setter below updates the button and its divider before storing the value, so
     * `binding` must already exist when a flag is assigned.
     */
    var is_allowreward: String? = null
        set(is_allowreward) {
            binding!!.btn4.visibility =
                if (is_allowreward.isEmptyOr0()) View.GONE else View.VISIBLE
            binding!!.v4.visibility = if (is_allowreward.isEmptyOr0()) View.GONE else View.VISIBLE
            field = is_allowreward
        }
    /**
     * "1" shows the button as "推荐主题" and "2" as "取消推荐". Any other non-empty, non-"0" value shows
     * the button but keeps its current text.
     */
    var is_allowrecommendthread: String? =
        null
        set(is_allowrecommendthread) {
            binding!!.btn1.visibility =
                if (is_allowrecommendthread.isEmptyOr0()) View.GONE else View.VISIBLE
            binding!!.v1.visibility =
                if (is_allowrecommendthread.isEmptyOr0()) View.GONE else View.VISIBLE
            // The same "1"/"2" value decides which confirmation the btn1 click opens. A visible
            // button with another value opens nothing.
            if (is_allowrecommendthread == "2") {
                binding!!.btn1.text = "取消推荐"
            } else if (is_allowrecommendthread == "1") {
                binding!!.btn1.text = "推荐主题"
            }
            field =
                is_allowrecommendthread
        }
    /**
     * Drives btn0 in the same way as the recommend flag: "1" offers setting the digest and "2"
     * offers cancelling it.
     */
    var is_allowdigestthread: String? =
        null
        set(is_allowdigestthread) {
            binding!!.btn0.visibility =
                if (is_allowdigestthread.isEmptyOr0()) View.GONE else View.VISIBLE
            binding!!.v0.visibility =
                if (is_allowdigestthread.isEmptyOr0()) View.GONE else View.VISIBLE
            if (is_allowdigestthread == "2") {
                binding!!.btn0.text = "取消精华"
            } else if (is_allowdigestthread == "1") {
                binding!!.btn0.text = "设置精华"
            }
            field = is_allowdigestthread
        }
    /**
     * Controls only whether the move button and its divider are visible. The move action itself
     * does not read this value.
     */
    var is_allowmovethread: String? = null
        set(is_allowmovethread) {
            binding!!.btn2.visibility =
                if (is_allowmovethread.isEmptyOr0()) View.GONE else View.VISIBLE
            binding!!.v2.visibility =
                if (is_allowmovethread.isEmptyOr0()) View.GONE else View.VISIBLE
            field = is_allowmovethread
        }
    /**
     * Controls only whether the delete button and its divider are visible.
     */
    var is_del: String? = null
        set(is_del) {
            binding!!.btn3.visibility = if (is_del.isEmptyOr0()) View.GONE else View.VISIBLE
            binding!!.v3.visibility = if (is_del.isEmptyOr0()) View.GONE else View.VISIBLE
            field = is_del
        }
    /**
     * Unlike the other flags, this one toggles only btn5 and no divider.
     */
    var is_alloworiginalthread: String? =
        null
        set(is_alloworiginalthread) {
            binding!!.btn5.visibility =
                if (is_alloworiginalthread.isEmptyOr0()) View.GONE else View.VISIBLE
            if (is_alloworiginalthread == "2") {
                binding!!.btn5.text = "取消原创"
            } else if (is_alloworiginalthread == "1") {
                binding!!.btn5.text = "设置原创"
            }
            field = is_alloworiginalthread
        }
    /**
     * Destination plate id taken from refreshView. It is used in the move URL and in the "move"
     * event.
     */
    private var plate_id: String? = null
    /**
     * Label in the move dialog. It stays null until the move dialog is first built, so refreshView
     * skips it until then.
     */
    private var tv_select: TextView? = null
    /**
     * The move dialog and its inflated layout are built on the first move click and reused
     * afterwards. The typed selection and listeners survive between openings.
     */
    private var ad: AlertDialog? = null
    private var popBotm: BasePopupWindow? = null
    private var layout: View? = null
    /**
     * Inflates with the activity's inflater so the sheet takes the activity theme.
     */
    public override fun getViewBinding(): HolderLuntanManagerPopBinding {
        return HolderLuntanManagerPopBinding.inflate(activity.layoutInflater)
    }

    /**
     * Every action button first dismisses the bottom sheet, so the confirmation or move dialog
     * never opens on top of it.
     */
    override fun initViewVB(rootView: FrameLayout?) {
        binding!!.btn0.setOnClickListener {
            this@LunTanManagerPopHolder.dismiss()
            // "1" means the thread is not yet a digest, so the set prompt opens; "2" opens the
            // cancel prompt. The prompt text is what okDialogSubmit later matches.
            if (is_allowdigestthread == "1") {
                MyZYT.showTC(
                    activity,
                    this@LunTanManagerPopHolder,
                    essence_tie,
                    null,
                    BaseMessageDialog.ORANGE
                )
            } else if (is_allowdigestthread == "2") {
                MyZYT.showTC(
                    activity,
                    this@LunTanManagerPopHolder,
                    cancel_essence_tie,
                    null,
                    BaseMessageDialog.ORANGE
                )
            }
        }
        binding!!.btn1.setOnClickListener {
            this@LunTanManagerPopHolder.dismiss()
            if (is_allowrecommendthread == "1") {
                MyZYT.showTC(
                    activity,
                    this@LunTanManagerPopHolder,
                    recomment_tie,
                    null,
                    BaseMessageDialog.ORANGE
                )
            } else if (is_allowrecommendthread == "2") {
                MyZYT.showTC(
                    activity,
                    this@LunTanManagerPopHolder,
                    cancel_recomment_tie,
                    null,
                    BaseMessageDialog.ORANGE
                )
            }
        }
        // Moving skips the confirmation prompt. It opens a custom dialog where a target plate is
        // picked and then submitted.
        binding!!.btn2.setOnClickListener {
            this@LunTanManagerPopHolder.dismiss()
            if (ad == null) {
                layout = UIUtils.inflate(R.layout.dialog_luntan_move_tie, activity)
                tv_select =
                    layout!!.findViewById<TextView>(R.id.tv_select)
                val submit: TextView =
                    layout!!.findViewById<TextView>(R.id.submit_dialog)
                val cancel: TextView =
                    layout!!.findViewById<TextView>(R.id.cancel_dialog)
                tv_select!!.setOnClickListener(View.OnClickListener { v ->
                    val intent: Intent = Intent(activity, LuntanSelectPlateActivity::class.java)
                    // Request code 200 goes to the host activity. The chosen plate reaches this
                    // holder only when new data triggers refreshView.
                    activity.startActivityForResult(intent, 200)
                })
                submit.setOnClickListener(View.OnClickListener { v: View? ->
                    if (fid == plate_id) {
                        UIUtils.showToastSafe("请选择不同的版块")
                        return@OnClickListener
                    }
                    // The move URL format takes the thread id and the destination plate id in that
                    // order.
                    val url = String.format(ConstantsUrl.LUNTAN_MOVE_TIE, tid, plate_id)
                    getHttp(url, null, "move", this@LunTanManagerPopHolder)
                    ad?.dismiss()
                })
                cancel.setOnClickListener(View.OnClickListener { v: View? -> ad?.dismiss() })
                // The dialog is created without content. Its layout is attached only after each
                // show.
                ad = AlertDialog.Builder(activity).create()
                ad!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            ad?.show()
            // Set after show(), because AlertDialog installs its own content when it is first
            // shown. Setting the layout earlier would be overwritten.
            ad!!.setContentView(layout!!)
        }
        binding!!.btn3.setOnClickListener {
            this@LunTanManagerPopHolder.dismiss()
            // Deletion asks for a typed reason instead of a yes/no prompt. The last three
            // arguments are the hint, button text and empty-input message.
            MyZYT.showEditTC(
                activity,
                { message ->
                    val url = String.format(
                        ConstantsUrl.LUNTAN_DEL_TIE,
                        tid,
                        URLEncoder.encode(message.toString(), "UTF-8")
                    )
                    // The reason is URL-encoded as UTF-8 so Chinese text and spaces survive in the
                    // query string built by LUNTAN_DEL_TIE.
                    getHttp(url, null, "del", this@LunTanManagerPopHolder)
                },
                del_tie,
                "删帖理由必填",
                "确定",
                "删除理由不能为空"
            )
        }
        // Enabling rewards has no cancel counterpart, so the btn4 click always opens the same
        // prompt.
        binding!!.btn4.setOnClickListener {
            this@LunTanManagerPopHolder.dismiss()
            MyZYT.showTC(
                activity,
                this@LunTanManagerPopHolder,
                allowreward_tie,
                null,
                BaseMessageDialog.ORANGE
            )
        }
        // Same set/cancel choice as btn0, driven by `is_alloworiginalthread`.
        binding!!.btn5.setOnClickListener {
            this@LunTanManagerPopHolder.dismiss()
            if (is_alloworiginalthread == "1") {
                MyZYT.showTC(
                    activity,
                    this@LunTanManagerPopHolder,
                    original_tie,
                    null,
                    BaseMessageDialog.ORANGE
                )
            } else if (is_alloworiginalthread == "2") {
                MyZYT.showTC(
                    activity,
                    this@LunTanManagerPopHolder,
                    cancel_original_tie,
                    null,
                    BaseMessageDialog.ORANGE
                )
            }
        }
        binding!!.btnCancle.setOnClickListener { this@LunTanManagerPopHolder.dismiss() }
    }

    /**
     * The popup is built on the first call around `rootView` and reused afterwards. Each call only
     * shows it again at the bottom of the screen.
     */
    fun show() {
        if (popBotm == null) {
            popBotm = object : BasePopupWindow(activity) {
            }
            popBotm!!.setContentView(rootView)
            popBotm!!.setPopupAnimationStyle(R.style.bottom_Popup_Animation)
            popBotm!!.setBackground(R.color.bg_trans_gray_30)
            popBotm!!.setPopupGravity(Gravity.BOTTOM)
        }
        popBotm!!.showPopupWindow()
    }

    /**
     * Does nothing if show() has never been called.
     */
    fun dismiss() {
        if (popBotm != null) {
            popBotm!!.dismiss()
        }
    }

    // The selected plate arrives packed into a UserInfo
    override fun refreshView() {
        // Maps the fields: userName becomes the label, userId becomes the destination plate and
        // userPhoto overwrites `fid`. The move check then compares against that `fid`.
        bean = this.data
        tv_select?.text = bean?.userName
        plate_id = bean?.userId
        fid = bean?.userPhoto
    }

    /**
     * Optional listener. A null value just skips the per-action callback while the toast and event
     * still fire.
     */
    var lunTanTieManager: LunTanTieManagerInterface? = null
    /**
     * Current plate id. The move check compares it with `plate_id`, and most success events carry
     * it.
     */
    var fid: String? = null
    /**
     * On failure the loading dialog from the base holder is closed and a generic network-error
     * toast is shown.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe("网络访问失败")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * `url` here is the tag string passed as the third argument of getHttp, not the real address.
     * Each branch must use exactly the same tag as the request that produced it.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // optString gives an empty string when the response has no "message", so a blank toast is
        // possible but never a crash.
        UIUtils.showToastSafe(jsonObject.optString("message"))
        when (url) {
            "essence" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkEssence()
                }
                // stamp_name is read from the optional "data" object. If "data" is missing, the
                // event carries null for it.
                EventBus.getDefault().post(
                    LunTanBottomPopRefresh(
                        "essence",
                        tid,
                        fid,
                        jsonObject.optJSONObject("data")?.optString("stamp_name")
                    )
                )
            }

            "cancel_essence" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkCancelEssence()
                }
                EventBus.getDefault().post(
                    LunTanBottomPopRefresh(
                        "cancel_essence",
                        tid,
                        fid,
                        jsonObject.optJSONObject("data")?.optString("stamp_name")
                    )
                )
            }

            "shang" -> {
                // The reward action only notifies the listener and posts no refresh event.
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkShang()
                }
            }

            "recomment" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkRecomment()
                }
                EventBus.getDefault().post(
                    LunTanBottomPopRefresh(
                        "recomment",
                        tid,
                        fid,
                        jsonObject.optJSONObject("data")?.optString("stamp_name")
                    )
                )
            }

            "cancel_recomment" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkCancelRecomment()
                }
                EventBus.getDefault().post(
                    LunTanBottomPopRefresh(
                        "cancel_recomment",
                        tid,
                        fid,
                        jsonObject.optJSONObject("data")?.optString("stamp_name")
                    )
                )
            }

            "del" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkDel()
                }
                // The delete event has no stamp name, since there is no badge left to show.
                EventBus.getDefault().post(LunTanBottomPopRefresh("del", tid, fid))
            }

            "move" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkMove()
                }
                // The move event carries the destination `plate_id` instead of `fid`, so receivers
                // learn where the thread now lives.
                EventBus.getDefault().post(LunTanBottomPopRefresh("move", tid, plate_id))
            }

            "original" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkOriginal()
                }
                EventBus.getDefault().post(
                    LunTanBottomPopRefresh(
                        "original",
                        tid,
                        fid,
                        jsonObject.optJSONObject("data")?.optString("stamp_name")
                    )
                )
            }

            "cancel_original" -> {
                if (lunTanTieManager != null) {
                    lunTanTieManager!!.onOkCancelOriginal()
                }
                EventBus.getDefault().post(
                    LunTanBottomPopRefresh(
                        "cancel_original",
                        tid,
                        fid,
                        jsonObject.optJSONObject("data")?.optString("stamp_name")
                    )
                )
            }
        }
    }

    /**
     * Runs after success or failure, so the loading dialog closes even if on2Success did not run.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * These prompt strings do two jobs: they are shown in the confirmation and act as keys in
     * okDialogSubmit. Editing one text changes both at once.
     */
    private val del_tie = "确定要删除主题吗?"
    private val recomment_tie = "推荐该主题帖"
    private val essence_tie = "确定设为精华帖"
    private val cancel_essence_tie = "确定为该帖取消精华"
    private val cancel_recomment_tie = "确定为该帖取消推荐"

    private val cancel_original_tie = "确定为该帖取消原创"
    private val allowreward_tie = "确定为该帖开通打赏功能"
    private val original_tie = "确定设为原创帖"
    /**
     * Called when a confirmation is accepted. The prompt text picks the endpoint, `tid` is
     * appended directly, and the tag chooses the branch in on2Success. A message matching no
     * prompt, such as the delete text, sends nothing.
     */
    override fun okDialogSubmit(message: String) {
        if (message == recomment_tie) { //推荐该帖子
            getHttp(
                ConstantsUrl.LUNTAN_RECOMMEND_TIE + this.tid,
                null,
                "recomment",
                this
            )
        } else if (message == original_tie) {
            getHttp(
                ConstantsUrl.LUNTAN_SET_ORIGINAL_TIE + this.tid,
                null,
                "original",
                this
            )
        } else if (message == cancel_original_tie) {
            getHttp(
                ConstantsUrl.LUNTAN_SET_ORIGINAL_TIE_CANCEL + this.tid,
                null,
                "cancel_original",
                this
            )
        } else if (message == essence_tie) { //设置为精华帖
            getHttp(
                ConstantsUrl.LUNTAN_SET_ESSENCE_TIE + this.tid,
                null,
                "essence",
                this
            )
        } else if (message == allowreward_tie) { //开通打赏
            getHttp(
                ConstantsUrl.LUNTAN_KAI_DASHANG + this.tid,
                null,
                "shang",
                this
            )
        } else if (message == cancel_essence_tie) { //取消精华
            getHttp(
                ConstantsUrl.LUNTAN_CANCEL_ESSENCE + this.tid,
                null,
                "cancel_essence",
                this
            )
        } else if (message == cancel_recomment_tie) { //取消推荐帖子
            getHttp(
                ConstantsUrl.LUNTAN_CANCEL_RECOMMEND + this.tid,
                null,
                "cancel_recomment",
                this
            )
        }
    }
}
