/*
 * Shows a string array from the launching intent as a single-column list and returns the tapped
 * entry. onCreate hides the choice bar and its line, then turns each string into a map under
 * "content" for SimpleAdapter to bind to R.id.tv. A click puts the string under RESULT_DATA_NAME,
 * plus its index, into the result and finishes. goHere starts the screen through an
 * ActivityResultLauncher with the array under "data".
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SimpleAdapter
import androidx.activity.result.ActivityResultLauncher
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class ListSelectorActivity : BaseActivity(){
    override var pageChineseName="选择页"
    override var pageAppId="other"

    private var data:Array<String>?=null
    private var ll_choice:LinearLayout?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_selector)
        val lv=findViewById<View>(R.id.lv) as ListView
        ll_choice=findViewById<View>(R.id.ll_choice) as LinearLayout
        findViewById<View>(R.id.line).visibility= View.GONE
        ll_choice!!.visibility= View.GONE
        data=intent.getStringArrayExtra("data")
        val adapter=SimpleAdapter(
            this,
            getData(data),
            R.layout.layout_list_selector_item,
            arrayOf("content"),
            intArrayOf(R.id.tv)
        )
        lv.adapter=adapter
        lv.onItemClickListener=AdapterView.OnItemClickListener{parent,view,position,id->
            SlDataAutoTrackHelper.trackListView(parent, view, position);

            // Any exception here is only printed, so the screen stays open with no result set.
            try {
                val intent=Intent()
                intent.putExtra(RESULT_DATA_NAME,data!![position])
                intent.putExtra("index",position)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * A null array yields an empty list, so the screen shows no rows rather than failing.
     */
    private fun getData(
        data: Array<String>?,
    ):MutableList<MutableMap<String, Any>>{
        val renlist: MutableList<MutableMap<String, Any>> = ArrayList()

        data?.forEach{
            val renmap = HashMap<String, Any>()
            renmap["content"] = it
            renlist.add(renmap)
        }
        return renlist
    }



    companion object {
        /**
         * Callers read the picked string with this key; its position is under "index".
         */
        const val RESULT_DATA_NAME="value"

        fun goHere(laucher: ActivityResultLauncher<Intent>?, data:Array<String>?){
            val bundle=Bundle()
            bundle.putStringArray("data",data)
            UIUtils.startActivityForResult(laucher,ListSelectorActivity::class.java,bundle)
        }
    }
}
