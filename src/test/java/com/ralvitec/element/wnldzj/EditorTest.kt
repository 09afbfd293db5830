/*
 * Robolectric tests of WidgetsEditActivity. Each test opens the editor on a fresh item from
 * WidgetUtils.newWidgetsItem with the clock fixed at now, then drives its views. The tests check
 * the saved entry, the order of the pages, the limits of the date picker, or the preview.
 */
package com.ralvitec.element.wnldzj

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsEditActivity
import com.ralvitec.element.wnldzj.widgets.bean.WidgetsItem
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.DateSelectDialog
import unnamed.DateUtils
import unnamed.WidgetUtils
import unnamed.WidgetsAdapter

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    private val now = 1_750_000_000_000L // 2025-06-15

    /**
     * start is called on the application, and the intent it fires is taken from the shadow, so the
     * editor is built from exactly that intent and from whatever static state start leaves behind.
     */
    private fun openEditor(item: WidgetsItem): WidgetsEditActivity {
        // Fixing the clock first makes every date text and picker limit the editor computes depend
        // on now alone.
        SystemClock.setCurrentTimeMillis(now)
        val app = RuntimeEnvironment.getApplication()
        WidgetsEditActivity.start(app, item)
        val editor = Robolectric.buildActivity(WidgetsEditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }

    private fun WidgetsEditActivity.pages() = findViewById<RecyclerView>(R.id.view_pager)

    /**
     * Opens the dialog through its text view, sets the day, and presses OK, so the dialog's date
     * listener runs just as it does for a user's choice; month is zero-based, so 0 means January.
     */
    private fun WidgetsEditActivity.pickDate(year: Int, month: Int, day: Int): DateSelectDialog {
        findViewById<TextView>(R.id.tv_select_date).performClick()
        // The cast fails if the click opened some other kind of dialog.
        val dialog = ShadowDialog.getLatestDialog() as DateSelectDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun editedType2WidgetIsSavedWithItsSettings() {
        val editor = openEditor(WidgetUtils.newWidgetsItem(2, 1))
        editor.findViewById<EditText>(R.id.et_write).setText("在一起")
        editor.pickDate(2024, 0, 1)
        // These two taps choose the text color and the background that the save is expected to
        // store as types 3 and 6.
        editor.findViewById<ImageView>(R.id.iv_text_fen).performClick()
        editor.findViewById<ImageView>(R.id.iv_lan).performClick()
        // Setting progress from code also fires the change listener, so the percent label updates
        // without a touch.
        editor.findViewById<SeekBar>(R.id.seekbar_alpha).progress = 40
        assertEquals("2024-01-01", editor.findViewById<TextView>(R.id.tv_select_date).text.toString())
        assertEquals("40%", editor.findViewById<TextView>(R.id.tv_alpha_percent).text.toString())

        // Runs the main-looper work due within one second before the save is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.findViewById<TextView>(R.id.tv_save).performClick()
        // Index 0 is expected to be the item just saved, because Robolectric starts each test with
        // fresh app data.
        val saved = WidgetUtils.getWidgetList()[0]
        assertEquals("兔子纪念日小", saved.name)
        assertEquals("在一起", saved.writeingStr)
        assertEquals("2024-01-01", DateUtils.getYearMonthDay("yyyy-MM-dd", saved.getSelectDate().timeInMillis))
        assertEquals(3, saved.textColorType)
        assertEquals(6, saved.backgroundType)
        assertEquals(40, saved.backgroundAlpha)
        // The save must have written a thumbnail file that is not empty.
        assertTrue(File(saved.thumb).length() > 0)
    }

    @Test
    fun editorRecreatedAfterItsProcessWasKilledReopensTheSameItem() {
        val app = RuntimeEnvironment.getApplication()
        WidgetsEditActivity.start(app, WidgetUtils.newWidgetsItem(2, 1))
        val intent = shadowOf(app).nextStartedActivity
        // A new process has no item from start(); only the activity's intent is restored.
        WidgetsEditActivity::class.java.getDeclaredField("pendingItem").apply { isAccessible = true }.set(null, null)
        val editor = Robolectric.buildActivity(WidgetsEditActivity::class.java, intent).setup().get()
        assertEquals("兔子纪念日", editor.findViewById<TextView>(R.id.tv_title).text.toString())
        // The restored editor is expected to show the same two pages, in the same order, as an
        // editor opened normally with this item.
        assertEquals(listOf(1, 2), (editor.pages().adapter as WidgetsAdapter).data.map { it.position })
    }

    @Test
    fun loadDataOrdersThePairAndSelectionMovesTheEditablePage() {
        // Odd itemType at position 3: the sibling (position 4) comes first, the edited item second.
        val editor = openEditor(WidgetUtils.newWidgetsItem(1, 3))
        val pages = editor.pages()
        val data = (pages.adapter as WidgetsAdapter).data
        assertEquals(listOf(4, 3), data.map { it.position })
        // View holders exist only for pages that are currently bound, so only those pages' fields
        // can be read.
        fun nameField(page: Int) = pages.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<EditText>(R.id.etNickName)
        // Only the name field of the edited page accepts input.
        assertFalse(nameField(0).isEnabled)
        assertTrue(nameField(1).isEnabled)

        nameField(1).setText("我的月相")
        // Typing into the enabled field writes straight into that page's data item.
        assertEquals("我的月相", data[1].nickname)

        // A swipe back that settles on page 0 makes it the edited one.
        pages.smoothScrollToPosition(0)
        // Two seconds of looper time let the smooth scroll settle, so the editor's page-change
        // handling runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(nameField(0).isEnabled)
        assertFalse(nameField(1).isEnabled)

        // Even itemType at position 2: the sibling (position 1) first; position 4 keeps the edited item first.
        assertEquals(listOf(1, 2), (openEditor(WidgetUtils.newWidgetsItem(2, 2)).pages().adapter as WidgetsAdapter).data.map { it.position })
        assertEquals(listOf(4, 3), (openEditor(WidgetUtils.newWidgetsItem(2, 4)).pages().adapter as WidgetsAdapter).data.map { it.position })
    }

    @Test
    fun dateDialogAllowsPastDaysForPositionsOneAndTwoAndFutureDaysOtherwise() {
        val past = openEditor(WidgetUtils.newWidgetsItem(2, 1)).pickDate(2024, 0, 1)
        // A past-only picker has today as its upper bound and a lower bound more than a year back.
        assertEquals("2025-06-15", DateUtils.getYearMonthDay("yyyy-MM-dd", past.datePicker.maxDate))
        // 365 * 86_400_000 is one year of milliseconds, that is 31,536,000,000.
        assertTrue(past.datePicker.minDate < now - 365 * 86_400_000L)

        // Position 3 gives the opposite picker, with today as the lower bound and an upper bound
        // more than a year ahead.
        val future = openEditor(WidgetUtils.newWidgetsItem(2, 3)).pickDate(2026, 0, 1)
        assertEquals("2025-06-15", DateUtils.getYearMonthDay("yyyy-MM-dd", future.datePicker.minDate))
        assertTrue(future.datePicker.maxDate > now + 365 * 86_400_000L)
    }

    @Test
    fun type4ThemeAndTextReachThePreview() {
        val editor = openEditor(WidgetUtils.newWidgetsItem(4, 1))
        // Theme 3 is chosen by tapping its container, which should also make its check image
        // iv_theme_3 visible.
        editor.findViewById<RelativeLayout>(R.id.rl_theme_3).performClick()
        editor.findViewById<EditText>(R.id.et_write_fish).setText("平安")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The item being edited is on page 0 here, so its preview is read from that page.
        val preview = editor.pages().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("平安", preview.findViewById<TextView>(R.id.tv_fish).text.toString())
        // createdFromResId tells which resource the preview's drawable was loaded from.
        assertEquals(R.mipmap.widgets_edit_fish_diangan_theme_3,
            shadowOf(preview.findViewById<ImageView>(R.id.iv_theme).drawable).createdFromResId)
        assertEquals(View.VISIBLE, editor.findViewById<ImageView>(R.id.iv_theme_3).visibility)
    }
}
