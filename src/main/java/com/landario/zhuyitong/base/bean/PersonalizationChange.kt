/*
 * Immutable holder carrying a single checked flag for a personalization change.
 */
package com.landario.zhuyitong.base.bean

class PersonalizationChange(val checked: Boolean)
