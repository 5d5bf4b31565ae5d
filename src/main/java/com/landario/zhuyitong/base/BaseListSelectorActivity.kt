/*
 * Lets the user pick one entry from a list of CheckBean items passed in the launching intent, and
 * returns the pick to the caller. The companion goHere calls put the list and title into a bundle
 * under "data" and "title", which new_initView reads back. DefaultAdapter draws the list and calls
 * back into this activity for getHolder and onItemClick. A click sends the item's name and
 * position back with RESULT_OK and closes the page.
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseListSelectorHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

class BaseListSelectorActivity : BaseActivity(),  DefaultAdapterInterface<CheckBean>{
    override var pageChineseName="选择列表页"
    override var pageAppId="other"

    private var data:List<CheckBean>?=null

    companion object{
        fun goHere(data:ArrayList<CheckBean>,title:String,request:Int){
            val bundle=Bundle()
            bundle.putParcelableArrayList("data",data)
            bundle.putString("title",title)
            UIUtils.startActivityForResult(BaseListSelectorActivity::class.java,bundle,request)
        }


        /**
         * Wraps plain strings as CheckBean items and flags those equal to currentSelectStr: with
         * ["A","B"] and "B", A is unflagged and B is flagged, and every duplicate equal to it is
         * flagged too.
         */
        fun goHere(data:ArrayList<String>,currentSelectStr:String,title:String,request:Int){
            val list=ArrayList<CheckBean>()
            for (str in data){
                list.add(CheckBean(str,currentSelectStr==str))
            }
            goHere(list,title,request)
        }

    }

    override fun movePage() {

    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {

    }

    /**
     * Returns null, so no further page of items is parsed and the list shown is only what came in
     * the intent.
     */
    override fun onLoadMore(jsonObject: JSONObject): MutableList<CheckBean>? {
        return null
    }
    override fun getMoreUrl(): String? {
        return null
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getHolder(position: Int): BaseHolder<CheckBean> {
        return BaseListSelectorHolder(this)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        list: List<*>?
    ) {

        val intent= Intent()

        // The caller reads the picked name under "value" and its position under "index" from the
        // result intent.
        intent.putExtra("value",data!![position].name)
        intent.putExtra("index",position)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    override fun new_initView() {
        setContentView(R.layout.activity_base_list_selector)
        data=intent.getParcelableArrayListExtra("data")
        val title=intent.getStringExtra("title")
        if (!UIUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_title).text=title
        }

        val myAdapter=DefaultAdapter(findViewById<ListView>(R.id.lv_list),data,this,null,true)
        findViewById<ListView>(R.id.lv_list).adapter=myAdapter
    }
}
