/*
 * BaseFragment is an abstract base fragment. It builds its view through initView and then
 * otherInit, which runs initData and then loadData, and reports page start, page end and
 * visibility to two analytics trackers. When the host is a BaseNoScrollActivity, it keeps the
 * activity told which fragment is current and which was shown before, each named as
 * "Parent.Child". It owns a LoadingDialog that HTTP responses show and dismiss. Pull-to-refresh
 * state lives in isRe ("head", "foot", "custom" or empty) and in the new_page and new_total
 * counters: refresh entry points set isRe, and response callbacks call isRe(view, success) to
 * close the matching spinner and clear it.
 */
package com.landario.zhuyitong.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseDialogShowInterface
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBackResult
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.onDestoryHttp
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler
import com.landario.zhuyitong.view.PullToRefreshView
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject
import java.util.Date

abstract class BaseFragment : Fragment(), ZytTongJiInterface, AsyncHttpInterface, BaseDialogShowInterface {
    var mContext: Activity? = null
    private var callBackInitViewComplete: BaseCallBackResult? = null
    /**
     * This is the flag the loaders and responses read; hideDialog and setHideDialog both only
     * write it.
     */
    var isHideDialog = false
    // 子类写 hideDialog = true，或调用 setHideDialog(true)
    var hideDialog: Boolean
        get() = isHideDialog
        @JvmName("hideDialogValue") set(value) {
            isHideDialog = value
        }

    /**
     * The function is renamed on the JVM for the same clash, while Kotlin callers still write
     * setHideDialog(true).
     */
    @JvmName("hideDialogOf")
    fun setHideDialog(hide: Boolean) {
        isHideDialog = hide
    }
    var mPullToRefreshView: PullToRefreshView? = null
    /**
     * The dialog is created in onAttach and set to null in onDestroy, so every use goes through a
     * safe call.
     */
    override var dialog: LoadingDialog? = null
    /**
     * This becomes true the first time appHttpHelper is read, as a side effect of the lazy
     * initializer.
     */
    var hasLoadHttp = false
    override var isPageLoadIng: Boolean = false
    override var isShowFront = false
    /**
     * The getter ignores the backing field: the value is true whenever pageChineseName is
     * non-empty, whatever was assigned.
     */
    override var hasHaveUpFragmentCreated = false
        get() = !pageChineseName.isNullOrEmpty()
    override var pageChineseName = ""
    override var pageAppId = ""
    override var pageUrl = ""
    override var pageDiy = ""
    override var pageFisad = ""
    override var pageFosad = ""
    override var fristFragment: Fragment? = null
    override var hasScreenAutoObjCreated: Boolean = false
    override var otherArgs: JSONObject? = null
    override var fristPageChineseName = ""
    override var fristPageClassName = ""
    override var fristPageAppId = ""
    override var fristUpPageChineseName = ""
    override var fristUpPageClassName = ""
    override var fristUpPageAppId = ""

