/*
 * Opens a screen listing the posts of one topic: goHere packs the topic id and name into a Bundle,
 * and the activity reads them back lazily to build the list fragment and set its title.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.luntan.fragment.LunTanTopicTieFragment
import com.landario.zhuyitong.util.UIUtils

/**
 * 话题帖子列表页
 */
class LunTanTopicTieListActivity : BaseFragmentMainActivity() {

    val topic_id by lazy { intent.getStringExtra("topic_id") ?: "" }
    val topic_name by lazy { intent.getStringExtra("topic_name") }

    companion object {
        fun goHere(topic_id: String, topic_name: String?) {
            val bundle = Bundle()
            bundle.putString("topic_id", topic_id)
            bundle.putString("topic_name", topic_name)
            UIUtils.startActivity(LunTanTopicTieListActivity::class.java, bundle)
        }
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return LunTanTopicTieFragment.getInstance(topic_id)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        // Uses the fixed fallback title when no topic_name extra arrived, since goHere accepts a
        // null name.
        return topic_name ?: "话题列表"
    }

}
