/*
 * Opens a product's comment list screen: goHere packs goods_id and is_init into a bundle and
 * starts the activity. initFragmentInstance builds the list fragment from that id and falls back
 * to "" when the bundle or key is missing, and the title is a fixed string.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.GoodsDetailsCommentListFragment

class GoodsDetailCommentActivity : BaseFragmentMainActivity() {
    companion object {
        fun goHere(goods_id: String, is_init: Boolean = false) {
            val bundle = Bundle().apply {
                putString("goods_id", goods_id)
                putBoolean("is_init", is_init)
            }
            UIUtils.startActivity(GoodsDetailCommentActivity::class.java, bundle)
        }
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // The fl and vLine views are not used here, and the fragment depends only on the product
        // id.
        return GoodsDetailsCommentListFragment.getInstance(baseBundle?.getString("goods_id") ?: "")
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "商品评论"
    }

}
