/*
 * Schedules an impression report for one ad 50 ms later and returns true at once. Any exception
 * thrown by the report is printed and dropped.
 */
package com.landario.zhuyitong.base.fragment

import com.landario.zhuyitong.base.bean.NewsAd
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.util.UIUtils

class NewAdShowAction(
    private val bean: NewsAd,
    private val layoutPosition: Int,
    private val fragment: BaseNewsListFragment,
): () -> Boolean {
    override fun invoke(): Boolean {
        UIUtils.postDelayed({
            try {
                ZYTTongJiHelper.getDefault()
                    .trackAdShowNew(bean, layoutPosition, fragment.activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        return true
    }
}
