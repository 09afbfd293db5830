/*
 * Draws home-screen widgets from the saved widget list. For each id the launcher updates,
 * drawWidget loads the thumbnail bound to that id and shows either the thumbnail or the empty
 * text. Both views get a tap that opens MyWidgetsActivity with the widget's id and size. The two
 * subclasses differ only in the size they pass to the base constructor. drawWidget is static, so
 * updataWidget can redraw one widget right after it binds an item to it.
 */
package com.ralvitec.element.wnldzj.widgets.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.widgets.activity.MyWidgetsActivity
import unnamed.WidgetUtils

/**
 * A home-screen widget of one size ([widgetType] 1 small, 2 big): it shows the thumbnail of the
 * saved item bound to its id, and a tap opens "my widgets" to choose another one.
 */
open class BaseWidgetProvider(private val widgetType: Int) : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            drawWidget(context, widgetId, widgetType)
        }
    }

    companion object {
        fun drawWidget(context: Context, widgetId: Int, widgetType: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_thumb)
            val thumb = WidgetUtils.getWidgetPath(widgetId)
            // An empty path skips decoding, and a missing or unreadable file makes decodeFile
            // return null; both cases end in the empty text.
            val bitmap = if (thumb.isNotEmpty()) BitmapFactory.decodeFile(thumb) else null
            if (bitmap != null) views.setImageViewBitmap(R.id.iv_widget_thumb, bitmap)
            // Exactly one of the thumbnail and the empty text is left visible.
            views.setViewVisibility(R.id.iv_widget_thumb, if (bitmap != null) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.tv_widget_empty, if (bitmap != null) View.GONE else View.VISIBLE)
            val intent = Intent(context, MyWidgetsActivity::class.java)
                .putExtra("widget_id", widgetId)
                .putExtra("from_widget", true)
                .putExtra("from_widget_type", widgetType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Using the widget id as the request code gives each widget its own PendingIntent;
            // with one shared code, FLAG_UPDATE_CURRENT would overwrite every widget's extras with
            // the last id drawn.
            val pendingIntent = PendingIntent.getActivity(
                context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.iv_widget_thumb, pendingIntent)
            views.setOnClickPendingIntent(R.id.tv_widget_empty, pendingIntent)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }
    }
}

class SmallWidgetProvider : BaseWidgetProvider(1)

class BigWidgetProvider : BaseWidgetProvider(2)
