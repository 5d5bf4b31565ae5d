/*
 * Declares a class with no properties or methods, so an instance carries nothing beyond its type.
 */
package com.landario.zhuyitong.base.eventbean

class ZYSCPtThqChange {
}
