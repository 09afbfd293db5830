/*
 * Tests WidgetUtils: the saved list in MMKV, widget id binding, background drawables for each
 * backgroundType, photo-slot drawables and lookups that give 0 for unknown keys. photo() writes a
 * 3x2 PNG and returns its file Uri, so a bitmap 3 pixels wide shows that a drawable came from the
 * photo.
 */
package com.ralvitec.element.wnldzj

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DisplayUtils
import unnamed.MmkvStore
import unnamed.WidgetUtils

@RunWith(RobolectricTestRunner::class)
class StoredListTest {
    private fun photo(): String {
        val f = File(RuntimeEnvironment.getApplication().filesDir, "p.png")
        f.outputStream().use { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(f).toString()
    }

    @Test
    fun storedListIsNewestFirstCappedAndBindsIds() {
        WidgetUtils.setWidgetList(mutableListOf())
        // An empty list is stored as an empty string under widgets_list.
        assertEquals("", MmkvStore.getMmkvString("widgets_list"))
        repeat(200) { WidgetUtils.insertWidget(WidgetUtils.newWidgetsItem(1, 1).apply { nickname = "$it" }) }
        WidgetUtils.setWidgetList(mutableListOf())
        val stored = WidgetUtils.getWidgetList().map { it.nickname }
        // After 200 inserts, 199 entries are kept, newest first: nicknames run from 199 down to 1,
        // and the oldest, 0, is dropped.
        assertEquals(199, stored.size)
        assertEquals(listOf("199", "198", "1"), listOf(stored[0], stored[1], stored.last()))
        assertEquals(emptyList<Any>(), WidgetUtils.getWidgetIds())
        // getWidgetPath(42) binds widget id 42 to the newest entry, 199, which getWidgetIds then
        // lists.
        WidgetUtils.getWidgetPath(42)
        assertEquals(listOf(42 to "199"), WidgetUtils.getWidgetIds().map { it.widgetId to it.nickname })
    }

    @Test
    fun backgroundPerGroup() {
        val item = WidgetUtils.newWidgetsItem(1, 1).apply { backgroundAlpha = 50 }
        fun bg(type: Int) = item.apply { backgroundType = type }.let { WidgetUtils.getDrawable(it) }
        val r = DisplayUtils.dp2px(12f).toFloat()
        (bg(0) as GradientDrawable).let { assertEquals(listOf(-1, 127, r), listOf(it.color!!.defaultColor, it.alpha, it.cornerRadius)) }
        item.backgroundUri = photo()
        (bg(1) as RoundedBitmapDrawable).let { assertEquals(listOf(3, 127, r), listOf(it.bitmap!!.width, it.alpha, it.cornerRadius)) }
        (bg(2) as GradientDrawable).let { assertEquals(listOf(0x00ffffff, 255), listOf(it.color!!.defaultColor, it.alpha)) }
        // Types 3 to 9 map to these seven colours in order, each at the same alpha and radius.
        listOf(0xffffffff, 0xff000000, 0xffFF67D4, 0xff0097FF, 0xff37D578, 0xffFF8F00, 0xffBC57FF).forEachIndexed { i, c ->
            (bg(i + 3) as GradientDrawable).let { assertEquals(listOf(c.toInt(), 127, r), listOf(it.color!!.defaultColor, it.alpha, it.cornerRadius)) }
        }
    }

    @Test
    fun takeImageIsDefaultUntilAPhotoIsSet() {
        val item = WidgetUtils.newWidgetsItem(3, 2)
        assertEquals(item.takeDefaultResId1, shadowOf(WidgetUtils.getTakeDrawable(1, item)).createdFromResId)
        item.takeUri1 = photo()
        assertEquals(3, (WidgetUtils.getTakeDrawable(1, item) as RoundedBitmapDrawable).bitmap!!.width)
        // Slot 2 keeps its default image while only slot 1 has a photo.
        assertEquals(item.takeDefaultResId2, shadowOf(WidgetUtils.getTakeDrawable(2, item)).createdFromResId)
    }

    @Test
    fun unknownKeysGiveZero() {
        // Keys outside the tables give 0: 星期一 and the empty string as week names, themes 0 and 6,
        // and colours 0 and 8.
        assertEquals(listOf(0, 0, 0, 0, 0, 0), listOf(WidgetUtils.getWeekResId("星期一"), WidgetUtils.getWeekResId(""),
            WidgetUtils.getThemeResId(0), WidgetUtils.getThemeResId(6), WidgetUtils.getTextColor(0), WidgetUtils.getTextColor(8)))
    }
}
