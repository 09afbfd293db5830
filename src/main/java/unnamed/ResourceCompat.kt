/*
 * Wraps the ContextCompat color and drawable lookups and two View setters; getDrawable maps id 0
 * to null, so callers can store 0 for no image.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

object ResourceCompat {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    /** Drawable lookup where resource id 0 stands for "no resource" and gives null. */
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? =
        if (id == 0) null else ContextCompat.getDrawable(context, id)
}

object ViewUtils {
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)

    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)
}
