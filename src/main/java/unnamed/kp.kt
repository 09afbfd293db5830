package unnamed

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps a horizontal list to one page at a time. */
class kp : PagerSnapHelper() {
    fun ΣΩδμθΣ(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)
}
