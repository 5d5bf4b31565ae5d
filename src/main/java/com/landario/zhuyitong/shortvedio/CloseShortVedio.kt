/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.landario.zhuyitong.shortvedio

class CloseShortVedio
