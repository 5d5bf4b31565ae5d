/*
 * Wraps the app's social and group features: HTTP calls to the forum backend for friends, fans,
 * posts and groups, plus local bookkeeping of the friend, user and group lists and the IM messages
 * that go with friend actions. The request methods only start an asynchronous call, and results
 * reach the caller through the handler passed in. The methods that change friend state keep three
 * stores in step: the DemoContext singleton's friends and userInfos lists, a JSON array under
 * "friends" in the "login" preferences, and the IM private conversations. Most request URLs come
 * from companion getters built on Constants.BASE_BBS. Location-aware calls read lat and lon from
 * the "place" preferences, and the single instance is created lazily by the companion.
 */
package com.galsalio.data

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import androidx.appcompat.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.coremedia.iso.Hex
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler

import io.rong.app.message.DeAgreedFriendRequestMessage
import io.rong.app.utils.Constants
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo
import io.rong.message.InformationNotificationMessage

import java.nio.charset.Charset
import java.security.MessageDigest

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Built only through the companion's instance getter, which passes UIUtils.getContext(); that
 * context property is also what requests without a context argument use.
 */
class DemoApi private constructor(var context: Context) {
    private val appSecret = "YOUR_APP_SECRET"
    private lateinit var appHttpHelper: AppHttpHelper
    /**
     * Reuses a BaseNoScrollActivity's own HTTP helper when the context is one, otherwise the
     * shared AppHttpHelper instance; every request below except getNewFriendlist goes through this
     * helper's default client.
     */
    init {
        if(context is BaseNoScrollActivity) appHttpHelper = (context as BaseNoScrollActivity).getAppHttpHelper()
        else appHttpHelper = AppHttpHelper.getInstance(context)
    }
    //获取粉丝列表
    fun getFans(context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // lat and lon are whatever the "place" preferences last stored. The URL constant ends in
        // "&", so appending params.toString(), e.g. "latitude=31.2&longitude=121.5", completes the
        // query string.
        val net = appHttpHelper.getDefaultHttpClient()
        val sp = context.getSharedPreferences("place", 0)
        val lat = sp.getString("lat", null)
        val lon = sp.getString("lon", null)

        //添加参数
        val params = RequestParams()
        params.put("latitude", lat)
        params.put("longitude", lon)

        net.setTimeout(20000)//设置超时时间为ms
        Log.d("MyFriendActivity:", url_all_fans + params.toString())
        net.get(context, url_all_fans + params.toString(), asyncHttpResponseHandler)

    }
    //获取好友请求
    fun getNewFriendlist(asyncHttpResponseHandler: AsyncHttpResponseHandler?, page: Int) {
        // Builds its own client with a PersistentCookieStore on this object's context instead of
        // using the helper's client, so cookies saved by that store go out with the request.
        val net = AsyncHttpClient()
        net.setCookieStore(PersistentCookieStore(context))
        net.setTimeout(20000);//设置超时时间为ms
        println(url_new_friends)
        // The page is appended as a "page=" pair after the constant's own query string.
        net.get(context, url_new_friends + "page=" + page, asyncHttpResponseHandler)
    }
    //获取用户所有好友
    fun getAllFriendlist(context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        appHttpHelper.getDefaultHttpClient().get(context, url_my_true_friend, asyncHttpResponseHandler)
    }
    //获取查询好友
    fun getRecommendFriendlist(search: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // Same location lookup as getFans, with the search text as a third query pair. This
        // overload and the page overload below share the endpoint and differ only in whether
        // "search" or "page" is sent.
        val net = appHttpHelper.getDefaultHttpClient()
        val sp = context.getSharedPreferences("place", 0)
        val lat = sp.getString("lat", null)
        val lon = sp.getString("lon", null)

        //添加参数
        val params = RequestParams()
        params.put("latitude", lat)
        params.put("longitude", lon)
        params.put("search", search)
        println(url_recommend_friends+params);
        net.get(context,url_recommend_friends+params.toString(), asyncHttpResponseHandler)
    }

    //搜索帖子列表
    fun searchTieZilist(page: Int, search: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // Unlike the location calls, params are handed to the client separately, so the client
        // builds the query string itself instead of relying on string concatenation.
        val net = appHttpHelper.getDefaultHttpClient()
        val params = RequestParams()
        params.put("page", page.toString() + "")
        params.put("search_post", search)
        println(url_search_tiezi+params);
        net.get(context,url_search_tiezi, params, asyncHttpResponseHandler)
    }

