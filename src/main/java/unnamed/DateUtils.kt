package unnamed

import android.icu.util.Calendar
import android.icu.util.ChineseCalendar
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

/**
 * Date texts of the widgets, all from the clock. Where a caller passes millis (an item's
 * selectDate), 0 means today.
 */
object DateUtils {
    private val weeks = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    private val weeks2 = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val lunarMonths = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val lunarDigits = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    private fun calendar(millis: Long = 0L): Calendar =
        Calendar.getInstance().apply { if (millis != 0L) timeInMillis = millis }

    private fun localDate(millis: Long): LocalDate =
        Instant.ofEpochMilli(calendar(millis).timeInMillis).atZone(ZoneId.systemDefault()).toLocalDate()

    fun getYearMonth(): String = getYearMonthDay("yyyy年MM月")

    fun getWeek(): String = getWeek(0L)

    fun getWeek(millis: Long): String = weeks[calendar(millis).get(Calendar.DAY_OF_WEEK) - 1]

    fun getWeek2(): String = getWeekDayAfter(0)

    fun getDay(): String = getYearMonthDay("dd")

    /** Today's Chinese lunar month and day, e.g. "冬月廿九" or "闰四月初一". */
    fun getLunarDate(): String {
        val lunar = ChineseCalendar()
        val month = lunar.get(ChineseCalendar.MONTH)
        val day = lunar.get(ChineseCalendar.DAY_OF_MONTH)
        val leap = if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        val dayText = when {
            day <= 10 -> "初" + lunarDigits[day - 1]
            day < 20 -> "十" + lunarDigits[day - 11]
            day == 20 -> "二十"
            day < 30 -> "廿" + lunarDigits[day - 21]
            else -> "三十"
        }
        return leap + lunarMonths[month] + "月" + dayText
    }

    /** Whole days from [second] to [first] (first minus second). */
    fun getDayNumber(first: Calendar, second: Long): Long =
        ChronoUnit.DAYS.between(localDate(second), localDate(first.timeInMillis))

    /** Whole days from [second] to [first] (first minus second). */
    fun getDayNumber(first: Long, second: Calendar): Long =
        ChronoUnit.DAYS.between(localDate(second.timeInMillis), localDate(first))

    fun getYearMonthDay(format: String): String = getYearMonthDay(format, 0L)

    fun getYearMonthDay(format: String, millis: Long): String =
        SimpleDateFormat(format, Locale.CHINA).format(Date(calendar(millis).timeInMillis))

    /** Days from today to the next Friday; 0 on a Friday. */
    fun getDaysToFriday(): Int = (Calendar.FRIDAY - calendar().get(Calendar.DAY_OF_WEEK) + 7) % 7

    /** The weekday ("周一".."周日") [days] days after today. */
    fun getWeekDayAfter(days: Int): String = weeks2[daysAfter(days).get(Calendar.DAY_OF_WEEK) - 1]

    /** The month and day ("MM/dd") [days] days after today. */
    fun getMonthDayAfter(days: Int): String = getYearMonthDay("MM/dd", daysAfter(days).timeInMillis)

    private fun daysAfter(days: Int): Calendar = calendar().apply { add(Calendar.DAY_OF_MONTH, days) }
}
