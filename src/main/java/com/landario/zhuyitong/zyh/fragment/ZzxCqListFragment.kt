/*
 * Shows the paged list of farm areas for the uid that getInstance puts into the arguments. getUrl
 * builds each page request from that uid and the page number, and parseData turns the response
 * into ZzxCqItem rows and records the total page count. On the first page, parseData also shows or
 * hides the host's bottom view. setData binds each row, and onItemClick opens a different screen
 * depending on the host activity. Registration with UIUtils happens in setMoreTypeView and is
 * undone in onDestroyView, and onEvent reloads the list while registered.
 */
package com.landario.zhuyitong.zyh.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.databinding.ItemZzxCenterBinding
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.HasBottomFlInterface
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.cons.isSelf
import com.landario.zhuyitong.base.cons.showCallTc
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zyh.ZzxCreateCqActivity
import com.landario.zhuyitong.zyh.ZzxPlayActivity
import com.landario.zhuyitong.zyh.ZzxZsListActivity
import com.landario.zhuyitong.zyh.bean.ZzxCqItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZzxCqListFragment:BaseRecycleListVBFragment<ZzxCqItem, ItemZzxCenterBinding>() {
    override var pageChineseName: String="种猪秀场区列表页"
    override var  pageAppId="zhuebbs"
    companion object{
        /**
         * The uid may be null and is stored as is, and the lazy uid property reads it back from
         * the arguments.
         */
        fun  getInstance(uid: String?): ZzxCqListFragment {
           var instance=ZzxCqListFragment();
            val args = Bundle()
            args.putString("uid", uid)
            instance.arguments = args
            return instance
        }
    }
    val uid: String? by lazy {
        arguments?.getString("uid")
    }
    override fun initData() {

    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int):ItemZzxCenterBinding {
        return ItemZzxCenterBinding.inflate(LayoutInflater.from(parent.context),parent,false);
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        super.setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl)
        // Both messages are non-blank, so the visibility check below always gives VISIBLE.
        val emptyStr=if (uid.isSelf()) "当前暂无场区，点击新增+" else  "当前暂无信息"
        tv_empty.visibility = if (emptyStr.isNotBlank()) View.VISIBLE else View.GONE
        tv_empty.text = emptyStr
        tv_empty.setTextColor(UIUtils.getColor(R.color.text_color_4))
        val layoutParams=ivViewEmptyImg.layoutParams as LinearLayout.LayoutParams
        layoutParams.let {

            it.width=getDp(67)
            // For other users the add image keeps its 67dp width but gets 0 height, which hides
            // it. The negative bottom margin pulls the message 10dp closer to the image.
            it.height=if ( uid.isSelf()){
                getDp(67)
            }else 0
            it.bottomMargin=-getDp(10)
        }
        ivViewEmptyImg.setImageResource(R.drawable.empty_add)
        // The whole empty view is clickable, but it opens the create screen only when isSelf holds
        // for uid.
        emptyViewNomorl.setOnClickListener {
            if (uid.isSelf()){
                ZzxCreateCqActivity.goHere()
            }
        }
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<ZzxCqItem, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Registration happens here, so onEvent can only be reached between this call and the
        // unregister in onDestroyView.
        UIUtils.register(this)
    }
    fun onEvent(refreshBean:ZzxCqRefreshBean){
        // Events for another uid are ignored. A null uid matches an event with a null uid.
        if (refreshBean.uid==uid) {
            //只有自己才会刷新自己
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }
    override fun onItemClick(
        item: ZzxCqItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // On the personal page the item opens its farm's list, and nothing happens if pig_farm_id
        // is null. Elsewhere the item opens the play screen with pigsty_id, even if that is null.
        if (activity is MyLunTanCenterActivity){
            //个人主页点击展示猪场列表
            item.pig_farm_id?.let {
                ZzxZsListActivity.goHere(it)
            }

        }else{
            ZzxPlayActivity.goHere(item.pigsty_id)
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZzxCqItem>
    ) {
        var dataObj = jsonObject?.optJSONObject("data")
        var pageObj = dataObj?.optJSONObject("page")
        // With no page object, new_total becomes 1. With a page object that lacks page_all_num,
        // optInt returns 0.
        var optInt: Int = if (pageObj != null) pageObj.optInt("page_all_num") else 1
        new_total = optInt
        var fromJsonArray = GsonUtils.fromJsonArray(
            dataObj?.optJSONArray("data"),
            ZzxCqItem::class.java
        )
        fromJsonArray?.let {
            list.addAll(it)
        }
        if (isFrist){
            // This is true only when a logged-in uid exists and equals the uid shown here. For
            // example, with a logged-in uid of "5", the page for "5" gives true and the page for
            // "7" gives false.
            var isVisOther = UserInfoHelp.getUid().isNullOrEmpty().not() && uid == UserInfoHelp.getUid()
            if (activity is HasBottomFlInterface) {
                (activity as HasBottomFlInterface).setBottomState {
                    // The bottom view is shown only when the first page added at least one item
                    // and the list belongs to the logged-in user.
                    it?.visibility =  if (list.isNotEmpty() && isVisOther)  View.VISIBLE else View.GONE
                }
            }
        }

    }

    override fun getUrl(new_page: Int): String {
        // The uid fills the first placeholder and the page the second; a null uid is formatted as
        // the text "null".
        return String.format(URLDataNew.ZZX_CQ_LIST, uid, new_page)
    }

    override fun setData(
        itemViewBinding: ItemZzxCenterBinding,
        item: ZzxCqItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        val cover = item.cover
        loadImage(
            cover, itemViewBinding.ivHead, CenterCrop()
        )
        itemViewBinding.tvName.text=item.farm_name
        itemViewBinding.tvGm.text=item.scale
        itemViewBinding.tvContent.text=item.farm_address
        // The number is shown only when pre_status is exactly "1"; null or any other value hides
        // it.
        itemViewBinding.tvNum.visibility = if (item.pre_status=="1" ) View.VISIBLE else View.GONE
        itemViewBinding.tvNum.setOnClickListener {
            // Tapping opens the call dialog only for another user's list; on your own list the tap
            // does nothing.
            if (uid.isSelf().not()){
                activity?.showCallTc(item.mobile)
            }
        }

    }
    override fun getUrlName(): String {
        return "种猪秀场区列表"
    }

}
