package com.landario.zhuyitong.base.vedio.adapter

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.vedio.bean.LoadedImage
import com.landario.zhuyitong.base.vedio.bean.Video

import java.io.File

/**
 * 本地视频列表：每行是视频的缩略图、文件名和大小。缩略图由页面逐个生成后用 addPhoto 按顺序加入，
 * 第 i 个缩略图显示在第 i 行，还没有缩略图的行不显示图片。
 */
class JieVideoListViewAdapter(private val context: Context, private val videos: List<Video>?) : BaseAdapter() {

    private val photos = ArrayList<LoadedImage>()

    fun addPhoto(photo: LoadedImage) {
        photos.add(photo)
    }

    override fun getCount(): Int = videos?.size ?: 0

    override fun getItem(position: Int): Any? = videos?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_jie_video, parent, false)
        val video = videos!![position]
        view.findViewById<TextView>(R.id.tv_video_name).text = video.path?.let { File(it).name } ?: ""
        view.findViewById<TextView>(R.id.tv_video_size).text =
            if (video.size > 0) Formatter.formatFileSize(context, video.size) else ""
        val iv = view.findViewById<ImageView>(R.id.iv_video_thumb)
        if (position < photos.size) iv.setImageBitmap(photos[position].bitmap) else iv.setImageDrawable(null)
        return view
    }
}
