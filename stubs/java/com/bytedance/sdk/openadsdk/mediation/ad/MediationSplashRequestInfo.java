// Stand-in for Pangle mediation's MediationSplashRequestInfo (com.bytedance.sdk.openadsdk.mediation.ad): the fallback
// splash request the app describes.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
}
