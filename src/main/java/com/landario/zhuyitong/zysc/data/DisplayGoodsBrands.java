/*
 * Holds a single shared list of DisplayGoodsBrand objects. getList hands back the live list
 * itself, so every caller adds, clears and reads the same entries.
 */
package com.landario.zhuyitong.zysc.data;

import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;

import java.util.ArrayList;
import java.util.List;

public class DisplayGoodsBrands {

    private DisplayGoodsBrands() {
    }

    private static final DisplayGoodsBrands newInstence = new DisplayGoodsBrands();

    public static DisplayGoodsBrands getInstence() {
        return newInstence;
    }


    private final List<DisplayGoodsBrand> list = new ArrayList<>();

    public List<DisplayGoodsBrand> getList() {
        return list;
    }
}
