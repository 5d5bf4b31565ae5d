package com.landario.zhuyitong

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * The app's privacy controls handed to the mediation ad SDK at init; it keeps the SDK's defaults.
 */
class TTCustomControllerImpl : TTCustomController()
