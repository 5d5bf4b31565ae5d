// Stand-in for LiteAV's TXLiveBase (com.tencent.rtmp): no native library is loaded.
package com.tencent.rtmp;

public class TXLiveBase {
    public static void setLibraryPath(String path) {
    }
}
