package com.landario.zhuyitong.util;

import java.math.BigDecimal;

/**
 * 小数运算的工具。
 */
public class Arith {

    /**
     * 把 v 四舍五入到小数点后 scale 位，如 round(7.46, 1) 得 7.5。
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
