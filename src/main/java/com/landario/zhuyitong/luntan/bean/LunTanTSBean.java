/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.landario.zhuyitong.luntan.bean;

public class LunTanTSBean {
}
