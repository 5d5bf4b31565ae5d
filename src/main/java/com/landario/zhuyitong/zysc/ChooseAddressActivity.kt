/*
 * Lets the user pick a region one level at a time and returns the choice to the caller. Each
 * level's list is fetched by filling the ZYSC_ADDRESS_LIST template with a level number and a
 * parent region id; the base class's getHttp then calls the on2* callbacks. on2Success rebuilds
 * the shared lists and the ListView. onItemClick uses the tapped row's region_type to store its id
 * and name, append its name to the header text, and either request the next level or finish
 * through lastResult.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.Address
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.AddressHolder

import org.json.JSONObject

class ChooseAddressActivity : BaseActivity(), AsyncHttpInterface, MyAdapterInterface<String> {
    override var pageChineseName: String = "地址选择页"
    override var pageAppId: String = "other"

    /**
     * Stays "1" unless a row with region_type 0 is picked, so the result always carries a country
     * value.
     */
    private var country = "1"
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    private var province_name: String? = null
    private var city_name: String? = null
    private var district_name: String? = null
    private var address_choose: TextView? = null
    private var listView_address_choose: ListView? = null
    /**
     * True when the caller passed a non-zero type. Only that one level is shown, and the first tap
     * returns the result instead of loading a child level.
     */
    private var isOnPage = false
    /**
     * Its order must match the adapter's name list, because onItemClick reads it by the tapped
     * position.
     */
    private var lists = ArrayList<Address>()

    override fun getMoreHolder(): BaseHolder<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address)
        initView()
        val type = intent.getIntExtra("type", 0)
        val parent_id = intent.getIntExtra("parent_id", 0)
        // type 0 means no level was requested, so browsing starts at level 1 with parent 1.
        if (type != 0) {
            isOnPage = true
            val url = String.format(URLDataNew.ZYSC_ADDRESS_LIST, type, parent_id)
            loadNetData(url)
        } else {
            val url = String.format(URLDataNew.ZYSC_ADDRESS_LIST, 1, 1)
            loadNetData(url)
        }
    }

    private fun initView() {
        address_choose = findViewById<View>(R.id.address_choose) as TextView
        listView_address_choose = findViewById<View>(R.id.listView_address_choose) as ListView
    }

    private fun loadNetData(url: String) {
        getHttp(url, null, this as AsyncHttpInterface)
    }

    override fun on2Finish(url: String) {
        dialog!!.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog!!.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog!!.show()
    }

    /**
     * Replaces rather than appends: the previous level's rows are cleared first. A response
     * without a "data" array leaves an empty list.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog!!.dismiss()
        lists.clear()
        val data = jsonObject.optJSONArray("data")
        if (data != null) {
            for (ii in 0 until data.length()) {
                val addressJsonObject = data.getJSONObject(ii)
                val address = BaseParse.parse<Address>(addressJsonObject.toString(), Address::class.java)
                lists.add(address)
            }
        }
        // Names are copied in the same order as lists, so row i of the ListView is lists[i].
        val sets = ArrayList<String>()
        for (i in lists.indices) {
            sets.add(lists[i].region_name)
        }
        val adapter = MyAdapter(this, listView_address_choose, sets, false)
        listView_address_choose!!.setAdapter(adapter)
    }

    /**
     * Every row uses an AddressHolder, whatever its position.
     */
    override fun getHolder(position: Int): BaseHolder<String>? {
        return AddressHolder(mContext as Activity)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The tapped row's region_type picks the level to fill, and the request asks for the level
        // below it. For example, a row of type 1 with region_id "12" sets province and then
        // requests level 2 with parent 12. Any other type does nothing.
        when (lists[position].region_type) {
            0 -> {
                // Names are appended with no separator, so the header builds up as one run of
                // names across the chosen levels.
                address_choose!!.text = address_choose!!.text.toString() + lists[position].region_name
                val s = lists[position].region_id
                country = s
                // The request uses level 1 and the chosen row's id as parent.
                val url = String.format(URLDataNew.ZYSC_ADDRESS_LIST, 1, lists[position].region_id)
                if (!isOnPage) {
                    loadNetData(url)
                } else {
                    lastResult()
                }
            }
            1 -> {
                address_choose!!.text = address_choose!!.text.toString() + lists[position].region_name
                province = lists[position].region_id
                province_name = lists[position].region_name
                val url2 = String.format(URLDataNew.ZYSC_ADDRESS_LIST, 2, lists[position].region_id)
                if (!isOnPage) {
                    loadNetData(url2)
                } else {
                    lastResult()
                }
            }
            2 -> {
                address_choose!!.text = address_choose!!.text.toString() + lists[position].region_name
                city = lists[position].region_id
                city_name = lists[position].region_name
                val url3 = String.format(URLDataNew.ZYSC_ADDRESS_LIST, 3, lists[position].region_id)
                if (!isOnPage) {
                    loadNetData(url3)
                } else {
                    lastResult()
                }
            }
            // The district is the deepest level, so this branch always finishes without another
            // request.
            3 -> {
                address_choose!!.text = address_choose!!.text.toString() + lists[position].region_name
                district = lists[position].region_id
                district_name = lists[position].region_name
                lastResult()
            }
        }
    }

    /**
     * Levels that were never chosen are put in the bundle as null. province_name, city_name and
     * district_name are only set by the province, city and district branches.
     */
    private fun lastResult() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("country", country)
        bundle.putString("province", province)
        bundle.putString("city", city)
        bundle.putString("district", district)
        bundle.putString("province_name", province_name)
        bundle.putString("city_name", city_name)
        bundle.putString("district_name", district_name)
        // "address" holds the whole accumulated header text, so it includes every name appended by
        // earlier taps.
        bundle.putString("address", "" + address_choose!!.text)
        intent.putExtras(bundle)
        // The result is set with code 0, and the activity closes straight away.
        setResult(0, intent)
        finish()
    }

    companion object {
        const val DEFAULT_REQUESTCODE = 0

        /**
         * Starts this screen with a request code through UIUtils. type and parent_id become the
         * extras read in onCreate.
         */
        @Deprecated("用ActivityResultLauncher")
        fun goHere(type: Int = 0, parent_id: Int = 0, requestcode: Int = DEFAULT_REQUESTCODE) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("parent_id", parent_id)
            UIUtils.startActivityForResult(ChooseAddressActivity::class.java, bundle, requestcode)
        }

        /**
         * Passes the same type and parent_id extras as the deprecated variant, but launches
         * through the caller's ActivityResultLauncher.
         */
        fun goHere(
            laucher: ActivityResultLauncher<Intent>,
            type: Int = 0,
            parent_id: Int = 0
        ) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("parent_id", parent_id)
            UIUtils.startActivityForResult(laucher, ChooseAddressActivity::class.java, bundle)
        }
    }
}