    override var pageStoreId = ""
    /**
     * isShowFront is set before super.onResume(), and the page start is keyed by the class simple
     * name, which onPause passes to onPageEnd.
     */
    override fun onResume() {
        SlDataAutoTrackHelper.trackFragmentResume(this)
        isShowFront = true
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        SlDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        // mContext is only set in onAttach, so before attachment, or with any other host activity,
        // only the tracker sees the change.
        if (mContext == null || mContext !is BaseNoScrollActivity) {
            return
        }
        // Names carry at most one parent level: a HomeFragment inside a MainFragment is recorded
        // as "MainFragment.HomeFragment".
        var preFragment: String = this.javaClass.simpleName

        if (!isVisibleToUser) {//hide

            //activity当前记录的是其他Fragment
            if((mContext as BaseNoScrollActivity).currenFromFragment != null && (mContext as BaseNoScrollActivity).currenFromFragment != this){
                setActivityPerFragmentName((mContext as BaseNoScrollActivity).currenFromFragment!!,(mContext as BaseNoScrollActivity).currenFromFragment!!)
                return
            }

            if(parentFragment != null) {
                preFragment = parentFragment!!.javaClass.simpleName + "." + preFragment
            }
            (mContext as BaseNoScrollActivity).setPerFragmentName(preFragment)

            LogUtils.d("isVisibleToUser,false,preFragment:" + preFragment)
            // The child to restore is forgotten because this fragment itself was the current one
            // when it was hidden.
            lastShowChildFragment = null
        } else {//show
            //没有记录隐藏前显示的子Fragment
            if (lastShowChildFragment == null) {
                (mContext as BaseNoScrollActivity).currenFromFragment = this
                if(parentFragment != null) {
                    preFragment = parentFragment!!.javaClass.simpleName + "." + preFragment
                }
                (mContext as BaseNoScrollActivity).currenFragmentName = preFragment

                if(setActivityCurrenFragmentName(this) == null)
                    LogUtils.d("isVisibleToUser,true,CurrenFragment:" + preFragment)
            } else {
                // The child that was current when this fragment was hidden is restored once, and
                // the field is then cleared.
                preFragment = lastShowChildFragment!!.javaClass.simpleName
                (mContext as BaseNoScrollActivity).currenFromFragment = lastShowChildFragment
                if(lastShowChildFragment!!.parentFragment != null) {
                    preFragment =  lastShowChildFragment!!.requireParentFragment().javaClass.simpleName + "." + preFragment
                }
                (mContext as BaseNoScrollActivity).currenFragmentName = preFragment
                lastShowChildFragment = null
                LogUtils.d("isVisibleToUser,true,CurrenFragment:" + preFragment)
            }
        }

    }

    //在子Fragment中查找可见的Fragment并记录为当前Fragment
    private fun setActivityCurrenFragmentName(baseFragment: BaseFragment): String? {
        // The child fragment manager can only be read while the fragment is added, and reading it
        // earlier throws.
        if(!baseFragment.isAdded)
            return null
        val fragments = baseFragment.childFragmentManager.fragments
        val s = fragments.size
        var childFrag : String? = null
        for(i in 0..s-1){
            val visibleToUser = fragments.get(i).userVisibleHint
            val baseFragment =  fragments.get(i)
            if(baseFragment is BaseFragment){

                if(visibleToUser){
                    var preFragment = baseFragment.javaClass.simpleName
                    (mContext as BaseNoScrollActivity).currenFromFragment = baseFragment
                    if(baseFragment.parentFragment  != null) {
                        preFragment =  baseFragment.requireParentFragment().javaClass.simpleName + "." + preFragment
                    }
                    (mContext as BaseNoScrollActivity).currenFragmentName = preFragment
                    LogUtils.d("isVisibleToUser,true,CurrenFragment:" + preFragment)
                    childFrag = preFragment
                    break
                }else{
                    childFrag = setActivityCurrenFragmentName(baseFragment)
                }
            }

        }
        return childFrag
    }
    /**
     * This holds the child that was current when this fragment was hidden.
     * setActivityPerFragmentName sets it, the next show reads it, and onCreateView and
     * onDestroyView clear it.
     */
    private var lastShowChildFragment: BaseFragment? = null
    /**
     * The walk goes up from currenFragment until a parent whose userVisibleHint is false, the
     * fragment being hidden, and records simpleNameFragment as the previous fragment. The child is
     * only remembered when that hidden parent is this. Reaching a fragment with no parent, or a
     * visible parent that is not a BaseFragment, just logs an error.
     */
    private fun setActivityPerFragmentName(currenFragment: BaseFragment, simpleNameFragment: BaseFragment){
        if(currenFragment.parentFragment != null && !currenFragment.parentFragment!!.userVisibleHint){
            lastShowChildFragment = if (currenFragment.parentFragment == this) simpleNameFragment else null
            var preFragment = simpleNameFragment!!.javaClass.simpleName
            if(simpleNameFragment.parentFragment  != null) {
                preFragment =  simpleNameFragment.requireParentFragment().javaClass.simpleName + "." + preFragment
            }
            LogUtils.d("isVisibleToUser,false,preFragment:" + preFragment)
            (mContext as BaseNoScrollActivity).setPerFragmentName(preFragment)
        }else if(currenFragment.parentFragment is BaseFragment) {

            setActivityPerFragmentName(currenFragment.parentFragment as BaseFragment,simpleNameFragment)
        }else if(currenFragment.parentFragment == null) {
            LogUtils.e("isVisibleToUser,false,"+"loadfail..........preFragment:" + null+",currenFragment:"+currenFragment.javaClass.simpleName )
        }else {
            LogUtils.e("isVisibleToUser,false,"+"loadfail..........preFragment:" + currenFragment.parentFragment!!.javaClass.simpleName )
        }
    }

