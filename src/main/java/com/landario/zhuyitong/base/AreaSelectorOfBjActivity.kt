/*
 * Lets the user drill down a region hierarchy one level at a time and returns the picked names and
 * ids as an activity result. Each level's children are fetched by the last picked id. A list click
 * appends the pick to two parallel lists, then either finishes or calls loading(). The HTTP
 * callbacks refill the adapter and re-enable clicks, or on failure roll back the last pick.
 * isClickable makes each new pick wait for the previous level's response. The extras "tag", "deep"
 * and "choice" set how many levels must be picked and whether partial picks can be returned early.
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AreaSelectorOfBjActivity : BaseActivity(), AsyncHttpInterface {
    /**
     * True only after a load succeeds or a failed one is rolled back, until the next list click;
     * clicks while false just show a wait toast.
     */
    private var isClickable: Boolean = false
    /**
     * Level counter compared with the upidList size; it starts from the "deep" extra (default 1)
     * and is raised by each pick that does not finish.
     */
    private var deep: Int = 0
    private var listView: ListView? = null
    /**
     * Picked area ids, always starting with the root "0"; the last entry is the parent id sent
     * with each request.
     */
    private var upidList: MutableList<String>? = null
    /**
     * Picked names, parallel to upidList without its root entry.
     */
    private var valueList: ArrayList<String>? = null
    private var tv_choice: TextView? = null
    private var btn_sure: Button? = null
    /**
     * From the "tag" extra; AUTH_DOCTOR lets the selection finish once deep reaches 2, any other
     * value once it reaches 3.
     */
    private var tag: Int = 0
    private var adapter: AreaAdapter? = null
    override var pageChineseName: String = "地址选择页"
    override var pageAppId: String = "other"
    private val URI = ConstantsUrl.BASE_BJ + "app/index.php?act=getarea"
    private var choice = false
    /**
     * Cleared just before a final result is sent and set again after each further load request.
     */
    private var flag = true

    override fun new_initView() {
        setContentView(R.layout.activity_area_selector)
        tv_choice = findViewById(R.id.tv_choice) as TextView
        tag = intent.getIntExtra("tag", 0)
        btn_sure = findViewById(R.id.btn_sure) as Button
        deep = intent.getIntExtra("deep", 1)
        // Defaults to true; goHere passes false, which hides the confirm button and leaves both
        // early-return listeners unset.
        choice = intent.getBooleanExtra("choice", true)
        if (choice) {
            btn_sure!!.setOnClickListener(View.OnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                // Copies the picks made so far, so a result can be returned at any level.
                val selector = arrayOfNulls<String>(valueList!!.size)
                for (i in valueList!!.indices) {
                    selector[i] = valueList!![i]
                }
                // the first entry of upidList is the root id "0" and is skipped
                val area = arrayOfNulls<String>(upidList!!.size)
                // For example, upidList ["0","11","1101"] fills area as ["11","1101",null].
                for (i in 0 until upidList!!.size - 1) {
                    area[i] = upidList!![i + 1]
                }
                val intent = Intent()
                intent.putExtra("valueList", selector)
                intent.putExtra("area", area)
                setResult(Activity.RESULT_OK, intent)
                finish()
            })
            // Only afterTextChanged is overridden, so the button shows as soon as tv_choice holds
            // text, that is, after the first pick.
            tv_choice!!.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (TextUtils.isEmpty(s)) btn_sure!!.visibility = View.GONE else btn_sure!!.visibility = View.VISIBLE
                }
            })
            // Tapping the picked-path text returns the same partial result as the confirm button.
            tv_choice!!.setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                val selectorofnew = arrayOfNulls<String>(valueList!!.size)
                for (i in valueList!!.indices) {
                    selectorofnew[i] = valueList!![i]
                }
                val areaofnew = arrayOfNulls<String>(upidList!!.size)
                for (i in 0 until upidList!!.size - 1) {
                    areaofnew[i] = upidList!![i + 1]
                }
                val intent = Intent()
                intent.putExtra("valueList", selectorofnew)
                intent.putExtra("area", areaofnew)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            if (!choice) {
                btn_sure!!.visibility = View.GONE
            }
        }
        listView = findViewById(R.id.list_view) as ListView
        upidList = ArrayList()
        // Root parent id, so the first loading() fetches the top-level areas.
        upidList!!.add("0")
        valueList = ArrayList()
        adapter = AreaAdapter(this)
        listView!!.adapter = adapter
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            SlDataAutoTrackHelper.trackListView(parent, view, position)
            if (isClickable) {
                try {
                    // Rows are the JSONObjects of the latest response, each read for "id" and
                    // "name".
                    val `object` = parent.getItemAtPosition(position) as JSONObject
                    if (upidList != null)
                        upidList!!.add(`object`.getString("id"))
                    valueList!!.add(`object`.getString("name"))
                    // Names are joined with no separator; on2Failure depends on this when it
                    // strips the last name off as a suffix.
                    tv_choice!!.text = tv_choice!!.text.toString() + `object`.getString("name")
                    if (tag == AUTH_DOCTOR) {
                        // With deep 1, the first pick makes the size 2, equal to deep+1, but deep
                        // is below 2, so deep becomes 2 and the next level loads. The second pick
                        // makes the size 3, equal to 3, so the activity finishes.
                        if (upidList != null
                                && upidList!!.size == deep + 1
                                && flag && deep >= 2) {
                            flag = false
                            val area = arrayOfNulls<String>(upidList!!.size)
                            for (i in 0 until upidList!!.size - 1) {
                                area[i] = upidList!![i + 1]
                            }
                            val valueListNew = arrayOfNulls<String>(valueList!!.size)
                            for (i in valueList!!.indices) {
                                valueListNew[i] = valueList!![i]
                            }
                            val intent = Intent()
                            intent.putExtra("value", `object`.getString("name"))
                            intent.putExtra("valueList", valueListNew)
                            intent.putExtra("area", area)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            deep++
                            if (deep > 2) {
                                UIUtils.showToastSafe("不能再往下选了...")
                            } else {
                                loading()
                                flag = true
                            }
                        }
                    } else {
                        // With deep 1, the first two picks raise deep to 2 and then 3, each
                        // loading a new level. The third pick makes the size 4, equal to deep+1,
                        // and finishes.
                        if (upidList != null
                                && upidList!!.size == deep + 1
                                && flag && deep >= 3) {
                            flag = false
                            val area = arrayOfNulls<String>(upidList!!.size)
                            for (i in 0 until upidList!!.size - 1) {
                                area[i] = upidList!![i + 1]
                            }
                            val valueListNew = arrayOfNulls<String>(valueList!!.size)
                            for (i in valueList!!.indices) {
                                valueListNew[i] = valueList!![i]
                            }
                            val intent = Intent()
                            intent.putExtra("value", `object`.getString("name"))
                            intent.putExtra("valueList", valueListNew)
                            intent.putExtra("area", area)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            deep++
                            if (deep > 3) {
                                UIUtils.showToastSafe("不能再往下选了...")
                            } else {
                                loading()
                                flag = true
                            }
                        }
                    }
                } catch (e: JSONException) {
                    LogUtils.e(e)
                }

                // Reset even when nothing was loaded. on2Success sets it again, and on2Failure does
                // too after undoing the last pick.
                isClickable = false
            } else {
                UIUtils.showToastSafe("请稍后再试...")
            }
        }
        // Initial request for the root's children; clicks are rejected until it succeeds.
        loading()
    }

    private fun loading() {
        // Requests the children of the most recent pick, with this activity receiving the
        // callbacks.
        getHttp("$URI&reid=" + upidList!![upidList!!.size - 1], null, this)
    }

    override fun onBackPressed() {
        // No Intent is attached, so the caller gets RESULT_OK with null data.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()

    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        // Undo the pick whose children failed to load so the current level can be picked again.
        if (upidList!!.size > 1) {
            upidList!!.removeAt(upidList!!.size - 1)
            val name = valueList!!.removeAt(valueList!!.size - 1)
            tv_choice!!.text = tv_choice!!.text.toString().removeSuffix(name)
            // Reverses the deep++ made before the failed request.
            deep--
            isClickable = true
        }
        UIUtils.showToastSafe(R.string.load_net_fail)
    }

    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        // Replaces the list with the "data" array; getJSONArray throws JSONException if that key
        // is missing.
        adapter!!.setData(jsonObject.getJSONArray("data"))
        isClickable = true
    }

    private inner class AreaAdapter(context: Context) : BaseAdapter() {
        /**
         * Empty until the first response, so getCount returns 0.
         */
        private var data: JSONArray? = JSONArray()
        private val mInflater: LayoutInflater

        init {
            mInflater = LayoutInflater.from(context)
        }

        fun setData(data: JSONArray) {
            this.data = data
            notifyDataSetChanged()
            // Scrolls back to the top for each new level.
            listView!!.setSelection(0)
        }

        override fun getCount(): Int {
            return data!!.length()
        }

        override fun getItem(position: Int): Any? {
            // Stays null when the entry at this position is not a JSONObject.
            var `object`: JSONObject?
            try {
                `object` = data!!.getJSONObject(position)
            } catch (e: JSONException) {
                `object` = null
                LogUtils.e(e)
            }

            return `object`
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var mConvertView: View
            val tv_area: TextView
            // Recycles rows: the row's tag holds its TextView, so findViewById runs only when a
            // row is inflated.
            if (convertView == null) {
                mConvertView = mInflater.inflate(R.layout.layout_list_selector_item, parent, false)
                tv_area = mConvertView.findViewById(R.id.tv_area) as TextView
                mConvertView.setTag(tv_area)
            } else {
                mConvertView = convertView
                tv_area = mConvertView.tag as TextView
            }
            try {
                tv_area.text = data!!.getJSONObject(position).getString("name")
            } catch (e: JSONException) {
                LogUtils.e(e)
            }

            return mConvertView
        }
    }

    companion object {
        const val AUTH_DOCTOR = 1
        /**
         * Opens the selector without the early-return controls; tag defaults to 0 and deep to 1,
         * so three levels must be picked.
         */
        fun goHere(requestid: Int) {
            val bundle = Bundle()
            bundle.putBoolean("choice", false)
            UIUtils.startActivityForResult(AreaSelectorOfBjActivity::class.java, bundle, requestid)
        }
    }
}
