package com.landario.zhuyitong

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

/**
 * The fallback splash request the launch screen hands to the mediation ad slot; it keeps the SDK's
 * defaults.
 */
class SplashRequestInfoImpl : MediationSplashRequestInfo()
