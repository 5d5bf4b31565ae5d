package com.landario.zhuyitong.base.moreimage

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.ImageBucket
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.util.PublicWay

/**
 * 图片选择器的文件夹页：NewAlbumActivity.contentList 的每个文件夹一格；点一格在 NewShowAllPhoto 里显示
 * 那个文件夹的内容。那一页带着 "ok" 关闭时，这一页也返回 "ok"。
 */
class NewImageFile : BaseNoScrollActivity() {

    override var pageChineseName = "相册文件夹页"
    override var pageAppId = "other"

    override fun new_initView() {
        setContentView(R.layout.plugin_camera_image_file)
        PublicWay.activityList.add(this)
        findViewById<Button>(R.id.cancel).setOnClickListener { finish() }
        val buckets = NewAlbumActivity.contentList ?: emptyList()
        val gridView = findViewById<GridView>(R.id.fileGridView)
        gridView.adapter = FolderAdapter(buckets)
        gridView.setOnItemClickListener { _, _, position, _ ->
            val bucket = buckets[position]
            NewShowAllPhoto.dataList = ArrayList(bucket.imageList ?: emptyList<ImageItem>())
            val intent = Intent(this, NewShowAllPhoto::class.java)
            intent.putExtra("folderName", bucket.bucketName)
            startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data?.getBooleanExtra("ok", false) == true) {
            setResult(Activity.RESULT_OK, Intent().putExtra("ok", true))
            finish()
        }
    }

    override fun onDestroy() {
        PublicWay.activityList.remove(this)
        super.onDestroy()
    }

    private inner class FolderAdapter(private val buckets: List<ImageBucket>) : BaseAdapter() {
        override fun getCount(): Int = buckets.size

        override fun getItem(position: Int): Any = buckets[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: LayoutInflater.from(this@NewImageFile)
                .inflate(R.layout.plugin_camera_select_folder, parent, false)
            val bucket = buckets[position]
            val first = bucket.imageList?.firstOrNull()
            val image = view.findViewById<ImageView>(R.id.file_image)
            if (first != null) {
                Glide.with(this@NewImageFile).load(first.imageUrl ?: first.imagePath).centerCrop().into(image)
            } else {
                image.setImageDrawable(null)
            }
            view.findViewById<TextView>(R.id.name).text = bucket.bucketName
            view.findViewById<TextView>(R.id.filenum).text = "(${bucket.imageList?.size ?: 0})"
            return view
        }
    }
}
