package com.ralvitec.element.wnldzj.base

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View

/**
 * Every screen draws its own top bar: the status bar is laid over the content and the top bar
 * takes its height as padding through [setStatusBarPadding].
 */
abstract class BaseActivity : Activity() {

    abstract fun setContentLayout(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(setContentLayout())
        initData()
    }

    open fun getViewById(id: Int): View? = findViewById(id)

    /** The action that checkPermisssion keeps while the permission is asked for. */
    var onPermissionGranted: (() -> Unit)? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val action = onPermissionGranted.also { onPermissionGranted = null }
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) action?.invoke()
    }

    open fun onDestroyView() {}

    override fun onDestroy() {
        onDestroyView()
        super.onDestroy()
    }

    /** Pads [view] by the status bar's height when [fits] is true, so the bar sits below it. */
    fun setStatusBarPadding(view: View, fits: Boolean) {
        if (!fits) return
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
