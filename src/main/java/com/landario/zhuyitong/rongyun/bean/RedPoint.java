/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.landario.zhuyitong.rongyun.bean;

public class RedPoint  {
}
