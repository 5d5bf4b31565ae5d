package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.util.UIUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.UCropView

/**
 * 裁剪图片：按 UCrop 的 extras 打开（输入、输出地址，宽高比，最大尺寸），结果以 UCrop.REQUEST_CROP
 * 回到调用页面：成功时 RESULT_OK 并带 UCrop.EXTRA_OUTPUT_URI，失败时 UCrop.RESULT_ERROR 并带 UCrop.EXTRA_ERROR
 */
class BaseCropActivity : BaseNoScrollActivity() {

    private var uCropView: UCropView? = null

    override fun new_initView() {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.BLACK)

        val cropView = UCropView(this, null)
        uCropView = cropView
        root.addView(cropView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val bar = FrameLayout(this)
        val cancel = barButton("取消", Gravity.START or Gravity.CENTER_VERTICAL)
        cancel.setOnClickListener { finish() }
        val ok = barButton("确定", Gravity.END or Gravity.CENTER_VERTICAL)
        ok.setOnClickListener { cropAndSave() }
        bar.addView(cancel)
        bar.addView(ok)
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50)))
        setContentView(root)

        val inputUri = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val outputUri = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        val imageView = cropView.cropImageView
        val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        if (x > 0 && y > 0) imageView.targetAspectRatio = x / y
        val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        if (maxX > 0 && maxY > 0) {
            imageView.setMaxResultImageSizeX(maxX)
            imageView.setMaxResultImageSizeY(maxY)
        }
        imageView.isRotateEnabled = false
        try {
            imageView.setImageUri(inputUri, outputUri)
        } catch (e: Exception) {
            setErrorResult(e)
        }
    }

    private fun barButton(text: String, gravity: Int): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.setTextColor(Color.WHITE)
        tv.textSize = 16f
        tv.gravity = Gravity.CENTER
        val padding = UIUtils.dip2px(15)
        tv.setPadding(padding, 0, padding, 0)
        tv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity)
        return tv
    }

    private fun cropAndSave() {
        uCropView?.cropImageView?.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                setResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri))
                finish()
            }

            override fun onCropFailure(t: Throwable) {
                setErrorResult(t)
            }
        })
    }

    private fun setErrorResult(t: Throwable) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, t))
        finish()
    }

    override var pageChineseName: String = "图片裁剪页"

    override var pageAppId: String = "other"

    companion object {
        /**
         * 打开裁剪页，结果回到 activity.onActivityResult(UCrop.REQUEST_CROP, ...)
         * @param aspectX aspectY 宽高比
         * @param maxWidth maxHeight 结果图片的最大尺寸
         */
        @JvmStatic
        fun goHere(activity: Activity?, source: Uri?, destination: Uri?, aspectX: Int, aspectY: Int, maxWidth: Int, maxHeight: Int) {
            if (activity == null || source == null || destination == null) return
            val intent = UCrop.of(source, destination)
                .withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
                .withMaxResultSize(maxWidth, maxHeight)
                .getIntent(activity)
            intent.setClass(activity, BaseCropActivity::class.java)
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
        }
    }
}
