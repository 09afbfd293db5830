/*
 * Shows the user's saved widget designs in two tabs, small and big, and either assigns a tapped
 * design to a home-screen widget or opens it for editing. initData reads the intent extras, loads
 * the full list once and wires the tab clicks. updataTab restyles the tabs and calls loadData,
 * which filters that list into widgetsAll and binds it to one shared adapter. A tap in normal mode
 * sets isToEdit, so onResume re-reads the list and redraws the current tab.
 */
package com.ralvitec.element.wnldzj.widgets.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.base.BaseActivity
import unnamed.WidgetsAdapter
import com.ralvitec.element.wnldzj.widgets.bean.WidgetsItem
import unnamed.ResourceCompat
import unnamed.extClick
import unnamed.WidgetUtils.getWidgetList
import unnamed.updataWidget

/**
 * @description 我的组件
 */

class MyWidgetsActivity : BaseActivity() {
    private var widgetId = 0 //widget id
    private var isFromWidget = false //是否来自从widget
    /**
     * Odd values pick the small tab in initData. Type 9 is also treated as small there.
     */
    private var widgetType = 0 //1-小，2-大，3-小，4-大，5-小，6-大，7-小
    /**
     * Only the tab clicks and initData change this; updataTab and loadData read it.
     */
    private var selectedTab = 0 //ll_sm  ll_big 选中状态 0-1
    /**
     * Set just before the editor opens, so only the next onResume after editing reloads the list.
     */
    private var isToEdit = false //是否是去编辑组件
    /**
     * Full list from getWidgetList; widgetsAll holds the filtered subset that is actually shown.
     */
    private var list = mutableListOf<WidgetsItem>() //组件内容列表
    private var widgetsAll = mutableListOf<WidgetsItem>() //当前widget数据集合

    override fun setContentLayout(): Int {
        return R.layout.activity_my_widgets
    }

    override fun initData() {
        setStatusBarPadding(findViewById<RelativeLayout>(R.id.rl_top), true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "我的组件"
        intent?.let {
            widgetId = it.getIntExtra("widget_id", 0)
            widgetType = it.getIntExtra("from_widget_type", 0)
            // Types 1, 3, 5, 7 and 9 open the small tab; any other value, including the default 0,
            // opens the big tab. For example, type 4 gives selectedTab 1.
            selectedTab =
                if (widgetType == 1 || widgetType == 3 || widgetType == 5 || widgetType == 7 || widgetType == 9)
                    0 else 1
            isFromWidget = it.getBooleanExtra("from_widget", false)
        }
        // With the tabs hidden the user stays on the tab that matches the widget's size, since tab
        // clicks are the only other way selectedTab changes.
        if (isFromWidget) {
            findViewById<LinearLayout>(R.id.ll_tab).visibility = View.GONE
        }

        list.addAll(getWidgetList())
        findViewById<LinearLayout>(R.id.ll_sm).extClick {
            // A click on the tab that is already selected does nothing, so the list is not rebuilt
            // for no reason.
            if (!findViewById<LinearLayout>(R.id.ll_sm).isSelected) {
                selectedTab = 0
                updataTab()
            }
        }
        findViewById<LinearLayout>(R.id.ll_big).extClick {
            if (!findViewById<LinearLayout>(R.id.ll_big).isSelected) {
                selectedTab = 1
                updataTab()
            }
        }
        updataTab()
    }

    private fun updataTab() {
        findViewById<TextView>(R.id.tab_title_sm).setTextColor(
            if (selectedTab == 0) ResourceCompat.getColor(
                this,
                R.color.color_333333
            ) else ResourceCompat.getColor(this, R.color.color_b3b3b3)
        )
        findViewById<TextView>(R.id.tab_title_big).setTextColor(
            if (selectedTab == 1) ResourceCompat.getColor(
                this,
                R.color.color_333333
            ) else ResourceCompat.getColor(this, R.color.color_b3b3b3)
        )
        findViewById<View>(R.id.view_indicator_sm).setVisibility(if (selectedTab == 0) View.VISIBLE else View.GONE)
        findViewById<View>(R.id.view_indicator_big).setVisibility(if (selectedTab == 1) View.VISIBLE else View.GONE)
        // Every tab change and every reload passes through here, so styling and content stay in
        // step.
        loadData()
    }

    /**
     * Created once over widgetsAll and reused by both tabs; loadData only swaps the layout manager
     * and resets the data.
     */
    private val adapter: WidgetsAdapter by lazy { WidgetsAdapter(widgetsAll) }
    private fun loadData() {
        when (selectedTab) {
            0 -> {
                widgetsAll.clear()
                // Only items with status 0 that are not big are kept; all others are left out of
                // this tab.
                list.filter { !it.isBig && it.status == 0 }.forEach {
                    widgetsAll.add(it)
                }
                if (widgetsAll.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_widgets).visibility = View.VISIBLE
                    // Small widgets are laid out in a three-column grid; the big tab uses a
                    // single-column list instead.
                    findViewById<RecyclerView>(R.id.rv_widgets).layoutManager = GridLayoutManager(this, 3)
                    findViewById<RecyclerView>(R.id.rv_widgets).adapter = adapter
                    adapter.setData(widgetsAll)
                    adapter.setOnItemClick {
                        if (isFromWidget) {
                            // In widget mode the chosen item is written to the widget with this id
                            // and type, then the screen closes.
                            updataWidget(this, widgetId, it, widgetType)
                            finish()
                        } else {
                            isToEdit = true
                            WidgetsEditActivity.start(this, it)
                        }
                    }
                } else {
                    // An empty filter result shows the no-data view in place of the list.
                    findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_widgets).visibility = View.GONE
                }
            }

            1 -> {
                widgetsAll.clear()
                // Same filter as the small tab, but this keeps only big items with status 0.
                list.filter { it.isBig && it.status == 0 }.forEach {
                    widgetsAll.add(it)
                }
                if (widgetsAll.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_widgets).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_widgets).layoutManager = LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.rv_widgets).adapter = adapter
                    adapter.setData(widgetsAll)
                    adapter.setOnItemClick {
                        if (isFromWidget) {
                            updataWidget(this, widgetId, it, widgetType)
                            finish()
                        } else {
                            isToEdit = true
                            WidgetsEditActivity.start(this, it)
                        }
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_widgets).visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so later resumes without an edit keep the list loaded in
        // initData.
        if (isToEdit) {
            isToEdit = false
            list.clear()
            list.addAll(getWidgetList())
            updataTab()
        }
    }
}
