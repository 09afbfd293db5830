/*
 * Sits over BaseMultiItemQuickAdapter: the constructor copies the given list into a new mutable
 * list, and setOnItemClick hands the listener the clicked element rather than its position.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A multi-layout list adapter: each item type is linked to its own layout. */
abstract class BaseItemAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: List<T>) :
    BaseMultiItemQuickAdapter<T, VH>(data.toMutableList()) {

    fun linkItemType2Layout(type: Int, @LayoutRes layoutResId: Int) = addItemType(type, layoutResId)

    fun setData(list: List<T>) = setList(list)

    fun setOnItemClick(listener: (T) -> Unit) =
        setOnItemClickListener { _, _, position -> listener(getItem(position)) }
}
