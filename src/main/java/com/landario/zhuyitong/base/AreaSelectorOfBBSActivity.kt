/*
 * Lets the user drill down through a hierarchy of districts, one level per request, and returns
 * the picked names and ids to the caller. Each load asks the server for the children of the last
 * id in upidList, which starts with the root "0". When a load succeeds, on2Success fills the
 * adapter and reopens clicks; when it fails, on2Failure rolls back the last pick. A click records
 * the item's name and id, extends the text in tv_choice, and then either finishes with the result
 * once enough levels are picked or loads the next level. The confirm button returns whatever has
 * been picked so far.
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 地区选择器
 */
class AreaSelectorOfBBSActivity : BaseActivity(),
    AsyncHttpInterface {
    /**
     * Holds the root "0" followed by one id per picked level; its last entry is the upid that
     * loading() requests next.
     */
    private var upidList: MutableList<String>? = null
    /**
     * Names of the picked levels, in pick order, without the root entry that upidList holds.
     */
    private var valueList: ArrayList<String>? = null
    private var adapter: AreaAdapter? = null
    /**
     * Either BBS or AUTH_DOCTOR; AUTH_DOCTOR caps the drill-down at two levels, any other value at
     * three.
     */
    private var tag: Int = 0
    private var noFree = false
    /**
     * 当前选择的层级深度
     */
    private var deep: Int = 0
    /**
     * Cleared just before an automatic finish and set again after each new load is started, so a
     * second qualifying click cannot build and set a second result.
     */
    private var flag = true
    override var pageChineseName = "地址选择页"
    override var pageAppId = "other"

    override fun new_initView() {
        setContentView(R.layout.activity_area_selector)
    }

    override fun new_init(baseBundle: Bundle?) {
        // When the bundle is null these fall back to the same defaults as the keys. goHere sets
        // only noFree, so tag is BBS and deep is 1.
        noFree = baseBundle?.getBoolean("noFree", false)?: let {false }
        tag = baseBundle?.getInt("tag", BBS) ?: let {BBS  }
        deep = baseBundle?.getInt("deep", 1) ?: let {1  }
        // Returns the picks made so far without the "value" extra that the automatic finish adds.
        val sure = findViewById<Button>(R.id.btn_sure)

        sure.setOnClickListener{
            SlDataAutoTrackHelper.trackViewOnClick(it)
            val value2 = valueList!!.toTypedArray()
            // 跳过根节点 "0"，最后一位留空
            val code = arrayOfNulls<String>(upidList!!.size)
            for (i in 0 until upidList!!.size - 1) {
                code[i] = upidList!![i + 1]
            }
            val intent = Intent()
            intent.putExtra("valueList", value2)
            intent.putExtra("area", code)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val choice = findViewById<TextView>(R.id.tv_choice)
        // Only afterTextChanged is overridden, so the button is hidden until tv_choice holds text
        // and is hidden again if the text is cleared.
        choice.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<View>(R.id.btn_sure).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.btn_sure).visibility = View.VISIBLE
                }
            }
        })
        val listView = findViewById<ListView>(R.id.listView)
        upidList = ArrayList()
        upidList!!.add("0")
        valueList = ArrayList()
        adapter = AreaAdapter(this)
        listView.adapter = adapter
        listView.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                SlDataAutoTrackHelper.trackListView(parent, view, position)
                // isClickable is false from the end of one handled click until the next list
                // arrives or fails, so clicks on a stale list are refused.
                if (isClickable) {
                    try {
                        val obj =
                            parent.getItemAtPosition(position) as JSONObject
                        var sb = obj.getString("name")
                        Log.d("choice", obj.getString("name"))
                        // A trailing "不限" is replaced, not extended: its name and id are removed,
                        // and the new name takes its place in the shown text.
                        if (valueList?.lastOrNull() == "不限") {
                            valueList?.removeAt(valueList!!.size - 1)
                            if( upidList!!.size >= 2){
                                upidList?.removeAt(upidList!!.size - 1)
                            }
                            // For example, text "A不限" with a new pick "B" becomes "AB", and the id
                            // list loses the "不限" id before the new id is added.
                            sb = (findViewById<TextView>(R.id.tv_choice)).getText().toString().removeSuffix("不限") + sb
                        } else {
                            sb = (findViewById<TextView>(R.id.tv_choice)).getText().toString() + sb
                        }
                        valueList!!.add(obj.getString("name"))
                        upidList!!.add(obj.getString("id"))
                        Log.d("AreaSelector", sb)
                        findViewById<TextView>(R.id.tv_choice).setText(sb)
                        if (tag != AUTH_DOCTOR) {
                            // With the defaults (deep 1), the first click makes size 2 and raises
                            // deep to 2, the second makes size 3 and raises deep to 3, and the
                            // third makes size 4 == deep + 1, so the result is returned after
                            // three picks.
                            if (upidList!!.size == deep + 1 && flag && deep >= 3) {
                                flag = false
                                // Same layout as the confirm button: the ids after the root shift
                                // down one place, and the last slot stays null.
                                val code = arrayOfNulls<String>(upidList!!.size)
                                for (i in 0 until upidList!!.size - 1) {
                                    code[i] = upidList!![i + 1]
                                }
                                val value2 = arrayOfNulls<String>(valueList!!.size)
                                for (i in 0 until valueList!!.size) {
                                    value2[i] = valueList!![i]
                                }
                                val intent = Intent()
                                // "value" carries only the name of the final pick.
                                intent.putExtra("value", obj.getString("name"))
                                intent.putExtra("valueList", value2)
                                intent.putExtra("area", code)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                deep += 1
                                if (deep > 3) {
                                    UIUtils.showToastSafe("不能再往下选了...")
                                } else {
                                    // Choosing "不限" ends the drill-down and steps deep back. The early
                                    // return skips isClickable = false, so the list stays
                                    // clickable.
                                    if (obj.getString("name") == "不限") {
                                        deep -= 1
                                        return@OnItemClickListener
                                    }
                                    loading()
                                    flag = true
                                }
                            }
                        } else {
                            // With deep starting at 1, the second click makes size 3 == deep + 1
                            // with deep 2, so this path finishes after two picks.
                            if (upidList!!.size == deep + 1 && flag && deep >= 2) {
                                flag = false
                                val code = arrayOfNulls<String>(upidList!!.size)
                                for (i in 0 until upidList!!.size - 1) {
                                    code[i] = upidList!![i + 1]
                                }
                                val value2 = arrayOfNulls<String>(valueList!!.size)
                                for (i in 0 until valueList!!.size) {
                                    value2[i] = valueList!![i]
                                }
                                val intent = Intent()
                                intent.putExtra("value", obj.getString("name"))
                                intent.putExtra("valueList", value2)
                                intent.putExtra("area", code)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                deep += 1
                                if (deep > 2) {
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
                    // This runs after every handled click, including the toast path, and clicks
                    // reopen only through on2Success or on2Failure.
                    isClickable = false
                } else {
                    UIUtils.showToastSafe("请稍后再试...")
                }
            }
        loading()
    }

    /**
     * Builds the query from the last id in upidList, so the caller must append the chosen id
     * before calling. The "AreaTask" string is what both callbacks compare against.
     */
    private fun loading() {
        val sb = StringBuilder()
        sb.append("op=district&upid=")
        sb.append(upidList!![upidList!!.size - 1])
        Log.d("area", ConstantsUrl.AS_JK + sb)
        getHttp(
            ConstantsUrl.AS_JK + sb,
            null,
            "AreaTask",
            this
        )
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        if (url == "AreaTask") {
            val jsonArray = jsonObject.getJSONArray("data")
            // With noFree set, a leading "不限" entry is dropped, so that option is never offered.
            // An empty array has no first object, so nothing is removed.
            if(noFree && jsonArray.optJSONObject(0)?.optString("name") == "不限"){
                jsonArray.remove(0)
            }
            // Replaces the whole list with the new level; the previous level's items are not kept.
            adapter!!.setData(jsonArray)
            isClickable = true
        }
    }

    inner class AreaAdapter(context: Context) : BaseAdapter() {
        private val mInflater: LayoutInflater
        private var data = JSONArray()

        /**
         * Swaps in the new array and redraws, so getCount and getView read the new level at once.
         */
        fun setData(data: JSONArray) {
            this.data = data
            notifyDataSetChanged()
        }


        override fun getCount(): Int {
            return data!!.length()
        }

        /**
         * Returns null if the entry at position is not a JSON object; the click handler casts this
         * result straight to JSONObject.
         */
        override fun getItem(position: Int): Any? {
            return try {
                data!!.getJSONObject(position)
            } catch (e: JSONException) {
                LogUtils.e(e)
                null
            }

        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses a recycled row through the ViewHolder stored in its tag, so findViewById runs
         * only when a new row is inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                holder = ViewHolder()
                convertView = mInflater.inflate(R.layout.layout_list_selector_item, null)
                holder.content = convertView.findViewById(R.id.item_content)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            try {
                val jsonObject = data!!.getJSONObject(position)
                holder.content!!.text = jsonObject.getString("name")
            } catch (e: JSONException) {
                LogUtils.e(e)
            }

            return convertView!!
        }

        init {
            mInflater = LayoutInflater.from(context)
        }
    }

    class ViewHolder {
        @JvmField
        var content: TextView? = null
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        // The size check keeps the root "0", so a failed first load changes nothing and clicks
        // stay closed.
        if (url == "AreaTask" && upidList!!.size > 1) {
            upidList!!.removeAt(upidList!!.size - 1)
            valueList!!.removeAt(valueList!!.size - 1)
            deep -= 1
            // The text is rebuilt from the remaining names joined with no separator, matching how
            // clicks concatenate them.
            findViewById<TextView>(R.id.tv_choice).text = valueList!!.joinToString("")
            isClickable = true
        }
    }

    override fun on2Start(url: String) {

    }
    /**
     * Starts false, so no click is taken before the first list has loaded.
     */
    private var isClickable = false

    companion object {
        val AUTH_DOCTOR = 1
        val BBS = 0

        /**
         * Passes neither tag nor deep, so a screen opened here drills three levels in BBS mode.
         */
        fun goHere(requestCode: Int, noFree: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("noFree", noFree)
            UIUtils.startActivityForResult(AreaSelectorOfBBSActivity::class.java, bundle
                , requestCode)
        }
    }
}
