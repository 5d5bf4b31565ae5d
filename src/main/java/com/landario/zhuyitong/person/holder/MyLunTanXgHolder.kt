/*
 * Shows a five-column grid of personal menu entries: the eight local shortcuts in aList, plus any
 * entries that parseData reads from a JSON "data" array. setData and onItemClick split items with
 * the same three-way test. Items with an imageurl or url are treated as links and opened through
 * goWebAdTj. Items with a positive position show that value as an image resource and open a screen
 * chosen by title. All other items fall back to the link path. refreshView rebuilds the list from
 * aList alone and drops the recruitment shortcut unless MainActivity.qzzp_kg is 1.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemPersonMenuBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.gkk.GKKMyKcListActivity
import com.landario.zhuyitong.luntan.LuntanMyTieActivity
import com.landario.zhuyitong.luntan.MyLunTanSyspListActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.person.MyQzzpActivity
import com.landario.zhuyitong.person.PersonMsgActivity
import com.landario.zhuyitong.person.PersonMyCBActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.focusable

/*
 *  猪易通论坛外的相关菜单
 * */
class MyLunTanXgHolder(activity: Activity) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemPersonMenuBinding, BaseZyscAdBean>(activity) {

    override var hideDialog: Boolean = true

    //---------------------生命周期方法开始---------------------
    override fun getViewBinding(): BaseVbRecycleviewBinding =
        BaseVbRecycleviewBinding.inflate(activity.layoutInflater)

    /**
     * The parent is passed so layout params resolve, but attachToParent must stay false because
     * RecyclerView attaches item views itself.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemPersonMenuBinding =
        ItemPersonMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)


    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BaseZyscAdBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Runs after the base setup so this setting is not overwritten; the grid itself then
        // cannot take focus.
        rv.focusable(false)

    }

    /*
    * 设置列表子项数据
    * */
    override fun setData(
        itemViewBinding: ItemPersonMenuBinding,
        item: BaseZyscAdBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        //猪易通推荐数据
        if (item.imageurl != null || item.url != null) {
            activity?.loadImage(
                item.imageurl,
                itemViewBinding.ivIcon,
                FitCenter()
            )
            itemViewBinding.tvName.text = item.title
        } //用户的常用功能
        else if ((item.position ?: 0) > 0) {
            // Here position holds a drawable resource id, as in aList, so loadImage gets an Int
            // rather than a URL.
            activity?.loadImage(item.position, itemViewBinding.ivIcon, FitCenter())
            itemViewBinding.tvName.text = item.title
        } else { //广告
            activity?.loadImage(
                item.imageurl,
                itemViewBinding.ivIcon,
                FitCenter()
            )
            itemViewBinding.tvName.text = item.title
        }

    }

    override fun onItemClick(
        item: BaseZyscAdBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        //猪易通推荐数据
        if (item.imageurl != null || item.url != null) {
            // The item is handed over as AdPayTjInface together with its adapter position.
            goWebAdTj(item as AdPayTjInface, position, activity)
        } //用户的常用功能
        else if ((item.position ?: 0) > 0) {
            // Titles must match the strings in aList exactly; a title with no branch here does
            // nothing on tap.
            when (item.title) {
                "求职招聘" -> {
                    MyQzzpActivity.goHere()
                }
                "短视频" -> {
                    MyLunTanCenterActivity.goHere(data, MyLunTanCenterActivity.POSITION_MY_SHORTVIDEO)
                }
                "试用" -> {
                    MyLunTanSyspListActivity.goHere()
                }
                "供求" -> {
                    // PersonMyCBActivity is opened with 0 for 供求 and with 3 for 电话咨询 below.
                    PersonMyCBActivity.goHere(0)
                }
                "猪场认证" -> {
                    PersonMsgActivity.goHere()
                }
                "电话咨询" -> {
                    PersonMyCBActivity.goHere(3)
                }

                "课程" -> {
                    GKKMyKcListActivity.goHere()
                }
                // 我的全部帖子：主帖与回帖
                "帖子" -> {
                    // The holder's data is sent as the "uid" extra, the same value passed to
                    // MyLunTanCenterActivity above.
                    activity.startActivity(Intent(activity, LuntanMyTieActivity::class.java).putExtra("uid", data))
                }
            }
        } else { //广告
            goWebAdTj(item as AdPayTjInface, position, activity)
        }

    }

    //---------------------生命周期方法结束---------------------
    //---------------------自定义方法开始---------------------
    /*
* 获取RecycleView对象
* */
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    /*
* 设置FG颜色线
* */
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun refreshView() {
        super.refreshView()
        // Works on a copy, so removing an entry never shrinks aList, which later refreshes and
        // parseData reuse.
        val list: ArrayList<BaseZyscAdBean> = ArrayList<BaseZyscAdBean>()
        list.addAll(aList)
        // Index 1 is the "求职招聘" entry in aList, so the order of aList must keep it second; with
        // the switch off, 8 entries become 7.
        if (MainActivity.qzzp_kg != 1) {//不开始找在招聘功能
            list.removeAt(1)

        }
        // Nothing is shown if the adapter has not been created yet.
        adapter?.setList(list)

    }

    /**
     * Local shortcuts come first, then parsed entries. A missing "data" array makes optJSONArray
     * return null. Only a non-null result from fromJsonArray is appended, and isFrist is not read.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<BaseZyscAdBean>) {
        list.addAll(aList)
        GsonUtils.fromJsonArray(
            jsonObject?.optJSONArray("data"),
            BaseZyscAdBean::class.java
        )?.apply {
            list.addAll(this)
        }
    }

    override fun getListStyle(rv: RecyclerView): Int {
        // Grid layout; its column count comes from getSpancount.
        return RecycleListStytle.grid_style
    }

    /**
     * Five columns: the eight local entries fill one row of 5 and a second of 3, or 5 and 2 when
     * the recruitment entry is removed.
     */
    override fun getSpancount(): Int {
        return 5;
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * Each entry sets only position, a drawable id, and title. While imageurl and url stay null,
     * this routes the entry to the shortcut branch in setData and onItemClick.
     */
    val aList: ArrayList<BaseZyscAdBean> =
        arrayListOf(
            BaseZyscAdBean().apply {
                position = R.drawable.zcrz
                title = "猪场认证"
            },
            BaseZyscAdBean().apply {
                position = R.drawable.qzzp
                title = "求职招聘"
            },
            BaseZyscAdBean().apply {
                position = R.drawable.dhzx
                title = "电话咨询"
            },
            BaseZyscAdBean().apply {
                position = R.drawable.wdgq
                title = "供求"
            }, BaseZyscAdBean().apply {
                position = R.drawable.wdxsp
                title = "短视频"
            }, BaseZyscAdBean().apply {
                position = R.drawable.wdsy
                title = "试用"
            }, BaseZyscAdBean().apply {
                position = R.drawable.wdkc
                title = "课程"
            }, BaseZyscAdBean().apply {
                position = R.drawable.wdtz
                title = "帖子"
            }
        )

    //---------------------自定义方法结束---------------------


}
