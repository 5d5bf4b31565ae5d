package com.landario.zhuyitong

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * 初始化时交给聚合广告 SDK 的应用隐私控制；保持 SDK 的默认值。
 */
class TTCustomControllerImpl : TTCustomController()
