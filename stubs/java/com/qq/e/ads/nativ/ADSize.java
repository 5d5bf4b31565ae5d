// Stand-in for GDT's ADSize (com.qq.e.ads.nativ): takes the size the code asks for; nothing here lays out an ad.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