    override fun onPause() {
        isShowFront = false
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    /**
     * mContext is what every BaseNoScrollActivity cast relies on, and the dialog is built on the
     * host activity with the LoadingDialog style.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity
        dialog = LoadingDialog(requireActivity(), R.style.LoadingDialog)
    }

    /**
     * loadData runs inside otherInit before the view is returned, so it runs ahead of
     * onViewCreated. The current-fragment record, the init-complete callback and setKw follow in
     * that order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = initView(inflater, container, savedInstanceState)
        otherInit(inflater, container, savedInstanceState)
        if(mContext != null && mContext is BaseNoScrollActivity) {
            setActivityStartPerFragmentName(this,this)
        }
        lastShowChildFragment = null
        if (callBackInitViewComplete != null) {
            callBackInitViewComplete!!.onCallBack(this)
        }
        setKw(contentView)
        return contentView
    }
    /**
     * The walk goes up while every fragment is user-visible, and only when the root is reached is
     * mbFragment recorded as current. A hidden fragment, a hidden BaseFragment parent or a parent
     * of another type stops it silently.
     */
    private fun setActivityStartPerFragmentName(baseFragment: BaseFragment, mbFragment: BaseFragment){
        if(baseFragment.userVisibleHint ){
            if (baseFragment.parentFragment != null) {
                if(baseFragment.parentFragment is BaseFragment?){

                    if((baseFragment.parentFragment as BaseFragment?)!!.userVisibleHint)
                        setActivityStartPerFragmentName(baseFragment.parentFragment as BaseFragment,mbFragment)
                }
            }else {
                (mContext as BaseNoScrollActivity).currenFromFragment = mbFragment
                var preFragment = mbFragment!!.javaClass.simpleName
                if(mbFragment.parentFragment  != null) {
                    preFragment =  mbFragment.requireParentFragment().javaClass.simpleName + "." + preFragment
                }
                (mContext as BaseNoScrollActivity).currenFragmentName = preFragment
                LogUtils.e("onCreateView,true,CurrenFragment:" + preFragment)
            }
        }
    }

    /**
     * The helper is built once, on first access, from the mContext of that moment, and then
     * reused.
     */
    val appHttpHelper: AppHttpHelper by lazy {
        hasLoadHttp = true
        AppHttpHelper.getInstance(mContext)
    }


    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    open fun otherInit(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        initData()
        loadData()
    }

    open fun initData() {}
    abstract fun loadData()

    open fun refreshData() {}
    open fun setKw(view: View?) {}

    override fun onDestroyView() {
        fristFragment = null
        lastShowChildFragment = null
        // The view's drawables are unbound before super.onDestroyView(), while view is still
        // non-null; requests tied to this fragment are handled afterwards by onDestoryHttp.
        UIUtils.unbindDrawables(view)
        super.onDestroyView()
        onDestoryHttp(this)
    }

    override fun onDestroy() {
        // The activity's pointer is only cleared if it still names this fragment, so a newer
        // current fragment is kept.
        if ((mContext as? BaseNoScrollActivity)?.currenFromFragment == this) {
            (mContext as? BaseNoScrollActivity)?.currenFromFragment = null
        }
        dialog = null
        super.onDestroy()
    }

    @Deprecated("改为 loadhttp_get()")
    fun loadNetData_get(url: String?, params: RequestParams?, tag: String? = null) {
        // The request key is pageChineseName plus tag; a null tag is added as the text "null", so
        // "Home" with no tag gives "Homenull".
        loadhttp_get(pageChineseName + tag, url, params, tag, isHideDialog, null)
    }

    @Deprecated("改为 loadhttp_get()")
    fun loadNetData_get(url: String?, params: RequestParams?, tag: String? = null, vararg obj: Any?) {

        // The vararg array is passed on as Array<out Any>, the form loadhttp_get takes.
        loadhttp_get(pageChineseName + tag, url, params, tag, isHideDialog, obj as Array<out Any>)
    }

    @Deprecated("改为 loadhttp_get()")
    fun loadNetData_get(view: View?, url: String, params: RequestParams?, tag: String?, vararg obj: Any?) {
        loadhttp_get(pageChineseName + tag, url, params, tag, isHideDialog, obj as Array<out Any>, view)
    }

    @Deprecated("改为 loadhttp_post()")
    fun loadNetData_post(url: String?, params: RequestParams?) {
        loadNetData_post(url, params, null)
    }

    @Deprecated("改为 loadhttp_post()")
    fun loadNetData_post(url: String?, params: RequestParams?, tag: String?) {
        loadNetData_post(url, params, tag, null)
    }

    @Deprecated("改为 loadhttp_post()")
    fun loadNetData_post(url: String?, params: RequestParams?, tag: String?, view: View?, vararg obj: Any?) {
        loadhttp_post(pageChineseName + tag, url, params, tag, isHideDialog, obj as Array<out Any>, view)
    }

    /**
     * The class is inner so it reaches the outer dialog and mPullToRefreshView; its own
     * isHideDialog parameter shadows the fragment's field.
     */
    inner class MyAsyncHttpResponse(view: View?, url: String, val isHideDialog: Boolean = false,
                                    obj: Array<Any>? = null,
                                    callback: AsyncHttpInterface?, isOtherParse: Boolean = false) :
            MAsyncHttpResponseHandler(view, url, obj, callback, isOtherParse) {
        override fun onToStart() {
            // The dialog only shows while this fragment's activity is in the foreground, so a
            // request from a screen behind another one stays silent.
            if (!isHideDialog && AppInstance.getForegroundActivity() === activity) {
                dialog?.show()
            }
        }

        override fun onToFailure(url: String) {
            if (!isHideDialog) {
                dialog?.dismiss()
            }
            // Failure and success both end the pending refresh; the flag only matters in "custom"
            // mode.
            isRe(mPullToRefreshView, false)
        }

        override fun onToSuccess(url: String, result: String?) {
            if (!isHideDialog) {
                dialog?.dismiss()
            }
            isRe(mPullToRefreshView, true)
        }

        override fun onToFinish(url: String) {
            super.onToFinish(url)
            // This dismisses again after onToSuccess or onToFailure already did, and dismissing
            // twice has no further effect.
            if (!isHideDialog) {
                dialog?.dismiss()
            }
        }

    }

    /**
     * Values are "head", "foot", "custom" or "" for nothing pending; the field shares its name
     * with the two isRe functions.
     */
    protected var isRe: String? = ""
    fun setInitViewCompleteCallBack(callBackInitViewComplete: BaseCallBackResult?) {
        this.callBackInitViewComplete = callBackInitViewComplete
    }

    /**
     * ListView 刷新
     */

    fun onHeaderRefresh(view: PullToRefreshView?, callback: PullToRefreshInterface?) {
        // The zero delay defers the work to a later message. The page resets to 1 and the
        // mPullToRefreshView field is used, not the view argument.
        UIUtils.postDelayed({
            isRe = "head"
            new_page = 1
            callback?.loadRefresh(mPullToRefreshView)
        }, 0)
    }

    fun onHeaderRefresh(view: PullToRefreshView?, adapter: DefaultAdapter<*>?, callback: DefaultAdapterInterface<*>?) {
        UIUtils.postDelayed({
            isRe = "head"
            new_page = 1
            // The adapter is told it has more pages again, since a refresh starts back at page 1.
            if (adapter != null) adapter!!.setHasMore(true)
            callback?.loadRefresh(mPullToRefreshView)
        }, 0)
    }

    /**
     * new_page is the 1-based current page and new_total the page count; isLasePage reads -1 as an
     * unknown total.
     */
    var new_page = 1
    var new_total = 0
    /**
     * The method advances the page, then undoes that and returns true when it passes the total.
     * With new_page 3 and new_total 3, the page becomes 4, which is greater than 3, so it goes
     * back to 3 and the method returns true. With new_total -1 it always advances, and with the
     * default of 0 the first call returns true.
     */
    fun isLasePage(): Boolean {
        new_page++
        LogUtils.d("isLasePage,new_page:$new_page,new_total:$new_total")
        if (new_total != -1 && new_page > new_total) {
            new_page--
            return true
        }
        return false
    }

    fun onFooterRefresh(mPullToRefreshView: PullToRefreshView?, callback: PullToRefreshInterface?) {
        // Here the parameter shadows the field, and with a null view nothing is posted. There is
        // no -1 case: with new_page 2 and new_total 2, the page goes to 3, the toast shows, and
        // the page goes back to 2.
        mPullToRefreshView?.postDelayed({
            if (++new_page > new_total) {
                UIUtils.showToastSafe("最后一页了")
                new_page--
                mPullToRefreshView.onFooterRefreshComplete()
            } else {
                isRe = "foot"
                callback?.loadNextPage(mPullToRefreshView)
            }
        }, 0)
    }

    /**
     * onFooterRefresh 刷新，more 表示是否还有更多
     */
    fun onFooterRefresh(mPullToRefreshView: PullToRefreshView?, callback: PullToRefreshInterface?, more: Boolean) {
        mPullToRefreshView?.postDelayed({
            if (more) {
                isRe = "foot"
                callback?.loadNextPage(mPullToRefreshView)
                // The footer is completed and isRe reset right after the next page is requested,
                // so the later response finds isRe empty.
                isRe(mPullToRefreshView)
            } else {
                mPullToRefreshView.onFooterRefreshComplete()
            }
        }, 0)
    }

    /**
     * 关闭刷新
     */
    fun isRe(mPullToRefreshView: PullToRefreshView?) {
        // With a null view, isRe keeps its pending value; "custom" is always reported as success
        // here.
        if (mPullToRefreshView != null) {
            if (isRe == "head") {
                // The header label shows the current time in the default locale.
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + Date().toLocaleString())
            } else if (isRe == "foot") {
                mPullToRefreshView.onFooterRefreshComplete()
            } else if (isRe == "custom") {
                customPullToRefreshView(mPullToRefreshView, true)
            }
            isRe = ""
        }
    }

