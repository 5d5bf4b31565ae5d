/*
 * Writes reminder events into the device calendar through the Android CalendarContract content
 * provider. Each entry point first asks PermissionUtils for calendar permission. It then gets a
 * calendar id from checkAndAddCalendarAccount, which reuses the first calendar row or creates a
 * local one. Only after that does it insert an Events row and then a Reminders row tied to the
 * returned event id. The daily sign-in flows wrap this in two network calls: one fetches a
 * QdtxInfo configuration before the calendar is touched, and a second is sent only after the
 * repeating event and its reminder were both stored.
 */
package com.landario.zhuyitong.util

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.provider.CalendarContract
import android.text.TextUtils
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.bean.QdtxInfo
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.zysc.data.URLDataNew
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.ceil
import org.json.JSONObject

/**
 * Holds no mutable state. The constants below name the local calendar that addCalendarAccount
 * creates, and the account name and type are repeated as query parameters on the insert URI.
 */
object CalendarHintUtils {
    // 应用名 || 日历提供者名称
    private const val CALENDARS_NAME = "zyt"
    // 应用账户类型 || 这里理解为应用包名
    private const val CALENDARS_ACCOUNT_TYPE = "com.landario.zhuyitong"
    // 用户账户名称
    private const val CALENDARS_ACCOUNT_NAME = "zyt"
    // 应用显示名
    private const val CALENDARS_DISPLAY_NAME = "zyt"

    /**
     * 在手机日历中添加一个提醒
     *
     * @param startTime   提醒时间
     * @param endTime     结束时间
     * @param title       标题
     * @param desc        描述
     */
    @JvmStatic
    fun addCalendarHint(context: Activity, startTime: Long, endTime: Long, title: String, desc: String) {
        // All work happens inside the permission callback, so this method returns before any row
        // exists and reports no outcome. The boolean from addNewRemindEvent is dropped, and a
        // denied permission lands in the empty onFailure.
        PermissionUtils.initPermissionsCalendar(context, object : BaseCallBack {
            override fun onCallBack(obj: Any?) {
                //判断这个日历账户是否存在，不存在创建新账户
                val addCalendarAccount = checkAndAddCalendarAccount(context)
                //不存在直接返回，
                if (addCalendarAccount < 0) {
                    // A negative id means addCalendarAccount's insert returned null, so there is
                    // no calendar for the event to attach to. This returns from the callback only,
                    // not from addCalendarHint.
                    return
                }
                //手动创建日历备忘录
                addNewRemindEvent(context, startTime, endTime, addCalendarAccount, title, desc)
            }

            override fun onFailure(obj: Any?) {

            }

        })
    }

