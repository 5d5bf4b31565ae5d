// Stand-in for LeCloud recorder's CameraParams (com.letv.recorder.bean): a plain value.
package com.letv.recorder.bean;

public class CameraParams {
    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