    fun isRe(mPullToRefreshView: PullToRefreshView?, isSuccess: Boolean) {
        if (mPullToRefreshView != null) {
            if (isRe == "head") {
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + Date().toLocaleString())
            } else if (isRe == "foot") {
                mPullToRefreshView.onFooterRefreshComplete()
            } else if (isRe == "custom") {
                customPullToRefreshView(mPullToRefreshView, isSuccess)
            }
            isRe = ""
        }
    }

    /**
     * This is a hook for the "custom" mode: it receives the view and whether the request
     * succeeded.
     */
    open fun customPullToRefreshView(mPullToRefreshView: PullToRefreshView?, isSuccess: Boolean) {}

    /**
     * A reply that does not parse ends the pending refresh as a failed request does; otherwise the
     * header keeps spinning and takes no further pull.
     */
    override fun onFileErrToDo(url: String, e: Exception) {
        isRe(mPullToRefreshView, false)
    }
    /**
     * Returning false reports the key as not consumed.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false
    open fun onRefreshBundle(bundle: Bundle?) {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SlDataAutoTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SlDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState)
    }
}

// 子类还读 isLasePage、调用 getAppHttpHelper()。它们写成扩展而不是成员，因为多数 fragment 经 Java 的 BaseLazyFragment
// 继承 BaseFragment，在那里同名的成员属性和成员函数不能同时解析。
val BaseFragment.isLasePage: Boolean
    get() = isLasePage()

/**
 * The first call builds the lazy helper and sets hasLoadHttp.
 */
fun BaseFragment.getAppHttpHelper(): AppHttpHelper = appHttpHelper
