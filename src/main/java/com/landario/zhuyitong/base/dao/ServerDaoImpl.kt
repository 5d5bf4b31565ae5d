/*
 * Fetches option lists from fixed ConstantsUrl endpoints with parameterless GET requests and
 * delivers them to RequestCallBack objects. Each method builds an anonymous
 * MyAsyncHttpResponseHandler bound to its callback. That handler signals onStart, turns the
 * response text into a JSONObject and passes it to the method's own onDataSuccess, which extracts
 * the list and calls onFinish. A network failure skips onDataSuccess and finishes with a fixed
 * error message instead. All requests share one AsyncHttpClient, taken from an AppHttpHelper
 * chosen when this object is built, and they run with this object's context.
 */
package com.landario.zhuyitong.base.dao

import android.content.Context
import android.util.Log
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.Scale
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.dao.RequestCallBack
import com.landario.zhuyitong.home.bean.Industry
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler
import org.json.JSONException
import org.json.JSONObject

class ServerDaoImpl(private val context: Context) : ServerDao {
    /**
     * Reuses the helper held by a BaseNoScrollActivity; any other context gets the one from
     * AppHttpHelper.getInstance.
     */
    private var appHttpHelper: AppHttpHelper? = if (context is BaseNoScrollActivity) {
        context.appHttpHelper
    } else {
        AppHttpHelper.getInstance(context)
    }
    /**
     * Resolved once in the constructor; the !! makes construction throw a NullPointerException if
     * no helper was found.
     */
    private val httpClient: AsyncHttpClient = appHttpHelper!!.defaultHttpClient

