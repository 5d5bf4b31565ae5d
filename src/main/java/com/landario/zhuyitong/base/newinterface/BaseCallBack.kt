package com.landario.zhuyitong.base.newinterface

/**
 * Only onCallBack must be implemented; failures are ignored unless onFailure is overridden.
 */
interface BaseCallBack {
    /**
     * 成功回调
     */
    fun onCallBack(obj: Any?)

    /**
     * 返回失败的回调
     */
    fun onFailure(obj: Any?){}
}
