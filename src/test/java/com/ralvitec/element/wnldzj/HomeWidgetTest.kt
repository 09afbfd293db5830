/*
 * Robolectric test of the widget round trip: an item is saved in the editor and a shadow launcher
 * adds small widgets. The test checks which thumbnail each widget shows. It also checks that a tap
 * opens the saved-widget list with the widget's id and size, and that choosing an entry rebinds
 * the widget. NATIVE graphics mode encodes and decodes bitmaps for real, so their widths can show
 * which thumbnail is displayed.
 */
package com.ralvitec.element.wnldzj

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.widgets.activity.MyWidgetsActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsEditActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsHelpActivity
import com.ralvitec.element.wnldzj.widgets.provider.SmallWidgetProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.WidgetUtils

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the test create widgets and read the views a provider last pushed for an id.
     */
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Saves a fresh item the way a user does: open the editor, let one second of posted work run,
     * then tap save.
     */
    private fun saveInEditor(type: Int, position: Int) {
        WidgetsEditActivity.start(app, WidgetUtils.newWidgetsItem(type, position))
        val editor = Robolectric.buildActivity(WidgetsEditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.findViewById<TextView>(R.id.tv_save).performClick()
    }

    /**
     * Returns the width of the shown thumbnail, or 0 while the empty state is up, so that
     * thumbnails are told apart by size.
     */
    private fun shownWidth(widgetId: Int): Int {
        val image = manager.getViewFor(widgetId).findViewById<ImageView>(R.id.iv_widget_thumb)
        return if (image.visibility == View.VISIBLE) (image.drawable as BitmapDrawable).bitmap.width else 0
    }

    @Test
    fun pinnedWidgetShowsTheSavedItemAndItsTapPicksAnother() {
        // With pinning reported as supported, the save is expected to ask the launcher to pin a
        // widget rather than open the help page, which the next check confirms.
        manager.setRequestPinAppWidgetSupported(true)
        saveInEditor(1, 1)
        val saved = WidgetUtils.getWidgetList()[0]
        assertNotEquals(WidgetsHelpActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        // The launcher adds the small widget: it binds the newest saved item and shows its thumbnail.
        val widgetId = manager.createWidget(SmallWidgetProvider::class.java, R.layout.widget_thumb)
        assertEquals(widgetId, WidgetUtils.getWidgetList()[0].widgetId)
        // The shown width must equal the width of the saved thumbnail decoded straight from its
        // file.
        assertEquals(android.graphics.BitmapFactory.decodeFile(saved.thumb).width, shownWidth(widgetId))

        // A second widget finds no unbound newest entry: it shows the empty state.
        val second = manager.createWidget(SmallWidgetProvider::class.java, R.layout.widget_thumb)
        assertEquals(0, shownWidth(second))
        assertEquals(View.VISIBLE, manager.getViewFor(second).findViewById<View>(R.id.tv_widget_empty).visibility)

        // Another small item (10 px wide thumbnail) and a big one are saved.
        val other = WidgetUtils.newWidgetsItem(5, 1).apply { thumb = File(app.filesDir, "other.png").path }
        // A 10x10 PNG makes this thumbnail's width 10, which the shown width can later match.
        File(other.thumb).outputStream().use { Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        WidgetUtils.insertWidget(other)
        WidgetUtils.insertWidget(WidgetUtils.newWidgetsItem(1, 2))

        // Tapping the thumbnail fires its PendingIntent, and the intent that was started is read
        // back from the shadow.
        manager.getViewFor(widgetId).findViewById<View>(R.id.iv_widget_thumb).performClick()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(MyWidgetsActivity::class.java.name, tap.component!!.className)
        assertEquals(widgetId, tap.getIntExtra("widget_id", 0))
        assertTrue(tap.getBooleanExtra("from_widget", false))
        assertEquals(1, tap.getIntExtra("from_widget_type", 0))

        val myWidgets = Robolectric.buildActivity(MyWidgetsActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = myWidgets.findViewById<RecyclerView>(R.id.rv_widgets)
        // Three entries are saved, but the list opened from this small widget is expected to show
        // two.
        assertEquals(2, list.adapter!!.itemCount)
        // Choosing the first row is expected to bind that entry to the tapping widget and close
        // the screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(myWidgets.isFinishing)
        val stored = WidgetUtils.getWidgetList()
        // The id has moved: the entry bound earlier is reset to 0, and the chosen entry at index 1
        // now holds it, as updataWidget does.
        assertEquals(listOf(0, widgetId, 0), stored.map { it.widgetId })
        assertEquals(1, stored[1].widgetType)
        // The widget has been redrawn with the chosen entry's 10 px thumbnail.
        assertEquals(10, shownWidth(widgetId))
    }
}
