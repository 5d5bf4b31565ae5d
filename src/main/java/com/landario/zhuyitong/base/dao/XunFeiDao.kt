package com.landario.zhuyitong.base.dao

import android.widget.TextView
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.UIUtils
import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

/**
 * 讯飞语音听写的入口：先申请录音权限，得到后开始听写
 */
object XunFeiDao {

    /**
     * @param voice2Text  听写对象，为 null 时不做事
     * @param resultView  显示结果的控件，可为 null
     * @param append      结果是否追加在控件原有文字后
     * @param listener    结果回调
     * @param punctuation 结果是否带标点
     */
    @JvmStatic
    fun start(
        voice2Text: Voice2Text?,
        resultView: TextView?,
        append: Boolean,
        listener: ResultBackListener?,
        punctuation: Boolean
    ) {
        voice2Text ?: return
        val activity = UIUtils.getActivity()
        if (activity == null) {
            voice2Text.start(resultView, append, listener, punctuation)
            return
        }
        PermissionUtils.initPermissionsLY(activity, object : BaseCallBack {
            override fun onCallBack(obj: Any?) {
                voice2Text.start(resultView, append, listener, punctuation)
            }

            override fun onFailure(obj: Any?) {
                UIUtils.showToastSafe("没有录音权限，无法使用语音输入")
            }
        })
    }
}
