/*
 * Tests the preset previews drawn by WidgetsAdapter against a fixed clock, the rebinding of a
 * preview's name field, and the day counts from DateUtils.getDayNumber. at() and cal() give epoch
 * milliseconds and an ICU Calendar for a local date and hour in the default time zone. The first
 * test binds each of the 30 presets into its own view holder and compares its texts, drawables and
 * month grid with tables keyed by type number.
 */
package com.ralvitec.element.wnldzj

import android.icu.util.Calendar
import android.os.SystemClock
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.R.id.*
import com.ralvitec.element.wnldzj.R.mipmap.*
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DateUtils
import unnamed.WidgetUtils
import unnamed.WidgetsAdapter

/**
 * The default hour of 12 keeps each date well away from midnight. The day-count test passes 23 and
 * 1 on purpose.
 */
fun at(y: Int, m: Int, d: Int, h: Int = 12) =
    LocalDateTime.of(y, m, d, h, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
fun cal(ms: Long): Calendar = Calendar.getInstance().apply { timeInMillis = ms }

@RunWith(RobolectricTestRunner::class)
class PreviewAndDateTest {
    @Test
    fun everyPresetRendersInItsLayoutFromTheClock() {
        // Under Robolectric this sets the time the app reads as now.
        SystemClock.setCurrentTimeMillis(at(2024, 1, 31)) // a Wednesday, 腊月廿一
        // Index i becomes newWidgetsItem(i / 6 + 1, i % 6 + 1): 0 gives (1, 1), 6 gives (2, 1) and
        // 29 gives (5, 6). The tables' type number is i + 1.
        val items = (0 until 30).map { WidgetUtils.newWidgetsItem(it / 6 + 1, it % 6 + 1) }
        items[6].setSelectDate(cal(at(2023, 12, 25))) // 7 and 9-11 dated, 8 and 12 left at 0 (today)
        // Types 9 to 11 count towards 2024-06-07.
        items.subList(8, 11).forEach { it.setSelectDate(cal(at(2024, 6, 7))) }
        val ym = "2024年01月"; val wk = "$ym 星期三"; val cd = "2024-06-07 星期五"
        // Counts run from 2024-01-31. Back to 2023-12-25 is 6 + 31 = 37 days, and on to 2024-06-07
        // is 29 + 31 + 30 + 31 + 7 = 128 days, since 2024 is a leap year. Type 11 expects two
        // spaces before the weekday, unlike cd.
        val texts = mapOf(
            1 to listOf(tv_date_top to wk, tv_day to "31", tv_lunar to "腊月廿一"),
            2 to listOf(tv_date_top to ym, tv_day to "31", tv_lunar to "星期三"),
            3 to listOf(tv_date_top to "2024-01-31"),
            7 to listOf(tv_write to "", day_nmuber to "37"), 8 to listOf(day_nmuber to "0"),
            9 to listOf(tv_write to "高考倒计时", day_nmuber to "128", day_week to cd, tv_today_date to "01月31日 星期三"),
            10 to listOf(day_nmuber to "128", day_week to cd),
            11 to listOf(tv_write to "", day_nmuber to "128", day_week to "2024-06-07  星期五"),
            12 to listOf(day_nmuber to "0"),
            19 to listOf(tv_fish to "功德无量"), 20 to listOf(tv_fish to "功德无量"),
            21 to listOf(tv_fish to "功德+1"), 22 to listOf(tv_fish to "功德+1"),
            23 to listOf(tv_fish to "赛博木鱼"), 24 to listOf(tv_fish to "赛博木鱼"),
            25 to listOf(tv_week to "周三打工"),
            26 to listOf(tv_week_days to "距离周五还有2天", tv_monday_week to "周三", tv_monday_date to "01/31",
                tv_tuesday_week to "周四", tv_tuesday_date to "02/01", tv_wednesday_week to "周五",
                tv_wednesday_date to "02/02", tv_thursday_week to "周六", tv_thursday_date to "02/03",
                tv_friday_week to "周日", tv_friday_date to "02/04"),
            27 to listOf(tv_date_top to wk), 30 to listOf(tv_date_top to wk),
            28 to listOf(tv_date_top to ym, tv_day to "31", tv_week to "星期三"),
            29 to listOf(tv_week to "周三搬砖坚持不懈"))
        val t = widgets_edit_fish_gdwl_theme_2; val g = widgets_edit_fish_gmwz_theme_1; val s = widgets_edit_fish_saibo_theme_5
        // Image ids of 0 are filtered out by the check below. Types 13 to 18 are compared with the
        // item's own default slot images.
        val images = mapOf(19 to listOf(iv_theme to t), 20 to listOf(iv_theme to t), 21 to listOf(iv_theme to g),
            22 to listOf(iv_theme to g), 23 to listOf(iv_theme to s), 24 to listOf(iv_theme to s),
            25 to listOf(iv_week to widgets_edit_cal_dgr_week_3),
            26 to listOf(iv_monday to widgets_edit_cal_dgr_week_3, iv_tuesday to widgets_edit_cal_dgr_week_4,
                iv_wednesday to widgets_edit_cal_dgr_week_5, iv_thursday to widgets_edit_cal_dgr_week_6,
                iv_friday to widgets_edit_cal_dgr_week_7)) +
            (13..18).associateWith { i -> items[i - 1].let { listOf(iv_take_1 to it.takeDefaultResId1, iv_take_2 to it.takeDefaultResId2) } }
        val adapter = WidgetsAdapter(items)
        val app = RuntimeEnvironment.getApplication()
        val rv = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        items.forEachIndexed { i, item ->
            val type = i + 1
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            val v = holder.itemView
            fun <T : View> f(id: Int) = v.findViewById<T>(id)!!
            assertEquals(item.name, f<TextView>(etNickName).text.toString())
            val bg = f<View>(rl_content).background
            // Without a default background the preview must have a white shape, since -1 is
            // 0xFFFFFFFF.
            if (item.backgroundDefaultResId == 0) assertEquals(-1, (bg as android.graphics.drawable.GradientDrawable).color!!.defaultColor)
            else assertEquals(item.backgroundDefaultResId, shadowOf(bg).createdFromResId)
            texts[type]?.forEach { (id, text) -> assertEquals("type $type", text, f<TextView>(id).text.toString()) }
            images[type]?.filter { it.second != 0 }?.forEach { (id, res) ->
                assertEquals("type $type", res, shadowOf(f<ImageView>(id).drawable).createdFromResId)
            }
            // The month grid has 42 cells, six rows of seven. January 2024 starts on a Monday, and
            // one blank cell leads before the 31 days and 10 trailing blanks, so the grid begins
            // on Sunday. Only today's cell, 31, has a background.
            if (type == 2 || type == 27 || type == 30) {
                val cells = (0 until 42).map { f<GridLayout>(gridCal).getChildAt(it) as TextView }
                assertEquals(listOf("") + (1..31).map { "$it" } + List(10) { "" }, cells.map { it.text.toString() })
                assertEquals(listOf("31"), cells.filter { it.background != null }.map { it.text.toString() })
            }
        }
    }

    @Test
    fun aReboundPreviewWritesItsNameOnlyIntoItsNewItem() {
        val first = WidgetUtils.newWidgetsItem(1, 1)
        val second = WidgetUtils.newWidgetsItem(1, 1).apply { nickname = "我的日历" }
        // One holder is bound to the first item and then rebound to the second. Typing into the
        // name field must change only the second item, and the first keeps its empty nickname.
        val adapter = WidgetsAdapter(listOf(first, second))
        val app = RuntimeEnvironment.getApplication()
        val holder = adapter.createViewHolder(RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }, 1)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        holder.itemView.findViewById<TextView>(etNickName).text = "新名字"
        assertEquals(listOf("", "新名字"), adapter.data.map { it.nickname })
    }

    @Test
    fun dayDifferencesAreWholeDaysFirstMinusSecond() {
        val jan31Late = at(2024, 1, 31, 23); val feb1Early = at(2024, 2, 1, 1)
        // Counts are whole calendar days, not 24-hour spans: 23:00 on Jan 31 to 01:00 on Feb 1 is
        // two hours, yet it counts as one day.
        assertEquals(1L, DateUtils.getDayNumber(cal(feb1Early), jan31Late))
        assertEquals(-1L, DateUtils.getDayNumber(jan31Late, cal(feb1Early)))
        // The sign is first minus second: Jan 30 minus Feb 2 gives -3, whichever argument is the
        // Calendar.
        assertEquals(-3L, DateUtils.getDayNumber(cal(at(2024, 1, 30)), at(2024, 2, 2)))
        assertEquals(3L, DateUtils.getDayNumber(at(2024, 2, 2), cal(at(2024, 1, 30))))
    }
}
