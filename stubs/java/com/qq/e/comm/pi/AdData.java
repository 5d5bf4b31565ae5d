// Stand-in for GDT's AdData (com.qq.e.comm.pi): the data of a loaded ad (never made here).
package com.qq.e.comm.pi;

public interface AdData {
    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    String getTitle();

    String getDesc();

    int getAdPatternType();

    <T> T getProperty(Class<T> type);
}
