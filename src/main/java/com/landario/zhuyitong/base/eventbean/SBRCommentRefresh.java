/*
 * An empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.landario.zhuyitong.base.eventbean;

public class SBRCommentRefresh {
}
