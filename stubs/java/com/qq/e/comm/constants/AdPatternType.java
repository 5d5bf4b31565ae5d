// Stand-in for GDT's AdPatternType (com.qq.e.comm.constants).
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
