/*
 * Hosts a ZYSCFxscStoreGoodsFragment that lists either all goods or only new goods, chosen by the
 * "title" extra passed through goHere. initFragmentInstance must run first, because it sets
 * titleStr, which both the page name and the activity title read.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreGoodsFragment

class ZYSCFxscStoreGoodsListActivity : BaseFragmentMainActivity() {

    // The page name follows the current title rather than the stored value
    override var pageChineseName = ""
        get() = when (titleStr) {
            TAG_NEW -> "猪易云店上新商品列表"
            else -> "猪易云店全部商品列表"
        }
    override var pageAppId = "zhueshop"

    private var titleStr = TAG_ALL

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // Any title other than TAG_NEW, including a missing one, falls back to the all-goods
        // listing.
        titleStr = baseBundle?.getString("title") ?: TAG_ALL
        val drp_uid = baseBundle?.getString("drp_uid")
        // The third argument is "1" for new goods and "0" otherwise. The last argument is a
        // literal "%s", so the resulting URL still contains a placeholder for the fragment to fill
        // in.
        val url = String.format(URLData.FXSC_STORE_DETAILS, ""
                , if (titleStr == TAG_NEW) "1" else "0", drp_uid ?: ""
                , "", "%s")
        return ZYSCFxscStoreGoodsFragment.getInstance(url, drp_uid)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return titleStr
    }

    companion object {

        val TAG_ALL = "全部商品"
        val TAG_NEW = "上新商品"

        fun goHere(tag: String,drp_uid:String?) {
            val bundle = Bundle()
            bundle.putString("title", tag)
            if(drp_uid!=null){
                bundle.putString("drp_uid",drp_uid)
            }
            UIUtils.startActivity(ZYSCFxscStoreGoodsListActivity::class.java, bundle)
        }
    }

}
