/*
 * Shows a one-time purchase screen: the title and price come from the launch bundle, a radio group
 * picks `pay_type`, and the pay button requests `ZYGB_PAY` with `aid` and that type. The
 * response's "data" object goes to `MyZYT.toPay`. The activity registers with `UIUtils` in
 * `new_initView` and unregisters in `onDestroy`. In between, a `ZYGBPaySuccess` event with
 * `isSuccess` set closes it.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYGBPaySuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.LoadingDialog

import org.json.JSONObject

class ZYGBPayActivity : BaseActivity(), AsyncHttpInterface {
    private var aid: String? = null
    /**
     * Defaults to "1", the same value as the `rb_zfb` branch, so paying without touching the radio
     * group uses that type.
     */
    private var pay_type: String = "1"
    private var price: String? = null

    override fun on2Failure(url: String) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.show();
        }
    }
    override fun on2Finish(url: String) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        var dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        MyZYT.toPay(this,pay_type, jsonObject.optJSONObject("data"), aid,13)
    }

    /**
     * Finishes only on success; a failed payment leaves the screen open so the user can try again.
     */
    fun onEvent(event: ZYGBPaySuccess) {
        if (event.isSuccess)
            finish()
    }

    /**
     * Unregistering before `super.onDestroy` pairs with the `register` call in `new_initView`.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    protected override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zygb_pay)
        findViewById<RadioGroup>(com.landario.zhuyitong.R.id.rg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_zfb -> pay_type = "1"
                R.id.rb_wx -> pay_type = "2"
            }
        }
        findViewById<Button>(com.landario.zhuyitong.R.id.bt_pay).setOnClickListener {
            // `aid` fills the first placeholder and `pay_type` the second, for example aid "42"
            // with pay_type "2".
            val url: String = String.format(ConstantsUrl.ZYGB_PAY, aid, pay_type)
            getHttp(url, null, this)
        }
    }

    /**
     * Reads the keys written by `goHere`; with a null bundle, `aid` and `price` stay null. The
     * `findViewById` calls need the layout set in `new_initView` to exist already.
     */
    protected override fun new_init(baseBundle: Bundle?) {
        val title = baseBundle?.getString("title")
        aid = baseBundle?.getString("aid")
        price = baseBundle?.getString("price")
        findViewById<TextView>(com.landario.zhuyitong.R.id.tv_content).setText(String.format("您将永久拥有《%s》观看资格", title))
        findViewById<TextView>(com.landario.zhuyitong.R.id.tv_price).setText(price)
    }

    companion object {
        fun goHere(title: String, aid: String, price: String) {

            val bundle: Bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("aid", aid)
            bundle.putString("price", price)

            UIUtils.startActivity(ZYGBPayActivity::class.java, bundle)
        }
    }
}
