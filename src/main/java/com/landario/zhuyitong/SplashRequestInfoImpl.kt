package com.landario.zhuyitong

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

/**
 * 启动页交给聚合广告位的兜底开屏请求；保持 SDK 的默认值。
 */
class SplashRequestInfoImpl : MediationSplashRequestInfo()
