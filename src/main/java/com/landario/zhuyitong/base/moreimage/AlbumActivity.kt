package com.landario.zhuyitong.base.moreimage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity

/**
 * 相册选择图片（只选图片，最多 photo_num 张）：打开相册页 NewAlbumActivity，把它的结果交回调用方。
 * 选中的图片在 Bimp.tempSelectBitmap 里。
 */
class AlbumActivity : BaseNoScrollActivity() {
    override var pageChineseName = "相册选择图片页"
    override var pageAppId = "other"

    /** NewAlbumActivity 自己的上限，相册关闭时恢复 */
    private var oldImgNum = NewAlbumActivity.img_num

    override fun new_initView() {
        bimap = BitmapFactory.decodeResource(resources, R.drawable.icon_addpic_unfocused)
        oldImgNum = NewAlbumActivity.img_num
        NewAlbumActivity.img_num = photo_num
        val bundle = Bundle()
        bundle.putInt("requestCode", REQUEST_ALBUM)
        bundle.putBoolean("hasVedio", false)
        bundle.putBoolean("hasPic", true)
        bundle.putBoolean("allSelectAble", false)
        startActivityForResult(Intent(this, NewAlbumActivity::class.java).putExtras(bundle), REQUEST_ALBUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ALBUM) {
            NewAlbumActivity.img_num = oldImgNum
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val REQUEST_ALBUM = 804

        /** 最多可选的图片数 */
        @JvmField
        var photo_num = 9

        /** 未加载的图片的占位图 */
        @JvmField
        var bimap: Bitmap? = null
    }
}
