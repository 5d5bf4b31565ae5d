// Stand-in for LeCloud recorder's CameraParams (com.letv.recorder.bean): takes the size it is given; nothing reads it.
package com.letv.recorder.bean;

public class CameraParams {
    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }
}
