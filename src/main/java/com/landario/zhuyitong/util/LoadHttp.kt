package com.landario.zhuyitong.util

import android.view.View
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import org.json.JSONObject
import java.util.WeakHashMap

/*
 * 统一的网络请求入口 loadhttp_get / loadhttp_post。
 *
 * 请求经页面自己的 AppHttpHelper.defaultHttpClient 发出，返回结果由页面的处理类
 * （BaseNoScrollActivity.MyAsyncHttpResponseHandler、BaseFragment.MyAsyncHttpResponse，
 * 都基于 MAsyncHttpResponseHandler）按 {"code","message","data"} 解析，再回调 AsyncHttpInterface：
 * 回调收到的 url 是请求时传入的 tag，没有 tag 时是请求地址。
 * title 是接口的中文说明，用于接口日志。
 */

/** 每个页面经 loadhttp_* 发出、尚未结束的请求的回调 */
private val pendingCallbacks = WeakHashMap<Any, MutableList<OwnedCallback>>()

/**
 * 转发给页面回调；页面销毁（onDestoryHttp）后不再转发。
 */
private class OwnedCallback(val owner: Any, val target: AsyncHttpInterface) : AsyncHttpInterface {
    @Volatile
    var released = false

    override fun on2Start(url: String?) {
        if (!released) target.on2Start(url)
    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>) {
        if (!released) target.on2Success(url, jsonObject, obj_arr)
    }

    override fun on2Failure(url: String?) {
        if (!released) target.on2Failure(url)
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        return if (released) false else target.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Finish(url: String) {
        if (!released) target.on2Finish(url)
        synchronized(pendingCallbacks) { pendingCallbacks[owner]?.remove(this) }
    }

    override fun isNullToDo(url: String) {
        if (!released) target.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        if (!released) target.onFileErrToDo(url, e)
    }
}

/** isCache 的请求：成功的返回按地址和参数存入 ACache，请求失败时有存下的返回就用它回调 on2Success */
private class CachedCallback(val key: String, val objs: Array<Any>?, val target: AsyncHttpInterface) : AsyncHttpInterface by target {
    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>) {
        if (jsonObject != null) ACache.get(UIUtils.getContext()).put(key, jsonObject)
        target.on2Success(url, jsonObject, obj_arr)
    }

    override fun on2Failure(url: String?) {
        val cached = ACache.get(UIUtils.getContext()).getAsString(key)
        if (cached == null) target.on2Failure(url) else target.on2Success(url, JSONObject(cached), (objs ?: arrayOf<Any>()) as Array<Any?>)
    }
}

private fun own(owner: Any, callback: AsyncHttpInterface?): AsyncHttpInterface? {
    if (callback == null) return null
    val owned = OwnedCallback(owner, callback)
    synchronized(pendingCallbacks) { pendingCallbacks.getOrPut(owner) { ArrayList() }.add(owned) }
    return owned
}

/**
 * 页面销毁时调用：此页面经 loadhttp_* 发出、还没结束的请求不再回调页面。
 */
fun onDestoryHttp(owner: Any?) {
    if (owner == null) return
    val list = synchronized(pendingCallbacks) { pendingCallbacks.remove(owner) } ?: return
    for (callback in list) callback.released = true
}

@Suppress("UNCHECKED_CAST")
private fun Array<out Any?>?.toObjs(): Array<Any>? = this as Array<Any>?

private fun send(
    self: BaseNoScrollActivity, isPost: Boolean, title: String?, url: String?, params: RequestParams?,
    tag: String?, objs: Array<out Any?>?, view: View?, isOtherParse: Boolean, callback: AsyncHttpInterface?
) {
    // 没有地址时不发请求，也不回调；没有 tag 时回调收到的就是请求地址
    if (url == null) return
    val handler = self.MyAsyncHttpResponseHandler(view, tag ?: url, objs.toObjs(), own(self, callback), isOtherParse)
    send(self.appHttpHelper, isPost, title, url, params, handler)
}

private fun send(
    self: BaseFragment, isPost: Boolean, title: String?, url: String?, params: RequestParams?, tag: String?,
    isHideDialog: Boolean?, objs: Array<out Any?>?, view: View?, callback: AsyncHttpInterface?, isOtherParse: Boolean
) {
    if (url == null) return
    val handler = self.MyAsyncHttpResponse(
        view, tag ?: url, isHideDialog ?: self.isHideDialog, objs.toObjs(), own(self, callback), isOtherParse
    )
    send(self.appHttpHelper, isPost, title, url, params, handler)
}

private fun send(
    helper: AppHttpHelper, isPost: Boolean, title: String?, url: String, params: RequestParams?,
    handler: AsyncHttpResponseHandler
) {
    handler.requestDesc = title
    handler.requestUrl = url
    if (isPost) {
        helper.defaultHttpClient.post(url, params, handler)
    } else {
        helper.defaultHttpClient.get(url, params, handler)
    }
}

// region 页面（BaseNoScrollActivity）

/**
 * get 请求
 * @param title 接口说明
 * @param tag 回调中收到的 url，用来区分不同请求
 * @param otherObjs 原样传给 on2Success 的 obj_arr
 * @param mpullTorefresh 请求期间禁用的控件（下拉刷新控件或提交按钮）
 * @param isOtherParse 为 true 时不按 code 字段处理返回
 * @param asyncHttpInterface 回调，默认是页面自己（页面实现了 AsyncHttpInterface 时）
 */
