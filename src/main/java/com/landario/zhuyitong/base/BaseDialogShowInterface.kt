/*
 * Exposes a nullable LoadingDialog property that implementers show and dismiss.
 */
package com.landario.zhuyitong.base

import com.landario.zhuyitong.view.LoadingDialog

interface BaseDialogShowInterface {
    var dialog:LoadingDialog?
}
