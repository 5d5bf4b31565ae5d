/*
 * Declares an empty class with no fields or methods.
 */
package com.landario.zhuyitong.base.bean;

public class ZYSCAD {
}
