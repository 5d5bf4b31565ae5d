/*
 * Declares a class with no properties, constructor parameters or methods.
 */
package com.landario.zhuyitong.zysc.bean

class AddCartSuccess
