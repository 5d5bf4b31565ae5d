/*
 * Carries one mutable success flag, which defaults to true.
 */
package com.landario.zhuyitong.base.bean

class UMGetDeviceTokenSuccess ( var isSuccess :Boolean= true )