fun BaseNoScrollActivity.loadhttp_get(
    title: String?,
    url: String?,
    params: RequestParams? = null,
    tag: String? = null,
    otherObjs: Array<out Any?>? = null,
    mpullTorefresh: View? = null,
    isOtherParse: Boolean = false,
    asyncHttpInterface: AsyncHttpInterface? = this as? AsyncHttpInterface
) = send(this, false, title, url, params, tag, otherObjs, mpullTorefresh, isOtherParse, asyncHttpInterface)

/** post 请求，参数同 [loadhttp_get] */
fun BaseNoScrollActivity.loadhttp_post(
    title: String?,
    url: String?,
    params: RequestParams? = null,
    tag: String? = null,
    otherObjs: Array<out Any?>? = null,
    mpullTorefresh: View? = null,
    isOtherParse: Boolean = false,
    asyncHttpInterface: AsyncHttpInterface? = this as? AsyncHttpInterface
) = send(this, true, title, url, params, tag, otherObjs, mpullTorefresh, isOtherParse, asyncHttpInterface)

/** get 请求，页面作为第一个参数；页面为 null 时不发请求 */
@JvmName("loadhttp_getOf")
fun loadhttp_get(
    self: BaseNoScrollActivity?,
    title: String?,
    url: String?,
    params: RequestParams? = null,
    otherTag: String? = null,
    otherObjs: Array<out Any?>? = null,
    mpullTorefresh: View? = null,
    isOtherParse: Boolean = false,
    callback: AsyncHttpInterface? = self as? AsyncHttpInterface
) {
    if (self != null) send(self, false, title, url, params, otherTag, otherObjs, mpullTorefresh, isOtherParse, callback)
}

/** post 请求，页面作为第一个参数；页面为 null 时不发请求 */
@JvmName("loadhttp_postOf")
fun loadhttp_post(
    self: BaseNoScrollActivity?,
    title: String?,
    url: String?,
    params: RequestParams? = null,
    otherTag: String? = null,
    otherObjs: Array<out Any?>? = null,
    mpullTorefresh: View? = null,
    isOtherParse: Boolean = false,
    callback: AsyncHttpInterface? = self as? AsyncHttpInterface
) {
    if (self != null) send(self, true, title, url, params, otherTag, otherObjs, mpullTorefresh, isOtherParse, callback)
}

// endregion

// region Fragment（BaseFragment）

/**
 * Fragment 的 get 请求
 * @param isShowDialog 作为处理类的 isHideDialog：为 true 时请求期间不显示加载框；默认取 Fragment 的 isHideDialog
 * @param obj_arr 原样传给 on2Success 的 obj_arr
 * @param view 请求期间禁用的控件
 * @param asyncHttpInterface 回调，默认是 Fragment 自己
 */
fun BaseFragment.loadhttp_get(
    title: String?,
    url: String?,
    params: RequestParams? = null,
    tag: String? = null,
    isShowDialog: Boolean? = isHideDialog,
    obj_arr: Array<out Any?>? = null,
    view: View? = null,
    asyncHttpInterface: AsyncHttpInterface? = this,
    // 为 true 时成功的返回按地址和参数存入 ACache，请求失败时用存下的返回回调
    isCache: Boolean = false,
    // 为 true 时只在已登录时发出请求
    needLogin: Boolean = false
) {
    if (needLogin && !MyZYT.isLogin()) return
    val callback = if (isCache && url != null && asyncHttpInterface != null) CachedCallback(if (params == null) url else "$url?$params", obj_arr.toObjs(), asyncHttpInterface) else asyncHttpInterface
    send(this, false, title, url, params, tag, isShowDialog, obj_arr, view, callback, false)
}

/** Fragment 的 post 请求，参数同 [loadhttp_get] */
fun BaseFragment.loadhttp_post(
    title: String?,
    url: String?,
    params: RequestParams? = null,
    tag: String? = null,
    isShowDialog: Boolean? = isHideDialog,
    obj_arr: Array<out Any?>? = null,
    view: View? = null,
    asyncHttpInterface: AsyncHttpInterface? = this
) = send(this, true, title, url, params, tag, isShowDialog, obj_arr, view, asyncHttpInterface, false)

/** Fragment 的 get 请求，Fragment 作为第一个参数；为 null 时不发请求；回调传 null 时回调 Fragment 自己 */
fun loadhttp_get(
    self: BaseFragment?,
    title: String?,
    url: String?,
    params: RequestParams? = null,
    tag: String? = null,
    isShowDialog: Boolean? = self?.isHideDialog,
    obj_arr: Array<out Any?>? = null,
    view: View? = null,
    asyncHttpInterface: AsyncHttpInterface? = self,
    isOtherParse: Boolean = false
) {
    if (self != null) send(self, false, title, url, params, tag, isShowDialog, obj_arr, view, asyncHttpInterface ?: self, isOtherParse)
}

/** Fragment 的 get 请求，带一个附加值：on2Success 在 obj_arr[0] 收到它 */
fun loadhttp_get(
    self: BaseFragment?,
    title: String?,
    url: String?,
    params: RequestParams?,
    tag: String?,
    isShowDialog: Boolean?,
    obj: Any?
) = loadhttp_get(self, title, url, params, tag, isShowDialog, arrayOf(obj))

/** Fragment 的 post 请求，Fragment 作为第一个参数；为 null 时不发请求 */
fun loadhttp_post(
    self: BaseFragment?,
    title: String?,
    url: String?,
    params: RequestParams? = null,
    tag: String? = null,
    isShowDialog: Boolean? = self?.isHideDialog,
    obj_arr: Array<out Any?>? = null,
    view: View? = null,
    asyncHttpInterface: AsyncHttpInterface? = self,
    isOtherParse: Boolean = false
) {
    if (self != null) send(self, true, title, url, params, tag, isShowDialog, obj_arr, view, asyncHttpInterface, isOtherParse)
}

// endregion
