/*
 * Tests the saved-widgets screen and the help screen. MyWidgetsActivity shows ll_no_data while
 * nothing is saved. Once items exist it lists the saved items of one size group, newest first,
 * switches group with ll_sm and reloads on resume. The help screen's steps must mark their key
 * phrases in colour and bold.
 */
package com.ralvitec.element.wnldzj

import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.widgets.activity.MyWidgetsActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsEditActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsHelpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WidgetUtils
import unnamed.WidgetsAdapter

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Test
    fun myWidgetsListsSavedItemsBySizeAndReloadsAfterEditing() {
        val empty = Robolectric.buildActivity(MyWidgetsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.ll_no_data).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rv_widgets).visibility)

        // Items are inserted in this order, so the newest-first large group reads 欢乐萌宠大 before
        // 兔子纪念日大. The type 5 item, given status 1, appears in neither list checked below.
        listOf(1 to 1, 2 to 2, 5 to 4, 3 to 3).forEach { (t, p) ->
            WidgetUtils.insertWidget(WidgetUtils.newWidgetsItem(t, p).apply { if (t == 5) status = 1 })
        }
        val controller = Robolectric.buildActivity(MyWidgetsActivity::class.java).setup()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_widgets)
        fun shown() = (rv.adapter as WidgetsAdapter).data.map { it.name }
        assertEquals(listOf("欢乐萌宠大", "兔子纪念日大"), shown())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_no_data).visibility)
        activity.findViewById<View>(R.id.ll_sm).performClick()
        assertEquals(listOf("日历小"), shown())

        // Lets the list lay out its new data so that position 0 has a view holder to tap.
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(WidgetsEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        WidgetUtils.insertWidget(WidgetUtils.newWidgetsItem(4, 5))
        // Pausing and resuming reads the store again and keeps the small group selected, so the
        // item inserted after the tap comes first.
        controller.pause().resume()
        assertEquals(listOf("赛博木鱼小", "日历小"), shown())
    }

    @Test
    fun helpShowsTitleAndHighlightedSteps() {
        val help = Robolectric.buildActivity(WidgetsHelpActivity::class.java).setup().get()
        // Returns the text and the text under each colour span, checking that every span is
        // 0xFF4E49FF and overlaps a bold style span.
        fun marked(id: Int): Pair<String, List<String>> {
            val s = help.findViewById<TextView>(id).text as Spanned
            return s.toString() to s.getSpans(0, s.length, ForegroundColorSpan::class.java).map {
                val a = s.getSpanStart(it); val b = s.getSpanEnd(it)
                assertEquals(0xFF4E49FF.toInt(), it.foregroundColor)
                assertTrue(s.getSpans(a, b, StyleSpan::class.java).any { st -> st.style == Typeface.BOLD })
                s.substring(a, b)
            }
        }
        assertEquals("如何添加小组件", help.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("2、点击“保存到我的小组件”" to listOf("“保存到我的小组件”"), marked(R.id.tv_help_2))
        assertEquals("3、长按桌面或双指缩放，将桌面变为编辑状态，选择“组件”（不同机型名称可能不同）" to
            listOf("长按桌面", "双指缩放", "“组件”"), marked(R.id.tv_help_3))
        // Step 4 embeds the app name from resources, so the expected text is built from that name.
        val app = help.getString(R.string.app_name)
        assertEquals("4、找到“$app”的组件，添加到桌面" to listOf("“$app”", "桌面"), marked(R.id.tv_help_4))
    }
}