    /**
     * 添加签到提醒时间
     */
    fun addCalendarMrqd(context: Activity) {
        // Only BaseNoScrollActivity hosts make the request; any other Activity makes this call do
        // nothing, without a toast.
        if (context is BaseNoScrollActivity) {
            loadhttp_get(context, "获取签到提醒配置", URLDataNew.QDTX_INFO, null, "qd_info", null, null, false,
                    object : AsyncHttpInterface {
                        override fun on2Start(url: String) {
                        }

                        override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
                            // The reminder settings arrive as a JSON string under "data". If it
                            // cannot be mapped to QdtxInfo, nothing further happens and the user
                            // sees no message.
                            val qdInfo = GsonUtils.fromJson(jsonObject.optString("data"), QdtxInfo::class.java)
                            if (qdInfo != null) {
                                PermissionUtils.initPermissionsCalendar(context, object : BaseCallBack {
                                    override fun onCallBack(obj: Any?) {
                                        //判断这个日历账户是否存在，不存在创建新账户
                                        val addCalendarAccount = checkAndAddCalendarAccount(context)
                                        //不存在直接返回，
                                        if (addCalendarAccount < 0) {
                                            UIUtils.showToastSafe("获取日历账户id失败")
                                            return
                                        }
                                        // 添加提醒
                                        CalendarHintUtils.addMrqdRemindEvent(context, addCalendarAccount, qdInfo.title
                                                ?: "添加签到提醒", qdInfo.content?:"每日签到，领取现金红包", qdInfo.hour ?: 9, qdInfo.end_time ?: 0) {
                                            // it is the successBack result of addMrqdRemindEvent.
                                            // The fallbacks are a default title and text, hour 9
                                            // and end_time 0, which yields a single occurrence.
                                            // The QDTX_SET request is sent only after both
                                            // calendar rows were written, so the server hears of a
                                            // reminder only when one exists.
                                            if (it) {
                                                loadhttp_get(context, "设置签到提醒", URLDataNew.QDTX_SET, null, "qdtx", null, null, false , object : AsyncHttpInterface {
                                                    override fun on2Start(url: String) {
                                                    }

                                                    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
                                                        UIUtils.showToastSafe(jsonObject.optString("message"))
                                                        // Only PigFormActivity hosts are refreshed so the
                                                        // screen can show the new reminder state; other
                                                        // hosts just get the toast.
                                                        if (context is PigFormActivity) {
                                                            context.onRefresh()
                                                        }
                                                    }

                                                    override fun on2Failure(url: String) {
                                                        UIUtils.showErr()
                                                    }

                                                })
                                            } else UIUtils.showToastSafe("添加签到提醒失败")
                                        }
                                    }

                                    override fun onFailure(obj: Any?) {

                                    }

                                })
                            }
                        }

                        override fun on2Failure(url: String) {
                            UIUtils.showErr()
                        }
                    })
        }
    }

    /**
     * 添加签到提醒时间，通用接口
     */
    fun addAppCalendarMrqd(context: Activity, callBack: ((Boolean)-> Unit) ?= null) {
        // Same flow as addCalendarMrqd, but it uses the APP_ endpoints and a different default
        // text, and it reports through callBack. It passes false for a missing account, a failed
        // calendar insert or a failed config request, and true once the confirming request
        // succeeds.
        if (context is BaseNoScrollActivity) {
            loadhttp_get(context, "获取签到提醒配置", URLDataNew.APP_QDTX_INFO, null, "qd_info", null, null, false,
                    object : AsyncHttpInterface {
                        override fun on2Start(url: String) {
                        }

                        override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
                            // The same parsing as above: a missing or unmappable "data" ends the
                            // flow silently, without invoking callBack.
                            val qdInfo = GsonUtils.fromJson(jsonObject.optString("data"), QdtxInfo::class.java)
                            if (qdInfo != null) {
                                PermissionUtils.initPermissionsCalendar(context, object : BaseCallBack {
                                    override fun onCallBack(obj: Any?) {
                                        //判断这个日历账户是否存在，不存在创建新账户
                                        val addCalendarAccount = checkAndAddCalendarAccount(context)
                                        //不存在直接返回，
                                        if (addCalendarAccount < 0) {
                                            UIUtils.showToastSafe("获取日历账户id失败")
                                            callBack?.invoke(false)
                                            return
                                        }
                                        // 添加提醒
                                        CalendarHintUtils.addMrqdRemindEvent(context, addCalendarAccount, qdInfo.title
                                                ?: "添加签到提醒", qdInfo.content?:"每日签到，领取猪易豆", qdInfo.hour ?: 9, qdInfo.end_time ?: 0) {
                                            if (it) {
                                                loadhttp_get(context, "设置签到提醒", URLDataNew.APP_QDTX_GET, null, "qdtx", null, null, false , object : AsyncHttpInterface {
                                                    override fun on2Start(url: String) {
                                                    }

                                                    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
                                                        UIUtils.showToastSafe(jsonObject.optString("message"))
                                                        // callBack runs before onRefresh, so the caller is
                                                        // told of success before the screen reloads.
                                                        callBack?.invoke(true)
                                                        if (context is PigFormActivity) {
                                                            context.onRefresh()
                                                        }
                                                    }

                                                    override fun on2Failure(url: String) {
                                                        UIUtils.showErr()
                                                    }

                                                })
                                            } else {
                                                UIUtils.showToastSafe("添加签到提醒失败")
                                                callBack?.invoke(false)
                                            }
                                        }
                                    }

                                    override fun onFailure(obj: Any?) {

                                    }

                                })
                            }
                        }

                        override fun on2Failure(url: String) {
                            UIUtils.showErr()
                            // A failed configuration request never reaches the permission step, so
                            // no calendar rows are written in this case.
                            callBack?.invoke(false)
                        }
                    })
        }
    }

    /**
     * 删除日历提醒事件
     *
     * @param title  根据标题删除特定事件
     */
    fun deleteCalendarEvent(context: Context?, title: String) {
        // A null context has no resolver, so nothing is deleted.
        if (context == null) {
            return
        }
        val resolver = context.contentResolver
        //3.查询事件
        val eventCursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null) ?: return
        // The query has no projection or selection, so every event of every calendar is read and
        // filtered here by title. The finally block closes the cursor on every path, including the
        // early return inside the loop.
        try {
            if (eventCursor.count > 0) {
                //遍历所有事件，获得所有的事件的Id
                eventCursor.moveToFirst()
                while (!eventCursor.isAfterLast) {
                    val dbIndex = eventCursor.getColumnIndex(CalendarContract.Events.TITLE)
                    // A missing TITLE column ends the scan instead of skipping one row, since
                    // every row of a cursor has the same columns.
                    if (dbIndex == -1) break
                    val nowStr = eventCursor.getString(dbIndex)
                    // An empty title never matches, so an empty argument deletes nothing. Every
                    // event whose title equals the argument exactly is deleted, not only the
                    // first.
                    if (!TextUtils.isEmpty(title) && title == nowStr) {
                        //得到 eventID
                        val idIndex = eventCursor.getColumnIndex(CalendarContract.Events._ID)
                        if (idIndex == -1) break
                        val eventID = eventCursor.getInt(idIndex)
                        //封装到uri里
                        val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID.toLong())
                        //删除对应的事件
                        val deleteEventCount = resolver
                                .delete(eventUri, null, null).toLong()
                        //标识删除失败就跳出整个删除过程
                        if (deleteEventCount == -1L) {
                            // This leaves the scan entirely, so later matching events stay in
                            // place.
                            return
                        }
                    }
                    eventCursor.moveToNext()
                }
            }
        } finally {
            eventCursor.close()
        }
    }

    /**
     * 添加日历提醒事件
     * @param context 上下文
     * @param startTime 此事件的开始时间，必填
     * @param endTime 此事件的结束时间，必填
     * @param calId 相应的日历账户id
     * @param title 事件标题
     * @param desc 事件描述
     */
    private fun addNewRemindEvent(context: Context, startTime: Long, endTime: Long, calId: Long, title: String, desc: String): Boolean {
//主要是几个字段：
//1.dtstart和dtend日历事件必须填写
//2.eventTimezone该事件的时区
//3.calendar_id跟事项相关联的日历帐户id，实现代码：

        //5.事件数据库操作对象
        val resolver = context.contentResolver
        // One Events row is inserted, then a Reminders row pointing at its id. The result is true
        // only when both inserts give a nonzero id. A null event URI throws at the !!, and like
        // any other exception it is caught and ends as false.
        try {
            val values = ContentValues()
            //开始时间必须
            values.put(CalendarContract.Events.DTSTART, startTime)
            //结束时间必须
            values.put(CalendarContract.Events.DTEND, endTime)
            //事件标题
            values.put(CalendarContract.Events.TITLE, title)
            //事件描述
            values.put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.app_name))
            // 设置事件的， 比如是在哪个日历下面的事件
            values.put(CalendarContract.Events.CALENDAR_ID, calId)
            //有闹钟,必填
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            //设置事件地点
            values.put(CalendarContract.Events.EVENT_LOCATION, desc)
            //设置事件时区
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            //保存到数据库 返回的uri中就有事件ID
            val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values)
            //解析ID
            val eventID = ContentUris.parseId(uri!!)
            // A zero id counts as a failed insert, and no reminder row is added.
            if (eventID == 0L) {
                return false
            }
            //设置提醒闹钟
            val reminderValues = ContentValues()
            //事件Id
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
            //提前5分钟通知
            reminderValues.put(CalendarContract.Reminders.MINUTES, 5)
            //铃声方式
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            // The reminder alerts 5 minutes before DTSTART. If this insert fails, the event row
            // stays in the calendar while the method returns false.
            val insert = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
            return insert != null && ContentUris.parseId(insert) != 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    // 添加每日签到提醒
    fun addMrqdRemindEvent(context: Context, calId: Long, title: String, desc: String, hour: Int, end_time: Long, successBack: ((Boolean)-> Unit)? = null): Boolean {
        // Builds a daily repeating one-hour event that starts tomorrow at the given hour in the
        // default time zone. For example, called at 14:30 with hour 9, the start becomes
        // 09:00:00.000 of the next day and the end 10:00:00.000.
        try {
            val date = Date()
            val calendar = Calendar.getInstance()
            calendar.time = date
            //获取明天这时候的时间
            calendar.add(Calendar.DATE, 1)
            //tomorrow clear
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Milliseconds of tomorrow's start; both the end time and the repeat count are derived
            // from it.
            val tomorrowStartTime = calendar.timeInMillis
            // 根据结束时间计算重复天数，没有结束时间只提醒一次
            val endTime = end_time.takeIf { it != 0.toLong() }?.let {
                // The occurrence count is the span from tomorrow's start to the converted
                // end_time, divided by one day in milliseconds and rounded up. A span of 2.5 days
                // gives ceil 3, so COUNT=3. An end_time of 0 skips this and gives 1, a single
                // reminder. The value is a Double or an Int, hence the toInt() in the RRULE.
                ceil((TimeUtil.changeJavaData(end_time) - tomorrowStartTime) / (24 * 60 * 60 * 1000).toDouble())
            } ?: 1
            // The duration is fixed at one hour, 60*60*1000 ms after the start, whatever the
            // count.
            val tomorrowEndTime = tomorrowStartTime + 60 * 60 * 1000

            //主要是几个字段：
            //1.dtstart和dtend日历事件必须填写
            //2.eventTimezone该事件的时区
            //3.calendar_id跟事项相关联的日历帐户id，实现代码：

            //5.事件数据库操作对象
            val resolver = context.contentResolver

            // Same column layout as addNewRemindEvent plus an RRULE, so the provider expands this
            // one row into COUNT daily instances at the same clock time.
            val values = ContentValues()
            //开始时间必须
            values.put(CalendarContract.Events.DTSTART, tomorrowStartTime)
            //结束时间必须
            values.put(CalendarContract.Events.DTEND, tomorrowEndTime)
            //事件标题
            values.put(CalendarContract.Events.TITLE, title)
            //事件描述
            values.put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.app_name))

            // 设置循环规则：每天一次，循环次数
            values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=${endTime.toInt()}")
            // 设置事件的， 比如是在哪个日历下面的事件
            values.put(CalendarContract.Events.CALENDAR_ID, calId)
            //有闹钟,必填
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            //设置事件地点
            values.put(CalendarContract.Events.EVENT_LOCATION, desc)
            //设置事件时区
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            //保存到数据库 返回的uri中就有事件ID
            val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values)

            //解析ID
            if (uri == null) {
                // Each failure path invokes successBack before returning, so a caller learns the
                // outcome from either the callback or the return value.
                successBack?.invoke(false)
                return false
            }
            val eventID = ContentUris.parseId(uri)
            if (eventID == 0L) {
                successBack?.invoke(false)
                return false
            }
            //设置提醒闹钟
            val reminderValues = ContentValues()
            //事件Id
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
            //提前5分钟通知
            reminderValues.put(CalendarContract.Reminders.MINUTES, 5)
            //铃声方式
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            val insert = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
            // As in addNewRemindEvent, a failed reminder insert leaves the repeating event row in
            // the calendar.
            if (insert == null || ContentUris.parseId(insert) == 0L) {
                successBack?.invoke(false)
                return false
            }
            // With no callback the method returns here. Otherwise it falls through past the try,
            // so the success callback runs outside the catch and an exception thrown by the
            // callback is not turned into a second, false callback.
            if (successBack == null) return true
        } catch (e: Exception) {
            e.printStackTrace()
            successBack?.invoke(false)
            return false
        }
        successBack?.invoke(true)
        return true
    }

    /**
     * 检查是否已经添加了日历账户，如果没有添加则添加一个日历账户
     */
    fun checkAndAddCalendarAccount(context: Context): Long {
        //checkCalendarAccount:查询账户，返回-1说明没有账户
        val oldId = checkCalendarAccount(context)
        // A -1 from checkCalendarAccount triggers creation, and addCalendarAccount may itself
        // return -1, which callers test with < 0. A second call finds the calendar the first call
        // created instead of adding another.
        return if (oldId != -1L) {
            //找到了原来创建的日历本，直接返回
            oldId
        } else {
            //当前没有账户，直接添加账户并且返回账户Id
            addCalendarAccount(context)
        }
    }

    /**
     * 检查是否存在日历账户，存在返回第一个账户的id，不存在-1
     */
    private fun checkCalendarAccount(context: Context): Long {
        // All calendars are queried without a selection, so the id returned is that of the first
        // row, whichever account owns it. The result is -1 when the provider gives no cursor, no
        // rows or no _ID column.
        val cursor = context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)
                ?: return -1
        var result: Long = -1
        try {
            cursor.run {
                if (count > 0) {
                    //存在返回ID
                    moveToFirst()
                    val columnIndex = getColumnIndex(CalendarContract.Calendars._ID)
                    if (columnIndex != -1) {
                        result = getLong(columnIndex)
                    }
                }
            }

        } finally {
            cursor.close()
        }
        return result
    }

    /**
     * 应用中添加应用提醒账号
     *
     * @return 返回账户id
     */
    private fun addCalendarAccount(context: Context): Long {
        // Creates a local calendar: visible, blue, with owner access and events synced, in the
        // device's current time zone.
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = CalendarContract.Calendars.CONTENT_URI
        // Inserting into Calendars requires acting as a sync adapter, which needs the caller flag
        // plus the account name and type in the URI query. These match the ACCOUNT_NAME and
        // ACCOUNT_TYPE values put above.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()

        // A null result becomes -1, the same no-account signal checkCalendarAccount uses.
        // Otherwise the new calendar id is parsed from the last path segment of the returned URI.
        val result = context.contentResolver.insert(calendarUri, value) ?: return -1
        return ContentUris.parseId(result)
    }
}
