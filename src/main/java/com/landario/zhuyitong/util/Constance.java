package com.landario.zhuyitong.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后取到的地址
 */
public class Constance {
    public static List<String> urls = new ArrayList<>();
}
