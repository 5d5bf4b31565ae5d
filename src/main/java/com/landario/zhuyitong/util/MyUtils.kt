package com.landario.zhuyitong.util

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.newinterface.AlertDialogInterface
import com.landario.zhuyitong.view.BadgeView
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.BinaryHttpResponseHandler
import org.apache.http.Header
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * 各处共用的小工具
 */
object MyUtils {

    /** 拍照时照片保存的位置，拍照返回后由各页面读取 */
    @JvmField
    var currentImgUri: Uri? = null

    /** 内容为空时隐藏控件，否则显示内容 */
    @JvmStatic
    fun setInfo(value: CharSequence?, tv: TextView?) {
        setInfoSelf(value, tv, value)
    }

    /**
     * 内容为空时隐藏控件，否则显示 text
     */
    @JvmStatic
    @JvmOverloads
    fun setInfoSelf(value: CharSequence?, tv: TextView?, text: CharSequence? = value) {
        setInfoSelf(UIUtils.isEmpty(value?.toString()), tv, text)
    }

    /**
     * @param isEmpty 为 true 时隐藏控件，否则显示 text
     */
    @JvmStatic
    fun setInfoSelf(isEmpty: Boolean, tv: TextView?, text: CharSequence?) {
        if (tv == null) return
        if (isEmpty) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = text
        }
    }

    /** 内容为空或为 0 时隐藏控件，否则显示 text */
    @JvmStatic
    fun setInfoAnd0(value: CharSequence?, tv: TextView?, text: CharSequence?) {
        setInfoSelf(UIUtils.isEmptyAnd0(value?.toString()), tv, text)
    }

    /** 内容为空或为 0 时隐藏控件，否则显示 text */
    @JvmStatic
    fun setInfoSelfAnd0(value: CharSequence?, tv: TextView?, text: CharSequence?) {
        setInfoSelf(UIUtils.isEmptyAnd0(value?.toString()), tv, text)
    }

    /** 内容为空或为 0 时控件不可见(仍占位)，否则显示 text */
    @JvmStatic
    fun setInfoAnd0InV(value: CharSequence?, tv: TextView?, text: CharSequence?) {
        if (tv == null) return
        if (UIUtils.isEmptyAnd0(value?.toString())) {
            tv.visibility = View.INVISIBLE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = text
        }
    }

    /**
     * 和文字垂直居中对齐的图片
     */
    open class CenteredImageSpan : ImageSpan {
        constructor(drawable: Drawable) : super(drawable)
        constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val rect: Rect = drawable.bounds
            if (fm != null) {
                val pfm = paint.fontMetricsInt
                val fontHeight = pfm.descent - pfm.ascent
                val drHeight = rect.bottom - rect.top
                val centerY = pfm.ascent + fontHeight / 2
                fm.ascent = centerY - drHeight / 2
                fm.top = fm.ascent
                fm.bottom = centerY + drHeight / 2
                fm.descent = fm.bottom
            }
            return rect.right
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            canvas.save()
            val fm = paint.fontMetricsInt
            val transY = y + (fm.descent + fm.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * 取字符串中 key 后面的值，到 & 或结尾为止；key 为空时取第一串数字
     */
    @JvmStatic
    fun getZZId(url: String?, key: String): String {
        if (url == null) return ""
        if (key.isEmpty()) return getZZ(url, "[0-9]+")
        val index = url.indexOf(key)
        if (index < 0) return ""
        val rest = url.substring(index + key.length)
        val end = rest.indexOfFirst { it == '&' || it == '#' }
        return if (end < 0) rest else rest.substring(0, end)
    }

    /** 取字符串中第一段符合正则的内容，没有返回空串 */
    @JvmStatic
    fun getZZ(message: String?, regex: String): String {
        if (message == null) return ""
        val matcher = Pattern.compile(regex).matcher(message)
        return if (matcher.find()) matcher.group() else ""
    }

    /** 取内容中的手机号/电话号码，多个用逗号隔开 */
    @JvmStatic
    fun getTelnum(content: String?): String {
        if (content == null) return ""
        val matcher = Pattern.compile("(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8})").matcher(content)
        val sb = StringBuilder()
        while (matcher.find()) {
            if (sb.isNotEmpty()) sb.append(",")
            sb.append(matcher.group())
        }
        return sb.toString()
    }

    /** 手机号显示为 3-4-4 的形式 */
    @JvmStatic
    fun formatPhoneNum(tv: TextView?, phone: String?) {
        if (tv == null) return
        val p = phone?.trim() ?: ""
        tv.text = if (p.length == 11) p.substring(0, 3) + " " + p.substring(3, 7) + " " + p.substring(7) else p
    }

    /** 在控件右上角加一个角标，默认隐藏 */
    @JvmStatic
    fun initBadge(context: Context?, view: View?): BadgeView {
        val badge = BadgeView(context, view)
        badge.setTextSize(9f)
        badge.text = "0"
        badge.setBadgePosition(2)
        badge.setBadgeMargin(UIUtils.dip2px(5))
        return badge
    }

    /**
     * 在控件右上角加一个角标，默认隐藏
     * @param marginTop 上边距(px)
     * @param marginRight 右边距(px)
     * @param textSize 文字大小(sp)
     */
    @JvmStatic
    fun initBadge(context: Context?, view: View?, marginTop: Int, marginRight: Int, textSize: Int): BadgeView {
        val badge = BadgeView(context, view)
        badge.setTextSize(textSize.toFloat())
        badge.text = "0"
        badge.setBadgePosition(2)
        badge.setBadgeMarginTopAndRight(marginTop, marginRight)
        return badge
    }

    /** 设置左边的图标，resId 为 -1 或 0 时去掉图标 */
    @JvmStatic
    fun setLeftDrawable(resId: Int, tv: TextView?) {
        if (tv == null) return
        if (resId <= 0) {
            tv.setCompoundDrawables(null, null, null, null)
            return
        }
        val drawable = UIUtils.getDrawable(resId)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv.setCompoundDrawables(drawable, null, null, null)
    }

    /** 设置左边的图标并指定大小(px)，resId 为 -1 或 0 时去掉图标 */
    @JvmStatic
    fun setLeftDrawable(resId: Int, tv: TextView?, width: Int, height: Int) {
        if (tv == null) return
        if (resId <= 0) {
            tv.setCompoundDrawables(null, null, null, null)
            return
        }
        val drawable = UIUtils.getDrawable(resId)
        drawable.setBounds(0, 0, width, height)
        tv.setCompoundDrawables(drawable, null, null, null)
    }

    /** 设置右边的图标 */
    @JvmStatic
    fun setRightDrawable(resId: Int, tv: TextView?) {
        if (tv == null) return
        val drawable = UIUtils.getDrawable(resId)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv.setCompoundDrawables(null, null, drawable, null)
    }

    /** 设置右边的图标并指定大小(px) */
    @JvmStatic
    fun setRightDrawable(resId: Int, tv: TextView?, width: Int, height: Int) {
        if (tv == null) return
        val drawable = UIUtils.getDrawable(resId)
        drawable.setBounds(0, 0, width, height)
        tv.setCompoundDrawables(null, null, drawable, null)
    }

    /** 播放音视频前取得音频焦点，让别的应用暂停播放 */
    @JvmStatic
    fun requestMusicFocus(context: Context?) {
        val am = (context ?: UIUtils.getContext()).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        @Suppress("DEPRECATION")
        am?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    /**
     * 弹出日期选择，选好后把 yyyy-MM-dd 写进 tv 并回调
     */
    @JvmStatic
    fun seleteData(activity: Activity?, tv: TextView?, callback: AlertDialogInterface?) {
        if (activity == null) return
        val calendar = Calendar.getInstance()
        val old = tv?.text?.toString()
        if (!old.isNullOrEmpty()) {
            val time = TimeUtil.getStringToDate(old, "yyyy-MM-dd")
            if (time > 0) calendar.timeInMillis = time
        }
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            val date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)
            tv?.text = date
            callback?.onClickYes(date)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * 拍照/相册选择框（前台页面上）：拍照的地址存进 currentImgUri，结果码 800；相册结果码 801
     */
    @JvmStatic
    fun getPhotoDialog(): AlertDialog {
        val activity = UIUtils.getActivity()
        return AlertDialog.Builder(activity).setItems(arrayOf("拍照", "从相册选择")) { _, which ->
            if (which == 0) {
                currentImgUri = PhotoUtil.takePhotoCustomerPath(activity, "", 800)
            } else {
                PhotoUtil.pickPhoto(activity, 801)
            }
        }.create()
    }

    /** 去本应用的系统设置页开权限 */
    @JvmStatic
    fun toSetting(activity: Activity?, permissions: List<String>?) {
        val context: Context = activity ?: UIUtils.getContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** 去本应用的系统通知设置页 */
    @JvmStatic
    fun goToNotificationSetting(context: Context?) {
        val c: Context = context ?: UIUtils.getContext()
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, c.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + c.packageName))
        }
        if (c !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        c.startActivity(intent)
    }

    /** 下载网络图片保存到相册 */
    @JvmStatic
    fun loadImageToLocal(client: AsyncHttpClient?, url: String?, context: Context?, callBack: BaseCallBack?) {
        if (client == null || url.isNullOrEmpty()) return
        client.get(url, object : BinaryHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, binaryData: ByteArray?) {
                val bitmap = if (binaryData == null) null else BitmapFactory.decodeByteArray(binaryData, 0, binaryData.size)
                if (bitmap == null) {
                    UIUtils.showToastSafe("保存失败")
                    callBack?.onFailure(url)
                    return
                }
                saveBitmapToLocate(context, bitmap, callBack)
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                UIUtils.showToastSafe("保存失败")
                callBack?.onFailure(url)
            }
        })
    }

    /** 图片保存到相册，成功后回调保存的地址 */
    @JvmStatic
    fun saveBitmapToLocate(context: Context?, bitmap: Bitmap?, callBack: BaseCallBack?) {
        if (bitmap == null) return
        val c = context ?: UIUtils.getContext()
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "zyt_" + System.currentTimeMillis() + ".jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri = try {
            c.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        }
        val ok = uri != null && try {
            c.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
        } catch (e: Exception) {
            false
        }
        if (ok) {
            UIUtils.showToastSafe("已保存到相册")
            callBack?.onCallBack(uri.toString())
        } else {
            UIUtils.showToastSafe("保存失败")
            callBack?.onFailure(null)
        }
    }

    /** 用 Glide 加载图片 */
    @JvmStatic
    fun setImageTo(context: Context?, url: String?, imageView: ImageView?, options: RequestOptions) {
        if (context == null || imageView == null) return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /** 用 Glide 加载图片，随 fragment 的生命周期 */
    @JvmStatic
    fun setImageTo(fragment: Fragment, url: String?, imageView: ImageView?, options: RequestOptions) {
        if (imageView == null || fragment.activity == null) return
        Glide.with(fragment).load(url).apply(options).into(imageView)
    }

    /** 屏幕宽度(px) */
    @JvmStatic
    fun getWindowWidth(activity: Activity?): Int {
        return (activity ?: UIUtils.getContext()).resources.displayMetrics.widthPixels
    }

    /** 给列表建一个空数据时显示的文字，放在列表所在的布局里并设为列表的 emptyView */
    @JvmStatic
    fun getEmptyText(context: Context, listView: AbsListView?, text: String?): TextView {
        val tv = TextView(context)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tv.visibility = View.GONE
        val parent = listView?.parent
        if (parent is ViewGroup) {
            parent.addView(tv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return tv
    }

    /** 给列表设置空数据时显示的文字 */
    @JvmStatic
    fun setEmptyText(context: Context, listView: AbsListView?, text: String?) {
        val tv = getEmptyText(context, listView, text)
        listView?.emptyView = tv
    }

    /** PopupWindow 在控件下方弹出；7.0 上整屏高的窗口会盖住控件，先把高度限制到控件下方 */
    @JvmStatic
    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, pop: PopupWindow) {
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            if (pop.height == ViewGroup.LayoutParams.MATCH_PARENT && h > 0) pop.height = h
        }
        pop.showAsDropDown(anchor, xoff, yoff)
    }

    /** 截取前 len 个字(len 为 0 不截取)，超出加省略号 */
    private fun cut(text: CharSequence, len: Int): CharSequence =
        if (len > 0 && text.length > len) SpannableStringBuilder(text.subSequence(0, len)).append("...") else text

    /**
     * 普通文字转成可自动换行显示的 SpannableStringBuilder，并显示在 tv 上
     * @param len 大于 0 时只取前 len 个字
     * @param isLink 为 true 时文字里的网址可以点击
     */
    @JvmStatic
    fun setTextAutoLine(tv: TextView?, text: String?, len: Int, isLink: Boolean): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(cut(text ?: "", len))
        if (isLink) {
            Linkify.addLinks(ssb, Linkify.WEB_URLS)
            tv?.movementMethod = LinkMovementMethod.getInstance()
        }
        tv?.text = ssb
        return ssb
    }

    /**
     * html 转成 SpannableStringBuilder
     * @param len 大于 0 时只取前 len 个字
     * @param isLink 为 true 时文字里的网址可以点击
     */
    @JvmStatic
    fun getTextAutoLine(tv: TextView?, html: String?, len: Int, isLink: Boolean): SpannableStringBuilder {
        @Suppress("DEPRECATION")
        val ssb = SpannableStringBuilder(cut(Html.fromHtml(html ?: ""), len))
        if (isLink || ssb.getSpans(0, ssb.length, URLSpan::class.java).isNotEmpty()) {
            tv?.movementMethod = LinkMovementMethod.getInstance()
        }
        return ssb
    }

    /**
     * 把 ss 里的网址变成可点击的链接
     * @param len 大于 0 时只取前 len 个字
     * @param isAll 为 true 时连电话、邮箱也变成链接
     */
    @JvmStatic
    fun getClickableHtml(text: String?, ss: SpannableStringBuilder, len: Int, isAll: Boolean): CharSequence {
        Linkify.addLinks(ss, if (isAll) Linkify.ALL else Linkify.WEB_URLS)
        return cut(ss, len)
    }

    /**
     * content 中的 keyword 变成可点击的文字
     * @param colorRes keyword 的颜色资源
     * @param underline keyword 是否带下划线
     */
    @JvmStatic
    fun getClickableStr(
        content: String?, keyword: String, ssb: SpannableStringBuilder, colorRes: Int,
        underline: Boolean, listener: ClickTextListener?
    ): SpannableStringBuilder {
        if (content == null || keyword.isEmpty()) return ssb
        var index = content.indexOf(keyword)
        while (index >= 0 && index + keyword.length <= ssb.length) {
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onClick(widget, keyword)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = UIUtils.getColor(colorRes)
                    ds.isUnderlineText = underline
                }
            }, index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = content.indexOf(keyword, index + keyword.length)
        }
        return ssb
    }
}
