/*
 * Drives a floating add button whose four shortcut labels fade in one after another. The labels
 * open the posting, video, sign-in and ask-disease screens. On scroll it also slides its whole
 * parent container off the screen and back. The count of visible labels in index is shared by
 * showTextView and hideTextView, which chain themselves through animation callbacks and keep tvadd
 * disabled until the chain ends. setScroll folds up any open labels before moving the parent, and
 * isAni stops a new slide from starting while one runs.
 */
package com.landario.zhuyitong.luntan.holder

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LunTanHomeBottomTCBean
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface
import com.landario.zhuyitong.home.AppQianDaoActivity
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import org.json.JSONObject

class LuntanHomeAddHolder(activity: Activity?, private val holder: MoreImageLoadingHolder?) : BaseHolder<String>(activity), View.OnClickListener, AsyncHttpInterface {
    private var parent: FrameLayout? = null
    private var valueAnimator_show: ValueAnimator? = null
    private var valueAnimator_hide: ValueAnimator? = null
    var isAni = false
    /**
     * Last translationY written by either slide animator. It is set to screenOffset on each
     * setScroll call, so the show animator, when first built, starts from the fully hidden
     * position.
     */
    private var change = 0
    /**
     * Distance from the parent's top edge to the bottom of the screen, e.g. 1920 - 1700 = 220 px,
     * which is exactly the translationY that pushes the parent out of view.
     */
    private var screenOffset = 0
    var isShow = false
    var index = 0//0代表未显示任何textview，1代表一个，3代表3个,4代表显示所有
    /**
     * 1 after setQd(true) or a successful sign request, 0 otherwise.
     */
    private var is_sign = 0

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_home_add, activity)
        rlAdd = view.findViewById(R.id.rl_add)
        tvadd = view.findViewById(R.id.tv_add) as TextView
        tvvedio = view.findViewById(R.id.tv_vedio) as TextView
        tvfatie = view.findViewById(R.id.tv_fatie) as TextView
        tvqd = view.findViewById(R.id.tv_qd) as TextView
        tv_wzb = view.findViewById(R.id.tv_wzb)


        rlAdd!!.setOnClickListener(this)
        tvvedio!!.setOnClickListener(this)
        tvfatie!!.setOnClickListener(this)
        tvqd!!.setOnClickListener(this)
        tv_wzb!!.setOnClickListener(this)

        // This order sets the cascade: showTextView reveals tv_wzb first and tvqd last, and
        // hideTextView removes them in reverse.
        list = arrayOf(tv_wzb, tvvedio, tvfatie, tvqd)

        // Each shortcut gets the same module label and a position from 1 to 4; closing the menu is
        // tracked separately as position 5 in onClick.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tvqd, "快捷发帖", "签到", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tvfatie, "快捷发帖", "发帖", 2)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tvvedio, "快捷发帖", "发视频", 3)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tv_wzb, "快捷发帖", "问病", 4)

        return view
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.rl_add -> {
                // Only flips the flag and posts the event; the labels are not animated here, and a
                // close is tracked only when the flag turns false.
                isShow = !isShow
                if (!isShow) {
                    ZYTTongJiHelper.getDefault().trackKw("快捷发帖", "关闭", 5)
                }
                EventBus.getDefault().post(LunTanHomeBottomTCBean(true))
            }
            // Posting and video picking need a login and do nothing otherwise, while sign-in and
            // ask-disease open without that check.
            R.id.tv_fatie -> if (MyZYT.isLogin()) LunTanFaTieActivity.goHere()
            R.id.tv_vedio -> if (MyZYT.isLogin()) holder?.selectVedio()
            R.id.tv_qd -> AppQianDaoActivity.goHere()
            R.id.tv_wzb -> AskDiseaseActivity.goHere()
        }
    }

    private fun startAni(isShow: Boolean) {
        val time = 500L
        if (isShow) {
            MyAnimationUtils.defaultAnimation(tvadd!!, object : DefaultAnimationInterface {
                override fun onDoView(evaluate: Int, view: View, mEvaluator: IntEvaluator?, currentValue: Int) {
                    view.rotation = evaluate.toFloat()
                }
            }, time, 0, 135)
            showTextView()
        } else {
            MyAnimationUtils.defaultAnimation(tvadd!!, object : DefaultAnimationInterface {
                override fun onDoView(evaluate: Int, view: View, mEvaluator: IntEvaluator?, currentValue: Int) {
                    view.rotation = evaluate.toFloat()
                }
            }, time, 135, 0)
            hideTextView()
        }

    }

    private lateinit var list: Array<TextView?>
    private fun hideTextView() {
        // index counts the labels showing, so decrementing first points at the last visible one.
        // With index 4 the chain fades tvqd, then tvfatie, tvvedio and tv_wzb, and finally reaches
        // -1.
        index--
        if (index >= 0) {
            tvadd!!.isEnabled = false
            if (list[index]!!.visibility == View.VISIBLE) {
                MyAnimationUtils.defaultAnimation(list[index]!!, object : DefaultAnimationInterface {
                    var frist = true

                    override fun onDoView(evaluate: Int, view: View, mEvaluator: IntEvaluator?, currentValue: Int) {
                        val resultDouble = (evaluate / 100f).toDouble()
                        view.alpha = resultDouble.toFloat()
                        // Once a fade drops below 0.9 alpha the next label starts fading, so the
                        // fades overlap instead of running one after another. frist keeps each
                        // callback from starting the next hide twice.
                        if (resultDouble < 0.9) {
                            if (evaluate == 0) {
                                view.visibility = View.GONE
                            }
                            if (frist) {
                                frist = false
                                hideTextView()
                            }
                        }
                    }
                }, 100 * 2, 100, 0)
            }
        } else {
            // End of the chain: the counter goes from -1 back to 0 and the add button accepts
            // clicks again.
            index = 0
            tvadd!!.isEnabled = true
        }
    }

    private fun showTextView() {
        if (index < list.size) {
            tvadd!!.isEnabled = false
            if (list[index]!!.visibility != View.VISIBLE)
                MyAnimationUtils.defaultAnimation(list[index]!!, object : DefaultAnimationInterface {
                    var frist = true

                    override fun onDoView(evaluate: Int, view: View, mEvaluator: IntEvaluator?, currentValue: Int) {
                        val resultDouble = (evaluate / 100f).toDouble()
                        view.alpha = resultDouble.toFloat()
                        view.visibility = View.VISIBLE
                        // Each label increments index and starts the next fade once it is just
                        // over 0.1 alpha. When index reaches list.size (4), the else branch
                        // re-enables the add button.
                        if (resultDouble > 0.1 && frist) {
                            frist = false
                            index++
                            showTextView()
                        }
                    }
                }, 100 * 2, 0, 100)
        } else {
            tvadd!!.isEnabled = true
        }

    }

    override fun refreshView() {}
    private var rlAdd: View? = null
    private var tvadd: TextView? = null
    private var tvvedio: TextView? = null
    private var tvfatie: TextView? = null
    private var tvqd: TextView? = null
    private var tv_wzb: TextView? = null


    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog.show()
        }
    }

    fun setQd(isqd: Boolean) {
        this.is_sign = if (isqd) 1 else 0
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (dialog != null) {
            dialog.dismiss()
        }
        // Only the sign request changes state: is_sign becomes 1 and the server's message field is
        // shown as a toast.
        if (url == "sign") {
            setQd(true)
            UIUtils.showToastSafe(jsonObject.optString("message"))
        }
    }

    override fun on2Finish(url: String) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    fun setScroll(isHide: Boolean) {
        // An open menu is folded up first, and the add icon snaps back to 0 degrees without the
        // rotation animation.
        if (isShow) {
            isShow = false
            hideTextView()
            tvadd!!.rotation = 0f
        }
        // The root view must sit directly in a FrameLayout; that parent, not the root view, is
        // what slides.
        parent = rootView.parent as FrameLayout
        val screenHeight = UIUtils.getScreenHeight()
        screenOffset = screenHeight - parent!!.top
        change = screenOffset
        // While a slide runs, further calls are ignored; isAni is cleared only when an animator
        // reaches its end value.
        if (!isAni) {
            if (isHide) {
                // Already fully hidden, so no animation is started and isAni stays false.
                if (parent!!.translationY == screenOffset.toFloat())
                    return
                isAni = true
                // Built once with the range 0 to the screenOffset of that first call. Later hides
                // only restart it and pass no new values.
                if (valueAnimator_hide == null) {
                    valueAnimator_hide = MyAnimationUtils.defaultAnimation(parent!!, object : DefaultAnimationInterface {
                        override fun onDoView(evaluate: Int, view: View, mEvaluator: IntEvaluator?, currentValue: Int) {
                            view.translationY = evaluate.toFloat()
                            change = evaluate
                            if (screenOffset == evaluate) {
                                isAni = false
                            }
                        }
                    }, 300, 0, screenOffset)
                } else {
                    valueAnimator_hide!!.start()
                }


            } else {
                // Already fully shown, so nothing moves.
                if (parent!!.translationY == 0f)
                    return
                isAni = true
                // Built once from change, which equals screenOffset at that moment, down to 0;
                // later shows restart the same animator.
                if (valueAnimator_show == null) {
                    valueAnimator_show = MyAnimationUtils.defaultAnimation(parent!!, object : DefaultAnimationInterface {
                        override fun onDoView(evaluate: Int, view: View, mEvaluator: IntEvaluator?, currentValue: Int) {
                            view.translationY = evaluate.toFloat()
                            change = evaluate
                            if (evaluate == 0) {
                                isAni = false
                            }
                        }
                    }, 300, change, 0)
                } else {
                    valueAnimator_show!!.start()
                }


            }
        }

    }
}
