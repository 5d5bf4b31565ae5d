/*
 * Shows one broadcast category list in a fragment. The categories come either ready-made from the
 * launching bundle or from a network request whose JSON "data" array is parsed into ZYGBCartBean
 * items. new_initView sets the layout, gets a MyDownLoadUtil and records the names of plain files
 * in the download cache directory, creating that directory if it is missing. new_init stores the
 * starting index and then either builds the fragment at once or sends the request, in which case
 * on2Success builds it. The search icon opens ZYGBSearchActivity.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.widget.ImageView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.gkk.ZYGBSearchActivity
import com.landario.zhuyitong.home.bean.ZYGBCartBean
import com.landario.zhuyitong.managepigfarm.fragment.HomeZYGBAllListFragment
import com.landario.zhuyitong.util.MyDownLoadUtil
import com.landario.zhuyitong.util.UIUtils

import java.io.File
import java.util.ArrayList

import org.json.JSONObject

class HomeZYGBAllListActivity : BaseActivity(), AsyncHttpInterface {

    var myDownLoadUtil: MyDownLoadUtil? = null

    override var pageChineseName = "广播首页"

    override var pageAppId = "zhuebbs"

    private var index_id = 0
    /**
     * Holds the names of files, not subdirectories, found in the download cache directory at
     * setup, and is empty when the directory had to be created.
     */
    var list_mp3_title: ArrayList<String>? = null

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * Makes one bean per element of "data", so a reply without that array still opens the fragment
     * with an empty list. The layout calls are posted 100 ms later, after the fragment replace has
     * been committed.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        val array = jsonObject.optJSONArray("data")
        val list = ArrayList<ZYGBCartBean>()
        for (i in 0 until (array?.length() ?: 0)) {
            val item_id = array!!.optJSONObject(i).toString()
            val bean = BaseParse.parse(item_id, ZYGBCartBean::class.java)
            list.add(bean)
        }
        initMainFragment(index_id, list)
        UIUtils.postDelayed({
            layout?.clearAllList()
            layout?.getAlLViewPager(layout!!)
        }, 100)
    }

    /**
     * Uses replace on R.id.fl, so a second call swaps out the earlier fragment instead of stacking
     * a new one. commitAllowingStateLoss lets a late network reply still commit after the activity
     * state has been saved.
     */
    private fun initMainFragment(index: Int, list: ArrayList<ZYGBCartBean>) {
        val fragment = HomeZYGBAllListFragment.getInstance(index, list)
        supportFragmentManager.beginTransaction().replace(R.id.fl, fragment).commitAllowingStateLoss()
    }

    override fun on2Start(url: String) {

    }

    override fun new_initView() {
        setContentView(R.layout.activity_zygb_all_list)
        myDownLoadUtil = MyDownLoadUtil.getInstance(1)
        val file = File(ConstantsUrl.CACHE_DIR_ZYGB_DOWNLOAD)
        list_mp3_title = ArrayList()
        if (file.exists()) {
            val files = file.listFiles()
            files?.forEach {
                if (!it.isDirectory) {
                    list_mp3_title!!.add(it.name)
                }
            }
        } else {
            file.mkdirs()
        }
        findViewById<ImageView>(R.id.iv_top_search).setOnClickListener {
            ZYGBSearchActivity.goHere()
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // "id" is read from the bundle first; a bundle holding "list" skips the request, otherwise
        // the fragment opens at "id" once the request returns.
        index_id = baseBundle?.getInt("id", 0) ?: 0
        // The key is checked rather than the value. goHere only stores "list" when it is non-null,
        // which is what the list!! relies on.
        if (baseBundle?.containsKey("list") == true) {
            val list = baseBundle.getParcelableArrayList<ZYGBCartBean>("list")
            initMainFragment(index_id, list!!)
        } else {
            getHttp(ConstantsUrl.HOME_ZYGB_CATE, null, "cart", this)
        }
    }

    companion object {
        /**
         * Passing a list lets the new screen skip the category request; index chooses the starting
         * position and defaults to 0.
         */
        fun goHere(index: Int = 0, list: ArrayList<ZYGBCartBean>? = null, is_init: Boolean = false) {
            val bundle = Bundle().apply {
                putBoolean("is_init", is_init)
                putInt("id", index)
                if (list != null) putParcelableArrayList("list", list)
            }
            UIUtils.startActivity(HomeZYGBAllListActivity::class.java, bundle)
        }
    }
}
