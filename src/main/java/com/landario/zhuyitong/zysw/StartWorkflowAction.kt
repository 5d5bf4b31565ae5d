/*
 * Captures one workflow request as a no-argument function that can be stored and run later.
 */
package com.landario.zhuyitong.zysw

import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.zysw.bean.ZyswMessage

/**
 * 开始Workflow请求
 */
class StartWorkflowAction(
    private val activity: BaseVbActivity<*>,
    private val workflowID: String,
    private val appID: String,
    private val parameters: Map<String, Any>,
    private val backClose: (message: ZyswMessage?) -> Unit,
    private val back: (message: String?) -> Unit
) : () -> Unit {

    /**
     * Each invocation forwards all fields to ZyswHelp.startWorkflow, whose callback receives a
     * String result rather than a Message.
     */
    override fun invoke() {
        start()
    }

    //开启新的Workflow对话
    fun start() =
        ZyswHelp.startWorkflow(activity, workflowID, appID, parameters, backClose, back)
}
