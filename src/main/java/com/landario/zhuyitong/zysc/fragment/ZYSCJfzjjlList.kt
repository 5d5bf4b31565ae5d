/*
 * Pairs a page of ZYSCJfzjjlItemBean records with its nullable PageN.
 */
package com.landario.zhuyitong.zysc.fragment

import com.landario.zhuyitong.zysc.bean.PageN

data class ZYSCJfzjjlList(var data:List<ZYSCJfzjjlItemBean>?,
                          var page:PageN?)
