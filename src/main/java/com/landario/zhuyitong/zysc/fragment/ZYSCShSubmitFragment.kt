/*
 * A form fragment that creates or edits an after-sale request for an order and then submits it.
 * getInstance stores the order, type and optional service id as arguments, and initView reads them
 * before building three holders: a goods list, an info form and an image grid. loadData fetches a
 * new-request template when service_id is empty, and otherwise fetches the existing request for
 * editing. on2Success routes each response by its tag to fill the holders. onSubmit collects
 * checks from the fragment and its holders and posts them, and on success it posts
 * ZYSCShSubmitSuccess and closes the activity.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCShSubmitSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.holder.ZYSCShGoodsListHolder
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.ZYSCShSubmitActivity
import com.landario.zhuyitong.zysc.bean.ZYSCShSubmitInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCShSubmitInfoHolder

import io.rong.eventbus.EventBus

import org.json.JSONObject

class ZYSCShSubmitFragment : BaseFragment(), AsyncHttpInterface {
    /**
     * Filled from arguments in initView. An empty service_id selects new-request mode and a
     * non-empty one selects edit mode; after a first submit it holds the id the server returned.
     */
    var order_id: String = ""
    var type_id: String = ""
    var type_name: String = ""
    var service_id: String = ""

    /**
     * The url parameter is the tag given to loadNetData_get or on2SubmitPost ("info", "edit_info"
     * or "submit"), not the request address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg objects: Any?) {
        when (url) {
            "info" -> {
                val jsonObject1 = jsonObject.optJSONObject("data")
                // A response without a "data" object yields a null info, so the title becomes ""
                // and both holders receive null.
                val info = if (jsonObject1 != null) {
                    BaseParse.parse(jsonObject1.toString(), ZYSCShSubmitInfo::class.java)
                } else {
                    null
                }

                (activity as ZYSCShSubmitActivity?)?.setTitleName(info?.parent_type_name ?: "")
                // The server's randomstr is kept on the image holder, and onSubmit reads it back
                // from there as a required field.
                imageHolder?.randomstr = info?.randomstr

                holder0?.setData(info?.goods_list)
                holder1?.setData(info)
            }
            "submit" -> {
                // For a new request, the service id comes from the response and opens
                // AfterSaleRateActivity. When editing, the existing id is reused. Both branches
                // post the event, which lets ZYSCShTypeFragment close its screen for the same
                // order, and then finish.
                if (service_id.isNullOrEmpty()) {
                    val jsonObject1 = jsonObject.optJSONObject("data")
                    service_id = jsonObject1?.optString("service_id") ?: ""
                    AfterSaleRateActivity.goHere(service_id)
                    EventBus.getDefault().post(ZYSCShSubmitSuccess(order_id, service_id))
                    activity?.finish()
                } else {
                    EventBus.getDefault().post(ZYSCShSubmitSuccess(order_id, service_id))
                    activity?.finish()
                }
            }
            "edit_info" -> {
                val jsonObject1 = jsonObject.optJSONObject("data")
                val info = if (jsonObject1 != null) {
                    BaseParse.parse(jsonObject1.toString(), ZYSCShSubmitInfo::class.java)
                } else {
                    null
                }

                (activity as ZYSCShSubmitActivity?)?.setTitleName(info?.parent_type_name ?: "")
                imageHolder?.randomstr = info?.randomstr
                // Each existing image with a non-null big_image_url is added to the shared
                // Bimp.tempSelectBitmap selection and recorded in id_map, keyed by URL with its id
                // ("" when absent), and in id_str. Images without a URL are skipped.
                info?.old_img?.forEach {
                    val imageItem = ImageItem()
                    val big_image_url = it.big_image_url
                    if (big_image_url != null) {
                        imageItem.imagePath = big_image_url
                        Bimp.tempSelectBitmap.add(imageItem)
                        imageHolder?.id_map?.put(big_image_url, it.id ?: "")
                        imageHolder?.id_str?.add(big_image_url)
                    }
                }
                // The grid stays hidden while its adapter is refreshed now and again 100 ms later,
                // and it is shown only after the second refresh.
                imageHolder?.rootView?.visibility = View.INVISIBLE
                imageHolder?.refreshAdapter()
                UIUtils.postDelayed({
                    imageHolder?.refreshAdapter()
                    imageHolder?.rootView?.visibility = View.VISIBLE
                }, 100)

                if (holder0 != null) {
                    // In edit mode, isBf follows the server's parent_type_name and overrides the
                    // flag the constructor derived from the type_name argument. For example, a
                    // name containing "部分退款" sets it to true, and a null info sets it to false.
                    val bf = info?.parent_type_name?.contains("部分退款") ?: false
                    (holder0 as ZYSCShGoodsListHolder).isBf = bf
                }

                holder0?.setData(info?.goods_list)
                holder1?.setData(info)
            }
        }
    }

    override fun on2Start(url: String) {

    }

    private var holder0: ZYSCShGoodsListHolder? = null
    private var holder1: ZYSCShSubmitInfoHolder? = null
    private var imageHolder: MoreImageLoadingHolder? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_zysc_sh_submit, container, false)!!
        // Arguments must be read before the initHolder calls, because the holder constructors take
        // type_name, order_id and service_id; missing arguments become "".
        order_id = arguments?.getString("order_id") ?: ""
        type_name = arguments?.getString("type_name") ?: ""
        type_id = arguments?.getString("type_id") ?: ""
        service_id = arguments?.getString("service_id") ?: ""

        initHolder0(view.findViewById<FrameLayout>(R.id.fl_0))

        initHolder1(view.findViewById<FrameLayout>(R.id.fl_1))

        initHolder2(view.findViewById<FrameLayout>(R.id.fl_scpz))

        return view
    }

    private fun initHolder0(fl: FrameLayout) {
        // The second argument is true when type_name contains "部分退款". The holder also shares the
        // fragment's dialog.
        holder0 = ZYSCShGoodsListHolder(this, type_name.contains("部分退款"), order_id, service_id).apply {
            this.dialog = this@ZYSCShSubmitFragment.dialog
        }
        fl.addView(holder0?.rootView)
    }

    private fun initHolder1(fl: FrameLayout) {
        holder1 = ZYSCShSubmitInfoHolder(this, type_name, service_id).apply {
            this.dialog = this@ZYSCShSubmitFragment.dialog
        }
        fl.addView(holder1?.rootView)
    }

    private fun initHolder2(fl: FrameLayout) {
        imageHolder = MoreImageLoadingHolder(10, true)
        imageHolder?.setZYSC_AfterSale(true)
        imageHolder?.setNumColumns(3)
        fl.addView(imageHolder?.rootView)
    }

    override fun initData() {

    }

    /**
     * The choice between template and edit data depends only on whether service_id was passed in
     * the arguments.
     */
    override fun loadData() {
        if (service_id.isNullOrEmpty()) {
            loadNetData_get(String.format(URLData.ZYSC_SUBMIT_SH_INFO, order_id, type_id), null, "info")
        } else {
            loadNetData_get(String.format(URLData.ZYSC_SH_EDIT, order_id, service_id), null, "edit_info")
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {

        // The goods data from holder0 and the stored type, randomstr, service and order ids go
        // into the list that on2SubmitPost sends.
        val list = ArrayList<EditTextCheck>()
        list.add(EditTextCheck(holder0?.getSubmitData(), "退货商品数量不能为0", "goods"))
        list.add(EditTextCheck(type_id, null, "id"))
        list.add(EditTextCheck(imageHolder?.randomstr, "randomstr不能为空", "randomstr"))
        list.add(EditTextCheck(service_id, "", "service_id"))
        list.add(EditTextCheck(order_id, "", "order_id"))

        // holder1 adds its own entries. A null result aborts the submit before any request is
        // made.
        holder1?.getSubmitData(list) ?: return
        val params = RequestParams()
        // The scpre parameter carries ZYTTongJiHelper's upParamsStr alongside the checked fields.
        params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
        MyZYT.on2SubmitPost(this, list, URLData.ZYSC_SUBMIT_SH, params, "submit")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are forwarded to the image holder, while super always receives
        // every result.
        if (resultCode == Activity.RESULT_OK) {
            imageHolder!!.on2ActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // The image holder is torn down before the view hierarchy is destroyed by super.
        imageHolder!!.onDestroy()
        super.onDestroyView()
    }

    fun changePrice(price: String) {
        // Forwards a new price to the info holder; nothing happens if the views are not built yet.
        holder1?.changePrice(price)
    }

    companion object {
        /**
         * Null optional values are left out of the bundle, so initView later reads them as "", and
         * a missing service_id means new-request mode.
         */
        fun getInstance(order_id: String, type_name: String?, type_id: String?, service_id: String? = null): ZYSCShSubmitFragment {
            val fragment = ZYSCShSubmitFragment()
            val bundle = Bundle()
            bundle.putString("order_id", order_id)
            type_name?.let {
                bundle.putString("type_name", type_name)
            }
            type_id?.let {
                bundle.putString("type_id", type_id)
            }
            service_id?.let {
                bundle.putString("service_id", service_id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
