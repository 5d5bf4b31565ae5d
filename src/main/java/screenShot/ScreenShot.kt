/*
 * Captures screens or views as bitmaps, resizes them and writes them to one file under the cache
 * directory. The shoot methods feed a capture method into a save method. The Activity captures
 * read the decor view's drawing cache and crop away the status bar, whose height is the top of the
 * visible display frame. Both save methods write to the same Screen.jpg path, so each save
 * replaces the last one.
 */
package screenShot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import android.view.View

import com.landario.zhuyitong.base.cons.ConstantsUrl

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ScreenShot {
    /**
     * 获取指定Activity的截屏
     */
    @JvmStatic
    fun takeScreenShot(activity: Activity): Bitmap {
        // View是你需要截图的View
        val view = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // If the drawing cache is null, the decor view is drawn into a new bitmap of the display
        // size instead.
        val screen = view.drawingCache ?: Bitmap.createBitmap(
            activity.windowManager.defaultDisplay.width,
            activity.windowManager.defaultDisplay.height,
            Bitmap.Config.ARGB_8888
        ).also { view.draw(Canvas(it)) }

        // 获取状态栏高度
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val statusBarHeight = frame.top
        Log.i("TAG", "" + statusBarHeight)

        // 获取屏幕长和高
        val width = activity.windowManager.defaultDisplay.width
        val height = activity.windowManager.defaultDisplay.height
        // 去掉状态栏
        val cropped = Bitmap.createBitmap(screen, 0, statusBarHeight, width, height - statusBarHeight)
        // Released only after the crop, since the crop reads from the cache.
        view.destroyDrawingCache()
        return cropped
    }

    fun takeViewScreenshot(PView: View, height:Int? = null): Bitmap? {
        return try {
            // 创建一个与视图相同大小的位图
            val screenshot = Bitmap.createBitmap(PView.width, height ?: PView.height, Bitmap.Config.ARGB_8888)
            
            // 创建一个画布，用于绘制视图的内容到位图上
            val canvas = Canvas(screenshot)
            
            // 将视图内容绘制到画布上
            PView.draw(canvas)

            // 返回截取的位图
            screenshot
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun takeScreenShotMini(activity: Activity?): Bitmap? {
        if (activity == null) {
            return null
        }
        // View是你需要截图的View
        val view = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val screen = view.drawingCache

        // 获取状态栏高度
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val statusBarHeight = frame.top
        Log.i("TAG", "" + statusBarHeight)

        // 获取屏幕长和高
        val width = activity.windowManager.defaultDisplay.width
        val height = activity.windowManager.defaultDisplay.height
        // 设置缩放比例
        val matrix = Matrix()
        val scale = 0.7f
        matrix.postScale(scale, scale)
        var cropped: Bitmap? = null
        try {
            if (screen != null) {

                var h = screen.height // 获取剩余高度
                // Crop height is four fifths of the display width, so a width of 1080 gives 864.
                h = width * 4 / 5 // 改为4：5 再截一次
                // If the bar plus that height overruns the cached bitmap, all the height below the
                // bar is kept instead; both branches scale by 0.7, so a 1080x864 crop comes out
                // near 756x605.
                cropped = if (statusBarHeight + h > screen.height) {
                    Bitmap.createBitmap(screen, 0, statusBarHeight, width, screen.height - statusBarHeight, matrix, true)
                } else {
                    Bitmap.createBitmap(screen, 0, statusBarHeight, width, h, matrix, true)
                }
            }
            // The cache is destroyed on both the success and the failure path. cropped stays null if the
            // cache was null or createBitmap failed.
            view.destroyDrawingCache()

        } catch (e: Exception) {
            e.printStackTrace()
            view.destroyDrawingCache()
        }

        // Null when the drawing cache was null or cropping threw.
        return cropped
    }

    @JvmStatic
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获得图片的宽高
        val width = bm.width
        val height = bm.height
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        // Width and height scale separately, so the aspect ratio changes unless the target keeps
        // it: 200x100 to 100x100 gives factors 0.5 and 1.0.
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    @JvmStatic
    fun savePic(bitmap: Bitmap): String {
        val path = ConstantsUrl.CACHE_DIR + "screenShot"
        val file = File(path)
        val filePath = path + "/Screen.jpg"
        val fileF = File(filePath)
        var fos: FileOutputStream? = null
        try {
            if (!file.exists()) {
                file.mkdirs()
            }
            if (!fileF.exists()) {
                fileF.createNewFile()
            }
            // FileOutputStream truncates an existing file, so the previous screenshot is
            // overwritten.
            fos = FileOutputStream(fileF)
            if (null != fos) {
                // Writes PNG data, for which Android ignores the quality value.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Returned even if writing failed, since exceptions are only printed.
        return filePath
    }

    @JvmStatic
    fun savePicMini(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        val path = ConstantsUrl.CACHE_DIR + "screenShot"
        val file = File(path)
        val filePath = path + "/Screen.jpg"
        val fileF = File(filePath)
        var fos: FileOutputStream? = null
        try {
            if (!file.exists()) {
                file.mkdirs()
            }
            if (!fileF.exists()) {
                fileF.createNewFile()
            }
            fos = FileOutputStream(fileF)
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Unlike savePic, a file that can't be opened returns null; other IOExceptions still
            // return the path.
            return null
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return filePath
    }

    @JvmStatic
    fun shoot(a: Activity): String {
        return ScreenShot.savePic(ScreenShot.takeScreenShot(a))
    }

    @JvmStatic
    fun shootMini(a: Activity?): String? {
        // Null when the activity is null or no cache was captured.
        return ScreenShot.savePicMini(ScreenShot.takeScreenShotMini(a))
    }

    @JvmStatic
    fun shootMini(a: Bitmap?): String? {
        return ScreenShot.savePicMini(a)
    }

    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // Compressed before any recycle, because a recycled bitmap can no longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
