/*
 * Shows the first supplier location of a goods-detail bean (name, address and distance text) and
 * offers a button that calls its phone number. initView inflates the layout and wires the call
 * button, while refreshView fills the texts and stores the location's tel in phone, which the
 * button reads only when clicked.
 */
package com.landario.zhuyitong.sideofpeople.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

class SBRBsrmDetailAddressHolder(activity: Activity) : BaseHolder<SBRGoodsDetailBean>(activity) {

    /**
     * Set only by refreshView, so it stays null until data has been bound with at least one
     * location.
     */
    private var phone: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_sbr_bsrm_detail_address)

        view.findViewById<ImageButton>(R.id.ib_call).setOnClickListener {
            // The confirm dialog shows phone, and its submit callback dials that same number.
            MyZYT.onToCallWindow(activity, OkDialogSubmitInterface {
                MyZYT.on2Call(activity, phone)
            }, phone, BaseMessageDialog.ORANGE)
        }

        return view
    }

    override fun refreshView() {
        // An empty list hides the whole holder and returns early, so phone keeps whatever an
        // earlier refresh stored.
        if (data.supplier_location_list.size == 0) {
            rootView.visibility = View.GONE
            return
        } else {
            rootView.visibility = View.VISIBLE
        }

        // Only index 0 is shown; any further locations are ignored.
        val supplier_location_list = data.supplier_location_list[0]

        val tv_name = rootView.findViewById<TextView>(R.id.tv_name)
        tv_name.text = supplier_location_list.name

        val tv_address = rootView.findViewById<TextView>(R.id.tv_address)
        tv_address.text = supplier_location_list.address

        val tv_juli = rootView.findViewById<TextView>(R.id.tv_juli)
        tv_juli.text = supplier_location_list.juli

        phone = supplier_location_list.tel

    }

}
