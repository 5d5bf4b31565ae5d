/*
 * Holds a nullable, mutable LoginDao, so implementers must cope with it being null.
 */
package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.base.dao.LoginDao

/**
 * 说明:登录接口，添加了这个接口的可以执行相关登录方法
 */

interface LoginInterface {
    var loginDao:LoginDao?
}
