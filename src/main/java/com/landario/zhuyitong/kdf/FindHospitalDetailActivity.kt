/*
 * Shows one hospital record fetched by the "tid" intent extra: new_initView binds the views and
 * sends the detail request, and on2Success fills a picture carousel and the text rows from the
 * response's "data" object. Up to three image fields become carousel pages, with a dot row beneath
 * that is rebuilt on each page change and a tap handler that opens the picture browser. Text rows
 * whose value is empty are hidden. onCall uses the phone number saved by on2Success to open a call
 * dialog, and okDialogSubmit dials the number it is handed, so calling only works once the
 * response has arrived.
 */
package com.landario.zhuyitong.kdf

import android.annotation.SuppressLint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.SlideViewPager
import org.json.JSONObject

/**
 * @description: 兽医院详情
 */
class FindHospitalDetailActivity : BaseActivity(), OkDialogSubmitInterface, AsyncHttpInterface {

    /**
     * The tap-to-browse listener is attached only when the response holds at least one image.
     */
    private lateinit var vpPager : SlideViewPager//轮播
    /**
     * Hidden by on2Success when no image URL survives filtering.
     */
    private lateinit var rlLayout : RelativeLayout
    /**
     * Dot indicator row, cleared and refilled by initSlideIndexView on every page selection.
     */
    private var llIndex : LinearLayout?=null

    private lateinit var tv_hospital_name : TextView //医院名称
    private lateinit var tv_hos_name : TextView //医院名称
    private lateinit var tv_area : TextView //所属区域
    private lateinit var tv_legal_person : TextView //法定代表人
    private lateinit var tv_diagnosis : TextView //诊疗范围
    private lateinit var tv_services : TextView //经营服务范围
    private lateinit var tv_introduction : TextView //简介
    private lateinit var tv_gsp_approve : TextView
    private lateinit var tv_professional : TextView //主营专科
    private lateinit var tv_username : TextView //联系人
    private lateinit var tv_address : TextView //地址
    private lateinit var tv_mobile : TextView //手机号
    private lateinit var tv_name : TextView //企业名称
    private lateinit var tv_phone : TextView //联系电话

    /**
     * Reassigned to a fresh list on each successful response; being lateinit, reading it earlier
     * throws.
     */
    private lateinit var imageUrls : ArrayList<String>//轮播图
    /**
     * Array copy of imageUrls passed to PicBrowserActivity, indexed by carousel position.
     */
    private var urlsArray : Array<String?>?=null //图片浏览地址
    /**
     * Stays null until on2Success stores the "phone" field, and onCall passes it on as is.
     */
    private var mobile : String?=null //联系电话

    /**
     * Appended as text to the detail URL in loadData.
     */
    private var tid : String? = ""
    // 主线程的Handler
    private val handler = Handler()

    override var pageChineseName : String = "兽医院详情"
    override var pageAppId       : String = "zhuewd"

    /**
     * The order matters: views must be bound by initWidget before loadData, because on2Success
     * writes straight into the lateinit views.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_hospital_list_detial)
        tid = intent.getStringExtra("tid")
        initWidget()
        loadData()
    }

    /**
     * 功能 : 请求医院详情
     */
    private fun loadData() {
        // Uses the "detail" tag with this activity as the callback, so the response comes back
        // through on2Success.
        getHttp(ConstantsUrl.HOSPITAL_DETAIL + tid, null, "detail", this)
    }

    /**
     * 功能 : 获取控件
     */
    private fun initWidget() {
        vpPager = findViewById(R.id.vp_pager)
        rlLayout = findViewById(R.id.layout)
        llIndex = findViewById(R.id.ll_index)

        tv_hospital_name = findViewById(R.id.tv_hospital_name)
        tv_hos_name = findViewById(R.id.tv_hos_name)
        tv_area = findViewById(R.id.tv_area)
        tv_legal_person = findViewById(R.id.tv_legal_person)
        tv_diagnosis = findViewById(R.id.tv_diagnosis)
        tv_services = findViewById(R.id.tv_services)
        tv_introduction = findViewById(R.id.tv_introduction)
        tv_gsp_approve = findViewById(R.id.tv_gsp_approve)
        tv_professional = findViewById(R.id.tv_professional)
        tv_username = findViewById(R.id.tv_username)
        tv_address = findViewById(R.id.tv_address)
        tv_mobile = findViewById(R.id.tv_mobile)
        tv_name = findViewById(R.id.tv_name)
        tv_phone = findViewById(R.id.tv_phone)
    }

    /**
     * 功能 : 拨打电话
     */
    fun onCall(v: View) {
        MyZYT.onToCallWindow(this@FindHospitalDetailActivity,this@FindHospitalDetailActivity, mobile, BaseMessageDialog.GREEN)
    }

    override fun okDialogSubmit(message: String?) {
        // The activity implements OkDialogSubmitInterface, and this method hands the received
        // message to MyZYT.on2Call.
        MyZYT.on2Call(this@FindHospitalDetailActivity, message)
    }

    /**
     * 功能 : 判断数据是否为空
     */
    private fun setInfo(hospital_name: String?, tv: TextView?) {
        // An empty value hides the TextView's parent row rather than the TextView itself, e.g. an
        // empty city hides the row around tv_area. A non-empty value assumes tv is non-null.
        if (TextUtils.isEmpty(hospital_name)) {
            val parent = tv?.parent as ViewGroup?
            parent?.visibility = View.GONE
        } else {
            tv!!.text = hospital_name
        }
    }

