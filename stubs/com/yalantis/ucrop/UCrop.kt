/*
 * Stand-in for uCrop (com.yalantis.ucrop), which no registry here serves: just the members the
 * app calls. start() opens UCropActivity, which crops the source image to the aspect ratio
 * (centred), scales it within the max result size, writes it to the destination and returns
 * RESULT_OK with the output Uri. It has no crop screen of its own.
 */
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

private const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
private const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
private const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
private const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
private const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
private const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"
private const val EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls"
private const val EXTRA_TOOL_BAR_COLOR = "com.yalantis.ucrop.ToolbarColor"
private const val EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor"

class UCrop private constructor(source: Uri, destination: Uri) {
    private val intent = Intent().putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination)

    class Options {
        internal val bundle = Bundle()

        fun setHideBottomControls(hide: Boolean) = bundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide)

        fun setToolbarColor(color: Int) = bundle.putInt(EXTRA_TOOL_BAR_COLOR, color)

        fun setStatusBarColor(color: Int) = bundle.putInt(EXTRA_STATUS_BAR_COLOR, color)
    }

    fun withOptions(options: Options) = apply { intent.putExtras(options.bundle) }

    fun withAspectRatio(x: Float, y: Float) = apply {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x).putExtra(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun withMaxResultSize(width: Int, height: Int) = apply {
        intent.putExtra(EXTRA_MAX_SIZE_X, width).putExtra(EXTRA_MAX_SIZE_Y, height)
    }

    fun start(activity: Activity) =
        activity.startActivityForResult(intent.setClass(activity, UCropActivity::class.java), REQUEST_CROP)

    companion object {
        const val REQUEST_CROP = 69

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}

/** Crops at once, without a screen; an unreadable source cancels. */
class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the status bar colour is applied here. The toolbar colour and bottom-control flag
        // from Options are never read, whereas uCrop styles its crop screen with them.
        window.statusBarColor = intent.getIntExtra(EXTRA_STATUS_BAR_COLOR, window.statusBarColor)
        val source = intent.getParcelableExtra<Uri>(EXTRA_INPUT_URI)!!
        val destination = intent.getParcelableExtra<Uri>(EXTRA_OUTPUT_URI)!!
        val bitmap = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
        if (bitmap == null) {
            // uCrop reports a failed load as UCrop.RESULT_ERROR with an error extra, so callers
            // see a cancel here instead.
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val ratio = intent.getFloatExtra(EXTRA_ASPECT_RATIO_X, 1f) / intent.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 1f)
        var width = bitmap.width
        var height = Math.round(width / ratio)
        if (height > bitmap.height) {
            height = bitmap.height
            width = Math.round(height * ratio)
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val scale = minOf(
            1f,
            intent.getIntExtra(EXTRA_MAX_SIZE_X, width).toFloat() / width,
            intent.getIntExtra(EXTRA_MAX_SIZE_Y, height).toFloat() / height
        )
        val result = Bitmap.createScaledBitmap(
            cropped, maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), true
        )
        // This picks the format from the destination's extension, while uCrop writes JPEG unless
        // its options set another format.
        val format = if (destination.toString().endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        contentResolver.openOutputStream(destination)!!.use { result.compress(format, 90, it) }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_OUTPUT_URI, destination))
        finish()
    }
}
