/*
 * Runs a bottom-popup topic picker for a forum post. It loads topics through the base list holder,
 * shows them in a list popup, and sends the chosen topic both into a TopicEditText as a span and
 * to the back callback. A second popup shows a topic description. A small button layout opens
 * either popup. Construction sends a "topic_info" request, and its response in on2Success sets the
 * button's image, whether the description icon shows, and the description text.
 * currentSelectPosition and each item's isCheck track the selection across clicks, and clear
 * resets them.
 */
package com.landario.zhuyitong.luntan.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemSelectTopicBinding
import com.renromex.lib.databinding.LayoutTopicButtonBinding
import com.renromex.lib.databinding.PopLuntanTopicGzBinding
import com.renromex.lib.databinding.PopLuntanTopicListBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.TopicEditText
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow

/**
 * 论坛话题
 */
class LunTanTopicPopHolder(
    activity: Activity,
    val et: TopicEditText?,
    val back: ((item: TopicItem) -> Unit)? = null
) :
    BaseRecycleListVbHolder<PopLuntanTopicListBinding, ItemSelectTopicBinding, TopicItem>(activity),
    AsyncHttpInterface {

    //上一次选中item
    var currentSelectPosition:Int = -1
    /**
     * Set by onItemClick to the clicked topic, or by refreshView from the host data or the
     * editor's existing span.
     */
    var currentTopicId: String? = null //话题id

    /**
     * Both popups are built on first show and reused after that.
     */
    private var pop: BasePopupWindow? = null
    private var popGz: BasePopupWindow? = null
    /**
     * Kept so that a listener set before the list popup exists is still attached when show builds
     * it.
     */
    var dismissListener: BasePopupWindow.OnDismissListener? = null

    var gzViewBinding: PopLuntanTopicGzBinding? = null
    var fButtonViewBinding: LayoutTopicButtonBinding? = null

    init {
        gzViewBinding =
            PopLuntanTopicGzBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, activity.layoutInflater) as PopLuntanTopicGzBinding
        gzViewBinding?.let {
            val layoutParams = it.llPl.layoutParams
            // The description panel is half the screen height, e.g. 960 px on a 1920 px screen.
            layoutParams.height = UIUtils.getScreenHeight() / 2
            // The backdrop view and the close row both dismiss the description popup.
            it.vC.setOnClickListener {
                dismissGz()
            }
            it.llClose.setOnClickListener {
                dismissGz()
            }
        }
        fButtonViewBinding =
            LayoutTopicButtonBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, activity.layoutInflater) as LayoutTopicButtonBinding
        // The button's image opens the topic list, and its description icon opens the description
        // popup.
        fButtonViewBinding?.ivImg?.setOnClickListener {
            show()
        }
        fButtonViewBinding?.ivGz?.setOnClickListener {
            showGz()
        }
        // The request is tagged "topic_info", and on2Success receives that tag as url when the
        // response arrives.
        loadhttp_get(
            activity as BaseNoScrollActivity?,
            "话题图片和说明",
            ConstantsUrl.TOPIC_INFO,
            null,
            "topic_info",
            null,
            null,
            false,
            this
        )
    }

    override fun getUrl(): String {
        return ConstantsUrl.LUNTAN_TOPIC_LIST
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 1,
                R.drawable.fenge_line_13_tran,
                getDp(13)
            )
        )
    }

    override fun getViewBinding(): PopLuntanTopicListBinding {
        return PopLuntanTopicListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
            .invoke(null, activity.layoutInflater) as PopLuntanTopicListBinding
    }

    @SuppressLint("SetTextI18n")
    override fun setData(
        itemViewBinding: ItemSelectTopicBinding,
        item: TopicItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // The select icon is hidden for every row, so checked state is not shown here. A
        // topic_name of "abc" shows as "#abc".
        itemViewBinding.ivSelect.visibility = View.GONE
        itemViewBinding.tvSelect.text = "#${item.topic_name}"
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClick(
        item: TopicItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A different earlier row gets its flag flipped and is redrawn, and -1 means no earlier
        // choice. Example: the previous row is 2 and row 5 is clicked, so row 2 is toggled and row
        // 5 is checked. Clicking row 5 again skips this block.
        if (currentSelectPosition != position && currentSelectPosition != -1){
            //改变上次的
            (adapter?.data?.get(currentSelectPosition) as TopicItem?)?.apply {
                isCheck = !isCheck
            }
            adapter?.notifyItemChanged(currentSelectPosition)
        }
        item.isCheck = true
        currentSelectPosition = position
        adapter?.notifyItemChanged(position)
        currentTopicId = item.topic_id
        // The editor span is added only when topic_name is non-null. The callback and dismiss
        // still run either way.
        item.topic_name?.apply {
            et?.setSpans(this,item.topic_id)
        }
        back?.invoke(item)
        dismiss()
    }

    fun show() {
        // The keyboard is closed first so the bottom popup is not shown above it.
        UIUtils.closeWindowKeyBoard()
        if (pop == null) {
            pop = object : BasePopupWindow(activity) {

            }
            pop?.apply {
                // The content is the holder's root list view, with dismissListener attached as it
                // is when the popup is built.
                setContentView(getRootView())
                setOnDismissListener(dismissListener)
                setOutSideDismiss(true)
                setPopupGravity(Gravity.BOTTOM)
            }
        }
        pop?.showPopupWindow()
    }

    fun showGz() {
        UIUtils.closeWindowKeyBoard()
        if (popGz == null) {
            popGz = object : BasePopupWindow(activity) {

            }
            popGz?.apply {
                setContentView(gzViewBinding?.root)
                setOutSideDismiss(true)
                setPopupGravity(Gravity.BOTTOM)
            }
        }
        popGz?.showPopupWindow()
    }

    override fun refreshView() {
        // For "fatie", the topic id is read from the first span's uid returned by initSpans(2).
        // Because of post, this runs after super.refreshView. Any other value is taken as the
        // topic id itself.
        if (getData() == "fatie") {
            et?.apply {
                post {
                    currentTopicId = initSpans(2).firstOrNull()?.uid
                }
            }
        } else {
            currentTopicId = getData()
        }
        super.refreshView()
    }

    fun dismiss() {
        pop?.dismiss(true)
    }

    fun dismissGz() {
        popGz?.dismiss(true)
    }

    /**
     * Stores the listener for a popup not built yet, and also applies it to one that already
     * exists.
     */
    fun setOnDismissListener(listener: BasePopupWindow.OnDismissListener) {
        dismissListener = listener
        pop?.setOnDismissListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bindings are dropped after the base cleanup runs.
        fButtonViewBinding = null
        gzViewBinding = null
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj: Array<Any>?) {
        super.on2Success(url, jsonObject, obj)
        when (url) {
            "topic_info" -> {
                val t =
                    GsonUtils.fromJson(jsonObject.optJSONObject("data"), TopicInfo::class.java)
                // hideParentView is passed true when no topic image URL arrived.
                hideParentView(t?.topic_img.isNullOrEmpty())
                // The image loads with FitCenter only when the binding, the view and a URL are all
                // present.
                fButtonViewBinding?.let { bind ->
                    bind.ivImg?.let {
                        t?.topic_img?.let { it1 ->
                            activity.loadImage(it1,it, FitCenter())
                        }
                    }
                }
                // The description icon shows only for a non-empty topic_desc, and a null response
                // hides it.
                fButtonViewBinding?.ivGz?.visibility =
                    if (t?.topic_desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                gzViewBinding?.tvGz?.text = t?.topic_desc
            }
            else -> {

            }
        }
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemSelectTopicBinding {
        // Inflates with the parent for layout params but attachToParent false, so the RecyclerView
        // adds the row itself.
        return ItemSelectTopicBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
            .invoke(
                null,
                LayoutInflater.from(parent.context),
                parent,
                false
            ) as ItemSelectTopicBinding
    }


    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<TopicItem, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The list panel is half the screen height, and the close row and the backdrop both
        // dismiss the list popup.
        binding?.let { bind ->
            val layoutParams = bind.llPl.layoutParams
            layoutParams.height = UIUtils.getScreenHeight() / 2
            bind.llClose.setOnClickListener {
                dismiss()
            }
            bind.vC.setOnClickListener {
                dismiss()
            }
        }
    }


    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<TopicItem>
    ) {
        // Appends the "data" array to list and ignores isFrist. A missing or null array leaves
        // list unchanged.
        GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), TopicItem::class.java)?.let {
            list.addAll(it)
        }
    }

    override fun showNDialog(isShow: Boolean) {
        // Shows the progress bar while loading and hides it otherwise.
        binding?.pb?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun clear(){
        // Resets the position and unchecks and redraws every checked row. currentTopicId is left
        // as it was.
        this.currentSelectPosition = -1
        adapter?.data?.forEachIndexed { index, data ->
            if (data.isCheck){
                data.isCheck = !data.isCheck
                adapter?.notifyItemChanged(index)
            }
        }
    }
}
