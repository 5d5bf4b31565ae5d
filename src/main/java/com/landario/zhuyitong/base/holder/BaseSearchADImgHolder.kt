/*
 * Shows a keyword ad block on a details page by fetching the ad for data.keyword and rendering the
 * first result. refreshView sends the request tagged "key_ad", and the AsyncHttpInterface
 * callbacks decide what happens next. A non-empty imageurl is drawn as a banner image, and
 * anything else goes into a list-ad holder that is created once and then reused. Failure, an
 * is0tiao response or an empty result hides the parent view and calls noBack. screenWidth is
 * filled in the first time a banner needs it and is kept in the field afterwards.
 */
package com.landario.zhuyitong.base.holder

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.LayoutSearchkeyAdBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

/**
 * 详情页关键词广告布局
 * @param widthBheight 图片的宽度和高度比
 * @param screenWidth 屏幕宽度，如果不传  用计算公式求出
 * @param defHeight 默认图片高度，如果传了以广告图片高度为准
 * @param noBack 没有广告后的回调
 */
class BaseSearchADImgHolder(
    activity: BaseNoScrollActivity,
   var widthBheight:Float
   ,var defHeight:Int?=0
   ,var screenWidth:Float?=0f,
    val noBack: (() -> Unit)?
) :
    BaseVbHolder<LayoutSearchkeyAdBinding, KeyWordsSimpleBean>(activity), AsyncHttpInterface {
    override fun initViewVB(rootView: FrameLayout?) {
        // Only a non-null, non-zero defHeight overrides the layout height, and doHfType may later
        // replace it with a computed height.
        if ((defHeight!=0)&&(defHeight!=null)){
            binding.ivHfImg.layoutParams.height=defHeight!!
        }

    }

    override fun refreshView() {
        (activity as BaseNoScrollActivity?)?.let {
            // The "key_ad" tag is what every callback compares url against, so the tag and those
            // checks must stay in step.
            loadhttp_get(it,"详情关键词广告",String.format(URLDataNew.DETAILS_SEARCH_AD,data.keyword),null,
                "key_ad", callback = this)
        }

    }

    override fun getViewBinding(): LayoutSearchkeyAdBinding {
        // Calls the generated static inflate(LayoutInflater) by reflection with a null receiver,
        // which inflates without attaching to a parent.
        return LayoutSearchkeyAdBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(
                null,
                activity.layoutInflater
            ) as LayoutSearchkeyAdBinding
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        // Callbacks for other tags are ignored, so only the ad request can hide this block.
        if ("key_ad"==url){
            (rootView.parent as View).visibility = View.GONE
            noBack?.invoke()
        }
    }

    /**
     * Hides the block and calls noBack for the ad request, but still returns the superclass
     * result.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if ("key_ad"==url) {
            (rootView.parent as View).visibility = View.GONE
            noBack?.invoke()
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * 列表广告布局
     */
    private var goodsListHolder: BaseGoodsListAdHolder?=null

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if ("key_ad"==url) {
            val adArr =
                GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), GoodsBaseBean::class.java)

            // Only the first element is displayed. A null or empty array hides the block the same
            // way a failure does.
            if (adArr != null && adArr.size > 0) {
                val adBean =  adArr[0]
                (rootView.parent as View).visibility = View.VISIBLE
                //广告展示
                if (adBean.is_ad == 1) {
                    // An impression is tracked only when is_ad equals 1.
                    with(ZYTTongJiHelper.getDefault()) {
                        trackAdShowNew(
                            adBean,
                            1, data
                        )
                    }
                }
                if (!UIUtils.isEmpty(adBean.imageurl)) {
                    doHfType(adBean)
                } else {
                    doListType(adBean)

                }
            } else {
                (rootView.parent as View).visibility = View.GONE
                noBack?.invoke()

            }
        }
    }

    private fun doHfType(adBean: GoodsBaseBean){

        screenWidth.let {
            // Derives the width once from the screen width minus the image's horizontal margins.
            // For example, 1080 minus 30 and 30 gives 1020. The value is stored, so later calls
            // skip this step.
            if ((it==0f)||(it==null)){
                with(binding.ivHfImg.layoutParams as LinearLayout.LayoutParams){
                    screenWidth= (UIUtils.getScreenWidth()-leftMargin-rightMargin).toFloat()
                }
            }
        }
        if (widthBheight==0f){
            // A widthBheight of 0 means the ratio comes from the image itself, so the bitmap is
            // fetched first just to read its size.
            Glide.with(activity).asBitmap().load(adBean.imageurl).listener(
                object :
                    RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {

                        return false
                    }
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            // Scales the height to the available width. For example, a 750x300
                            // bitmap with screenWidth 1020 gets a height of 408.
                            binding.ivHfImg.layoutParams.height =
                                (resource.height * screenWidth!! / resource.width).toInt()
                            // The visible load runs 100 ms later and is skipped if the activity is
                            // finishing. Any exception is only printed.
                            UIUtils.postDelayed({
                                try {
                                    if (activity != null && !activity.isFinishing) {
                                        loadImage(
                                           activity,
                                            adBean.imageurl, binding.ivHfImg
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 100)
                        }
                        // Returning false leaves Glide's normal handling of the loaded resource in
                        // place.
                        return false
                    }
                }).submit()
        }else{
            // With a fixed ratio, screenWidth 1020 and widthBheight 3 give a height of 340.
            binding.ivHfImg.layoutParams.height = (screenWidth!!/widthBheight).toInt()
            loadImage(
                activity, adBean.imageurl, binding.ivHfImg
            )
        }

        // The banner and list containers are mutually exclusive; whichever path runs last decides
        // which one is visible.
        binding.llVAd.visibility = View.GONE
        binding.llHfAd.visibility = View.VISIBLE
        binding.llHfAd.setOnClickListener {
            // Passes this holder's position along with the ad bean, which is cast to
            // GoodsIdInterface.
            GoodsDetailsActivity.goHere(adBean as GoodsIdInterface, null, null, position, activity, null)
        }
    }
    private fun doListType(adBean: GoodsBaseBean) {
        // The holder and its rootView are added only once, and later calls just replace its data.
        if (goodsListHolder==null){
            goodsListHolder =object :BaseGoodsListAdHolder(activity){
                override fun setFGLine(rv: RecyclerView) {

                }
                override fun setData(
                    itemViewBinding: ViewBinding,
                    item: GoodsBaseBean,
                    layoutPosition: Int,
                    itemViewType: Int,
                    helper: BaseViewHolder
                ) {
                    super.setData(itemViewBinding, item, layoutPosition, itemViewType, helper)
                    // Reports a 1-based rank that excludes adapter headers. For example,
                    // layoutPosition 2 with one header gives 2.
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.root,"广告","广告查看",layoutPosition-(adapter?.headerLayoutCount?:0)+1,item.goods_name,null)
                }

            }
            binding.llVAd.addView(goodsListHolder?.rootView)
        }
        binding.llVAd.visibility = View.VISIBLE
        binding.llHfAd.visibility = View.GONE
        // The list holder receives a one-item list that contains only the first ad.
        val arrDa=ArrayList<GoodsBaseBean>()
        arrDa.add(adBean)
        goodsListHolder?.setDataList(arrDa)
    }
}
