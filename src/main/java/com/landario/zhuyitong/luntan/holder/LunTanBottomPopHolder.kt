/*
 * Drives the moderation menu shown in a bottom popup for one forum thread, identified by tid. The
 * constructor's permission flags decide in setPop which of the six buttons are shown and how they
 * are labelled. onClick turns a tap into a confirmation dialog, an edit dialog for the delete
 * reason, or a move dialog. Confirmed choices come back through okDialogSubmit, which picks an
 * endpoint and a tag for getHttp. The HTTP callbacks manage the progress dialog and, on success,
 * switch on that tag to notify the host activity and post a LunTanBottomPopRefresh event.
 */
package com.landario.zhuyitong.luntan.holder

import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.LuntanSelectPlateActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import io.rong.eventbus.EventBus

import org.json.JSONObject

import java.net.URLEncoder

class LunTanBottomPopHolder(var tid: String, var is_del:Int,
                            var is_allowdigestthread:Int,
                            var is_allowmovethread:Int,
                            var is_allowrecommendthread:Int,
                            var is_allowreward:Int,
                            var is_alloworiginalthread:Int): BaseHolder<UserInfo?>(),
    View.OnClickListener, AsyncHttpInterface, OkDialogSubmitInterface {
    /**
     * Kept by setPop so every button branch in onClick can close the popup before opening its own
     * dialog; while null those dismiss calls do nothing.
     */
    private var pw: PopupWindow? = null
    private var layout: View? = null
    /**
     * The move dialog and its layout are built once, on the first btn_2 tap, and then reused for
     * later taps.
     */
    private var ad: AlertDialog? = null
    private var bean: UserInfo? = null
    /**
     * Exists only after the move dialog has been built; until then refreshView skips updating its
     * text.
     */
    private var tv_select: TextView? = null
    /**
     * Filled by refreshView: plate_id from the bean's userId and fid from its userPhoto. The move
     * submit refuses when the two are equal.
     */
    private var plate_id: String? = null
    private var fid: String? = null
    /**
     * These prompt texts also act as keys: okDialogSubmit compares the message handed back by the
     * confirmation dialog against them, so each must stay distinct from the others.
     */
    private val del_tie = "确定要删除主题吗?"
    private val recomment_tie = "推荐该主题帖"
    private val essence_tie = "确定设为精华帖"
    private val cancel_essence_tie = "确定为该帖取消精华"
    private val cancel_recomment_tie = "确定为该帖取消推荐"
    private val cancel_original_tie = "确定为该帖取消原创"
    private val allowreward_tie = "确定为该帖开通打赏功能"
    private val original_tie = "确定设为原创帖"

    // Hides or relabels the popup buttons according to the permission flags (0 = hidden, 1 = set, 2 = cancel)
    fun setPop(pw:PopupWindow){
        // Every lookup below is forced with !!, so this must run after the root view has been
        // inflated and must find all six buttons and their v0 to v5 dividers. Hiding a button also
        // hides its divider. Example: is_allowdigestthread = 2 keeps btn_0 visible and relabels it
        // as a cancel action.
        this.pw = pw
        if(is_del != 1){
            rootView?.findViewById<Button>(R.id.btn_3)!!.visibility = View.GONE
            rootView?.findViewById<View>(R.id.v3)!!.visibility = View.GONE
        }
        if (is_alloworiginalthread == 0) {
            rootView?.findViewById<Button>(R.id.btn_5)!!.visibility = View.GONE
            rootView?.findViewById<View>(R.id.v5)!!.visibility = View.GONE
        } else if (is_alloworiginalthread == 2) {
            rootView?.findViewById<Button>(R.id.btn_5)!!.text = "取消原创"
        } else if (is_alloworiginalthread == 1) {
            rootView?.findViewById<Button>(R.id.btn_5)!!.text = "设置原创"
        }
        if(is_allowdigestthread == 0){
            rootView?.findViewById<Button>(R.id.btn_0)!!.visibility = View.GONE
            rootView?.findViewById<View>(R.id.v0)!!.visibility = View.GONE
        }else if(is_allowdigestthread == 2){
            rootView?.findViewById<Button>(R.id.btn_0)!!.text = "取消精华"
        }else if(is_allowdigestthread == 1){
            rootView?.findViewById<Button>(R.id.btn_0)!!.text = "设置精华"
        }
        if(is_allowmovethread != 1){
            rootView?.findViewById<Button>(R.id.btn_2)!!.visibility = View.GONE
            rootView?.findViewById<View>(R.id.v2)!!.visibility = View.GONE
        }
        if(is_allowrecommendthread == 0){
            rootView?.findViewById<Button>(R.id.btn_1)!!.visibility = View.GONE
            rootView?.findViewById<View>(R.id.v1)!!.visibility = View.GONE
        }else if(is_allowrecommendthread == 2){
            rootView?.findViewById<Button>(R.id.btn_1)!!.text = "取消推荐"
        }else if(is_allowrecommendthread == 1){
            rootView?.findViewById<Button>(R.id.btn_1)!!.text = "推荐主题"
        }
        if(is_allowreward != 1){
            rootView?.findViewById<Button>(R.id.btn_4)!!.visibility = View.GONE
            rootView?.findViewById<View>(R.id.v4)!!.visibility = View.GONE
        }

    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        // Each button shares this holder as its click listener, so all actions are routed through
        // the single when in onClick.
        val root = UIUtils.inflate(R.layout.popup_bottom_layout, activity)
        val btn_0 = root.findViewById<Button>(R.id.btn_0)
        btn_0!!.setOnClickListener(this)
        val btn_1 = root.findViewById<Button>(R.id.btn_1)
        btn_1!!.setOnClickListener(this)
        val btn_2 = root.findViewById<Button>(R.id.btn_2)
        btn_2!!.setOnClickListener(this)
        val btn_3 = root.findViewById<Button>(R.id.btn_3)
        btn_3!!.setOnClickListener(this)
        val btn_4 = root.findViewById<Button>(R.id.btn_4)
        btn_4!!.setOnClickListener(this)
        val btn_5 = root.findViewById<Button>(R.id.btn_5)
        btn_5!!.setOnClickListener(this)
        return root
    }

    override fun refreshView() {
        // Copies the holder data into the fields the move flow reads; with a null bean, plate_id
        // and fid both become null.
        bean = data
        if (tv_select != null) {
            tv_select!!.text = bean?.userName
        }
        plate_id = bean?.userId
        fid = bean?.userPhoto

    }

    override fun onClick(v: View) {
        // Reports the click to the analytics helper before any branch runs, including the ignored
        // else case.
        SlDataAutoTrackHelper.trackViewOnClick(v)

        when(v.id){
            R.id.btn_0 -> {
                pw?.dismiss()
                // The prompt shown depends on the flag, and okDialogSubmit later maps that prompt
                // to the matching request. Any other value shows nothing.
                if(is_allowdigestthread == 1){
                    MyZYT.showTC(activity, this, essence_tie, null, BaseMessageDialog.ORANGE)
                }else if(is_allowdigestthread == 2){
                    MyZYT.showTC(activity, this, cancel_essence_tie, null, BaseMessageDialog.ORANGE)
                }

            }
            R.id.btn_1 -> {
                pw?.dismiss()
                if(is_allowrecommendthread == 1){
                    MyZYT.showTC(activity, this, recomment_tie, null, BaseMessageDialog.ORANGE)
                }else if(is_allowrecommendthread == 2){
                    MyZYT.showTC(activity, this, cancel_recomment_tie, null, BaseMessageDialog.ORANGE)
                }
            }
            R.id.btn_2 -> {
                pw?.dismiss()
                // Built lazily: the listeners on tv_select, submit_dialog and cancel_dialog also
                // point to this holder, so those ids are handled further down in this when.
                if(ad == null){
                    layout = UIUtils.inflate(R.layout.dialog_luntan_move_tie, activity)
                    tv_select = layout!!.findViewById(R.id.tv_select)
                    val tv_details = layout!!.findViewById<TextView>(R.id.submit_dialog)
                    val tv_cancel = layout!!.findViewById<TextView>(R.id.cancel_dialog)
                    tv_select!!.setOnClickListener(this)
                    tv_details.setOnClickListener(this)
                    tv_cancel.setOnClickListener(this)
                    ad = AlertDialog.Builder(activity).create()
                    ad!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                }
                ad?.show()
                // Set after show() so the custom layout replaces the content the AlertDialog
                // installs when it is first shown.
                ad!!.setContentView(layout!!)
            }
            R.id.btn_3 -> {
                pw?.dismiss()
                // The lambda receives the entered text as it. That text is URL-encoded as UTF-8
                // and formatted with tid into the delete URL, then sent with the tag "del".
                MyZYT.showEditTC(activity, {
                    val url = String.format(ConstantsUrl.LUNTAN_DEL_TIE,tid,
                        URLEncoder.encode(it.toString(), "UTF-8"))
                    getHttp(url, null, "del",this)
                }, del_tie,"删帖理由必填", "确定", "删除理由不能为空")

            }
            R.id.btn_4 -> {
                pw?.dismiss()
                // No flag check here, because setPop hides btn_4 unless is_allowreward is 1. A
                // confirmation always leads to the "shang" request.
                MyZYT.showTC(activity, this, allowreward_tie, null,
                    BaseMessageDialog.ORANGE)

            }
            R.id.btn_5 -> {
                pw?.dismiss()
                if(is_alloworiginalthread == 1){
                    MyZYT.showTC(activity, this, original_tie, null, BaseMessageDialog.ORANGE)
                }else if(is_alloworiginalthread == 2){
                    MyZYT.showTC(activity, this, cancel_original_tie, null, BaseMessageDialog.ORANGE)
                }
            }
            R.id.tv_select -> {
                val intent = Intent(activity, LuntanSelectPlateActivity::class.java)
                // Opens the plate picker with request code 200. This case is reachable only from
                // the move dialog, since only that layout registers tv_select.
                activity.startActivityForResult(intent, 200)
            }
            R.id.submit_dialog -> {
                // Blocks a move to the plate the thread already has. Two nulls also compare equal
                // here, so a move with no bean set is refused.
                if(fid == plate_id){
                    UIUtils.showToastSafe("请选择不同的版块")
                    return
                }
                val urlString = String.format(ConstantsUrl.LUNTAN_MOVE_TIE,tid,plate_id)
                getHttp(urlString,null,"move",this)
                // The dialog is closed right after the request is sent, so a failed move needs a
                // new btn_2 tap to retry.
                ad?.dismiss()
            }
            R.id.cancel_dialog -> {
                ad?.dismiss()
            }
            else ->{

            }
        }
    }

    override fun on2Failure(url: String) {
        // Failure closes the progress dialog itself and shows a generic network-error toast.
        dialog?.dismiss()
        UIUtils.showToastSafe("网络访问失败")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        // The server's message is shown for every tag, before the tag-specific handling below.
        UIUtils.showToastSafe(jsonObject.optString("message"))
        // Matches the tags passed as the third argument to getHttp in onClick and okDialogSubmit.
        // Every branch except "del" casts the host to LunTanDetailActivity, which throws
        // ClassCastException under any other activity.
        when(url){
            "move" -> {
                (activity as LunTanDetailActivity).onOkMove()
                // A move reports the target plate_id, while the other branches report fid.
                EventBus.getDefault().post(LunTanBottomPopRefresh("move",tid,plate_id))
            }
            "del" -> {
                // The detail screen closes first and then the deletion is broadcast so other
                // screens can drop the thread.
                activity.finish()
                EventBus.getDefault().post(LunTanBottomPopRefresh("del",tid,fid))
            }
            "recomment" -> {
                (activity as LunTanDetailActivity).onOkRecomment()
                // stamp_name is taken from the optional data object and is null when data is
                // missing.
                val json = jsonObject.optJSONObject("data")
                EventBus.getDefault().post(LunTanBottomPopRefresh("recomment",tid,fid,
                    json?.optString("stamp_name")))
            }
            "cancel_recomment" -> {
                (activity as LunTanDetailActivity).onOkCancelRecomment()
                val json = jsonObject.optJSONObject("data")
                EventBus.getDefault().post(LunTanBottomPopRefresh("cancel_recomment",tid,fid,
                    json?.optString("stamp_name")))
            }
            "original" -> {
                (activity as LunTanDetailActivity).onOkOriginal()
                val json = jsonObject.optJSONObject("data")
                EventBus.getDefault().post(LunTanBottomPopRefresh("original",tid,fid,
                    json?.optString("stamp_name")))
            }
            "cancel_original" -> {
                (activity as LunTanDetailActivity).onOkCancelOriginal()
                val json = jsonObject.optJSONObject("data")
                EventBus.getDefault().post(LunTanBottomPopRefresh("cancel_original",tid,fid,
                    json?.optString("stamp_name")))
            }
            "essence" -> {
                (activity as LunTanDetailActivity).onOkEssence()
                val json = jsonObject.optJSONObject("data")
                EventBus.getDefault().post(LunTanBottomPopRefresh("essence",tid,fid,
                    json?.optString("stamp_name")))
            }
            "cancel_essence" -> {
                (activity as LunTanDetailActivity).onOkCancelEssence()
                // Example: the btn_0 cancel prompt, once confirmed, requests LUNTAN_CANCEL_ESSENCE
                // plus tid with this tag, which ends in onOkCancelEssence and this event.
                val json = jsonObject.optJSONObject("data")
                EventBus.getDefault().post(LunTanBottomPopRefresh("cancel_essence",tid,fid,
                    json?.optString("stamp_name")))
            }
            "shang" -> {
                (activity as LunTanDetailActivity).onOkShang()
            }
        }

    }

    override fun on2Finish(url: String) {
        // Runs alongside the success and failure paths, so dismissing here again covers every
        // outcome.
        dialog?.dismiss()
    }

    override fun okDialogSubmit(message: String) {
        // Selects by exact prompt text. del_tie has no branch because deletion goes through the
        // edit dialog's own lambda, and an unknown message sends nothing. These endpoints are
        // built by appending tid, while delete and move use String.format.
        if(message == recomment_tie){
            getHttp(ConstantsUrl.LUNTAN_RECOMMEND_TIE+tid,null,"recomment",this)
        }else if(message == original_tie){
            getHttp(ConstantsUrl.LUNTAN_SET_ORIGINAL_TIE+tid,null,"original",this)
        }else if(message == cancel_original_tie){
            getHttp(ConstantsUrl.LUNTAN_SET_ORIGINAL_TIE_CANCEL+tid,null,"cancel_original",this)
        }else if(message == essence_tie){
            getHttp(ConstantsUrl.LUNTAN_SET_ESSENCE_TIE+tid,null,"essence",this)
        }else if(message == allowreward_tie){
            getHttp(ConstantsUrl.LUNTAN_KAI_DASHANG+tid,null,"shang",this)
        }else if(message == cancel_essence_tie){
            getHttp(ConstantsUrl.LUNTAN_CANCEL_ESSENCE+tid,null,"cancel_essence",this)
        }else if(message == cancel_recomment_tie){
            getHttp(ConstantsUrl.LUNTAN_CANCEL_RECOMMEND+tid,null,"cancel_recomment",this)
        }
    }
}
