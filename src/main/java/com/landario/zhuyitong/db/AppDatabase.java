package com.landario.zhuyitong.db;

/**
 * Description : 数据库
 */

public class AppDatabase {
    //db名字
    public static final String NAME = "ZhuyitongDatabase";
    //版本号
    public static final int VERSION = 11;
}