    override fun getScaleList(back: RequestCallBack<List<String>?>) {
        // The data array is kept as plain strings through GsonUtils.
        val url = ConstantsUrl.SCALE_LIST
        // No query parameters are sent; the same holds for every list request below.
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                // Scale serves only as a holder here; the callback receives its data field.
                val scale = Scale()
                scale.data = GsonUtils.fromJsonArrayString(jsonObject?.optJSONArray("data"))
                callBack!!.onFinish(scale.data, null, null)
            }
        })
    }

    override fun getIndustryList(back: RequestCallBack<List<Industry>?>) {
        val url = ConstantsUrl.INDUSTRY_LIST
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<Industry>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<Industry>?>?) {
                // Stays null only if building the list throws. A missing data array gives an empty
                // list, and data ["A","B"] gives two Industry objects built from "A" and "B".
                var list: MutableList<Industry>? = null
                try {
                    val jsonArray = jsonObject?.optJSONArray("data")
                    list = ArrayList()
                    val size = jsonArray?.length() ?: 0
                    for (i in 0 until size) {
                        list.add(Industry(jsonArray?.optString(i)))
                    }
                } catch (e: Exception) {
                    list = null
                }
                callBack!!.onFinish(list, null, null)
            }
        })
    }

    override fun getJobList(back: RequestCallBack<List<String>?>?) {
        val url = ConstantsUrl.JOB_LIST
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                val data = GsonUtils.fromJsonArrayString(jsonObject?.optJSONArray("data"))
                callBack!!.onFinish(data, null, null)
            }
        })
    }

    override fun getSZJobList(back: RequestCallBack<List<String>?>) {
        val url = ConstantsUrl.JOB_LIST_SZ
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                // With no JSON object the method returns without calling onFinish, so the caller
                // sees onStart but never a finish.
                if (jsonObject == null) return
                var list: MutableList<String>? = null
                try {
                    // getInt and getJSONArray are strict. A missing code or data field, as in
                    // wrapped non-JSON text, throws into the catch, and the callback then gets a
                    // null list with no message.
                    val code = jsonObject.getInt("code")
                    // For any code other than 1, the server message is shown as a toast and
                    // handed to the callback as its error message.
                    if (code != 1) {
                        val msg = jsonObject.getString("message")
                        UIUtils.showToastSafe(msg)
                        callBack!!.onFinish(null, null, msg)
                        return
                    }
                    // For example, code 1 with data ["x","y"] finishes with the list ["x","y"] and
                    // no message.
                    val jsonArray = jsonObject.getJSONArray("data")
                    list = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        val s = jsonArray.getString(i)
                        list.add(s)
                    }
                } catch (e: JSONException) {
                    LogUtils.e(e)
                    list = null
                }
                callBack!!.onFinish(list, null, null)
            }
        })
    }

    override fun getEducationList(back: RequestCallBack<List<String>?>?) {
        val url = ConstantsUrl.EDUCATION_LIST
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                val data = GsonUtils.fromJsonArrayString(jsonObject?.optJSONArray("data"))
                callBack!!.onFinish(data, null, null)
            }
        })
    }

    override fun getTimeList(back: RequestCallBack<List<String>?>?) {
        val url = ConstantsUrl.KDF_CALL_TIME
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                val data = GsonUtils.fromJsonArrayString(jsonObject?.optJSONArray("data"))
                callBack!!.onFinish(data, null, null)
            }
        })
    }

    /**
     * 工作经验
     */
    override fun getJobExperienceList(back: RequestCallBack<List<String>?>?) {
        val url = ConstantsUrl.JOB_EXPERIENCE
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                // The list is never null. If the data object is missing or an exception is thrown,
                // the callback gets an empty or partly filled list.
                val data: MutableList<String> = ArrayList()
                try {
                    val jsonObj = jsonObject?.optJSONObject("data")
                    // Reads keys "1" to n in that order, where n is the object's entry count, so
                    // {"1":"a","2":"b"} gives ["a","b"]. A key absent from the object contributes
                    // optString's default instead of a value.
                    for (k in 0 until (jsonObj?.length() ?: 0)) {
                        data.add(jsonObj!!.optString((k + 1).toString()))
                    }
                } catch (e: Exception) {
                }
                callBack!!.onFinish(data, null, null)
            }
        })
    }

    override fun getPayList(back: RequestCallBack<List<String>?>?) {
        val url = ConstantsUrl.JOB_pay
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                // Parsed exactly like the job-experience list: keys "1" to n, with exceptions
                // swallowed so that partial results still reach the callback.
                val data: MutableList<String> = ArrayList()
                try {
                    val jsonObj = jsonObject?.optJSONObject("data")
                    for (k in 0 until (jsonObj?.length() ?: 0)) {
                        data.add(jsonObj!!.optString((k + 1).toString()))
                    }
                } catch (e: Exception) {
                }
                callBack!!.onFinish(data, null, null)
            }
        })
    }

    override fun getHbcsList(back: RequestCallBack<List<String>?>?) {
        val url = ConstantsUrl.HBCS_LIST
        val params: RequestParams? = null
        httpClient.get(context, url, params, object : MyAsyncHttpResponseHandler<List<String>?>(back) {
            override fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<List<String>?>?) {
                val data = GsonUtils.fromJsonArrayString(jsonObject?.optJSONArray("data"))
                callBack!!.onFinish(data, null, null)
            }
        })
    }

    /**
     * Adapts the MAsyncHttpResponseHandler hooks to a RequestCallBack. onToStart forwards onStart,
     * onToFailure finishes with an error text, and onToSuccess parses the body before calling the
     * subclass's onDataSuccess. If the callback is null, the start and failure notices are
     * skipped.
     */
    abstract inner class MyAsyncHttpResponseHandler<T>(val callBack1: RequestCallBack<T>?) :
            MAsyncHttpResponseHandler(null) {
        override fun onToStart() {
            callBack1?.onStart()
        }

        @Throws(Exception::class)
        override fun onToFailure(url: String) {
            // Both data arguments are null; only the third carries the fixed failure message.
            callBack1?.onFinish(null, null, "网络服务连接失败!")
        }

        @Throws(Exception::class)
        override fun onToSuccess(url: String, content: String?) {
            // A null body stays null and is passed on as is. Text that is not JSON is wrapped
            // below, so onDataSuccess sees {"result": text}.
            var obj: JSONObject? = null
            if (content != null) {
                try {
                    obj = JSONObject(content)
                    Log.d("heiyue", obj.toString())
                } catch (e: JSONException) {
                    if ("" == content) {
                        Log.d("heiyue", "返回值空字符串")
                    } else {
                        Log.d("heiyue", content)
                    }
                    // Wrap non-JSON content so handlers still receive an object
                    try {
                        obj = JSONObject()
                        obj.put("result", content)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                    e.printStackTrace()
                }
            }
            // Runs for null, parsed and wrapped bodies alike, so every success path reaches the
            // subclass.
            onDataSuccess(obj, callBack1)
        }

        /**
         * Implementations must call onFinish on the callback themselves; the base class never
         * finishes a successful request.
         */
        abstract fun onDataSuccess(jsonObject: JSONObject?, callBack: RequestCallBack<T>?)
    }
}
