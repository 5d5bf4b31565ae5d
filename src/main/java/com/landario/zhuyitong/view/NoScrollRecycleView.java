/*
 * Declares an empty class with no fields or methods.
 */
package com.landario.zhuyitong.view;

public class NoScrollRecycleView {
}
