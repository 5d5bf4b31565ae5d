/*
 * A bottom-dialog reply editor for videos. openPlData stores the target video and parent comment
 * after a login check, then calls setData, and refreshView shows the dialog with the input
 * focused. Sending passes videoId, parent_id, the typed text and a forward flag to callBack.
 * Sending can happen by button tap or by an IME send/done/Enter action. The forward flag is kept
 * in cbZf's tag. The dialog is created once and cached, so the flag and any unsent text stay
 * between openings until clear runs.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.renromex.lib.databinding.LayoutVideoEditSendBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.shortvedio.VideoDetailActivity
import com.landario.zhuyitong.shortvedio.VideoTwDetailActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

class VideoPlPopHolder(activity: Activity, val callBack: ((String?, String?, String?, Boolean) -> Unit)? = null) : BaseVbHolder<LayoutVideoEditSendBinding, String>(activity) {
    var videoId: String? = null
    var parent_id: String? = null

    /**
     * Fields and hint change only inside the isLoginBack block. parent_id defaults to "0". A null
     * or empty parent_name gives the generic hint; otherwise a name such as "A" gives 回复A...
     */
    fun openPlData(videoId: String?, parent_id: String? = "0", parent_name: String? = null) {
        MyZYT.isLoginBack {
            this.videoId = videoId
            this.parent_id = parent_id
            binding.etInput.hint =
                if (parent_name.isNullOrEmpty()) "说点好听的~" else "回复${parent_name}.."
            setData("")
        }
    }

    /**
     * Built on the first show and reused afterwards.
     */
    private var poPBotm: BaseViewDialog? = null

    /**
     * The first call only constructs the dialog, with cancel-on-outside-touch and a cancel
     * listener that hides the keyboard. Later calls re-show the cached one. In both cases the
     * input is made focusable, focused and the keyboard opened.
     */
    private fun show() {
        if (poPBotm == null) {
            poPBotm = BaseViewDialog(activity, this, false, false, R.style.AlertDialogBottomStyle, false, true)
            poPBotm!!.setCanceledOnTouchOutside(true)
            poPBotm!!.setOnCancelListener { UIUtils.closeWindowKeyBoard() }
        } else poPBotm?.show()
        binding.etInput.isFocusable = true
        binding.etInput.isFocusableInTouchMode = true
        binding.etInput.requestFocus()
        UIUtils.openWindowKeyBoard()
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

    /**
     * Empties the input before hiding, so the next opening starts blank; dismiss alone keeps the
     * draft.
     */
    fun clear() {
        binding.etInput.setText("")
        dismiss()
    }

    override fun getViewBinding(): LayoutVideoEditSendBinding =
        LayoutVideoEditSendBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as LayoutVideoEditSendBinding

    override fun initViewVB(mRootView: FrameLayout?) {
        // Disabled until text arrives; the watcher below re-enables it.
        binding.tvSend.isEnabled = false
        binding.tvSend.setOnClickListener {
            // The button path sends the untrimmed text and leaves the input unchanged. A
            // still-null tag counts as false.
            callBack?.invoke(videoId, parent_id, binding.etInput.text.toString(), binding.cbZf.tag as Boolean? ?: false)
        }
        // Only afterTextChanged is overridden, without calling super. So the watcher just toggles
        // the send button on any non-empty text, spaces included.
        binding.etInput.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.tvSend.isEnabled = s.isNotEmpty()
            }
        })
        // A null tag counts as false. So the first tap stores true and shows pl_zf_check_y; the
        // next stores false and shows pl_zf_check_n.
        binding.llZc.setOnClickListener {
            val forward = binding.cbZf.tag as Boolean? ?: false
            binding.cbZf.tag = !forward
            binding.cbZf.setImageResource(if (!forward) R.drawable.pl_zf_check_y else R.drawable.pl_zf_check_n)
        }
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            // send on IME send/done or Enter
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                // Whitespace-only text is not sent, but the input is still cleared and the action
                // consumed.
                if (!TextUtils.isEmpty(binding.etInput.text.toString().trim())) {
                    callBack?.invoke(videoId, parent_id, binding.etInput.text.toString(), binding.cbZf.tag as Boolean? ?: false)
                }
                binding.etInput.setText(null)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.etInput.setOnKeyListener { v, keyCode, event -> false }
        // A backdrop tap closes the popup; the close is tracked only when hosted by
        // VideoDetailActivity.
        binding.rlScreen.setOnClickListener {
            if (it.id != R.id.rl_input) {
                dismiss()
                if (activity is VideoDetailActivity) {
                    ZYTTongJiHelper.getDefault().trackKwNew("视频背景", "点击关闭回复页", 1)
                }
            }
        }
    }

    override fun refreshView() {
        show()
    }

    /**
     * Click-tracking labels depend on the host activity. VideoTwDetailActivity tracks only the
     * forward toggle, and any other host registers nothing.
     */
    override fun setKw() {
        val zytTongJiHelper = ZYTTongJiHelper.getDefault()
        if (activity is VideoDetailActivity) {
            zytTongJiHelper.setClickViewPropertiesKwNew(binding.tvSend, "回复页", "发布", 2)
            zytTongJiHelper.setClickViewPropertiesKwNew(binding.llZc, "回复页", "同时转发", 3)
        } else if(activity is VideoTwDetailActivity){
            zytTongJiHelper.setClickViewPropertiesKwNew(binding.llZc, "互动", "同时转发", 5)
        }
    }

}
