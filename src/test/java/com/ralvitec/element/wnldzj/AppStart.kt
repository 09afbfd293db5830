/*
 * Builds the gallery screen in Robolectric, drains the main looper, and prints the visible texts,
 * lists and grids as an indented tree.
 */
package com.ralvitec.element.wnldzj

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** Starts the app's launcher screen in Robolectric and prints what it shows (README: "Start the app"). */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Robolectric's clock starts in 1970: set it to the real date first.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val activity = Robolectric.buildActivity(WidgetsActivity::class.java).setup().get()
        // Runs the work posted during setup, such as the list's layout, before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        printTree(activity.window.decorView, "")
    }

    private fun printTree(view: View, indent: String) {
        // A hidden view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        when {
            view is TextView && view.text.isNotEmpty() -> println("$indent${view.text}")
            // A list prints its adapter's count, and its bound children are then still walked.
            view is RecyclerView -> println("$indent[list: ${view.adapter?.itemCount ?: 0} items]")
            // A grid prints only its cell count and returns, so its cells are not listed one by
            // one.
            view is GridLayout -> return println("$indent[month grid: ${view.childCount} cells]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}
