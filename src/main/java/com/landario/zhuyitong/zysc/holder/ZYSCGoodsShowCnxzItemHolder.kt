/*
 * Shows the title of one list item that is either a ZYSCBestSuppliersBean or a ZYSCBestCateBean.
 * It then hands the view, data and position to a ParseDataListInterface under the key "cnxz" so
 * that the caller binds the rest.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

class ZYSCGoodsShowCnxzItemHolder : BaseHolder<Any?>() {
  private var parseDataListInterface: ParseDataListInterface<Any>? = null
  public override fun initView(parentFrameLayout: FrameLayout?): View {
    return UIUtils.inflate(
      R.layout.holder_zysc_cnxz_item,
      activity
    )
  }

  public override fun refreshView() {
    val data: Any? = data
    // Data of any other type leaves the title unchanged.
    if (data is ZYSCBestSuppliersBean) {
      rootView?.findViewById<TextView>(R.id.tv_title)?.text =
        data.suppliers_name
    } else if (data is ZYSCBestCateBean) {
      rootView?.findViewById<TextView>(R.id.tv_title)?.text = data.cat_name
    }
    // Nothing beyond the title is bound until setParseDataListInterface has supplied an interface.
    if (parseDataListInterface != null) {
      parseDataListInterface!!.setGoodsKw(rootView!!, data!!, position, "cnxz", null)
    }
  }

  fun setParseDataListInterface(
    parseDataListInterface: ParseDataListInterface<Any>?
  ) {
    this.parseDataListInterface = parseDataListInterface
  }
}
