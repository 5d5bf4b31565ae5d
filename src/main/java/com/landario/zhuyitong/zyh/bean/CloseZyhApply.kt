/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.landario.zhuyitong.zyh.bean

class CloseZyhApply
