/*
 * Shows how many characters the description field holds, so 12 typed characters display as
 * "12/50"; the 50 is only shown and not enforced here.
 */
package com.landario.zhuyitong.person

import android.text.Editable

import com.renromex.lib.databinding.LayoutEditDescBinding

class EditDescCounter(private val binding: LayoutEditDescBinding) : (Editable) -> Unit {
    override fun invoke(text: Editable) {
        binding.tvNum.text = "${text.length}/50"
    }
}
