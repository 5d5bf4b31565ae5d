/*
 * Opens a screen with one fragment listing posts for a tag, using that same tag as the screen
 * title. goHere puts the tag in the bundle under "tags" and the activity reads it back from the
 * intent.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.luntan.fragment.LunTanTagTieFragment
import com.landario.zhuyitong.util.UIUtils

class LunTanTagTieListActivity : BaseFragmentMainActivity() {

    /**
     * Read on first use; a missing extra gives an empty tag and an empty title.
     */
    val tags by lazy { intent.getStringExtra("tags") ?: "" }

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {

        return LunTanTagTieFragment.getInstance(tags)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return tags
    }

    companion object {
        fun goHere(tags: String) {
            val bundle = Bundle()
            bundle.putString("tags", tags)
            UIUtils.startActivity(LunTanTagTieListActivity::class.java, bundle)
        }
    }
}
