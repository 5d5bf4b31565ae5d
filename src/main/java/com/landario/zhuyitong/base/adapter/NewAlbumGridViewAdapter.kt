package com.landario.zhuyitong.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ToggleButton
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ImageItem

/**
 * 图片选择器的表格：[dataList] 的每项一格，项在 [selectedDataList]（共用的已选列表）里时打勾。
 * 路径为 "camera_default" 的那项是拍照格。
 */
class NewAlbumGridViewAdapter(
    private val context: Context,
    private val dataList: ArrayList<ImageItem>?,
    private val selectedDataList: ArrayList<ImageItem>
) : BaseAdapter() {

    fun interface OnItemClickListener {
        fun onItemClick(toggleButton: ToggleButton, position: Int, isChecked: Boolean, chooseBt: Button)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getCount(): Int = dataList?.size ?: 0

    override fun getItem(position: Int): Any? = dataList?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.plugin_camera_select_imageview, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        val videoMark = view.findViewById<ImageView>(R.id.iv_video)
        val toggleButton = view.findViewById<ToggleButton>(R.id.toggle_button)
        val chooseBt = view.findViewById<Button>(R.id.choosedbt)
        val item = dataList!![position]
        if (item.imagePath == "camera_default") {
            imageView.setImageResource(R.drawable.icon_addpic_unfocused)
            videoMark.visibility = View.GONE
            toggleButton.isChecked = false
            chooseBt.visibility = View.GONE
        } else {
            Glide.with(context).load(item.imageUrl ?: item.imagePath).centerCrop().into(imageView)
            videoMark.visibility = if (item.isVedio) View.VISIBLE else View.GONE
            val chosen = selectedDataList.any { isSame(it, item) }
            toggleButton.isChecked = chosen
            chooseBt.visibility = if (chosen) View.VISIBLE else View.GONE
        }
        toggleButton.setOnClickListener {
            listener?.onItemClick(toggleButton, position, toggleButton.isChecked, chooseBt)
        }
        return view
    }

    private fun isSame(first: ImageItem, second: ImageItem): Boolean {
        if (first === second) return true
        val path = first.imagePath
        if (!path.isNullOrEmpty() && path == second.imagePath) return true
        val uri = first.imageUrl?.toString()
        return !uri.isNullOrEmpty() && uri == second.imageUrl?.toString()
    }
}
