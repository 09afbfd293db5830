/*
 * Checks the gallery screen, WidgetsActivity. It lists the 30 presets with 日历小 first, and a tap on
 * a preset opens WidgetsEditActivity titled after it. The two header links open the saved-widgets
 * screen and the help screen.
 */
package com.ralvitec.element.wnldzj

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.widgets.activity.MyWidgetsActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsEditActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsHelpActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun galleryShowsPresetsAndATapEditsThatPreset() {
        val gallery = Robolectric.buildActivity(WidgetsActivity::class.java).setup().get()
        val list = gallery.findViewById<RecyclerView>(R.id.rv_widgets)
        assertEquals(30, list.adapter!!.itemCount)
        // setup() has laid out the list, so position 0 already has a view holder.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("日历小", first.findViewById<EditText>(R.id.etNickName).text.toString())

        first.performClick()
        val intent = shadowOf(gallery).nextStartedActivity
        assertEquals(WidgetsEditActivity::class.java.name, intent.component!!.className)
        // The editor is built from the very intent the gallery started, so it shows the tapped
        // preset.
        val editor = Robolectric.buildActivity(WidgetsEditActivity::class.java, intent).setup().get()
        assertEquals("日历", editor.findViewById<TextView>(R.id.tv_title).text.toString())

        // nextStartedActivity consumes each intent it returns, so every check reads only the
        // latest launch.
        gallery.findViewById<TextView>(R.id.tv_my_widgets).performClick()
        assertEquals(MyWidgetsActivity::class.java.name, shadowOf(gallery).nextStartedActivity.component!!.className)
        gallery.findViewById<TextView>(R.id.tv_help).performClick()
        assertEquals(WidgetsHelpActivity::class.java.name, shadowOf(gallery).nextStartedActivity.component!!.className)
    }
}
