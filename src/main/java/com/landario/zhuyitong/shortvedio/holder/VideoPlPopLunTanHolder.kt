/*
 * A bottom-dialog reply editor for forum posts. openPlData stores the target ids and a dismiss
 * callback after a login check, then calls setData, and refreshView shows the cached dialog and
 * opens the keyboard after a short delay. Sending, by button or IME action, passes videoId,
 * parent_id and the text to callBack, with the forward flag always false. When the dialog is
 * cancelled, onDismissListener receives whatever text is still in the input.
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
import com.renromex.lib.databinding.LayoutVideoEditSendLuntanBinding
import com.renromex.lib.view.openWindowKeyBoard
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

class VideoPlPopLunTanHolder(activity: Activity, val callBack: ((String?, String?, String?, Boolean) -> Unit)? = null) : BaseVbHolder<LayoutVideoEditSendLuntanBinding, String>(activity) {
    var videoId: String? = null
    var parent_id: String? = null
    /**
     * Replaced on every openPlData call. It is invoked from the cancel listener with the current
     * input text, which may be empty.
     */
    var onDismissListener: ((String?) -> Unit)? = null

    /**
     * Unlike the video editor, parent_id defaults to null here. Every field and the hint are set
     * only inside the isLoginBack block.
     */
    fun openPlData(videoId: String?, parent_id: String? = null, parent_name: String? = null, onDismissListener: ((String?) -> Unit)?) {

        MyZYT.isLoginBack {
            this.videoId = videoId
            this.onDismissListener = onDismissListener
            this.parent_id = parent_id
            binding.etInput.hint =
                if (parent_name.isNullOrEmpty()) "说点好听的~" else "回复${parent_name}.."
            setData("")
        }
    }

    private var poPBotm: BaseViewDialog? = null

    private fun show() {
        if (poPBotm == null) {
            poPBotm = BaseViewDialog(activity, this, false, false, R.style.AlertDialogBottomStyle, false, true)
            poPBotm!!.setCanceledOnTouchOutside(true)
            // Runs on cancellation such as an outside touch. Under standard Dialog behaviour a
            // plain dismiss() call does not trigger it, so closing through the backdrop or clear()
            // reports no text.
            poPBotm!!.setOnCancelListener {
                UIUtils.closeWindowKeyBoard()
                onDismissListener?.invoke(binding.etInput.text?.toString())
            }
        } else poPBotm?.show()
        // The keyboard is opened on the input itself after a 100 ms post, rather than with the
        // immediate window-level call the video editor uses.
        UIUtils.postDelayed(Runnable {
            binding.etInput.openWindowKeyBoard()
        }, 100)
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

    /**
     * Empties the draft before hiding.
     */
    fun clear() {
        binding.etInput.setText("")
        dismiss()
    }

    override fun getViewBinding(): LayoutVideoEditSendLuntanBinding =
        LayoutVideoEditSendLuntanBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as LayoutVideoEditSendLuntanBinding

    override fun initViewVB(mRootView: FrameLayout?) {
        binding.tvSend.isEnabled = false
        binding.tvSend.setOnClickListener {
            // Forward is fixed to false. The raw text is sent and the input is not cleared.
            callBack?.invoke(videoId, parent_id, binding.etInput.text.toString(), false)
        }
        // Only afterTextChanged is overridden, without super, so any non-empty text, even spaces,
        // enables send.
        binding.etInput.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.tvSend.isEnabled = s.isNotEmpty()
            }
        })
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            // send on IME send/done or Enter
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                // Text that trims to empty is not sent; the input is still cleared and the action
                // consumed.
                if (!TextUtils.isEmpty(binding.etInput.text.toString().trim())) {
                    callBack?.invoke(videoId, parent_id, binding.etInput.text.toString(), false)
                }
                binding.etInput.setText(null)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.etInput.setOnKeyListener { v, keyCode, event -> false }
        // A backdrop tap closes the dialog without calling onDismissListener and is always
        // tracked, whatever the host activity.
        binding.rlScreen.setOnClickListener {
            if (it.id != R.id.rl_input) {
                dismiss()
                ZYTTongJiHelper.getDefault().trackKwNew("视频背景", "点击关闭回复页", 1)
            }
        }
    }

    override fun refreshView() {
        show()
    }

    /**
     * Only the send button gets click tracking, regardless of the host activity.
     */
    override fun setKw() {
        val zytTongJiHelper = ZYTTongJiHelper.getDefault()
        zytTongJiHelper.setClickViewPropertiesKwNew(binding.tvSend, "回复页", "发布", 2)
    }

}
