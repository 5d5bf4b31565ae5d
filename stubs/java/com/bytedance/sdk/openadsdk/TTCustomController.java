// Stand-in for Pangle's TTCustomController (com.bytedance.sdk.openadsdk): the app's privacy controls for the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
