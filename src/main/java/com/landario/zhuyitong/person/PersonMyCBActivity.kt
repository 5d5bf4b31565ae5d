/*
 * Opens a page that hosts a single PersonMyGQFragment chosen by an integer id passed in the launch
 * bundle. goHere does not start the activity directly; it hands a callback to PermissionUtils, and
 * only onCallBack launches the page with the id in the bundle. On creation, new_init reads that
 * id, sets the visible title for ids 0 to 3, and swaps the fragment for that id into the
 * container.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.person.fragment.PersonMyGQFragment
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.UIUtils

class PersonMyCBActivity : BaseActivity() {

    // The title is always derived from index_id; the setter only stores the value.
    override var pageChineseName: String = ""
        get() {
            return when (index_id) {
                0 -> "我的供求"
                1 -> "我的资料"
                2 -> "我的礼物"
                3 -> UIUtils.getString(R.string.dhzx)
                else -> ""
            }
        }
        set(value) {
            field = value
        }
    override var pageAppId: String = "zhuebbs"

    /**
     * Defaults to 0 until new_init reads the bundle; any id outside 0 to 3 leaves the title text
     * untouched and makes pageChineseName empty.
     */
    var index_id = 0

    override fun new_initView() {
        setContentView(com.landario.zhuyitong.R.layout.base_fragment_activity)
    }

    override fun new_init(baseBundle: Bundle?) {
        // With a null bundle no title is set and no fragment is attached, so the container stays
        // empty.
        if (baseBundle != null) {
            // A bundle without "id" falls back to 0, the first page.
            index_id = baseBundle.getInt("id", 0)
            when (index_id) {
                0 -> findViewById<TextView>(R.id.tv_title).setText("我的供求")

                1 -> findViewById<TextView>(R.id.tv_title).setText("我的资料")

                2 -> findViewById<TextView>(R.id.tv_title).setText("我的礼物")

                3 -> findViewById<TextView>(R.id.tv_title).setText(UIUtils.getString(R.string.dhzx))

            }
            val personMyGQFragment = PersonMyGQFragment.getInstance(index_id)
            // The fragment is marked visible before it is attached, since it is the only page
            // shown here.
            personMyGQFragment.setUserVisibleHint(true)
            // replace drops any fragment already in R.id.fl; committing with state loss lets this
            // run even after state was saved, at the cost of the change not being restored.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl, personMyGQFragment)
                .commitAllowingStateLoss()
        }
    }


    companion object {

        fun goHere(id: Int) {
            val callBack = object : BaseCallBack {
                override fun onCallBack(obj: Any?) {
                    val bundle = Bundle()
                    bundle.putInt("id", id)
                    UIUtils.startActivity(
                        PersonMyCBActivity::class.java,
                        bundle
                    )
                }

                override fun onFailure(o: Any?) {
                }
            }
            // onFailure is empty, so when the permission step fails the page simply does not open.
            PermissionUtils.initPermissionsSave(UIUtils.getActivity(), callBack)
        }
    }

}
