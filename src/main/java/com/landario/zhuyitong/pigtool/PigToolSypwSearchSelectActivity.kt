/*
 * A drug-picker host activity. goHere puts the caller's current selection into a Bundle under
 * "selectItem" and starts this activity through the caller's launcher. The same bundle builds the
 * fragment, and the caller reads the chosen name from the result extra named by RESULT_DATA_NAME.
 */
package com.landario.zhuyitong.pigtool

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.pigtool.fragment.PigToolSypwSearchSelectFragment
import com.landario.zhuyitong.util.UIUtils

class PigToolSypwSearchSelectActivity : BaseFragmentMainActivity() {
    companion object {

        /**
         * Result extra key that PigToolSypwActivity's launchers read the selected drug name from.
         */
        const val RESULT_DATA_NAME = "value"

        /**
         * If selectItem is null, a null string is stored under the key.
         */
        fun goHere(laucher: ActivityResultLauncher<Intent>, selectItem: String? = null) {
            val bundle = Bundle().apply {
                putString("selectItem", selectItem)
            }
            UIUtils.startActivityForResult(laucher, PigToolSypwSearchSelectActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "请选择药品"
    }

    override var pageChineseName = "药品选择页"
    override var pageAppId = "other"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // The fragment receives the activity's bundle, which carries the selectItem passed in
        // through goHere.
        return PigToolSypwSearchSelectFragment.getInstance(baseBundle)
    }
}
