package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseRecycleAdapterInterface
import com.landario.zhuyitong.luntan.bean.LunTanPlateDaKaBean
import com.landario.zhuyitong.util.UIUtils
import com.renromex.lib.tool.GsonUtils
import org.json.JSONObject

/**
 * 版块页上版块的大咖：版块标题和一排头像，取自版块排行榜。setData 时重新加载列表。
 */
class LunTanPlateDaKaholder(activity: Activity, private val fid: String, private var title: String?) :
    BaseHolder<String>(activity), AsyncHttpInterface {

    // initView 在基类构造函数里运行，所以这些字段不写初始值，免得把它们重置掉。
    private lateinit var tvTitle: TextView
    private lateinit var adapter: BaseRecyclerAdapter<LunTanPlateDaKaViewHolder, LunTanPlateDaKaBean>

    override fun initView(frameLayout: FrameLayout?): View {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        root.setPadding(UIUtils.dip2px(15), UIUtils.dip2px(8), UIUtils.dip2px(15), UIUtils.dip2px(8))
        tvTitle = TextView(activity)
        root.addView(tvTitle)
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        adapter = BaseRecyclerAdapter(null, object : BaseRecycleAdapterInterface<LunTanPlateDaKaViewHolder> {
            override fun getHolder(parent: ViewGroup, viewType: Int): LunTanPlateDaKaViewHolder {
                val size = UIUtils.dip2px(30)
                val iv = ImageView(activity)
                iv.id = R.id.iv
                iv.layoutParams = RecyclerView.LayoutParams(size, size).apply {
                    leftMargin = UIUtils.dip2px(5)
                }
                return LunTanPlateDaKaViewHolder(iv, activity)
            }
        })
        rv.adapter = adapter
        root.addView(rv, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return root
    }

    override fun refreshView() {
        tvTitle.text = title
        getHttp(String.format(ConstantsUrl.PLATE_PHB_LIST, fid), null, "daka", this)
    }

    /**
     * 版块信息到来之后，版块标题可能会变。
     */
    fun setPlateTitle(title: String?) {
        this.title = title
        tvTitle.text = title
    }

    override fun on2Start(url: String?) {}

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>?) {
        adapter.reloadAdapter(GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), LunTanPlateDaKaBean::class.java))
    }

    override fun on2Failure(url: String?) {}
}
