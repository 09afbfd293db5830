/*
 * Fills the gallery grid with images, where a tap marks one image and reports it. The click
 * handler stores the tapped bean, redraws every row so that only that bean shows the mark, and
 * then calls the listener set through setOnItemSelectListener.
 */
package com.ralvitec.element.wnldzj.widgets.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.widgets.bean.PhotoAlbumBean

/** The gallery grid: one image can be selected at a time and carries the mark. */
class SelectPhotoAdapter : BaseQuickAdapter<PhotoAlbumBean, BaseViewHolder>(R.layout.item_select_photo) {
    private var selected: PhotoAlbumBean? = null
    private var onItemSelect: ((PhotoAlbumBean) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            selected = getItem(position)
            notifyDataSetChanged()
            onItemSelect?.invoke(getItem(position))
        }
    }

    fun setData(list: List<PhotoAlbumBean>) = setList(list)

    fun setOnItemSelectListener(listener: (PhotoAlbumBean) -> Unit) {
        onItemSelect = listener
    }

    override fun convert(holder: BaseViewHolder, item: PhotoAlbumBean) {
        // Decoded at a reduced size: a thumbnail needs about 200 px.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass reads only the image's size into options and returns no bitmap.
        BitmapFactory.decodeFile(item.path, options)
        // For example, a 4000x3000 photo gives 3000 / 200 = 15 as the sample factor, which the
        // decoder may round down to a power of two; below 400 px the integer ratio is 0 or 1, and
        // maxOf keeps it at 1.
        options.inSampleSize = maxOf(1, minOf(options.outWidth, options.outHeight) / 200)
        options.inJustDecodeBounds = false
        holder.getView<ImageView>(R.id.iv_photo).setImageBitmap(BitmapFactory.decodeFile(item.path, options))
        // The mark follows the very object stored on click, so after setData supplies new objects
        // no row is marked until the next tap.
        holder.setGone(R.id.iv_select, item !== selected)
    }
}