    //获取查询好友
    fun getRecommendFriendlist(page: Int, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        val net = appHttpHelper.getDefaultHttpClient()
        val sp = context.getSharedPreferences("place", 0)
        val lat = sp.getString("lat", null)
        val lon = sp.getString("lon", null)

        //添加参数
        val params = RequestParams()
        params.put("latitude", lat)
        params.put("longitude", lon)
        params.put("page", page.toString() + "")
        println(url_recommend_friends+params);
        net.get(context, url_recommend_friends + params.toString(), asyncHttpResponseHandler)
    }
    //发送好友请求
    fun sendFriesdfndInvite(userid: String?, note: String?, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // userid goes after a URL ending in "fuid=" and the note travels as a POST form field;
        // applyFriends calls this and, on success, follows it with an IM apply message.
        val net = appHttpHelper.getDefaultHttpClient()
        val params = RequestParams()
        params.put("note", note)
        println(url_friend_apply + userid)
        net.post(context, url_friend_apply + userid, params, asyncHttpResponseHandler)
    }
    //删除好友
    fun deletefriends(context: Activity, friendid: String?, mDialog: Dialog?, isback: Boolean, view: View?) {
        // Nothing is sent unless the user taps the positive button. The cancel, success, failure
        // and finish paths each set the passed view enabled again.
        val builder = AlertDialog.Builder(context)
        builder.setMessage("是否删除好友？")

        builder.setCancelable(true)
        builder.setPositiveButton(
                "确定"
        ) { di, i ->
            if (DemoContext.getInstance() != null && friendid != null) {

                // Shows the progress dialog unless it is already showing; success and failure both
                // dismiss it.
                if (mDialog != null && !mDialog.isShowing) {
                    mDialog.show()
                }
                // friendid is appended to a URL ending in "uid=", and the result branches on the
                // JSON "code" field.
                appHttpHelper.getDefaultHttpClient().get(context, url_del_true_friend + friendid,object : MAsyncHttpResponseHandler(friendid) {
                            override fun onToStart() {
                            }

                            override fun onFinish() {
                                view?.setEnabled(true)
                                super.onFinish()
                            }

                            // Enables the view and dismisses the dialog before parsing, so a parse
                            // exception further down still leaves the UI usable.
                            override fun onToSuccess(url: String, content: String?) {
                                view?.setEnabled(true)
                                if (mDialog != null)
                                    mDialog.dismiss()
                                if (content != null) {
                                    // The server sends quotes as &quot;, so they are turned back
                                    // into '"' before parsing. A body that is still not valid JSON
                                    // makes JSONObject throw, and nothing here catches it.
                                    val stringBuilder = content.replace("&quot;", "\"")
                                    Log.d("onSuccess", stringBuilder)
                                    val obj = JSONObject(stringBuilder)
                                    // Code "0" shows the server message. Only when that message
                                    // contains the not-yet-friends text does it also drop the
                                    // friend locally and close the screen with
                                    // DELETE_USERNAME_REQUESTCODE; the return skips the other
                                    // branch in either case.
                                    if (obj.optString("code") == "0") {
                                        UIUtils.showToastSafe(obj.optString("message"))
                                        if (obj.optString("message").contains("你们还不是好友")) {
                                            //删除本地好友和会话
                                            sendDelFriendMessage(context, friendid, null)
                                            val intent = Intent()
                                            context.setResult(Constants.DELETE_USERNAME_REQUESTCODE, intent)
                                            context.finish()
                                        }
                                        return
                                    } else {
                                        // Any other code is handled as a completed deletion.
                                        // sendDelFriendMessage clears the friend from the
                                        // in-memory list, the stored JSON and the IM conversation.
                                        // Then the screen closes with a result, or, when isback is
                                        // false, the view is relabelled; that cast requires view
                                        // to be a TextView.
                                        UIUtils.showToastSafe(obj.optString("message"))

                                        sendDelFriendMessage(context, friendid, null)
                                        if (isback) {
                                            val intent = Intent()
                                            context.setResult(Constants.DELETE_USERNAME_REQUESTCODE, intent)
                                            context.finish()
                                        } else {
                                            (view as TextView).text = "加好友"
                                        }
                                    }
                                }


                            }

                            // Failure only restores the UI; local friend data is left unchanged.
                            override fun onToFailure(url: String) {
                                if (mDialog != null)
                                    mDialog.dismiss()
                                view?.setEnabled(true)
                            }
                        })
            }
        }
        builder.setNegativeButton(
                "取消"
        ) { di, i ->
            di.cancel()
            view?.setEnabled(true)
        }
        builder.show()
    }
    //同意好友请求
    fun processRequestFriend(userid: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // Accepting a request is a plain GET with the requester id appended. The local friend
        // lists are not touched here; sendFriendMessage or addFriend does that.
        val net = appHttpHelper.getDefaultHttpClient()
        println(url_agree_friend + userid)
        net.get(context, url_agree_friend + userid, asyncHttpResponseHandler)
    }
    //设置好友列表
    fun setFriends(jsonArray: JSONArray, uid: String?, name: String?, photo: String?) {
        // Array elements that are not JSON objects are skipped. A missing or empty avatar gives ""
        // from optString and becomes a null Uri rather than Uri.parse("").
        val friends = ArrayList<UserInfo>()
        for (i in 0..jsonArray.length() - 1) {
            val json = jsonArray.optJSONObject(i)
            if (json != null)
                friends.add(UserInfo(json.optString("fuid"), json.optString("fusername"), if (json.optString("avatar") == "") null else Uri.parse(json.optString("avatar"))))
        }

        // friends gets only the parsed list, while userInfos also holds the current user; e.g. 3
        // valid entries give 3 friends and 4 userInfos.
        if (DemoContext.getInstance() != null) {
            DemoContext.getInstance()!!.setFriends(friends)
            val s = ArrayList<UserInfo>()
            s.addAll(friends)
            s.add(UserInfo(uid, name, Uri.parse(photo)))//自己添加进去
            DemoContext.getInstance()!!.userInfos = s
        }
    }
    //设置粉丝信息
    @Throws(JSONException::class)
    fun setFans(jsonArray: JSONArray) {
        // Uses getJSONObject, so an element that is not an object throws JSONException out of this
        // method instead of being skipped. The id here comes from "uid", not "fuid".
        val friends = ArrayList<UserInfo>()
        for (i in 0..jsonArray.length() - 1) {
            val json = jsonArray.getJSONObject(i)
            if (json != null)
                friends.add(UserInfo(json.optString("uid"), json.optString("fusername"), if (json.optString("avatar") == "") null else Uri.parse(json.optString("avatar"))))
        }

        // Fans leave the friends list unchanged. userInfos becomes the fans followed by the
        // current friends, with no de-duplication, so a user who is both appears twice; e.g. 2
        // fans and 3 friends give 5 entries.
        if (DemoContext.getInstance() != null) {
            val s = ArrayList<UserInfo>()
            s.addAll(friends)
            if (DemoContext.getInstance()!!.friends != null) s.addAll(DemoContext.getInstance()!!.friends)
            DemoContext.getInstance()!!.userInfos = s
        }
    }

