package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

/**
 * 辩论帖发表观点的弹窗内容：选立场（"1" 正方，"2" 反方，未选为 "-1"）并填写观点理由
 */
class BlTcDialogHolder(activity: Activity) : BaseHolder<Any?>(activity) {

    private var rgStand: RadioGroup? = null
    private var etComment: EditText? = null

    /** 选中的立场："1" 正方，"2" 反方，未选为 "-1" */
    val stand: String
        get() = when (rgStand?.checkedRadioButtonId) {
            R.id.rb_zf -> "1"
            R.id.rb_ff -> "2"
            else -> "-1"
        }

    /** 填写的观点理由 */
    val comment: String
        get() = etComment?.text?.toString()?.trim() ?: ""

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_bl_tc, activity)
        rgStand = view.findViewById(R.id.rg_stand)
        etComment = view.findViewById(R.id.et_comment)
        return view
    }

    override fun refreshView() {
    }

    /** 发表成功后清空立场和理由 */
    fun clear() {
        rgStand?.clearCheck()
        etComment?.setText("")
    }

    fun openWindowKeyBoard() {
        etComment?.let { UIUtils.openWindowKeyBoard(it) }
    }

    fun closeWindowKeyBoard() {
        etComment?.let { UIUtils.closeWindowKeyBoard(it) }
    }
}
