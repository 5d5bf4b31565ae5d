/*
 * Has no state, so an instance conveys nothing beyond its type.
 */
package com.landario.zhuyitong.base.eventbean

class RuiQiOpenVIPSuccess
