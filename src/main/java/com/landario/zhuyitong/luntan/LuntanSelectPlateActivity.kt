/*
 * Lets the user pick a forum board and returns the choice to the caller through setResult with the
 * extras "fid" and "fid_name". On start it requests the full board list under the "plate" tag.
 * When that succeeds it chains a request for hot boards under "hot_plate", which are wrapped as an
 * extra group, put first in the list and expanded. An ExpandableListView shows groups of boards. A
 * board with no forum_type entries returns at once when clicked, while one with entries opens a
 * nested list whose items return the choice. Scroll callbacks keep a floating header over the list
 * showing the current expanded group's title, using the shared fields indicatorGroupHeight,
 * count_expand and the_group_expand_position.
 */
package com.landario.zhuyitong.luntan

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.bean.Plate
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.luntan.bean.LunTanSelectPlateBean
import com.landario.zhuyitong.luntan.holder.LunTanSelectPlateItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.NoScrollListView

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements AsyncHttpInterface so loadhttp_get reports back through on2Start, on2Failure and
 * on2Success, keyed by the tag string passed with each request, and OnScrollListener to drive the
 * floating header.
 */
class LuntanSelectPlateActivity : BaseActivity(), AbsListView.OnScrollListener,
    AsyncHttpInterface {

    override var pageChineseName: String = "论坛板块选择"
    override var pageAppId: String = "zhuebbs"

    private var elistAdapter: MyElistAdapter? = null
    private var elv_list: ExpandableListView?= null
    private var iv_open: ImageView?= null
    private var view_flotage: LinearLayout?= null
    private var group_content: TextView?= null
    /**
     * Height of a group row, measured in onScroll whenever a group row sits at the top edge; zero
     * means not yet measured, and the header logic stops until then.
     */
    private var indicatorGroupHeight: Int = 0// 指示器高度
    /**
     * Number of groups currently expanded, copied from the size of ids after every expand or
     * collapse.
     */
    private var count_expand: Int = 0// 展开个数
    /**
     * Group whose title the floating header shows; it stays -1 until a group is expanded, and
     * onScroll skips positioning the header while it is -1.
     */
    private var the_group_expand_position = -1// 分组展开后的位置
    private var spf: SharedPreferences? = null
    private var name: String? = null

    /**
     * Shows the dialog and starts the first of two chained requests; the dialog is dismissed only
     * on failure or when the "hot_plate" response arrives.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_luntan_plate)
        elv_list = findViewById<View>(R.id.elv_list) as ExpandableListView
        initView()
        // Returning false when the board has forum_type entries leaves the choice to the nested
        // list inside the row; otherwise the board's fid and name go back to the caller and the
        // activity finishes.
        elv_list!!.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val bean = list[groupPosition]
            val sub_list = bean.forums?.get(childPosition)
            // This local list shadows the activity field and holds the board's sub-types; is_have
            // is true when there are none.
            val list = sub_list?.forum_type
            val is_have = list == null || list.size == 0
            if (!is_have) {
                return@setOnChildClickListener false
            }
            val fid = sub_list?.fid
            val plate_name = sub_list?.name
            setResult(RESULT_OK, Intent().putExtra("fid", fid)
                .putExtra("fid_name", plate_name))
            finish()
            false
        }
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")

        dialog?.show()
        loadhttp_get(
            "全部版块", ConstantsUrl.LUNTAN_PLATE,
            null, "plate", null,
            null, false, this)
    }

    override fun on2Start(url: String) {
    }

    /**
     * Any failed request closes the dialog and shows the shared error; if "plate" fails, the hot
     * board request is never sent.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        if ("plate" == url) {
            try {
                // Clearing first means a repeated "plate" response replaces the groups rather than
                // appending to them.
                list.clear()
                val list_list: List<LunTanSelectPlateBean>? = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), LunTanSelectPlateBean::class.java)
                if (list_list != null) {
                    list.addAll(list_list)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Sent only after the full list is stored, so the hot group can be put in front of it;
            // it is sent even if parsing above threw.
            loadhttp_get(
                "热门版块", ConstantsUrl.TJBK,
                null, "hot_plate", null,
                null, false, this)
        } else if ("hot_plate" == url) {
            dialog?.dismiss()
            try {
                val bean = LunTanSelectPlateBean()
                bean.name = "热门版块"
                val list: List<Plate>? = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), Plate::class.java)
                // Hot boards arrive as Plate objects; each becomes a ForumsBean with only fid and
                // name copied from fid and fname, so it has no forum_type and a click on it
                // returns directly.
                val forums_list: List<LunTanSelectPlateBean.ForumsBean>? = list?.map{
                    var forumbean = LunTanSelectPlateBean.ForumsBean()
                    forumbean.fid = it.fid
                    forumbean.name = it.fname
                    forumbean
                }
                bean.forums = forums_list;
                // Index 0 puts hot boards first, and expandGroup(0) opens them; for example, 5
                // loaded groups become 6, with every loaded group shifted down by one.
                this.list.add(0, bean)
                // The adapter is created only here, so elistAdapter stays null until both requests
                // succeed; onScroll reads it only after a group has been expanded.
                elistAdapter = MyElistAdapter(
                    this@LuntanSelectPlateActivity, this.list
                )
                elv_list!!.setAdapter(elistAdapter)
                elv_list!!.expandGroup(0);
                elistAdapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Expanded group positions, stored with key equal to value so it acts as a set; expanding the
     * same group twice still counts once.
     */
    private val ids = HashMap<Int, Int>()
    fun initView() {
        elv_list!!.setGroupIndicator(null)// 去掉左侧的分组指示器
        iv_open = findViewById<View>(R.id.iv_open) as ImageView
        // Expanding makes the group the header's group and switches the activity-level arrow to
        // the open image.
        elv_list!!.setOnGroupExpandListener { groupPosition ->
            the_group_expand_position = groupPosition
            ids[groupPosition] = groupPosition
            count_expand = ids.size
            iv_open!!.setImageResource(R.drawable.open)
        }
        // Collapsing removes the group from ids, scrolls the list so that group's row is selected,
        // and resets the arrow.
        elv_list!!.setOnGroupCollapseListener { groupPosition ->
            ids.remove(groupPosition)
            elv_list!!.setSelectedGroup(groupPosition)
            iv_open!!.setImageResource(R.drawable.toright)
            count_expand = ids.size
        }
        view_flotage = findViewById<View>(R.id.view_flotage) as LinearLayout
        // Tapping the floating header hides it, collapses the group it shows and jumps the list
        // back to that group's row.
        view_flotage!!.setOnClickListener { view ->
            view_flotage!!.setVisibility(View.GONE)
            elv_list!!.collapseGroup(the_group_expand_position)
            elv_list!!.setSelectedGroup(the_group_expand_position)
        }
        group_content = findViewById<View>(R.id.tv_title) as TextView
        elv_list!!.setOnScrollListener(this)
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    /**
     * Decides the header's text and visibility from the row at the list's top edge, then slides
     * the header up as the next group row pushes against it.
     */
    override fun onScroll(
        view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
        totalItemCount: Int
    ) {
        if (firstVisibleItem == 0) {
            view_flotage!!.setVisibility(View.GONE)
        }
        // Flat position of the row under the top-left pixel; INVALID_POSITION when no row is
        // there, in which case only the margin update below runs.
        val itemposition = view.pointToPosition(0, 0)
        if (itemposition != AdapterView.INVALID_POSITION) {
            val expandablePosition = elv_list!!
                .getExpandableListPosition(itemposition)
            val child_position = ExpandableListView.getPackedPositionChild(expandablePosition)
            val group_position = ExpandableListView.getPackedPositionGroup(expandablePosition)
            if (child_position == AdapterView.INVALID_POSITION) {
                // getChildAt takes an index among visible children, so the flat position is made
                // relative: flat position 12 with first visible 10 gives child index 2.
                indicatorGroupHeight = elv_list!!.getChildAt(itemposition - elv_list!!.getFirstVisiblePosition())
                    .getHeight()
            }
            if (indicatorGroupHeight == 0) return// 未初始化完成
            // 控制浮动分组的显示和隐藏
            if (count_expand > 0) {
                // The header's group becomes the group of the top row, whether that row is the
                // group itself or one of its children.
                the_group_expand_position = ExpandableListView
                    .getPackedPositionGroup(elv_list!!.getExpandableListPosition(itemposition)) // 获取分组位置
                group_content!!.setText(elistAdapter!!.getGroup(the_group_expand_position).name)
                if (the_group_expand_position == ExpandableListView
                        .getPackedPositionGroup(elv_list!!.getExpandableListPosition(itemposition))) {
                    // The header is visible only while that group is expanded; a collapsed group
                    // at the top hides it.
                    if (elv_list!!.isGroupExpanded(ExpandableListView.getPackedPositionGroup(elv_list!!
                            .getExpandableListPosition(itemposition)))) {
                        view_flotage!!.setVisibility(View.VISIBLE)
                    } else {
                        view_flotage!!.setVisibility(View.GONE)
                    }
                } else {
                    view_flotage!!.setVisibility(View.GONE)
                }
            }
            if (count_expand == 0) {
                view_flotage!!.setVisibility(View.GONE)
            }
        }
        if (the_group_expand_position == -1) return// 未初始化完成
        var mHeight = height
        val ll = view_flotage!!.getLayoutParams() as ViewGroup.MarginLayoutParams
        // With no other group below the header, height equals indicatorGroupHeight and the margin
        // is 0; if the next group row's top is at 40 and the group height is 60, the margin is -20
        // and the header slides up by 20 pixels.
        ll.topMargin = -(indicatorGroupHeight - mHeight)
        view_flotage!!.setLayoutParams(ll)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    // 浮动分组的顶部位置
    private val height: Int
        /**
         * Looks at the row just below the header's bottom edge (y equal to indicatorGroupHeight);
         * if it belongs to another group, that row's top becomes the header's bottom, otherwise
         * the full group height is returned.
         */
        private get() {
            var mHeight = indicatorGroupHeight
            val pos = elv_list!!.pointToPosition(0, indicatorGroupHeight) // 获取当前位置的条目位置
            if (pos != AdapterView.INVALID_POSITION) {
                val group = ExpandableListView
                    .getPackedPositionGroup(elv_list!!.getExpandableListPosition(pos))
                if (group != the_group_expand_position) {
                    val i = elv_list!!.getChildAt(pos - elv_list!!.getFirstVisiblePosition())
                    mHeight = i.getTop()
                }
            }
            return mHeight
        }

    private val list = ArrayList<LunTanSelectPlateBean>()

    /**
     * Groups are the LunTanSelectPlateBean entries and children are their forums; it keeps the
     * list it is given, which is the activity's own list.
     */
    inner class MyElistAdapter(
        private val mContext: Context,
        private val grouplist: List<LunTanSelectPlateBean>
    ) : BaseExpandableListAdapter() {
        private var mHideGroupPos = -1

        /**
         * 分组数量
         */
        override fun getGroupCount(): Int {
            return grouplist.size
        }

        /**
         * 某分组下的孩子数量
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            // A null forums list counts as zero children, so getChild, which uses !!, is asked
            // only for groups that have children.
            return grouplist[groupPosition].forums?.size ?: 0
        }

        /**
         * 获取某分组的数据
         */
        override fun getGroup(groupPosition: Int): LunTanSelectPlateBean {
            return grouplist[groupPosition]
        }

        /**
         * 获取某分组下某孩子的数据
         */
        override fun getChild(groupPosition: Int, childPosition: Int): LunTanSelectPlateBean.ForumsBean {
            return grouplist[groupPosition].forums!![childPosition]
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * 分组的条目样式
         */
        @SuppressLint("InflateParams")
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Group rows are inflated fresh on every call, ignoring convertView, so the arrow and
            // title always follow the current expanded state.
            val view = LayoutInflater.from(mContext).inflate(
                R.layout.group_luntan_plate,
                null
            )
            val iv_open = view
                .findViewById<View>(R.id.iv_open) as ImageView
            if (isExpanded) {
                iv_open.setImageResource(R.drawable.open)
            } else {
                iv_open.setImageResource(R.drawable.toright)
            }
            val tv_title = view.findViewById<View>(R.id.tv_title) as TextView
            // Trimming drops leading and trailing characters up to and including space, control
            // characters among them.
            tv_title.text = getGroup(groupPosition).name?.trim { it <= ' ' }
            return view
        }

        /**
         * 孩子条目样式
         */
        @SuppressLint("InflateParams")
        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Child rows are reused through convertView, and the ViewHolder in the tag keeps the
            // three views, so findViewById runs once per inflated row.
            val view_yuan: View = convertView ?: run {
                val view = LayoutInflater.from(mContext).inflate(
                    R.layout.child_luntan_select_plate,
                    null
                )
                val holder =  ViewHolder()
                holder.tv_title = view.findViewById<View>(R.id.tv_title) as TextView
                holder.iv_open = view.findViewById<View>(R.id.iv_open) as ImageView
                holder.ns_listview = view
                    .findViewById<View>(R.id.ns_listview) as NoScrollListView
                view.tag = holder
                view
            }
            val holder = view_yuan.tag as LuntanSelectPlateActivity.ViewHolder
            val bean = getChild(groupPosition, childPosition)
            val name = bean.name
            val list = bean.forum_type
            val boolean_is_have = list == null || list.size == 0
            // For a board with no sub-types the title is made non-clickable and the nested list
            // and arrow are hidden, so the row click goes to the child-click listener in
            // new_initView.
            if (boolean_is_have) {
                holder.tv_title!!.setOnClickListener(null)
                holder.tv_title!!.isClickable = false
                holder.ns_listview!!.visibility = View.GONE
                holder.iv_open!!.visibility = View.GONE
            } else {
                holder.ns_listview!!.visibility = View.VISIBLE
                holder.iv_open!!.visibility = View.VISIBLE
                // A new MyAdapter is built on every bind, listing the board's forum_type entries
                // through myAdapterInterface.
                val baseAdapter = MyAdapter(
                    myAdapterInterface,
                    holder.ns_listview as AbsListView?,
                    bean.forum_type, false
                )
                holder.ns_listview!!.adapter = baseAdapter
                holder.tv_title!!.isClickable = true
                // The title toggles the nested list; its Boolean tag records whether the list is
                // currently open.
                holder.tv_title!!.setOnClickListener {
                    val temp = holder.tv_title!!.tag as Boolean
                    if (temp) {
                        holder.iv_open!!
                            .setImageResource(R.drawable.toright)
                        holder.ns_listview!!.visibility = View.GONE
                    } else {
                        holder.iv_open!!.setImageResource(R.drawable.open)
                        holder.ns_listview!!.visibility = View.VISIBLE
                    }
                    holder.tv_title!!.tag = !temp
                }
                // Every bind resets the tag and hides the nested list, so a reused or rebound row
                // always starts collapsed.
                holder.tv_title!!.tag = false
                holder.iv_open!!.setImageResource(R.drawable.toright)
                holder.ns_listview!!.visibility = View.GONE
            }
            holder.tv_title!!.text = name
            return view_yuan
        }

        fun hideGroup(groupPos: Int) {
            mHideGroupPos = groupPos
        }

        /**
         * 设置子列表是否可选中
         */
        override fun isChildSelectable(
            groupPosition: Int,
            childPosition: Int
        ): Boolean {
            return true
        }
    }

    /**
     * Supplies holders for sub-type rows and handles their clicks; the picked item is read back
     * from the adapter's data by position.
     */
    internal var myAdapterInterface: MyAdapterInterface<LunTanSelectPlateBean.ForumsBean.ForumTypeBean> =
        object : MyAdapterInterface<LunTanSelectPlateBean.ForumsBean.ForumTypeBean> {
            override fun getHolder(position: Int): BaseHolder<LunTanSelectPlateBean.ForumsBean.ForumTypeBean> {
                return LunTanSelectPlateItemHolder(
                    this@LuntanSelectPlateActivity
                )
            }
            // No extra footer holder for the nested list.
            override fun getMoreHolder(): BaseHolder<*>? {
                return null
            }
            override fun onItemClick(
                listView: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                val baseAdapter = listView.adapter as MyAdapter<LunTanSelectPlateBean.ForumsBean.ForumTypeBean>
                val list = baseAdapter.data
                val bean = list[position]

                // The sub-type's id is returned under the same "fid" key that board clicks use,
                // with its name as "fid_name".
                val fid = bean.id
                val plate_name = bean.name
                setResult(RESULT_OK, Intent().putExtra("fid", fid)
                    .putExtra("fid_name", plate_name))
                finish()
            }
        }

    /**
     * Cached views of one child row, kept in the row's tag by getChildView.
     */
    inner class ViewHolder {
        var tv_title: TextView? = null
        var iv_open: ImageView? = null
        var ns_listview: NoScrollListView? = null
    }
}
