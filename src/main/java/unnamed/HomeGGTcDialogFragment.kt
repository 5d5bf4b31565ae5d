/*
 * Shows a home-screen ad dialog: an ad image, optionally with a money panel whose amount counts
 * up, that shrinks toward a target view on screen when it closes. A caller first calls
 * setImageData, which stores the ad bean as JSON in the arguments and computes width and height.
 * These come from a fixed panel ratio when the bean has money, or otherwise from the loaded
 * image's aspect ratio. Then showDialog adds the fragment on a posted task. onCreateView reads the
 * JSON back, sizes the layout from width and height and wires the clicks. Closing goes through
 * onDismissByAni (animated, runs once) or onDismissNoAni, and both call dismissListener.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.renromex.lib.R
import com.renromex.lib.databinding.DialogHomeGgTsBinding
import com.renromex.lib.databinding.DialogHomeXjTsBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.extensions.loadImageWithListener
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.cons.reportPushSumClick
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0ReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.replace0
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

class HomeGGTcDialogFragment : AppCompatDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` uses hold only while the view
     * exists.
     */
    var binding: DialogHomeGgTsBinding? = null
    //目标视图
    var targetImageView: View? = null
    /**
     * Set only by onDismissByAni, so repeated back presses, close taps or the 5-second timer start
     * the shrink animation once; onDismissNoAni neither reads nor sets it.
     */
    var isDismiss = false

    //一些设置
    var reportAdShow = true//是否上报广告展示
    var dismissListener: (() -> Unit)? = null//消失监听
    var showListener: (() -> Unit)? = null//展示监听
    var reportPushSum = false//点击时上报推送点击

    /**
     * width and height are computed before show() and are not in the arguments, so they are
     * restored here; without this a recreated dialog would see 0 and skip its sizing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置无标题样式
        setStyle(STYLE_NO_TITLE, R.style.NoPaddingDialogTheme)
        savedInstanceState?.let {
            width = it.getInt("width", width)
            height = it.getInt("height", height)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("width", width)
        outState.putInt("height", height)
    }

    /**
     * Pixel size of the ad area; 0 means not yet computed, which makes applyRedBagLayout return
     * early.
     */
    var width = 0
    var height = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through the generated static inflate method with attachToParent false; the
        // dialog window attaches the returned root.
        binding = DialogHomeGgTsBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java, // 可以为 null
            Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as DialogHomeGgTsBinding

        LogUtils.d("高度：${UIUtils.getScreenHeight() - 80.dp},$height")

        // Resizes only when the content fits on screen. Example: screen height 2340 at density 3
        // gives a limit of 2340 - 240 = 2100, so height 1200 passes and rlGg becomes width by
        // 1440.
        if (UIUtils.getScreenHeight() - 80.dp > height) {
            binding!!.rlGg.layoutParams.width = width
            binding!!.rlGg.layoutParams.height = height + 80.dp
        }

        // 添加关闭按钮点击事件
        binding!!.ibGgClose.setOnClickListenerOnce {
            // The same path as the back key, so both shrink toward targetImageView.
            onDismissByAni()
        }

        //跳转我的零钱页
        binding!!.rlXj.setOnClickListenerOnce {
            // Opens the money page, shows the target view and closes without animation, since the
            // animation would play over a new page.
            LunTanMyMoneyActivity.goHere()
            targetImageView?.visibility = View.VISIBLE
            onDismissNoAni()
        }
        // 接收传递的广告数据
        GsonUtils.fromJson(arguments?.getString("bean"), BaseZyscAdBean::class.java)?.let { bean ->
            val imageUrl = bean.imageurl
            val hadImgUrl = !imageUrl.isNullOrEmpty()
            // True when money_str passes isEmptyOr0, the same check setImageData uses to choose
            // the fixed panel size.
            val hadRedMoney = !bean.money_str.isEmptyOr0()
            // Runs after the block above, so on this path its 75dp extra height replaces the 80dp
            // one.
            if (hadRedMoney) {
                applyRedBagLayout()
            }
            binding!!.ivGg.visibility = if (hadImgUrl) View.VISIBLE else View.GONE
            binding!!.rlXj.visibility = if (hadRedMoney) View.VISIBLE else View.GONE
            // The panel content is inflated and the count-up starts only when the amount passes
            // this check.
            bean.money_str.isEmptyOr0ReturnNull()?.let { money ->
                val layoutInflater = requireActivity().layoutInflater
                val binding3 =
                    DialogHomeXjTsBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                        .invoke(null, layoutInflater) as DialogHomeXjTsBinding
                // binding3 is inflated without a parent and then added to rlXj, so rlXj's layout
                // params decide its placement.
                binding!!.rlXj.addView(binding3.root)
                val tvRedMoneyNum = binding3.tvRedMoneyNum
                // 启动数字变化动画
                animateNumberChange(
                    tvRedMoneyNum,
                    0f, // 从0开始
                    money.replace0() // 目标金额
                )
            }
            // 使用Glide加载图片
            loadImage(imageUrl, binding!!.ivGg, FitCenter())

            // Reports the push click only when the caller set reportPushSum, then opens the ad and
            // closes without animation.
            binding!!.ivGg.setOnClickListener {

                if (reportPushSum) {
                    reportPushSumClick(bean)
                }
                goWebAdTj(bean, activity = requireActivity())
                onDismissNoAni()
                targetImageView?.visibility = View.VISIBLE
            }
            //显示上报
            ZYTTongJiHelper.getDefault().run {
                // Callers can turn this off to avoid reporting the same show again.
                if (reportAdShow) {
                    trackAdShowNew(bean, 1, this@HomeGGTcDialogFragment)
                }
                setClickViewPropertiesKwNew(
                    binding?.ivGg,
                    "APP首页弹窗广告"
                )
            }
        }

        // Null only if inflation failed to set binding.
        return binding?.root
    }

    /**
     * Stacks the money panel on the ad area. rlGg keeps the image width, is 75dp taller and puts
     * its content at the bottom. rlXj is pinned to rlGg's top, left and right edges at the image
     * height, so the extra 75dp stays below the panel. This needs width and height above 0, which
     * setRedBagSize provides.
     */
    private fun applyRedBagLayout() {
        val imageWidth = width
        val centerHeight = height
        if (imageWidth <= 0 || centerHeight <= 0) {
            return
        }

        binding?.rlGg?.apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            layoutParams.let { params ->
                params.width = imageWidth
                params.height = centerHeight + 75.dp
                layoutParams = params
            }
        }

        binding?.rlXj?.apply {
            // If the params are not RelativeLayout params, the let yields null and rlXj gets null
            // layout params.
            layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                params.width = imageWidth
                params.height = centerHeight
                params.removeRule(RelativeLayout.ABOVE)
                params.removeRule(RelativeLayout.CENTER_IN_PARENT)
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_gg)
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.rl_gg)
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rl_gg)
                params
            }
        }
    }
    /**
     * The animation type follows the decimals in toValue. "12.5" has 1 decimal and animates floats
     * 0.0 to 12.5 with "%.1f". "3.456" uses "%.2f", and "20" animates ints 0 to 20. toFloat and
     * toInt throw NumberFormatException on text that is not a number.
     */
    private fun animateNumberChange(tv: TextView, fromValue: Float, toValue: String) {
        //有小数
        val hasDotPosition = toValue.contains(".")
        val decimalsPlace = if (hasDotPosition) {
            toValue.split(".")[1].length
        } else 0

        val keepDecimals = if (decimalsPlace > 1) {
            "%.2f"
        } else "%.1f"

        val valueAnimator = if (decimalsPlace > 0) {
            ValueAnimator.ofFloat(fromValue, toValue.toFloat())
        } else ValueAnimator.ofInt(fromValue.toInt(), toValue.toInt())
        valueAnimator.duration = 1200
        valueAnimator.interpolator = DecelerateInterpolator()

        valueAnimator.addUpdateListener { animation ->
            if (decimalsPlace > 0) {
                val value = animation.animatedValue as Float
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                tv.text = "${String.format(keepDecimals, value)}"
            } else {
                tv.text = "${animation.animatedValue as Int}"
            }
        }

        valueAnimator.start()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 返回键时以动画关闭
        dialog?.setOnKeyListener(BackKeyListener())
    }

    inner class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only ACTION_DOWN is handled, so a single press does not trigger twice. Returning
            // true consumes the key so the default cancel does not close the dialog before the
            // animation.
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
                onDismissByAni()
                return true
            }
            return false
        }
    }

    /**
     * dismissListener runs right away, before the shrink animation ends and before the fragment is
     * removed.
     */
    fun onDismissByAni() {
        if (isDismiss) {
            return
        }
        isDismiss = true

        // Stays [0, 0] when targetImageView is null, but animateDialogToImage then takes its
        // no-animation branch.
        val targetLocation = IntArray(2)
        targetImageView?.getLocationOnScreen(targetLocation)
        // 开始Dialog向目标图片缩小的动画
        animateDialogToImage(targetLocation)
        dismissListener?.invoke()
    }

    /**
     * Exceptions from dismissing (for example when the fragment is not attached) are caught, so
     * dismissListener still runs. This does not set isDismiss.
     */
    fun onDismissNoAni() {
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismissListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held after the view is destroyed.
        targetImageView = null
        binding = null
    }

    /**
     * Scales the content to 10% around a pivot on its right edge and slides it horizontally onto
     * the target's centre. Example: content width 1000 gives pivotX 1000, and the scaled strip
     * spans 900 to 1000 with its centre at 950. A target with left 900 and width 100 has its
     * centre at 950, so translationX is 0.
     */
    private fun animateDialogToImage(targetLocation: IntArray) {
        // 获取Dialog窗口
        val contentView = dialog?.window?.decorView?.findViewById<View>(android.R.id.content)
        LogUtils.d("位置：${targetLocation[0]},${targetLocation[1]},$contentView")
        if (contentView != null && targetImageView != null) {
            // 计算动画参数
            val pivotX = contentView.width.toFloat()
            // Vertical placement comes only from this pivot, at the target's vertical centre less
            // 50dp.
            val pivotY = targetLocation[1].toFloat() + targetImageView!!.height / 2f - 50.dp
            contentView.pivotX = pivotX
            contentView.pivotY = pivotY
            //显示的图片目标
            val targetX =
                targetLocation[0].toFloat() + targetImageView!!.width / 2f - (pivotX - contentView.width * 0.1f / 2)

            // 创建缩小动画
            val scaleXAnimator = ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 0.1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(contentView, "scaleY", 1f, 0.1f)
            // Animates 0 to 0, so it adds no movement but keeps translationY at 0.
            val translationYAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0f, 0f)
            val translationXAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0f, targetX)
            val alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f)

            // 设置动画参数
            translationXAnimator.duration = 200
            translationYAnimator.duration = 300
            scaleXAnimator.duration = 300
            scaleYAnimator.duration = 300
            alphaAnimator.duration = 300
            translationXAnimator.interpolator = FastOutLinearInInterpolator()
            translationYAnimator.interpolator = FastOutLinearInInterpolator()
            scaleXAnimator.interpolator = FastOutLinearInInterpolator()
            scaleYAnimator.interpolator = FastOutLinearInInterpolator()
            alphaAnimator.interpolator = LinearOutSlowInInterpolator()

            // 组合动画
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                translationXAnimator,
                translationYAnimator,
                scaleXAnimator,
                scaleYAnimator,
                alphaAnimator
            )

            // 设置动画监听器
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // The target is shown only once the shrunk dialog reaches it, and then the
                // fragment is removed.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // 动画结束后显示目标图片
                    targetImageView?.visibility = View.VISIBLE

                    try {
                        dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            // 开始动画
            animatorSet.start()
        } else {
            // 如果没有动画参数，直接显示目标图片并关闭弹窗
            targetImageView?.visibility = View.VISIBLE
            // Used when there is no content view or no target, so the dialog closes without an
            // animation.
            dismissAllowingStateLoss()
        }
    }

    /**
     * 设置图片数据
     * @param bigBean 广告数据
     * @param targetImageView 目标图片视图
     */
    fun setImageData(activity: AppCompatActivity, bigBean: BaseZyscAdBean, targetImageView: View?) {
        // On the money path the dialog is shown at once with the fixed panel size and no 5-second
        // auto close. Otherwise showing waits for the image load.
        this.targetImageView = targetImageView
        val args = Bundle()
        args.putString("bean", GsonUtils.toJson(bigBean))
        arguments = args
        if (!bigBean.money_str.isEmptyOr0()) {
            setRedBagSize()
            showDialog(activity, autoDismiss = false)
            return
        }
        loadImageWithListener(activity, bigBean)
    }

    /**
     * The same flow as the activity overload, but the image loads through the fragment.
     */
    fun setImageData(fragment: Fragment, bigBean: BaseZyscAdBean, targetImageView: View?) {

        this.targetImageView = targetImageView
        val args = Bundle()
        args.putString("bean", GsonUtils.toJson(bigBean))
        arguments = args
        if (!bigBean.money_str.isEmptyOr0()) {
            setRedBagSize()
            showDialog(fragment.requireActivity(), autoDismiss = false)
            return
        }

        fragment.loadImageWithListener(
            bigBean.imageurl,
            null,
            FitCenter()
        ) { resource ->
            //没有图片且没有红包就不显示
            if (resource == null && bigBean.money_str.isEmptyOr0()) {
                // When the listener returns false here, showDialog is not called, so no dialog
                // appears.
                return@loadImageWithListener false
            }
            if (resource == null) {
                // With no image the height stays 0, so the check in onCreateView and
                // applyRedBagLayout treat the size as unset.
                width = UIUtils.getScreenWidth() * 8 / 10
                height = 0
            } else {
                // Images with height/width of 16/9 or more get the screen width minus 28dp, and
                // others get 80% of it. Example: a 1080px screen and a 600x800 image (ratio 1.33)
                // give width 864 and height 864*800/600 = 1152, using integer division.
                if (resource.height.toFloat() / resource.width >= 16f / 9f) {
                    width = UIUtils.getScreenWidth() - 28.dp
                    height = width * resource.height / resource.width
                } else {
                    width = UIUtils.getScreenWidth() * 8 / 10
                    height = width * resource.height / resource.width
                }
            }
            //获取到图片后显示
            showDialog(fragment.requireActivity())
            true
        }

    }

    /**
     * Width is 844/1080 of the screen width, capped at the screen width minus 32dp, and height
     * keeps the 1002:844 ratio. Example: a 1080px screen at density 3 gives width 844 (under the
     * cap of 984) and height 1002.
     */
    private fun setRedBagSize() {
        val redBagBaseWidth = 844f
        val redBagBaseHeight = 1002f
        width = UIUtils.getScreenWidth() * redBagBaseWidth.toInt() / 1080
        val maxWidth = UIUtils.getScreenWidth() - 32.dp
        if (width > maxWidth) {
            width = maxWidth
        }
        height = width * redBagBaseHeight.toInt() / redBagBaseWidth.toInt()
    }

    /**
     * Same sizing as the fragment overload's callback; the dialog is shown only after the image
     * result arrives.
     */
    private fun loadImageWithListener(activity: FragmentActivity, bigBean: BaseZyscAdBean) {
        activity.loadImageWithListener(
            bigBean.imageurl,
            null,
            FitCenter()
        ) { resource ->
            //没有图片且没有红包就不显示
            if (resource == null && bigBean.money_str.isEmptyOr0()) {
                return@loadImageWithListener false
            }
            if (resource == null) {
                width = UIUtils.getScreenWidth() * 8 / 10
                height = 0
            } else {
                if (resource.height.toFloat() / resource.width >= 16f / 9f) {
                    width = UIUtils.getScreenWidth() - 28.dp
                    height = width * resource.height / resource.width
                } else {
                    width = UIUtils.getScreenWidth() * 8 / 10
                    height = width * resource.height / resource.width
                }
            }
            //获取到图片后显示
            showDialog(activity)
            true
        }
    }

    /**
     * Posted through UIUtils.post. If a fragment with this tag is already present, show() is
     * skipped but showListener still runs.
     */
    private fun showDialog(activity: FragmentActivity, autoDismiss: Boolean = true) {
        UIUtils.post {
            try {
                val supportFragmentManager = activity.supportFragmentManager
                // 检查是否已经有相同类型的Dialog正在显示
                val existingDialog = supportFragmentManager.findFragmentByTag("HomeGGTcDialogFragment")
                if (existingDialog == null) {
                    show(supportFragmentManager, "HomeGGTcDialogFragment")
                }
                showListener?.invoke()
                // 5秒后以动画关闭弹窗
                if (autoDismiss) {
                    UIUtils.postDelayed({
                        // this.activity is checked first because requireActivity throws once the
                        // fragment is detached. onDismissByAni's isDismiss guard makes this a
                        // no-op if the user already closed the dialog.
                        if (this.activity != null && !requireActivity().isFinishing) {
                            onDismissByAni()
                        }
                    }, 5000)
                }
            } catch (e: Exception) {
                // A failed show (for example after the activity saved its state) is only logged,
                // and the listener call that follows it is skipped.
                e.printStackTrace()
            }
        }
    }
}
