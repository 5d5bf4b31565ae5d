/*
 * Holds a read-only, nullable tag string given at construction.
 */
package com.landario.zhuyitong.base.eventbean

class HomeToTop(val tag: String?)
