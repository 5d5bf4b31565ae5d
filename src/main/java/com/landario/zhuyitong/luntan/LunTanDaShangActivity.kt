package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.ImageLoaderConfig
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.loopj.android.http.RequestParams
import com.nostra13.universalimageloader.core.ImageLoader
import org.json.JSONObject

/**
 * 赞赏：给帖子的作者打赏，"tag" 为 1 时给资讯的作者（此时 "tid" 是资讯 id）。页面显示被赞赏的人
 * （"username"、"photo"）；服务器返回的订单交给 MyZYT.toPay，支付结果由 ZYSCToPayUtils 处理
 * （LUNTAN_DASHANG / ZIXUN_DASHANG）。
 */
class LunTanDaShangActivity : BaseActivity(), AsyncHttpInterface {
    private var tid: String? = null
    private var tag = 0
    private var pay_type: String = "1"

    override fun new_initView() {
        setContentView(R.layout.activity_luntan_dashang)
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_zfb -> pay_type = "1"
                R.id.rb_wx -> pay_type = "2"
            }
        }
        findViewById<Button>(R.id.bt_pay).setOnClickListener {
            val price = findViewById<EditText>(R.id.et_money).text.toString().trim()
            if (price.isEmpty()) {
                UIUtils.showToastSafe("请输入赞赏金额")
                return@setOnClickListener
            }
            if (tag == 1) {
                getHttp(String.format(ConstantsUrl.ZIXUN_DASHANG, tid, pay_type, price), null, this)
            } else {
                postHttp(ConstantsUrl.LUNTAN_DASHANG, RequestParams().apply {
                    put("tid", tid)
                    put("pay_type", pay_type)
                    put("price", price)
                }, this)
            }
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        tid = baseBundle?.getString("tid")
        tag = baseBundle?.getInt("tag", 0) ?: 0
        findViewById<TextView>(R.id.tv_name).text = baseBundle?.getString("username")
        ImageLoader.getInstance().displayImage(
            baseBundle?.getString("photo"), findViewById<ImageView>(R.id.iv_photo), ImageLoaderConfig.users
        )
    }

    override fun on2Start(url: String?) {
        dialog?.show()
    }

    override fun on2Success(url: String?, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        // 帖子 id 就是订单 id，所以打赏帖子付款后重新打开那个帖子。
        MyZYT.toPay(
            this, pay_type, jsonObject.optJSONObject("data"), tid,
            if (tag == 1) ZYSCToPayUtils.ZIXUN_DASHANG else ZYSCToPayUtils.LUNTAN_DASHANG
        )
    }

    override fun on2Failure(url: String?) {
        dialog?.dismiss()
        UIUtils.showErr()
    }
}