    /**
     * 初始化轮播图片下方的导航
     *
     * @param pisition
     * @param length
     */
    private fun initSlideIndexView(pisition: Int, length: Int) {
        // All dots are rebuilt each time; the selected index gets ic_point and the others
        // ic_point_p, e.g. length 3 and position 1 give ic_point_p, ic_point, ic_point_p.
        llIndex!!.removeAllViews()
        for (i in 0 until length) {
            if (i == pisition) {
                llIndex!!.addView(getSlideIndexViewById(R.drawable.ic_point))
            } else {
                llIndex!!.addView(getSlideIndexViewById(R.drawable.ic_point_p))
            }
        }
    }

    /**
     * 获取导航中的View
     *
     * @param drawableId
     * @return
     */
    @SuppressLint("InflateParams")
    private fun getSlideIndexViewById(drawableId: Int): View {
        // The layout's root must be an ImageView for this cast; inflating with a null root means
        // the XML root's layout params are not applied.
        val imageView =
                View.inflate(this@FindHospitalDetailActivity, R.layout.layout_tab_fragment_list_top_index, null) as ImageView
        imageView.setImageResource(drawableId)
        return imageView
    }

    override fun on2Start(url: String) {
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
    }

    /**
     * 功能：请求成功回掉
     */
    @SuppressLint("InflateParams")
    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // getJSONObject and the three getString calls throw if their key is missing, while the
        // optString fields below fall back to an empty string; the trim predicate strips spaces
        // and control characters at both ends.
        val data = jsonObject.getJSONObject("data")
        val slideViewList = ArrayList<View>()//轮播
        imageUrls = ArrayList()//轮播

        val store		 = data.getString("store").trim({ it <= ' ' })
        val shelf		 = data.getString("shelf").trim({ it <= ' ' })
        val license_img	 = data.getString("license_img").trim({ it <= ' ' })
        // Blank fields are skipped, so the carousel holds zero to three pages in the order store,
        // shelf, license_img.
        if(store!="") imageUrls.add(store)
        if(shelf!="") imageUrls.add(shelf)
        if(license_img!="") imageUrls.add(license_img)

        val area		 = data.optString("area")
        val city		 = data.optString("city")
        val diagnosis	 = data.optString("diagnosis").trim({ it <= ' ' })
        val hospital_name= data.optString("hospital_name").trim({ it <= ' ' })
        val introduction = data.optString("introduction").trim({ it <= ' ' })
        val legal_person = data.optString("legal_person").trim({ it <= ' ' })
        val nums		 = data.optString("nums")
        mobile		 = data.optString("phone")
        val professional = data.optString("professional").trim({ it <= ' ' })
        val services	 = data.optString("services").trim({ it <= ' ' })
        val username	 = data.optString("username")

        // One inflated page per URL, loaded by Glide with the shared options and with its title
        // hidden.
        for (imageUrl in imageUrls) {
            val pagerView =
                    View.inflate(this@FindHospitalDetailActivity, R.layout.layout_tab_fragment_list_top_item, null)
            val iv = pagerView.findViewById<View>(R.id.iv) as ImageView
            Glide.with(this@FindHospitalDetailActivity)
                    .load(imageUrl)
                    .apply(MyGlideOption.OPTION)
                    .into(iv)
            val tv_title = pagerView.findViewById<View>(R.id.tv_title) as TextView
            tv_title.visibility = View.GONE
            slideViewList.add(pagerView)
        }

        if (imageUrls.size > 0) {
            urlsArray = arrayOfNulls(imageUrls.size)
            for (i in 0 until imageUrls.size) {
                urlsArray!![i] = imageUrls[i]
            }

            // A tap opens the browser on the tapped image and passes the whole array so the user
            // can page through the rest.
            vpPager.setOnSingleTouchListener { position ->
                PicBrowserActivity.goHere(
                    urlsArray!![position],
                    urlsArray
                )
            }
        } else
            rlLayout.visibility = View.GONE
        val adapter = SlideViewPagerAdapter(slideViewList)//设置适配器
        vpPager.adapter = adapter
        vpPager.currentItem = 0 // 设为第一页
        // The first dot starts selected; with no images the row is cleared and left empty.
        initSlideIndexView(0, slideViewList.size)
        // 设置轮播当前选中位置
        val l: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                initSlideIndexView(position, slideViewList.size)
            }

            override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        // setOnPageChangeListener keeps a single listener, so each response replaces the previous
        // one.
        vpPager.setOnPageChangeListener(l)

        // tv_hospital_name and tv_name get the name even when empty, unlike tv_hos_name, whose row
        // is hidden.
        tv_hospital_name.text = hospital_name
        setInfo(hospital_name, tv_hos_name)
        // city fills tv_area and area fills tv_address.
        setInfo(city, tv_area)
        setInfo(legal_person, tv_legal_person)
        setInfo(diagnosis, tv_diagnosis)
        setInfo(services, tv_services)
        setInfo(introduction, tv_introduction)
        setInfo(professional, tv_professional)
        setInfo(username, tv_username)
        setInfo(area, tv_address)
        setInfo(mobile, tv_mobile)
        tv_name.text = hospital_name
        // Set without setInfo, so an empty number leaves this row visible but blank.
        tv_phone.text = mobile
    }

    /**
     * 功能：轮播适配器
     */
    inner class SlideViewPagerAdapter(private val viewList: List<View>) : PagerAdapter() {
        override fun destroyItem(
                container: ViewGroup, position: Int,
                `object`: Any
        ) {
            // Removes the view at the given position from the container.
            container.removeView(viewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inserts the view at index 0 and returns the view itself as the page key, which is
            // why isViewFromObject compares by identity.
            container.addView(viewList[position], 0)
            return viewList[position]
        }

        override fun getCount(): Int {
            return viewList.size
        }

        override fun isViewFromObject(v: View, o: Any): Boolean {
            return v === o
        }

    }

}
