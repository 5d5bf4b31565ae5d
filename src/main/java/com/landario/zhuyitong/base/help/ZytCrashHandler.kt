/*
 * Reports uncaught crashes to a server before letting the normal crash handling run. When a thread
 * dies, the handler turns the stack trace into a string and posts it, with a timestamp, to the
 * crash upload URL. It then hands the exception to the handler that was the default when this
 * object was built. A TransactionTooLargeException skips the upload and goes straight to that
 * saved handler.
 */
package com.landario.zhuyitong.base.help

import android.os.TransactionTooLargeException

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.io.PrintWriter
import java.io.StringWriter

class ZytCrashHandler : Thread.UncaughtExceptionHandler {
    var appHttpHelper: AppHttpHelper? = null
    /**
     * Read once at construction, so it holds whichever handler was the default at that moment.
     * Both paths through uncaughtException end by passing the crash to it, if it is not null.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    //不捕获的异常类型
    private fun noUpCaught(e: Throwable): Boolean {
        return e is TransactionTooLargeException//传递太大，不能传递
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        //不捕获的异常类型
        if (noUpCaught(e)) {
            defaultHandler?.uncaughtException(t, e)
            return
        }
        // printStackTrace writes into the StringWriter, and use closes the writer once the text
        // has been read back out.
        val stackTrace: String = StringWriter().use {
            e.printStackTrace(PrintWriter(it))
            it.toString()
        }
        // A failed upload is caught here so the saved default handler below still gets the crash.
        try {
            upCrashInfo(stackTrace)
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
        defaultHandler?.uncaughtException(t, e)
    }

    private fun upCrashInfo(stackTrace: String) {
        LogUtils.e("ZytCrashHandler:" + UIUtils.getActivity() + ","+stackTrace)
        // Created on first upload if nobody assigned it from outside.
        if(appHttpHelper==null) {
            appHttpHelper = AppHttpHelper.getInstance(UIUtils.getContext())
        }
        appHttpHelper?.defaultHttpClient?.post(UIUtils.getContext(),
            URLDataNew.APP_CRASH_UPLOAD,
            RequestParams().apply {
                // The body is a single "data" field: the JSON from ZYTTongJiHelper with crash_info
                // and crash_time added, sent as a string. The response handler is null, so the
                // result is ignored.
                put("data", ZYTTongJiHelper.default.getUpParamsJson().apply {
                    put("crash_info", stackTrace)
                    put("crash_time", TimeUtil.getChinaDateTime())
                }.toString())
            }, null, "崩溃上传"
        )
    }
}
