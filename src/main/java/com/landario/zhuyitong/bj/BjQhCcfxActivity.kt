/*
 * Shows a futures position analysis screen where the user picks a date, a contract and one of
 * three rankings, and each pick reloads the data. The choices live in currentType, currentTime and
 * currentName. Every change rewrites one of them and calls loadData, which puts all three into the
 * request URL under the tag "info". on2Success parses the reply and fills the header text, the pie
 * chart, the ranking list and the contract picker. setContentView must run before the init
 * helpers, since they all look up views, and initPie creates the marker holder that setPieData
 * later feeds.
 */
package com.landario.zhuyitong.bj

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.bj.bean.BjqhCcfxInfoBean
import com.landario.zhuyitong.bj.bean.BjqhCcfxZchar
import com.landario.zhuyitong.bj.holder.BjQhCcfxPhListHolder
import com.landario.zhuyitong.bj.holder.BjqhCodeSeltHolder
import com.landario.zhuyitong.bj.holder.PopCcfxPieHolder
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class BjQhCcfxActivity : BaseActivity(), AsyncHttpInterface {
    /**
     * Passes each of these callbacks straight to the AsyncHttpInterface implementation.
     */
    override fun is0tiao(jsonObject: JSONObject?, strMsg: String?, vararg objArr: Any?): Boolean {
        return super<AsyncHttpInterface>.is0tiao(jsonObject, strMsg, objArr)
    }

    override fun isNullToDo(url: String?) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String?, error: java.lang.Exception?) {
        super<AsyncHttpInterface>.onFileErrToDo(url, error)
    }

    companion object {
        /**
         * Starts this screen through UIUtils and puts the is_init flag into its extras bundle.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(BjQhCcfxActivity::class.java, bundle)
        }
    }

    override var pageChineseName: String = "期货持仓分析页"
    override var pageAppId: String = "zhuebj"

    private var codeSeltHolder: BjqhCodeSeltHolder? = null
    private var ccfxPhListHolder: BjQhCcfxPhListHolder? = null
    var timePicker: TimePickerView? = null
    var popCcfxPieHolder: PopCcfxPieHolder? = null
    /**
     * Ranking code sent to the server: "1" is volume, "2" is long positions and "3" is short
     * positions, matching the radio mapping and setInfo.
     */
    var currentType = "1"
    /**
     * Starts empty, so the first request sends empty date and contract values.
     */
    var currentTime = ""
    var currentName = ""

    override fun new_initView() {
        super.new_initView()

        setContentView(R.layout.activity_bjqh_ccfx)

        initPie()
        initCcListHolder()
        initCodPopHolder()

        initListener()

    }

    private fun initCodPopHolder() {
        // Runs when a contract is chosen: it stores that contract's name, using "" when it is
        // null, and reloads.
        codeSeltHolder = BjqhCodeSeltHolder(this, findViewById(R.id.rl_cc_root)) {
            currentName = it.contract_name ?: ""
            loadData()
        }
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_cc_date).setOnClickListener {
            // The picker is built on the first tap and reused afterwards, so the date listener is
            // set only once.
            if (timePicker == null) {
                timePicker = TimePickerBuilder(this) { date, _ ->
                    currentTime = TimeUtil.getChinaDateTime(date)
                    loadData()
                }.apply {
                    // Shows only the year, month and day wheels, with no hour, minute or second.
                    setType(booleanArrayOf(true, true, true, false, false, false))
                    setTitleBgColor(UIUtils.getColor(R.color.bg_2))
                    setSubmitColor(UIUtils.getColor(R.color.text_color_7))
                    setCancelColor(UIUtils.getColor(R.color.text_color_4))
                    isCenterLabel(true)

                }.build()
            }
            timePicker?.show()
        }
        findViewById<LinearLayout>(R.id.ll_cc_code).setOnClickListener {
            codeSeltHolder?.showBottomDialog()
        }
        findViewById<LinearLayout>(R.id.ll_selt_cjl).setOnClickListener {
            // Sorts on the client by reversing the rows the holder already has instead of fetching
            // again. For example, [A, B, C, 合计] reverses to [合计, C, B, A], and the total is then
            // moved back to give [C, B, A, 合计].
            currentSortUp = !currentSortUp
            val data = ccfxPhListHolder?.data
            val list = data?.reversed()?.toMutableList()
            // When the list is null or empty, the rows stay as they are but the flag and the arrow
            // icon still flip.
            if ((list?.size ?: 0) > 0) {
                // keep the total row at the end after reversing
                if (list!![0].name == "合计") {
                    list.add(list.removeAt(0))
                }
                ccfxPhListHolder?.setData(list)
            }
            findViewById<ImageView>(R.id.iv_selt_cjl)
                .setImageResource(if (currentSortUp) R.drawable.cjl_up else R.drawable.cjl_down)
        }
        findViewById<RadioGroup>(R.id.rg_cc).setOnCheckedChangeListener { group, checkedId ->
            currentType = when (checkedId) {
                R.id.rb_kdcc -> {
                    "3"
                }
                R.id.rb_ddcc -> {
                    "2"
                }
                else -> {
                    "1"
                }
            }
            loadData()
        }
    }


    /**
     * Cleared by setInfo after each load, so the arrow shows the server's original order again.
     */
    var currentSortUp: Boolean = false

    private fun initCcListHolder() {
        ccfxPhListHolder = BjQhCcfxPhListHolder(this)
        // The holder's root view is placed inside the ranking frame on screen.
        findViewById<FrameLayout>(R.id.fl_cc_phb).addView(ccfxPhListHolder!!.rootView)

    }

    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        loadData()
    }

    fun loadData() {
        // The format placeholders take, in order, the ranking code, the date and the contract
        // name.
        val string =
            String.format(
                URLDataNew.BJ_QH_CCFX,
                currentType,
                currentTime,
                currentName
            )
        // The "info" tag is what on2Success switches on to route the reply.
        getHttp(
            string,
            null, "info", this
        )

    }

    private fun initPie() {
        findViewById<PieChart>(R.id.chart_pie).run {
            isDrawHoleEnabled = true
            setDrawEntryLabels(false)
            setDrawCenterText(false)
            isRotationEnabled = false
            isHighlightPerTapEnabled = true
            transparentCircleRadius = 0f
            description.isEnabled = false
            setHoleColor(Color.WHITE)
            // The large right offset leaves room for the vertical legend drawn inside the chart on
            // the right.
            setExtraOffsets(0f, 12f, 55f, 27f)
            holeRadius = 66f
            animateY(1400, Easing.EaseInOutQuad)
        }
        val l = findViewById<PieChart>(R.id.chart_pie).legend
        l.run {
            verticalAlignment = Legend.LegendVerticalAlignment.CENTER
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.VERTICAL
            xOffset = 20f
            yOffset = -40f
            textSize = 12f
            textColor = UIUtils.getColor(R.color.text_color_1)
            form = Legend.LegendForm.CIRCLE
            setDrawInside(true)
            isEnabled = true
        }
        // The marker holder is created once and shared with setPieData, which gives it the total.
        if (popCcfxPieHolder == null) {
            popCcfxPieHolder = PopCcfxPieHolder(this)
        }
        findViewById<PieChart>(R.id.chart_pie).marker = popCcfxPieHolder!!.rootView as MarkerView
        findViewById<PieChart>(R.id.chart_pie).isDrawMarkers = true
        findViewById<PieChart>(R.id.chart_pie)
            .setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Each PieEntry carries its BjqhCcfxZchar as data, so tapping a slice hands
                    // that item to the marker.
                    e?.data?.let {
                        if (it is BjqhCcfxZchar)
                            popCcfxPieHolder?.setData(it)
                    }

                }

                override fun onNothingSelected() {

                }
            })
    }


    private fun setPieData(mkt: List<BjqhCcfxZchar>?) {
        // Each slice uses turnover as its value, name as its label and the item itself as data. A
        // null list gives a chart with no entries.
        val entries = ArrayList<PieEntry>().apply {
            mkt?.forEach {
                add(
                    PieEntry(
                        it.turnover,
                        it.name,
                        null,
                        it
                    )
                )
            }
        }


        val dataSet = PieDataSet(entries, "").apply {
            setDrawIcons(false)
            setDrawValues(false)
            // Slices past the sixth reuse these colours from the start of the list.
            colors = arrayListOf(
                Color.parseColor("#4765C4"),
                Color.parseColor("#349DCE"),
                Color.parseColor("#CA61D7"),
                Color.parseColor("#EC3251"),
                Color.parseColor("#F27D15"),
                Color.parseColor("#7839B9")
            )
        }
        val data = PieData(dataSet).apply {
            setValueFormatter(PercentFormatter())
            setValueTextSize(16f)
            setValueTextColor(Color.WHITE)
        }
        // Gives the marker the sum of all slice values, for example 30 + 70 = 100.
        popCcfxPieHolder?.setAllNum(data.yValueSum)
        findViewById<PieChart>(R.id.chart_pie).apply {
            setData(data)
            // Clears any earlier highlight so a marker from the previous data is not left showing.
            highlightValues(null)
            invalidate()
        }
    }

    /**
     * On a failed request, an error message is shown and the loading dialog is closed.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg objArr: Any?) {
        when (url) {
            "info" -> {
                dialog?.dismiss()
                BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    BjqhCcfxInfoBean::class.java
                )?.apply {
                    // A list with at most one row turns on the empty view, but it is still passed
                    // to the list and chart below.
                    if ((list_data?.size ?: 0) <= 1)
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    else findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE

                    setInfo(this)
                    setPieData(this.zchar)
                    ccfxPhListHolder?.setData(list_data)
                    // The current name is set before setData, so the picker has it when it
                    // receives the category list.
                    codeSeltHolder?.currentCateName = this.contract_name
                    codeSeltHolder?.setData(cate_list)
                } ?: let {
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }
            }

        }
    }

    private fun setInfo(parse: BjqhCcfxInfoBean?) {
        findViewById<TextView>(R.id.tv_cc_date).text = parse?.stime
        findViewById<TextView>(R.id.tv_cc_code).text = parse?.contract_name
        // A null stime or contract_name shows up as the text "null" in this string template.
        val left = "${parse?.stime} ${parse?.contract_name} "
        // The ranking title follows currentType, and any unknown code falls back to the volume
        // title.
        val right = when (currentType) {
            "3" -> {
                "空单持仓排行"
            }
            "2" -> {
                "多单持仓排行"
            }
            "1" -> {
                "成交量排行"
            }
            else -> {
                "成交量排行"
            }
        }
        findViewById<TextView>(R.id.tv_cc_dec_title).setText(left + right)
        // New data arrives in server order, so the sort flag and arrow are reset to match it.
        currentSortUp = false
        findViewById<ImageView>(R.id.iv_selt_cjl)
            .setImageResource(if (currentSortUp) R.drawable.cjl_up else R.drawable.cjl_down)
    }
}
