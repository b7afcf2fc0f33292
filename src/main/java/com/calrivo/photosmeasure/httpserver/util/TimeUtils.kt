package com.calrivo.photosmeasure.httpserver.util

import android.content.Context
import com.calrivo.photosmeasure.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**时间相关
 */
object TimeUtils {

    /**
     * 获取当前时间
     */
    fun getTime(context: Context): String {
        // Formats now with the pattern from the time_format string resource, in the default
        // locale.
        val date = Date()
        // A new formatter is built on each call with the default locale, so calls share no
        // formatter state.
        var simpleDateFormat = SimpleDateFormat(context.getString(R.string.time_format))
        val dateStr: String = simpleDateFormat.format(date)
        return dateStr
    }

    /**
     * 获取时间
     *
     * @time 毫秒时间戳
     */
    fun getTime(context: Context, time: Long): String {
        var simpleDateFormat = SimpleDateFormat(context.getString(R.string.time_format))
        // DateFormat also accepts a Number and treats it as epoch milliseconds.
        val dateStr: String = simpleDateFormat.format(time)
        return dateStr
    }

    /**
     * 获取时间
     *
     * @time 时间string
     */
    fun getTime(context: Context, time: String): Long {
        var date: Date? = null//定义时间类型
        // Stays 0 when the text does not match time_format, because the ParseException is caught
        // and swallowed.
        var timeMillis: Long = 0L
        try {
            val inputFormat =
                SimpleDateFormat(context.getString(R.string.time_format))
            date = inputFormat.parse(time) //将字符型转换成日期型
            timeMillis = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return timeMillis
    }

    /**
     * 获取时间差
     *
     * @endTime 结束时间
     */
    fun timeCompare(context: Context, endTime: String): String {
        var returnData = ""
        var time = 0L
        var day = 0L
        var dayInMillis = 0L
        var hour = 0L
        var minute = 0L
        var description = ""
        // endTime must match the same time_format pattern, or the outer catch returns an empty
        // string.
        val inputFormat = SimpleDateFormat(context.getString(R.string.time_format))
        try {
            // Now is formatted and then parsed again, so it is cut to the same precision as
            // endTime and both sides compare like for like.
            var dateStartTime = inputFormat.parse(getTime(context))
            var dateEndTime = inputFormat.parse(endTime)

            // Positive when endTime lies in the past.
            time = dateStartTime.time - dateEndTime.time
            // Uses whole days, then hours and minutes from the remainder. For example, 90,000,000
            // ms gives day 1, hour (90,000,000 − 86,400,000)/3,600,000 = 1 and minute 0.
            day = time / (1000 * 60 * 60 * 24)
            // These are coarse counts using 365-, 30- and 7-day units, so 45 days gives month 1
            // and week 6.
            val year = day / 365
            val month = day / 30
            var week = day / 7
            dayInMillis = day * 1000 * 60 * 60 * 24
            hour = (time - dayInMillis) / (60 * 60 * 1000)
            minute = (time - dayInMillis - hour * 1000 * 60 * 60) / (60 * 1000)
            // Under seven days, exactly one day reads as yesterday. Under a minute with no day or
            // hour part reads as just now. Anything else becomes the day and hour prefix plus
            // minutes; for example, 5 minutes gives "5" followed by time_minute.
            if (year == 0L && month == 0L && week == 0L) {
                returnData = if (day != 0L) "$day${context.getString(R.string.time_day)}" else returnData
                returnData =
                    if (hour != 0L) "$returnData$hour${context.getString(R.string.time_hours)}" else returnData
                if (day == 1L){
                    description =  context.getString(R.string.time_yesterday)
                }else if(minute<1 && returnData.isEmpty()){
                    description =  context.getString(R.string.time_just)
                }else{
                    description =  "${returnData}$minute${ context.getString(R.string.time_minute)}"
                }

                return description
            }else{
                // At seven days or more, the largest non-zero unit wins, and day is reused to hold
                // that unit's count.
                returnData = if (year != 0L)
                {
                    day = year
                    context.getString(R.string.time_year)
                }else if (month != 0L){
                    day = month
                    context.getString(R.string.time_month)
                }else{
                    day = week
                    context.getString(R.string.time_week)
                }

                try {
                    // The unit resource serves as a format pattern with the count as its argument.
                    // If formatting throws, the resource text is returned without the count.
                    description = String.format(returnData, day.toString() + "")
                }catch (e: java.lang.Exception){
                    description = returnData
                }

                return description

            }
        } catch (e: java.lang.Exception) {

        }
        return returnData
    }

    /**
     * 获取时间差
     *
     * @endTime 结束时间
     */
    fun timeCompare(context: Context, endTime: Long): String {
        var currentTime = System.currentTimeMillis();

        var distanceTime: Long = 0;
        // Both times are cut to whole seconds before subtracting, and each unit below is floored
        // by integer division.
        distanceTime = currentTime / 1000 - endTime / 1000;

        var minute = distanceTime / 60;

        var hour = minute / 60;

        var day = hour / 24;
        var week = day / 7;

        var month = day / 30;

        var year = day/365

        var description = ""

        // The largest non-zero unit wins; for example, 10 days gives week 1, so the week text is
        // used, not the day text. A gap under a minute, including a negative gap, falls through to
        // time_just.
        if (year > 0) {
            description = "$year${context.getString(R.string.time_year_1)}"
        } else if (month > 0) {
            description = "$month${context.getString(R.string.time_month_1)}"
        } else if (week > 0) {
            description = "$week${context.getString(R.string.time_week_1)}"
        } else if (day > 0) {
            description = "$day${context.getString(R.string.time_day_1)}"
        } else if (hour > 0) {
            description = "$hour${context.getString(R.string.time_hours_1)}"
        } else if (minute > 0) {
            description = "$minute${context.getString(R.string.time_minute)}"
        } else {
            description = context.getString(R.string.time_just)
        }

        return description
    }

    /**
     * 格式化时间
     */
    fun formatDateToStr(date: Date, dateFormat: String): String {
        // The pattern is taken as given in the default locale, and an invalid pattern makes the
        // constructor throw IllegalArgumentException.
        val sdf = SimpleDateFormat(dateFormat)
        return sdf.format(date)
    }

    fun formatDateToStr(timeInMillis: Long, dateFormat: String): String {
        // A default-zone Calendar wraps the milliseconds only to get a Date to hand on.
        val date = Calendar.getInstance()
        date.timeInMillis = timeInMillis
        return formatDateToStr(date.time, dateFormat)
    }

}
