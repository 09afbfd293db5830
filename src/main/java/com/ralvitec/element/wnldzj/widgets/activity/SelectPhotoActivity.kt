/*
 * Lets the user pick a stored image and crop it, then returns the cropped file to the caller.
 * initData fills paths from the media store, hands it to the adapter and records the tapped item
 * in selectItem. The confirm button then starts a UCrop session on that item's path. The crop's
 * width-to-height ratio comes from the isBig extra, and onActivityResult passes the output URI
 * back as a string extra before finishing.
 */
package com.ralvitec.element.wnldzj.widgets.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.base.BaseActivity
import com.ralvitec.element.wnldzj.widgets.adapter.SelectPhotoAdapter
import com.ralvitec.element.wnldzj.widgets.bean.PhotoAlbumBean
import com.yalantis.ucrop.UCrop
import java.io.File
import unnamed.extClick
import unnamed.showShortToast

class SelectPhotoActivity : BaseActivity() {

    /**
     * Stays null until the adapter reports a tap, and the confirm button checks it before
     * cropping.
     */
    private var selectItem: PhotoAlbumBean? = null
    private var paths: MutableList<PhotoAlbumBean> = ArrayList()
    private val adapter: SelectPhotoAdapter by lazy {
        SelectPhotoAdapter()
    }
    /**
     * Read from the launching intent; 0 gives a 120:120 square crop and any other value gives
     * 252:120.
     */
    private var isBig = 0

    private fun cropImage() {
        val sourceUri: Uri = Uri.fromFile(File(selectItem?.path))
        // Named by the current time in milliseconds inside the app's files directory, so every
        // crop writes a new file.
        val destinationUri: Uri = Uri.fromFile(File(filesDir, "${System.currentTimeMillis()}.jpg"))
        val aspectRatioX = if (isBig == 0) 120f else 252f
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setToolbarColor(Color.WHITE)
        options.setStatusBarColor(Color.WHITE)
        val uCrop = UCrop.of(sourceUri, destinationUri)
            .withOptions(options)
            .withAspectRatio(aspectRatioX, 120f)
            .withMaxResultSize(500, 500)

        uCrop.start(this)
    }

    override fun setContentLayout() = R.layout.activity_select_photo

    override fun initData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        setStatusBarPadding(rl_top, true)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "选择图片"
        intent?.let {
            isBig = it.getIntExtra("isBig", 0)
        }

        // Runs the query synchronously, so paths is already filled when setData passes it to the
        // adapter below.
        getSystemPhotoList(this@SelectPhotoActivity)
        val rvPhotoAlbum = findViewById<RecyclerView>(R.id.rv_photo_album)
        rvPhotoAlbum.adapter = adapter

        adapter.setData(paths)
        adapter.setOnItemSelectListener {
            selectItem = it
        }

        val tvSure = findViewById<TextView>(R.id.tv_sure)
        tvSure.extClick {
            selectItem?.let {
                cropImage()
            } ?: showShortToast("请选择一张图片")

        }
    }

    fun getSystemPhotoList(context: Context) {
        paths.clear()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver = context.contentResolver
        val cursor = mContentResolver.query(
            mImageUri, null,
            null, null, null
        )
        if (cursor == null || cursor.count <= 0) {
            try {
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor?.close()
                    return
                }
            } catch (e: Exception) {

            }
        }
        while (cursor!!.moveToNext()) {
            //获取图片的路径
            val path =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // Takes the text after the last dot; a path with no dot yields the whole path, which
            // matches no extension and is skipped.
            val suffix = path.substring(path.lastIndexOf(".") + 1, path.length)
            when (suffix.lowercase()) {
                "jpg", "png", "jpeg", "bmp" -> {
                    // Skips entries whose file no longer exists on disk.
                    if (File(path).exists()) {
                        val bean = PhotoAlbumBean()
                        bean.path = path
                        paths.add(bean)
                    }
                }
            }
        }
        cursor.close()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop closes the screen; a cancelled crop leaves the list open for
        // another choice.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            val resultUri = UCrop.getOutput(data!!)
            val resultData = Intent()
            resultData.putExtra("cropped_uri", resultUri.toString())
            setResult(RESULT_OK, resultData)
            finish()
        }
    }
}
