/*
 * Declares a class with no properties or members, only the implicit no-argument constructor.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCFxscHomeIconItem
