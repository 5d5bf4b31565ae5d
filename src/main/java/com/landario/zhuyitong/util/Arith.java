package com.landario.zhuyitong.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic helpers.
 */
public class Arith {

    /**
     * Rounds v half up to scale digits after the point, e.g. round(7.46, 1) gives 7.5.
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
