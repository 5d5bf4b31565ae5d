/*
 * Shows a list of helper entries, each with an avatar, a name and a bargain_money amount, under a
 * fixed title. Its parent view is hidden when the list is empty. The list scrolls itself through
 * AutoPollTask, which scrolls a little and reposts itself every delayTime. running and canRun,
 * shared between the holder and the task, control that loop. refreshView starts it, a touch-down
 * pauses it, a release resumes it, and onDestroy stops it.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyLinearLayout
import com.landario.zhuyitong.zysc.bean.GoodsDetailsKanJiaBean
import com.landario.zhuyitong.zysc.fragment.ZYSCKanJiaDetailFragment1
import java.lang.ref.WeakReference

class ZYSCKanJiaDetailHyzlHolder(fragment: ZYSCKanJiaDetailFragment1)
    : BaseRecycleDataListHolder<GoodsDetailsKanJiaBean.ActivityBargainListBean.DataBean>(fragment.activity) {

    private var tv_title: TextView? = null
    var fragment: ZYSCKanJiaDetailFragment1 = fragment
    var autoPollTask: AutoPollTask? = null
    /**
     * Milliseconds between scroll steps. start also uses it as the first delay.
     */
    private var delayTime: Long = 100
    private var running = false //标示是否自动滚动
    /**
     * Only start sets this. The touch listener checks it, so releasing a touch resumes scrolling
     * only after start has run at least once.
     */
    private var canRun = false //标示是否可以自动滚动

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_kanjia_hyzl_list
    }

    override fun onItemClick(item: GoodsDetailsKanJiaBean.ActivityBargainListBean.DataBean, baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun setData(v: View, item: GoodsDetailsKanJiaBean.ActivityBargainListBean.DataBean, layoutPosition: Int, itemViewType: Int) {
        // Loading with the fragment ties the image request to the fragment's lifecycle.
        Glide.with(fragment).load(item.user_img).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_photo))
        v.findViewById<TextView>(R.id.tv_name).text = "${item.user_name} 帮砍掉了"
        v.findViewById<TextView>(R.id.tv_money).text = "${item.bargain_money}元"
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        this.tv_title = tv_title
        tv_title.setText("好友助力")
        tv_title.gravity = Gravity.CENTER_VERTICAL
    }


    override fun refreshView() {
        // An empty or null list hides the parent and returns before super.refreshView, so polling
        // never starts.
        if (data == null || data!!.size == 0) {
            (rootView?.parent as View?)?.visibility = View.GONE
            return
        } else {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
            // For example, 3 items wrap their content, while 4 or more get a fixed 210dp box that
            // the list scrolls inside.
            if (data!!.size < 4) {
                (rootView?.parent as View?)?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (rootView?.parent as View?)?.layoutParams?.height = UIUtils.dip2px(210)
            }
            (rootView?.parent as View?)?.requestLayout()

            super.refreshView()

            // Created once and bound to R.id.rv. Later refreshes reuse it, and the `!!` requires
            // rootView to contain that RecyclerView.
            if (autoPollTask == null) {
                autoPollTask = AutoPollTask(rootView?.findViewById<MaxHeightRecyclerView>(R.id.rv)!!)
            }

            // Runs on every non-empty refresh. start cancels any post already pending.
            start()

        }

    }

    override fun setEmptyText(tv_empty: TextView) {
        tv_empty.text = "暂无好友助力"
    }

    fun setTitle(title: String){
        tv_title?.text = title
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsDetailsKanJiaBean.ActivityBargainListBean.DataBean>, rv: MaxHeightRecyclerView, moreView: View) {

        // Returning false leaves each touch event to the RecyclerView, so manual scrolling still
        // works.
        rv.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //按下时停止滚动
                    if (running) {
                        stop()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    //离开时启动滚动
                    if (canRun) {
                        start()
                    }
                }
            }
            false
        }
        (moreView as MyLinearLayout).setIsGoDown(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop clears running and removes pending posts. Nulling the task lets the next
        // refreshView build a new one.
        stop()
        autoPollTask = null
    }

    /**
     * 开始轮询
     */
    fun start() {
        // Cancelling first keeps repeated start calls from queuing two loops, which would double
        // the scroll speed.
        if (running) {
            stop()
        }
        canRun = true
        running = true
        rootView?.findViewById<MaxHeightRecyclerView>(R.id.rv)?.postDelayed(autoPollTask, delayTime)
    }

    /**
     * 暂停轮询
     */
    fun stop() {
        running = false
        // Removes the task from both UIUtils and the RecyclerView. start and run post on the
        // RecyclerView.
        UIUtils.removeCallbacks(autoPollTask)
        rootView?.findViewById<MaxHeightRecyclerView>(R.id.rv)?.removeCallbacks(autoPollTask)
    }

    /**
     * 自动轮询任务
     */
    inner class AutoPollTask(reference: RecyclerView) : Runnable {
        /**
         * The weak reference keeps a pending post from holding the RecyclerView alive. Once the
         * view is collected, run stops reposting.
         */
        private val mReference: WeakReference<RecyclerView>

        init {
            mReference = WeakReference<RecyclerView>(reference)
        }

        override fun run() {
            val recyclerView = mReference.get()
            // The flags are checked on each tick, so after stop clears running, a tick that
            // already ran ends the loop.
            if (recyclerView != null && running && canRun) {
                /*
                    滚动到底部
                 */
                if (!recyclerView.canScrollVertically(1)) {
                    recyclerView.scrollToPosition(0)
                }
                // 10px every 100ms is about 100px per second.
                recyclerView.smoothScrollBy(0, 10)
                // Reposts the holder's current autoPollTask rather than this instance.
                recyclerView.postDelayed(autoPollTask, delayTime)
            }
        }
    }



}
