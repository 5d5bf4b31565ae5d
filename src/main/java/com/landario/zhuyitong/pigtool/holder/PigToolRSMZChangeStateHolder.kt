/*
 * Shows a dialog holding a spinner of status options and submits the chosen status for the record
 * identified by id_2. refreshView fills the spinner from the holder's data list and makes the
 * first item's status the default selection. It also uses reflection on the spinner's drop-down to
 * swap the spinner background while the list is open. show builds the dialog through MyZYT.showTC
 * on the first call and reshows it afterwards. The dialog's submit callback sends a request built
 * from id_2, the selected status and the current time, and on success the holder posts itself on
 * EventBus, shows the server message and finishes the activity.
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.Spinner

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.pigtool.bean.PigToolRSMZDetailItemBean
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.dialog_rsmz_state_selecter.view.*

import org.json.JSONObject

class PigToolRSMZChangeStateHolder(activity: Activity, private val id_2: String?) : BaseHolder<List<PigToolRSMZDetailItemBean.StaPeiBean>>(activity), AsyncHttpInterface, OkDialogSubmitInterface {
    private var messsDialog: BaseMessageDialog? = null
    /**
     * Status value sent on submit. refreshView sets it from the first item, and each spinner
     * selection replaces it.
     */
    private var selectId: String? = null
    /**
     * Kept in a field so the listener lambda can pass itself to removeOnGlobalLayoutListener after
     * its first layout pass.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.dialog_rsmz_state_selecter, activity)
    }

    override fun refreshView() {
        val data = getData()
        // Throws if the data is null or empty. The first item's status is the default, which
        // matches setSelection(0) below.
        val o = data!!.get(0)
        selectId = o.status
        rootView.spinner.setPopupBackgroundResource(R.drawable.bg_spinner16)
        // A negative offset moves the drop-down up by one dp relative to the spinner.
        rootView.spinner.dropDownVerticalOffset = -UIUtils.dip2px(1)

        // ArrayAdapter shows each bean's toString() in tv_content of the item layout.
        val adapter = ArrayAdapter(
                activity,
                R.layout.base_spinneer_item,
                R.id.tv_content, data
        )
        rootView.spinner.adapter = adapter
        rootView.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                SlDataAutoTrackHelper.trackListView(adapter, arg1, position)
                // Items come from the adapter built above, so the cast matches the data list's
                // element type.
                val bean = adapter.getItemAtPosition(position) as PigToolRSMZDetailItemBean.StaPeiBean
                selectId = bean.status
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }
        // Selecting position 0 may fire onItemSelected, which sets selectId to the first item's
        // status again.
        rootView.spinner.setSelection(0)
        // Tracks the spinner's drop-down popup via reflection to switch the background while it is open
        try {
            // The popup is found by the field name mPopup. If no field matches, no touch listener
            // is installed and the background never changes. A value of another type makes the
            // cast throw, and the outer catch handles it.
            var popup: ListPopupWindow? = null
            val fields =
                    Spinner::class.java.declaredFields
            for (field in fields) {
                field.setAccessible(true)
                if (field.name == "mPopup") {
                    popup = field[rootView.spinner] as ListPopupWindow?
                    rootView.spinner.setOnTouchListener { _, _ ->
                        if (popup != null) {
                            // The listener runs on every touch event. If the list is already
                            // showing, the touch is closing it, so the regular background comes
                            // back after 100 ms.
                            if (popup.isShowing) {
                                rootView.spinner.postDelayed({
                                    rootView.spinner.setBackgroundResource(R.drawable.edit_gray12)
                                }, 100)
                            } else {
                                // Waits 200 ms so the drop-down has time to open, then sets the
                                // flat-bottom background and hooks the list view's layout and the
                                // popup's dismissal.
                                rootView.spinner.postDelayed({
                                    rootView.spinner.setBackgroundResource(R.drawable.edit_gray12_ban_radius)
                                    val listView = popup?.listView

                                    listView?.let {
                                        val viewTreeObserver =
                                                listView.viewTreeObserver
                                        // Checks on the next layout pass whether the popup is
                                        // still showing, then removes itself. Each opening
                                        // therefore adds one listener that runs once.
                                        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                                            println("popup" + popup.isShowing)
                                            if (!popup.isShowing) {
                                                rootView.spinner.postDelayed({
                                                    rootView.spinner.setBackgroundResource(R.drawable.edit_gray12)
                                                }, 100)
                                            } else {
                                                rootView.spinner.setBackgroundResource(R.drawable.edit_gray12_ban_radius)
                                            }
                                            val viewTreeObserver =
                                                    listView.viewTreeObserver
                                            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                                        }
                                        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                                        // ListPopupWindow holds its own PopupWindow in a field
                                        // named mPopup, and that window's dismissal is intercepted
                                        // here.
                                        val listPopupWindowDeclaredFields =
                                                ListPopupWindow::class.java.declaredFields
                                        for (listPopupWindowDeclaredField in listPopupWindowDeclaredFields) {
                                            listPopupWindowDeclaredField.setAccessible(true)
                                            if (listPopupWindowDeclaredField.name == "mPopup") {
                                                val mPopup =
                                                        listPopupWindowDeclaredField[popup] as PopupWindow?
                                                var onDismissListener: PopupWindow.OnDismissListener? = null
                                                // Reads the dismiss listener already set on the
                                                // window so the replacement can call it first. This
                                                // keeps the spinner's own dismissal handling.
                                                try {
                                                    val popupWindowDeclaredFields =
                                                            PopupWindow::class.java.declaredFields
                                                    for (popupWindowDeclaredField in popupWindowDeclaredFields) {
                                                        popupWindowDeclaredField.setAccessible(true)
                                                        if (popupWindowDeclaredField.name == "mOnDismissListener") {
                                                            onDismissListener =
                                                                    popupWindowDeclaredField[mPopup] as PopupWindow.OnDismissListener?
                                                            break
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                // The replacement restores the regular background
                                                // 100 ms after the list closes, or keeps the flat
                                                // one if the popup still reports showing.
                                                mPopup?.setOnDismissListener(
                                                        PopupWindow.OnDismissListener {
                                                            onDismissListener?.onDismiss()
                                                            if (!popup.isShowing) {
                                                                rootView.spinner.postDelayed({
                                                                    rootView.spinner.setBackgroundResource(R.drawable.edit_gray12)
                                                                }, 100)
                                                            } else {
                                                                rootView.spinner.setBackgroundResource(R.drawable.edit_gray12_ban_radius)
                                                            }
                                                        })
                                                // Only the first field named mPopup is used.
                                                break
                                            }
                                        }
                                    }
                                }, 200)
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the spinner still opens
                        // and closes its drop-down normally.
                        false
                    }
                    break
                }
            }
        } catch (e: Exception) {
            // Reflection errors are only printed. The spinner keeps working, just without the
            // background switching.
            e.printStackTrace()
        }
    }

    /**
     * The first call creates the dialog around rootView with the label 提交 and the ORANGE style,
     * and registers this holder as its submit callback. Later calls reshow the same dialog instead
     * of creating a new one.
     */
    fun show() {
        if (messsDialog == null) {
            messsDialog =
                    MyZYT.showTC(
                            activity,
                            this,
                            rootView,
                            "提交",
                            BaseMessageDialog.ORANGE
                    )
        } else {
            messsDialog!!.show()
        }
    }

    /**
     * The message argument is ignored. The URL template is filled with id_2, selectId and the
     * current time, in that order, and the request goes out with no parameters and this holder as
     * the callback.
     */
    override fun okDialogSubmit(message: String?) {
        val s = String.format(
                ConstantsUrl.PIGTOOL_RSMZ_DETAIL_OVER,
                id_2,
                selectId,
                TimeUtil.getChinaDateTime()
        )
        getHttp(
                s,
                null,
                this
        )
    }

    /**
     * On failure only a generic error is shown. The activity stays open, so the user can submit
     * again.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * Finish and start need no action. Success and failure handle the result.
     */
    override fun on2Finish(url: String) {
    }

    override fun on2Start(url: String) {
    }

    /**
     * Posts the holder itself as the event, so subscribers receive this instance.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        EventBus.getDefault().post(this)
        // optString returns an empty string when the response has no message field.
        UIUtils.showToastSafe(jsonObject.optString("message"))
        // Finishing the activity also closes the dialog shown on it.
        activity.finish()
    }

}
