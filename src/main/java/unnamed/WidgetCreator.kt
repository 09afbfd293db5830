package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsHelpActivity
import com.ralvitec.element.wnldzj.widgets.bean.WidgetsItem
import com.ralvitec.element.wnldzj.widgets.provider.BaseWidgetProvider
import com.ralvitec.element.wnldzj.widgets.provider.BigWidgetProvider
import com.ralvitec.element.wnldzj.widgets.provider.SmallWidgetProvider

object WidgetCreator {
    /**
     * Asks the launcher to pin a widget of the item's size; the new widget binds the newest saved
     * item. Where the launcher cannot pin, the help page shows how to add one.
     */
    fun createWidget(context: Context, item: WidgetsItem) {
        val manager = AppWidgetManager.getInstance(context)
        val provider = if (item.isBig) BigWidgetProvider::class.java else SmallWidgetProvider::class.java
        if (manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(context, provider), null, null)
        } else {
            ActivityStarter.internalStartActivity(context, WidgetsHelpActivity::class.java, arrayOf())
        }
    }
}

/**
 * Binds the saved [item] (found by its thumbnail) to [widgetId]; no other entry keeps that id.
 * The widget is then redrawn with the item's thumbnail.
 */
fun updataWidget(context: Context, widgetId: Int, item: WidgetsItem, widgetType: Int) {
    val list = WidgetUtils.getWidgetList()
    val index = list.indexOfFirst { it.thumb == item.thumb }
    for (entry in list) {
        if (entry.widgetId == widgetId) entry.widgetId = 0
    }
    if (index >= 0) {
        list[index].widgetId = widgetId
        list[index].widgetType = widgetType
    }
    WidgetUtils.setWidgetList(list)
    BaseWidgetProvider.drawWidget(context, widgetId, widgetType)
}
