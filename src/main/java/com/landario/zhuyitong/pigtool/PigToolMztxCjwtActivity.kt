/*
 * Hosts one PigToolMztxCjwtFragment in the R.id.fl container, adds a PigToolMztxBottomHolder view
 * to flB, and passes search keywords from the top bar to the fragment. new_init runs these steps
 * in order: it adds the bottom view, then commits the fragment, then wires the search callback,
 * which relies on instance being set. Keywords reach the fragment through onRefreshBundle as a
 * Bundle under "keyword". Tapping llQwb opens AskDiseaseActivity.
 */
package com.landario.zhuyitong.pigtool

import android.os.Bundle

import com.renromex.lib.databinding.ActivityMzCjwtBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.pigtool.fragment.PigToolMztxCjwtFragment
import com.landario.zhuyitong.pigtool.holder.PigToolMztxBottomHolder
import com.landario.zhuyitong.util.UIUtils

class PigToolMztxCjwtActivity : BaseVbActivity<ActivityMzCjwtBinding>() {
    override var pageChineseName = "母猪提醒-常见问题"
    override var pageAppId = "zhuebj"
    override val binding: ActivityMzCjwtBinding by lazy {
        ActivityMzCjwtBinding.inflate(layoutInflater)
    }
    private var instance: PigToolMztxCjwtFragment? = null
    /**
     * While true, the search callback returns at once, so no keyword reaches the fragment.
     */
    var noShowPop = false
    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        initBottomHolder()
        instance = PigToolMztxCjwtFragment.getInstance()
        instance?.setUserVisibleHint(true)
        // The !! holds because instance was assigned two lines above; commitAllowingStateLoss does
        // not throw if the activity state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl, instance!!).commitAllowingStateLoss()
        binding.apply {
            rlTop.setStartSarch { keyword, isReturn ->
                if (noShowPop) return@setStartSarch
                // Strip quotes from the input; the text change triggers a new search
                if (!keyword.isNullOrBlank() && keyword.contains("\"")) {
                    // For example, ab"c becomes abc, and the quoted keyword itself is never sent
                    // on.
                    rlTop.binding.etSearch.setText(keyword.replace("\"", ""))
                    return@setStartSarch
                }
                // Callbacks with isReturn true are ignored, so only the other kind refreshes the
                // fragment.
                if (!isReturn) {
                    instance?.let {
                        val bundle = Bundle()
                        // A null keyword is stored as null under "keyword".
                        bundle.putString("keyword", keyword)
                        it.onRefreshBundle(bundle)
                    }
                }
            }
            llQwb.setOnClickListener {
                AskDiseaseActivity.goHere()
            }
        }
    }

    fun initBottomHolder() {
        val holder = PigToolMztxBottomHolder(this)
        binding.flB.addView(holder.rootView)
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(PigToolMztxCjwtActivity::class.java)
        }
    }
}
