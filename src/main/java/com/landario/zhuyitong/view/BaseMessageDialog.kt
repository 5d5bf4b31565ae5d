package com.landario.zhuyitong.view

import android.app.Activity

import com.landario.zhuyitong.base.newinterface.NoDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface

fun Activity.showTc(
    msg: String,
    cancelText: String = "取消",
    submitText: String = "确定",
    cancelSubmit:NoDialogSubmitInterface? =null,
    dSubmit: OkDialogSubmitInterface? = null
) = BaseMessageDialog(this,false)
    .setOnDialogSubmit(dSubmit)
    .setMessage(msg)
    .setCancelGone(dSubmit==null)
    .setCancelText(cancelText)
    .setSubmitText(submitText)
    .setOnNOCDialogSubmit(cancelSubmit)