    /**
     * Sends the IM side of an accepted request to id: first an "agree"
     * DeAgreedFriendRequestMessage, then an information notification saying the two are now
     * friends. If DemoContext or RongIM has no instance, nothing is sent and the dialog is left as
     * it is.
     */
    private fun sendMessage(a: Activity, id: String?, mDialog: Dialog?) {
        val DeAgreedFriendRequestMessage = DeAgreedFriendRequestMessage(id, "agree")
        if (DemoContext.getInstance() != null) {
            val preferences = a.getSharedPreferences("login", 0)
            val name = preferences.getString("uname", "")
            val photo = preferences.getString("photo", "")
            val uid = preferences.getString("uid", "")
            // Sender info comes from the "login" preferences, and an empty stored photo becomes a
            // null Uri.
            DeAgreedFriendRequestMessage.userInfo = UserInfo(uid, name, if (photo == "") null else Uri.parse(photo))

            if (RongIM.getInstance() != null) {
                // Turned on before sending, so the userInfo set above goes out with the message.
                RongIM.getInstance().setMessageAttachedUserInfo(true)
                RongIM.getInstance().rongIMClient.sendMessage(Conversation.ConversationType.PRIVATE, id, DeAgreedFriendRequestMessage, null, null as String?, object : RongIMClient.SendMessageCallback() {

                    // Success and error both dismiss the dialog, so it closes whatever the outcome
                    // of this first send.
                    override fun onSuccess(integer: Int?) {
                        if (mDialog != null)
                            mDialog.dismiss()
                    }

                    override fun onError(integer: Int?, error: RongIMClient.ErrorCode) {
                        if (mDialog != null)
                            mDialog.dismiss()
                    }
                })
                //自动发送一条 我们已经是好友的消息
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, id, InformationNotificationMessage("我们已经成为了好友,可以开始聊天了"), null, null as String?, object : RongIMClient.SendMessageCallback() {

                    // The outcome of the notification send is ignored; only the first send
                    // controls the dialog.
                    override fun onSuccess(integer: Int?) {

                    }

                    override fun onError(integer: Int?, error: RongIMClient.ErrorCode) {

                    }
                })


            }
        }
    }
    //先将好友信息提供者更新
    fun sendFriendMessage(a: Activity, c_uid: String?, c_name: String?, c_photo: Uri?, dialog: Dialog?) {

        //先更新本地好友信息，再发送聊天消息
        if (DemoContext.getInstance() != null) {
            // All list changes run inside this runnable on a's UI thread. The method can return
            // before they happen, and sendMessage is reached from inside the runnable on every
            // path.
            a.runOnUiThread(Runnable {
                //将新的好友提供信息 更新到本地好友信息提供中
                var friends = ArrayList<UserInfo>()
                var userinfos = ArrayList<UserInfo>()
                val addfriend = UserInfo(c_uid, c_name, c_photo)
                if (DemoContext.getInstance() != null) {
                    //定义交友列表
                    if (DemoContext.getInstance()!!.friends != null)
                        friends = DemoContext.getInstance()!!.friends
                    if (DemoContext.getInstance()!!.userInfos != null)
                        userinfos = DemoContext.getInstance()!!.userInfos
                    //是否已存在该用户信息
                    var isuser = false
                    // There are two separate membership checks: userInfos decides whether the user
                    // record is added, and friends decides whether anything is stored at all.
                    for (m in userinfos) {
                        if (m.userId == c_uid) {
                            isuser = true
                            break
                        }
                    }
                    var isfriend = false
                    //先确定本地好友信息提供中，是否已经存在相同好友
                    for (k in friends) {
                        if (k.userId == c_uid) {
                            isfriend = true
                            break
                        }
                    }
                    // If the user is already a friend, every local write is skipped and only the
                    // IM messages go out, so a repeat call adds no second stored JSON entry.
                    if (isfriend) {
                        sendMessage(a, c_uid, dialog)
                        return@Runnable
                    }
                    if (!isuser) { //不是才存下来
                        userinfos.add(addfriend)
                        DemoContext.getInstance()!!.userInfos = userinfos
                    }


                    friends.add(addfriend)
                    //将新好友信息存入本地
                    val preferences = a.getSharedPreferences("login", 0)
                    // A missing key starts from "[]". The new entry is appended without checking
                    // the stored array for the same fuid; the in-memory friend check above is the
                    // only guard. E.g. a stored array with fuid "7" plus c_uid "9" becomes two
                    // elements.
                    val friendstring = preferences.getString("friends", "[]")
                    try {
                        val editor = preferences.edit()
                        val jsonArray = JSONArray(friendstring)
                        // Uses the same fuid, fusername and avatar keys that setFriends reads. A
                        // null photo is stored as "".
                        jsonArray.put(JSONObject().put("fuid", c_uid).put("fusername", c_name).put("avatar", if (c_photo != null) c_photo!!.toString() else ""))
                        editor.putString("friends", jsonArray.toString()).commit()

                    } catch (e: JSONException) {
                        // A malformed stored value is only logged, and the in-memory friends list
                        // is still updated below.
                        e.printStackTrace()
                    }

                    // The friends setter runs only after the stored JSON has been written.
                    DemoContext.getInstance()!!.friends = friends//数据集容器
                }

                //自动发送一条 同意通知
                sendMessage(a, c_uid, dialog)
            })
        }
    }

    /**
     * Does the same list and storage work as sendFriendMessage but sends no IM message and runs on
     * the calling thread. The duplicate check uses the caller's friendreslist, and that list, with
     * the new entry appended, replaces DemoContext's friends.
     */
    fun addFriend(friendreslist: ArrayList<UserInfo>, mContext: Context, c_uid: String?, c_name: String?, c_photo: Uri?) {

        if (DemoContext.getInstance() != null) {
            var userinfos = ArrayList<UserInfo>()
            var isfriend = false
            //先确定本地好友信息提供中，是否已经存在相同好友
            for (k in friendreslist) {
                if (k.userId == c_uid) {
                    isfriend = true
                    break
                }
            }

            if (isfriend) {
                return
            } else
            {
                //将新的好友提供信息 更新到本地好友信息提供中
                val addfriend = UserInfo(c_uid, c_name, c_photo)

                if (DemoContext.getInstance() != null) {
                    userinfos = DemoContext.getInstance()!!.userInfos
                    var isuser = false
                    for (m in userinfos) {
                        if (m.userId == c_uid) {
                            isuser = true
                            break
                        }
                    }
                    //先存个最新的用户提供信息
                    if (!isuser) {
                        userinfos.add(addfriend)
                        DemoContext.getInstance()!!.userInfos = userinfos
                    }
                    // The entry is added to the caller's list itself, so the caller sees the new
                    // friend even before the setter below runs.
                    friendreslist.add(addfriend)
                    //将新好友信息存入本地

                    val preferences = mContext.getSharedPreferences("login", 0)
                    // The new entry is appended to the stored "friends" JSON without checking it
                    // for an existing fuid, as in sendFriendMessage.
                    val friendstring = preferences.getString("friends", "[]")
                    try {
                        val editor = preferences.edit()
                        val jsonArray = JSONArray(friendstring)

                        jsonArray.put(JSONObject().put("fuid", c_uid).put("fusername", c_name).put("avatar", if (c_photo != null) c_photo!!.toString() else ""))
                        editor.putString("friends", jsonArray.toString()).commit()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    DemoContext.getInstance()!!.setFriends(friendreslist)//数据集容器

                }
            }
        }

    }

    /**
     * Removes c_uid from the in-memory friends, then from the stored "friends" JSON, then from the
     * IM private conversations. If there is no DemoContext, or its friends list is null or empty,
     * it returns before any of these steps, so the stored JSON and the conversation stay as they
     * were.
     */
    fun sendDelFriendMessage(a: Activity, c_uid: String?, dialog: LoadingDialog?) {

        var friends = ArrayList<UserInfo>()
        if (DemoContext.getInstance() != null) {
            //从本地好友信息中移除该好友
            if (DemoContext.getInstance() != null) {
                if (DemoContext.getInstance() == null || DemoContext.getInstance()!!.friends == null || DemoContext.getInstance()!!.friends.size == 0) {
                    return
                }
                friends = DemoContext.getInstance()!!.friends
                // Only the first match is removed, and the break is required: continuing a
                // for-each loop over a list after removing from it throws
                // ConcurrentModificationException.
                for (k in friends) {
                    if (k.userId == c_uid) {
                        friends.remove(k)
                        break
                    }
                }
                //更新本地保存的好友列表
                val preferences = a.getSharedPreferences("login", 0)
                val friendstring = preferences.getString("friends", "[]")
                try {
                    val jsonArray = JSONArray(friendstring)
                    val cursor = ArrayList<JSONObject>()
                    // The stored array is filtered instead of searched, so every entry with that
                    // fuid is dropped, including duplicates from repeated appends; e.g. fuids [7,
                    // 9, 7] with c_uid "7" leave [9].
                    for (i in 0..jsonArray.length() - 1) {
                        if (jsonArray.optJSONObject(i).optString("fuid") != c_uid) {
                            cursor.add(jsonArray.optJSONObject(i))
                        }
                    }
                    val index = JSONArray(cursor)
                    preferences.edit().putString("friends", index.toString()).commit()

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                //删除与该好友的会话
                RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, c_uid, object : RongIMClient.ResultCallback<Boolean>() {
                    // The result of the conversation removal is ignored, and the friends setter
                    // below runs without waiting for it.
                    override fun onSuccess(aBoolean: Boolean) {

                    }

                    override fun onError(e: RongIMClient.ErrorCode) {

                    }
                })
                DemoContext.getInstance()!!.setFriends(friends)//数据集容器
                return

            }
        }
    }

    /**
     * Returns the first group in the JSON array cached under "mygroups" whose fid equals targetId,
     * or null. With nothing cached, the default "" fails to parse, the JSONException is caught and
     * null is returned.
     */
    fun getMyGroupById(a: Context, targetId: String): JSONObject? {
        val preferences = a.getSharedPreferences("login", 0)

        //本地缓存的群组数据
        val cursor = preferences.getString("mygroups", "")
        try {
            //解析缓存的群组
            val responseObject = JSONArray(cursor)
            for (i in 0..responseObject.length() - 1) {
                val json = responseObject.optJSONObject(i)
                if (json.optString("fid") == targetId)
                    return json
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Asks for a verification note, sends the friend request over HTTP and, on success, sends an
     * "apply" IM message to targetid. isCare picks which control is disabled and updated: the
     * plain view v when true, the holder's follow button otherwise. Every branch unwraps isCare,
     * so it must not be null.
     */
    @SuppressLint("ResourceAsColor")
    fun applyFriends(list: List<JSONObject>?, position: Int, context: Context, targetid: String?, mDialog: Dialog?, mHolder: FriendViewHolder?, isCare: Boolean?, v: View?) {
        //发送交友请求，先输入验证信息
        val et = EditText(context)
        et.setBackgroundResource(R.drawable.edit_style)
        et.setMinLines(2)
        et.setTextColor(UIUtils.getColor(R.color.text_color_4))
        et.setTextSize(16f)
        val sharedPreferences = context.getSharedPreferences("login", 0)
        // The prefilled greeting uses the stored uname; whatever text is left when the user
        // confirms becomes the note.
        et.setText("我是" + sharedPreferences.getString("uname", "") + "，请求添加好友")
        AlertDialog.Builder(context).setTitle("请输入好友验证信息").setView(
                et).setPositiveButton(
                "确定"
        ) { di, i ->
            val note = et.text.toString()
            // Only an empty targetid skips the request.
            if (DemoContext.getInstance() != null && "" != targetid) {
                if (DemoContext.getInstance() != null) {
                    sendFriesdfndInvite(targetid, note, object : MAsyncHttpResponseHandler(note) {
                        override fun onToStart() {

                            // Controls are disabled only when the dialog is non-null and not yet
                            // showing; with no dialog, the button stays enabled during the call.
                            if (mDialog != null && !mDialog.isShowing) {
                                mDialog.show()
                                if (isCare!!) {
                                    v?.setEnabled(false)
                                } else {
                                    mHolder?.btn_follow!!.isEnabled = false
                                }
                            }
                        }

                        // Failure re-enables the control only inside the same dialog check that
                        // onToStart used.
                        override fun onToFailure(url: String) {
                            if (mDialog != null) {


                                mDialog.dismiss()
                                if (isCare!!) {
                                    v?.setEnabled(true)
                                } else {
                                    mHolder?.btn_follow!!.isEnabled = true
                                }
                            }
                        }
                        override fun onToSuccess(url: String, content: String?) {
                            val sp = context.getSharedPreferences("login", 0)
                            val userid = sp.getString("uid", "")
                            val username = sp.getString("uname", "")
                            val photo = sp.getString("photo", "")
                            val user = if (note == "") username!! + "请求添加好友" else note

                            // The IM message carries the note and the sender's uid, name and photo
                            // from the "login" preferences. The dialog closes when this IM send
                            // finishes, not when the HTTP call did.
                            val DeAgreedFriendRequestMessage = DeAgreedFriendRequestMessage(targetid, "apply")
                            DeAgreedFriendRequestMessage.setMessage(note)
                            DeAgreedFriendRequestMessage.userInfo = UserInfo(userid, username, if (photo == "") null else Uri.parse(photo))
                            RongIM.getInstance().setMessageAttachedUserInfo(true)

                            RongIM.getInstance().rongIMClient.sendMessage(Conversation.ConversationType.PRIVATE, targetid, DeAgreedFriendRequestMessage, null, null as String?, object : RongIMClient.SendMessageCallback() {

                                override fun onSuccess(integer: Int?) {

                                    if (mDialog != null)
                                        mDialog.dismiss()
                                }

                                override fun onError(integer: Int?, error: RongIMClient.ErrorCode?) {

                                    if (mDialog != null)
                                        mDialog.dismiss()
                                }
                            })

                            // Re-enables the control and labels it as pending; the cast requires v
                            // to be a TextView.
                            if (isCare!!) {
                                v?.setEnabled(true)
                                (v as TextView).text = "等待通过"
                            } else {
                                mHolder?.btn_follow!!.isEnabled = true
                                //按钮变为等待通过
                                if (list != null) {
                                    // Records isfriend = 2 in the row's JSON at position, so the
                                    // list data matches the pending button. The button must be an
                                    // ImageView whose parent contains btn_follow_word.
                                    list!![position].put("isfriend", 2)

                                    (mHolder!!.btn_follow as ImageView).setImageResource(R.drawable.deng_follow_true)
                                    (mHolder.btn_follow!!.parent as View).findViewById<TextView>(R.id.btn_follow_word).text = "等待通过"
                                }
                                if (content != null) {
                                    val stringBuilder = content.replace("&quot;", "\"")
                                    Log.d("onSuccess", stringBuilder)
                                    val obj = JSONObject(stringBuilder)
                                    // getString throws if the reply has no "message". The toast
                                    // uses duration 0, which is Toast.LENGTH_SHORT, and appears
                                    // only in this non-isCare branch.
                                    Toast.makeText(context, obj.getString("message"), 0).show()
                                }
                            }
                        }
                    })//网络请求
                }
            }
        }.setNegativeButton(
                "取消"
        ) { di, i ->

            if (isCare!!) {
                v?.setEnabled(true)
            } else {
                mHolder?.btn_follow!!.isEnabled = true
            }
        }.show()

    }

    class FriendViewHolder {
        @JvmField var btn_follow: View? = null
        @JvmField var tv_username: TextView? = null
        @JvmField var tv_distance: TextView? = null
        @JvmField var iv_photo: ImageView? = null
        @JvmField var tv_area: TextView? = null
        @JvmField var tv_job: TextView? = null
        @JvmField var tv_name: TextView? = null
        @JvmField var tv_phone: TextView? = null
    }

    /**
     * Hashes value's UTF-8 bytes with SHA-1 and hex-encodes them; the 20 digest bytes become 40
     * characters. Any failure is rethrown as RuntimeException, so callers see no checked
     * exception.
     */
    fun hexSHA1(value: String?): String {
        try {
            val messageDigest = MessageDigest.getInstance("SHA-1")
            messageDigest.update(value?.toByteArray(Charset.forName("utf-8")))
            return byteToHexString(messageDigest.digest())
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Hex.encodeHex writes two characters per input byte.
     */
    fun byteToHexString(bytes: ByteArray?): String {
        return Hex.encodeHex(bytes)
    }

    //请求获取用户最后登陆时间
    fun getUserLastdata(userid: String?, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // userid is appended directly to a URL ending in "uid=".
        val net = appHttpHelper.getDefaultHttpClient()
        println(url_get_last_data + userid)
        net.get(context, url_get_last_data + userid, asyncHttpResponseHandler);
    }

    //获取群设置
    fun getGroupSetting(fid: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // fid goes straight after "fid=" by concatenation, with no encoding; getGroupDetail,
        // joinGroup and quitGroup build their URLs the same way.
        val net = appHttpHelper.getDefaultHttpClient()
        println(url_group_setting + fid)
        net.get(context, url_group_setting + fid, asyncHttpResponseHandler)
    }
    //获取群详情
    fun getGroupDetail(targetId: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        val net = appHttpHelper.getDefaultHttpClient()
        println(url_group_detail + targetId)
        net.get(context, url_group_detail + targetId, asyncHttpResponseHandler)
    }
    //加入群
    fun joinGroup(fid: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // Joining is a GET, and so is quitting below.
        val net = appHttpHelper.getDefaultHttpClient()
        println(url_join_group + fid)
        net.get(context, url_join_group + fid, asyncHttpResponseHandler)
    }
    //退出群
    fun quitGroup(fid: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        val net = appHttpHelper.getDefaultHttpClient()
        println(url_quit_group + fid)
        net.get(context, url_quit_group + fid, asyncHttpResponseHandler)
    }
    //群管理员删除群成员
    fun delGroupManager(context: Context, fid: String?, uid: String?, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // Unlike the other group calls, this one POSTs fid and uid as form fields to a URL that
        // carries no id.
        val net = appHttpHelper.getDefaultHttpClient()
        val params = RequestParams()
        params.put("fid", fid)
        params.put("uid", uid)
        println(url_del_groupmember + params)
        net.post(context, url_del_groupmember, params, asyncHttpResponseHandler)
    }
    //将群成员从融云群组中移除
    fun delRonYunGroupManager(fid: String?, uid: String?, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        val net = appHttpHelper.getDefaultHttpClient()
        val params = RequestParams()
        params.put("userId", uid)
        params.put("groupId", fid)
        // 调用方用同一个 URL 给它的处理类打 tag。客户端没有设置请求头的成员，所以 IM 服务端 API 的
        // App-Key/Nonce/Timestamp/Signature 请求头不会发出。
        net.post(context, AppHttpHelper.base("ronghub", "https://api.cn.ronghub.com") + "/group/quit.json", params, asyncHttpResponseHandler)
    }
    //获取我的群
    fun getMyGroups(context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        appHttpHelper.getDefaultHttpClient().get(context, url_my_group, asyncHttpResponseHandler)
    }
    //搜索群
    fun getSearchGroups(search: String?, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        // Shares url_near_group with getNearGroups; the two differ only in sending "search" or
        // "page" next to the coordinates.
        val net = appHttpHelper.getDefaultHttpClient()
        val sp = context.getSharedPreferences("place", 0)
        val lat = sp.getString("lat", null)
        val lon = sp.getString("lon", null)

        //添加参数
        val params = RequestParams()
        params.put("latitude", lat)
        params.put("longitude", lon)
        params.put("search", search)
        println(url_near_group + params)
        net.get(context, url_near_group + params.toString(), asyncHttpResponseHandler)
    }
    //获取附近的群
    fun getNearGroups(page: Int, context: Context, asyncHttpResponseHandler: AsyncHttpResponseHandler?) {
        val net = appHttpHelper.getDefaultHttpClient()
        val sp = context.getSharedPreferences("place", 0)
        val lat = sp.getString("lat", null)
        val lon = sp.getString("lon", null)

        //添加参数
        val params = RequestParams()
        params.put("latitude", lat)
        params.put("longitude", lon)
        params.put("page", page.toString() + "")
        println(url_near_group + params)
        net.get(context, url_near_group + params.toString(), asyncHttpResponseHandler)
    }
    //设置群组列表
    fun setGroups(jsonArray: JSONArray) {
        // Keyed by fid, so a later element with the same fid replaces an earlier one; e.g. fids
        // [5, 8, 5] yield 2 groups, with group 5 taking the third element's name and icon.
        val groups = HashMap<String, Group>()
        // 空数组时群组为空，群组表照样被替换。
        for (i in 0..jsonArray.length() - 1) {
            val json = jsonArray.optJSONObject(i)
            if (json != null)
                groups.put(json.optString("fid"), Group(json.optString("fid"), json.optString("name"), if (json.optString("icon") == "") null else Uri.parse(json.optString("icon"))))
        }
        if (DemoContext.getInstance() != null) {
            DemoContext.getInstance()!!.setGroupMap(groups)
        }
    }

    //判断是否为好友
    fun isFriend(id: String?): Boolean {
        // Returns true only when DemoContext exists, its friends list is non-null and some entry's
        // userId equals id; every other case returns false.
        if (DemoContext.getInstance() != null) {
            var isfriend = false
            val friends: MutableList<UserInfo>? = DemoContext.getInstance()?.friends
            if (friends != null) {
                for (user in friends)//好友信息提供
                {
                    if (user.userId == id) {
                        isfriend = true
                        break
                    }
                }
                return isfriend
            }
        }
        return false
    }

    /**
     * Each URL property ignores its stored "" and rebuilds the string from Constants.BASE_BBS on
     * every read, so a changed base is picked up by later calls. Constants ending in "&" take an
     * appended params string, and those ending in "=" take a bare id.
     */
    companion object {
        //好友列表
        var url_all_friends: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=myfriend&"
        //推荐好友列表的接口
        var url_recommend_friends: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/search.php?mod=searuser&search_sql=search&"
        //全部粉丝列表
        var url_all_fans: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=myfans&"

        //查看交友请求信息
        var url_new_friends: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=space&do=notice&view=interactive&type=friend&page=1&isread=1&"
        //通过请求查询用户ID
        var url_search_id: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=userinfo&userid="
        //删除好友
        var url_del_true_friend: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=friend&op=ignore&friendsubmit=1&uid="

        var url_last_data: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/member.php?mod=logging&action=lastdateline"
        //获取用户最后登陆时间
        var url_get_last_data: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=friend&gettime=1&uid="
        //玩家获取token
        var url_token: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=gettoken"
        //玩家请求一条好友申请的接口
        var url_friend_apply: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=friend&act=apply&addsubmit=1&fuid="
        //当前APP的key
        var app_key = "YOUR_RONGCLOUD_APP_KEY"
        //搜索帖子或者我的版块
        var url_search_tiezi: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=forumdisplay&filter=lastpost&orderby=lastpost&"
        //我的好友列表
        var url_my_true_friend: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=friend&act=friend_list&uid="
        //玩家同意添加对方为好友的接口
        var url_agree_friend: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=friend&op=add&add2submit=1&uid="

        var url_remain_msg: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=friend&act=unread"
        //群设置（推断出的地址：SETTING_PIG_GROUP 去掉 groupmanage=1）
        var url_group_setting: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=manage&op=group&fid="
        //群详情（推断出的地址）
        var url_group_detail: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=detail&fid="
        //加入群（推断出的地址）
        var url_join_group: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=join&fid="
        //退出群（推断出的地址）
        var url_quit_group: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=quit&fid="
        //群成员列表（推断出的地址）
        var url_group_memberlist: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=memberlist"
        //删除群成员（推断出的地址）
        var url_del_groupmember: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=manage&op=delmember"
        //我的群（推断出的地址）
        var url_my_group: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=mygroup"
        //附近的群与搜索群（推断出的地址）
        var url_near_group: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=near&"
        //全部群（推断出的地址）
        var url_all_group: String = ""
            get() = Constants.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=group&action=all&"
        /**
         * Backing field for instance; it stays null until the first read.
         */
        private var apiInstance: DemoApi? = null
        /**
         * The first read builds the object with UIUtils.getContext(), and every later read returns
         * that same object.
         */
        val instance: DemoApi
            get() {
                if (apiInstance == null) {
                    val context = UIUtils.getContext()
                    apiInstance = DemoApi(context)
                }
                return apiInstance!!
            }

        /**
         * Runs dataTask with userid and blocks the calling thread on get() until its JSONObject is
         * ready. Any exception is caught and yields null, including a null task, a task that was
         * already executed (an AsyncTask runs only once) or a null result.
         */
        fun searchUserByUserId(userid: String, dataTask: AsyncTask<String, Int, JSONObject>?): UserInfo? {
            try {
                val obj = dataTask!!.execute(userid).get()
                var user: UserInfo? = null
                if (obj!!.optString("code") == "0") {
                    //code 为 0 表示查询失败，返回 null
                } else {
                    //将请求到的信息 转为用户信息
                    val userjson = obj.optJSONObject("data")
                    // Builds the UserInfo from data's username and the avatar stored under
                    // "advter", where an empty avatar becomes a null Uri. A missing data object
                    // throws here, which also ends in null.
                    user = UserInfo(userid, userjson.optString("username"), if (userjson.optString("advter") == "") null else Uri.parse(userjson.optString("advter")))
                }
                return user
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }
    }

}
