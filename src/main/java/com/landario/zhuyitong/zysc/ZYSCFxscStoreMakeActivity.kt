/*
 * Shows a distributor's cloud-store home page and lets its owner decorate it, change the banner,
 * logo and name, and preview the result. Store header data arrives through
 * initZYSCFxscStoreHeaderInfo, which records the server values in the *_old fields and picks owner
 * or visitor mode through hideMakeBtn. Edits fill the pending store_banner, store_logo and
 * store_name fields: images come from onActivityResult and the name from a TextWatcher. saveMake
 * posts only the changed fields under the tag "make", and on2Success copies the pending values
 * into the old ones. onBackPressed compares pending with old values to warn about unsaved work,
 * and isYl marks preview mode.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.BaseIndexBean
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCFxscChangeImg
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.DrpStoreInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreCateFragment
import com.landario.zhuyitong.zysc.holder.ZYSCFxscStoreDbMakeHolder

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_fxsc_store_make.*

import org.json.JSONObject

class ZYSCFxscStoreMakeActivity : BaseActivity(),
    ZYSCFxscStoreHeaderInfoInterface,
    AsyncHttpInterface {
    override var pageChineseName = "猪易商城分销云店个人店铺首页"
    override var pageAppId = "zhueshop"

    companion object {
        /**
         * The drp_uid key is only put when non-null, so new_init then reads null from getString.
         */
        fun goHere(
            drp_uid: String? = null,
            is_init: Boolean = false
        ) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            if (drp_uid != null) {
                bundle.putString("drp_uid", drp_uid)
            }
            UIUtils.startActivity(ZYSCFxscStoreMakeActivity::class.java, bundle)
        }

        /**
         * Passed to ZYSCFxscUpImgActivity.goHere and matched again in onActivityResult to tell
         * which picked image came back.
         */
        val REQUESTCODE_PHOTO = 110
        val REQUESTCODE_BG = 111
    }

    private var drp_uid: String? = null
    var drp_user_url: String? = null
    /**
     * True while previewing; onBackPressed then returns to decoration mode instead of leaving.
     */
    var isYl = false
    var shareBean: BaseShareBean? = null
    private var storeDbHolder: ZYSCFxscStoreDbMakeHolder? = null
    /**
     * Each pending field (store_banner, store_logo, store_name) holds the unsaved edit, and null
     * means untouched; each matching *_old field holds the value last loaded from or saved to the
     * server.
     */
    private var store_banner: String? = null
    var store_banner_old: String? = null
    private var store_logo: String? = null
    var store_logo_old: String? = null
    private var store_name: String? = null
    var store_name_old: String? = null
    private var vpHolder: BaseVpHolder? = null
    override fun onBackPressed() {
        if (isYl) {
            //预览模式下返回装修状态
            hideMakeBtn(false, true)
            return
        }
        // && binds tighter than ||, so each pair reads as "changed and non-null". For example, a
        // logo picked that equals store_logo_old does not trigger the prompt.
        if (store_banner != store_banner_old
            && store_banner != null
            || store_logo != store_logo_old
            && store_logo != null
            || store_name != store_name_old
            && store_name != null
        ) {
            //新旧图片或文字不一致
            MyZYT.showTC(
                this@ZYSCFxscStoreMakeActivity,
                { super.onBackPressed() },
                "您有未保存的装修，确定要退出吗?",
                null,
                BaseMessageDialog.RED
            )
            return
        }
        super.onBackPressed()
    }

    private var keyWord = ""

    override fun initZYSCFxscStoreHeaderInfo(drp_store: DrpStoreInfo) {
        // Header data is ignored whenever keyWord is non-empty.
        if (!UIUtils.isEmpty(keyWord)) {
            return
        }
        // Only the *_old fields are set here, so any pending picks stay pending and still count as
        // unsaved.
        shareBean = drp_store.share_bean
        store_banner_old = drp_store.store_banner
        store_logo_old = drp_store.store_logo
        store_name_old = drp_store.store_name
        drp_user_url = drp_store.drp_user_url
        // setText fires the TextWatcher, so store_name becomes the loaded name, which equals
        // store_name_old and so raises no unsaved warning.
        et_dp_name.setText(drp_store.store_name ?: "")
        tv_all_num.text = drp_store.all_num.toString()
        tv_new_num.text = drp_store.new_count.toString()
        Glide.with(this@ZYSCFxscStoreMakeActivity)
            .load(drp_store.store_banner)
            .apply(MyGlideOption.OPTION)
            .into(iv_img_bg)
        Glide.with(this@ZYSCFxscStoreMakeActivity)
            .load(drp_store.store_logo)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(iv_photo)
        // Owner gets hideMakeBtn(false, true): the decoration controls show and the title becomes
        // "店铺装修". Others get hideMakeBtn(true, false): the controls hide and the title shows
        // store_name_old.
        getUserId_2().let {
            val isOwn = it == drp_store.user_id
            hideMakeBtn(!isOwn, isOwn)

        }
    }

    fun onClick(v: View) {
        // Each clicked view is disabled for 1000 ms, so a double tap cannot open a screen twice.
        v.isEnabled = false
        v.postDelayed({ v.isEnabled = true }, 1000)
        when (v.id) {
            //全部商品
            R.id.ll_all_num -> {
                ZYSCFxscStoreGoodsListActivity.goHere(
                    ZYSCFxscStoreGoodsListActivity.TAG_ALL,
                    drp_uid
                )
            }
            //更多上新
            R.id.ll_new -> {
                ZYSCFxscStoreGoodsListActivity.goHere(
                    ZYSCFxscStoreGoodsListActivity.TAG_NEW,
                    drp_uid
                )
            }
            //装修背景图
            R.id.tv_modify_bg -> {
                ZYSCFxscUpImgActivity.goHere(
                    ZYSCFxscUpImgActivity.TYPE_BG,
                    REQUESTCODE_BG
                )
            }
            //修改照片
            R.id.tv_modify_photo -> {
                ZYSCFxscUpImgActivity.goHere(
                    ZYSCFxscUpImgActivity.TYPE_PHOTO,
                    REQUESTCODE_PHOTO
                )
            }
            //保存装修
            R.id.tv_save -> {
                // saveMake drops unchanged values itself; the save bar hides at once, before any
                // response.
                saveMake(store_name, store_logo, store_banner)
                findViewById<View>(R.id.ll_save).visibility = View.GONE
            }
            //修改店铺名称
            R.id.tv_modify_name -> {
                // Makes the name field editable, puts the cursor at the end, gives it the edit
                // style and opens the keyboard; saving happens through tv_save.
                findViewById<View>(R.id.ll_modify_name).visibility = View.GONE
                findViewById<View>(R.id.ll_save).visibility = View.VISIBLE
                et_dp_name.isEnabled = true
                et_dp_name.isFocusable = true
                et_dp_name.isFocusableInTouchMode = true
                et_dp_name.requestFocus()
                et_dp_name.setSelection(et_dp_name.text.length)
                et_dp_name.setTextColor(UIUtils.getColor(R.color.text_color_1))
                et_dp_name.setShadowLayer(0F, 0F, 0F, -0x1000000)
                et_dp_name.setBackgroundResource(R.drawable.edit_gray)
                UIUtils.openWindowKeyBoard(et_dp_name)
            }
        }
    }

    /**
     * Builds RequestParams only when a field is non-null and differs from its old value. For
     * example, a changed logo alone sends just store_logo. With no changes no request is made and
     * the screen returns to decoration mode.
     */
    private fun saveMake(store_name: String?, store_logo: String?, store_banner: String?) {
        var requestParams: RequestParams? = null
        if (store_name != null && store_name != store_name_old) {
            requestParams = RequestParams()
            requestParams.put("store_name", store_name)
        }
        if (store_logo != null && store_logo != store_logo_old) {
            if (null == requestParams) {
                requestParams = RequestParams()
            }
            requestParams.put("store_logo", store_logo)
        }
        if (store_banner != null && store_banner != store_banner_old) {
            if (null == requestParams) {
                requestParams = RequestParams()
            }
            requestParams.put("store_banner", store_banner)
        }
        if (null != requestParams) {
            // The "make" tag is what on2Success matches to apply the saved values.
            postHttp(URLData.FXSC_STORE_EDIT_SUBMIT, requestParams, "make", this)
        } else {
            hideMakeBtn(false, true)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.activity_fxsc_store_make)
        // Keeps the banner at a 1080:506 ratio: a 1080 px wide screen gives 506, and 720 gives
        // 720*506/1080 = 337 after integer division.
        iv_img_bg.layoutParams.height = UIUtils.getScreenWidth() * 506 / 1080
        et_dp_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including programmatic setText, so store_name always
                // mirrors the field.
                store_name = et_dp_name.text.toString()
            }
        })
    }

    override fun new_init(mBundle: Bundle?) {
        // drp_uid is read before the holders are built, so the category fragments and the search
        // screen receive it.
        drp_uid = mBundle?.getString("drp_uid")
        et_search0.setOnClickListener {
            ZYSCFxscStoreSearchActivity.goHere(drp_uid)
        }
        initVpHolder()
        initStoreDbHolder()
    }

    /**
     * Collapses the AppBarLayout by scroll_height through a negative behavior offset, then stops
     * the current tab's list and jumps it to the first item. The page index falls back to 0 when
     * vpHolder is null.
     */
    fun scrollToTop(scroll_height: Int) {
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        //获取AppBarLayout的Behavior
        val behavior = params.behavior
        //是AppBarLayout.Behavior时才设置偏移
        if (behavior is AppBarLayout.Behavior) {
            //设置偏移量，即顶部多余部分的高度
            behavior.setTopAndBottomOffset(-scroll_height)
        }
        //列表回滚到顶部
        (fragmentList[vpHolder?.currentPage ?: 0] as ZYSCFxscStoreCateFragment).recyclerView?.stopScroll()
        (fragmentList[vpHolder?.currentPage ?: 0] as ZYSCFxscStoreCateFragment).recyclerView?.scrollToPosition(
            0
        )
    }

    /**
     * isHide true with isYl true is preview: the name is locked, the title reads "店铺预览" and the
     * page scrolls up by the banner's y. isHide true with isYl false is visitor view, with the
     * save bar hidden. isHide false shows the decoration controls and always clears isYl. isYl
     * only picks the title and, when false, hides the save bar.
     */
    fun hideMakeBtn(isHide: Boolean, isYl: Boolean) {
        if (isHide) {
            this.isYl = isYl
            if (isYl) {
                et_dp_name.isEnabled = false
                et_dp_name.isFocusable = false
                et_dp_name.isFocusableInTouchMode = false
                et_dp_name.setTextColor(UIUtils.getColor(R.color.text_color_5))
                // The shadow radius is 1 dp plus 1 px, in opaque black (0xFF000000).
                et_dp_name.setShadowLayer(UIUtils.dip2px(1).toFloat() + 1, 0F, 0F, -0x1000000)
                et_dp_name.background = null
                //预览模式下标题显示为店铺预览
                tv_activity_title.text = "店铺预览"
                //滑到顶部
                scrollToTop(iv_img_bg.y.toInt())
            } else {
                //非预览模式标题显示店铺名称
                tv_activity_title.text = store_name_old
                ll_save.visibility = View.GONE
            }
            fl_db.visibility = View.GONE
            ll_modify_bg.visibility = View.GONE
            ll_modify_name.visibility = View.GONE
            tv_modify_photo.visibility = View.GONE
        } else {
            //显示装修按钮
            if (isYl) {
                tv_activity_title.text = "店铺装修"
            } else {
                tv_activity_title.text = store_name_old
                ll_save.visibility = View.GONE
            }
            this.isYl = false
            et_dp_name.isEnabled = false
            et_dp_name.isFocusable = false
            et_dp_name.isFocusableInTouchMode = false
            et_dp_name.setTextColor(UIUtils.getColor(R.color.text_color_5))
            et_dp_name.setShadowLayer(UIUtils.dip2px(1).toFloat() + 1, 0F, 0F, -0x1000000)
            et_dp_name.background = null
            fl_db.visibility = View.VISIBLE
            ll_modify_bg.visibility = View.VISIBLE
            ll_modify_name.visibility = View.VISIBLE
            tv_modify_photo.visibility = View.VISIBLE
        }
    }

    /**
     * The holder's root view goes into fl_db, which hideMakeBtn shows or hides with the other
     * decoration controls.
     */
    private fun initStoreDbHolder() {
        storeDbHolder = ZYSCFxscStoreDbMakeHolder(this)
        fl_db.addView(storeDbHolder?.getRootView())
        storeDbHolder?.setData(dbList)
    }

    val dbList = ArrayList<BaseIndexBean>().apply {
        add(BaseIndexBean(R.drawable.dp_yl, "预览店铺"))
        add(BaseIndexBean(R.drawable.dp_ewm, "店铺二维码"))
        add(BaseIndexBean(R.drawable.dp_share, "推广店铺"))
    }
    val titleList = ArrayList<String>().apply {
        add("全部")
        add("兽药")
        add("饲料")
        add("添加剂")
        add("设备")
    }
    /**
     * Runs parallel to titleList: entry i is the category id given to tab i's fragment, and ""
     * goes to the "全部" tab.
     */
    val titleIdList = arrayOf("", "284", "121", "317", "314")
    val fragmentList = ArrayList<BaseFragment>()

    private fun initVpHolder() {
        // The list is cleared first so a repeated call does not stack extra fragments. scrollToTop
        // casts every entry to ZYSCFxscStoreCateFragment, which this method keeps true.
        fragmentList.clear()
        val fragment1 = ZYSCFxscStoreCateFragment.getInstance(
            titleIdList[0],
            drp_uid
        )
        val fragment2 = ZYSCFxscStoreCateFragment.getInstance(
            titleIdList[1],
            drp_uid
        )
        val fragment3 = ZYSCFxscStoreCateFragment.getInstance(
            titleIdList[2],
            drp_uid
        )
        val fragment4 = ZYSCFxscStoreCateFragment.getInstance(
            titleIdList[3],
            drp_uid
        )
        val fragment5 = ZYSCFxscStoreCateFragment.getInstance(
            titleIdList[4],
            drp_uid
        )
        fragment1.hasHead = false
        fragment2.hasHead = false
        fragment3.hasHead = false
        fragment4.hasHead = false
        fragment5.hasHead = false
        fragmentList.apply {
            add(fragment1)
            add(fragment2)
            add(fragment3)
            add(fragment4)
            add(fragment5)
        }
        // The fragments are added in the same order as titleList, so tab titles and pages line up
        // by index.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.isBold = true
        vpHolder!!.item_size_dp = 14F
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        fl_main_vp.addView(vpHolder!!.getRootView())
        vpHolder!!.setData("")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "make" -> {
                // Returns to decoration mode with the server's message, then promotes each
                // non-null pending value to its old value.
                hideMakeBtn(false, true)
                UIUtils.showToastSafe(jsonObject.optString("message"))
                store_banner?.let {
                    store_banner_old = it
                }
                // The ZYSCFxscChangeImg event is posted only when the logo really changed and is
                // non-empty.
                if (store_logo_old != store_logo && !store_logo.isNullOrEmpty()) {
                    //头像信息变更
                    EventBus.getDefault().post(ZYSCFxscChangeImg(this.store_logo))
                    this.store_logo_old = this.store_logo
                }
                this.store_name?.let {
                    this.store_name_old = it
                }
                // setText fires the TextWatcher again, and the next line then sets store_name to
                // the saved name.
                et_dp_name.setText(this.store_name_old ?: "")
                this.store_name = this.store_name_old
            }
        }
    }

    override fun on2Failure(url: String) {
        // Pending values are kept, but the save bar was already hidden by tv_save.
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result with a "url" extra counts. The image shows at once as the pending
        // value, and the save bar appears only when it differs from the saved one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_BG) {
                //背景图
                val url = data?.getStringExtra("url")
                if (null != url) {
                    store_banner = url
                    Glide.with(this@ZYSCFxscStoreMakeActivity)
                        .load(url)
                        .apply(MyGlideOption.OPTION)
                        .into(iv_img_bg)
                    if (store_banner != store_banner_old) {
                        ll_save.visibility = View.VISIBLE
                    }
                }
            } else if (requestCode == REQUESTCODE_PHOTO) {
                //头像
                val url = data?.getStringExtra("url")
                if (null != url) {
                    store_logo = url
                    Glide.with(this@ZYSCFxscStoreMakeActivity)
                        .load(url)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(iv_photo)
                    if (store_logo != store_logo_old) {
                        ll_save.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
