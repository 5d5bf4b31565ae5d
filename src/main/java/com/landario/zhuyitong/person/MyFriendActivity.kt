/*
 * Lists either a user's fans or the people that user follows. goHere stores the uid and a tag
 * ("fans" or "his"). new_init turns the tag into a URL template filled with the uid, a page title
 * and a type code (4 for fans, 3 for follows). It then places a LunTanSuperManListFragment built
 * from these into R.id.fl.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.luntan.fragment.LunTanSuperManListFragment
import com.landario.zhuyitong.util.UIUtils

class MyFriendActivity : BaseActivity() {
    companion object {
        val FANS = "fans"
        val CARES = "his"

        fun goHere(uid: String?, tag: String) {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putString("what", tag)
            UIUtils.startActivity(MyFriendActivity::class.java, bundle)
        }
    }


    /**
     * Stays -2, with url left null, when there is no bundle or the tag matches neither constant;
     * initFragment is still called with those values.
     */
    private var type: Int = -2

    private var url: String? = null
    private var what: String? = null

    private var tvtitle: TextView? = null
    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        tvtitle = findViewById(R.id.tv_title)
    }

    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle != null) {
            what = baseBundle!!.getString("what")
            val uid = baseBundle!!.getString("uid")
            if (what != null) {
                if (FANS == what) {
                    url = String.format(ConstantsUrl.FANS_LIST, uid)
                    tvtitle!!.text = "粉丝听众"
                    type = 4
                }
                if (CARES == what) {
                    url = String.format(ConstantsUrl.GZDR_LIST, uid)
                    tvtitle!!.text = "关注的人"
                    type = 3

                }
            }
        }
        initFragment(type!!, url)
    }

    private fun initFragment(type: Int, url: String?) {
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        val instance = LunTanSuperManListFragment.getInstance(type,url)
        // Marks the fragment as visible to the user before it is added.
        instance.setUserVisibleHint(true)
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, at the cost of losing it if that state is later restored.
        beginTransaction.replace(R.id.fl, instance).commitAllowingStateLoss()
    }
}
