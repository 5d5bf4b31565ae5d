/*
 * An empty class with no members; its instances carry no data.
 */
package com.landario.zhuyitong.pigtool.fragment

class RefreshMztx
