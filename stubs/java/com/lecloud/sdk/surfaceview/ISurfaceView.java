// Stand-in for LeCloud's ISurfaceView (com.lecloud.sdk.surfaceview): the surface a video view renders into.
package com.lecloud.sdk.surfaceview;

public interface ISurfaceView {
}
