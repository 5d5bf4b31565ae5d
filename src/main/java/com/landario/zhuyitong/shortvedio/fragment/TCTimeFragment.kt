package com.landario.zhuyitong.shortvedio.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.landario.zhuyitong.shortvedio.utils.TCVideoEditerWrapper

/**
 * 时间特效：正常播放或倒放，选择存在 TCVideoEditerWrapper 里。
 */
class TCTimeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val group = RadioGroup(context)
        group.orientation = RadioGroup.HORIZONTAL
        val rbNone = RadioButton(context).also {
            it.id = View.generateViewId()
            it.text = "无"
            it.setTextColor(Color.WHITE)
            group.addView(it)
        }
        val rbReverse = RadioButton(context).also {
            it.id = View.generateViewId()
            it.text = "倒放"
            it.setTextColor(Color.WHITE)
            group.addView(it)
        }
        group.check(if (TCVideoEditerWrapper.getInstance().isReverse) rbReverse.id else rbNone.id)
        group.setOnCheckedChangeListener { _, checkedId ->
            TCVideoEditerWrapper.getInstance().isReverse = checkedId == rbReverse.id
        }
        return group
    }
}
