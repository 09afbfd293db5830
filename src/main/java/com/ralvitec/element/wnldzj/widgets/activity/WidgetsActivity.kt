/*
 * Shows the preset gallery under a top bar that clears the status bar, with links to the saved
 * widgets and the help page. A list tap passes the tapped preset's type and position to
 * WidgetUtils.newWidgetsItem and opens WidgetsEditActivity with the resulting item.
 */
package com.ralvitec.element.wnldzj.widgets.activity

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.base.BaseActivity
import unnamed.ActivityStarter
import unnamed.WidgetUtils
import unnamed.WidgetsAdapter
import unnamed.extClick

/**
 * @description 组件库：the preset gallery; a tap edits a new copy of the preset.
 */
class WidgetsActivity : BaseActivity() {

    override fun setContentLayout(): Int = R.layout.activity_widgets

    override fun initData() {
        // The top bar gets the status bar's height added to its top padding, because BaseActivity
        // lays the content under the status bar.
        setStatusBarPadding(findViewById<RelativeLayout>(R.id.rl_top), true)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_my_widgets).extClick {
            ActivityStarter.internalStartActivity(this, MyWidgetsActivity::class.java, arrayOf())
        }
        findViewById<TextView>(R.id.tv_help).extClick {
            ActivityStarter.internalStartActivity(this, WidgetsHelpActivity::class.java, arrayOf())
        }
        val adapter = WidgetsAdapter(WidgetUtils.presetItems)
        findViewById<RecyclerView>(R.id.rv_widgets).adapter = adapter
        adapter.setOnItemClick {
            WidgetsEditActivity.start(this, WidgetUtils.newWidgetsItem(it.type, it.position))
        }
    }
}
