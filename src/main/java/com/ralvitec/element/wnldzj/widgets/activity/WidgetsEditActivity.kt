/*
 * Shows a WidgetsItem beside a second item built by WidgetUtils.newWidgetsItem in a horizontally
 * snapping RecyclerView, and edits whichever page is selected. loadData fills the two-element
 * widgetsList and picks selectedPosition. The editing handlers and nested action classes write
 * into widgetsList at selectedPosition, then call adapter.notifyDataSetChanged() so the preview
 * redraws. updateUi reads the selected item's type to choose which panels to show and to seed
 * default values, and it runs again whenever a swipe settles on another page. Photo picks return
 * through onActivityResult keyed by request code, and saving renders the preview to a PNG before
 * passing the item to WidgetUtils.insertWidget and WidgetCreator.createWidget.
 */
package com.ralvitec.element.wnldzj.widgets.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.base.BaseActivity
import com.ralvitec.element.wnldzj.widgets.bean.WidgetsItem
import java.io.File
import java.io.FileOutputStream
import unnamed.ActivityStarter
import unnamed.DateSelectDialog
import unnamed.DateUtils
import unnamed.ResourceCompat
import unnamed.WidgetCreator
import unnamed.WidgetUtils
import unnamed.WidgetsAdapter
import unnamed.checkPermisssion
import unnamed.extClick
import unnamed.getPermissionExternal
import unnamed.DisplayUtils.isNotEmptyOrNull
import unnamed.onSeekBarChangeListener
import unnamed.showShortToast
import unnamed.textChangedListener

class WidgetsEditActivity : BaseActivity() {

    companion object {
        /**
         * Hands the item from start() to the new activity. The intent also carries it as JSON, so
         * an activity recreated after its process was killed, without start(), reads it back.
         */
        private var pendingItem: WidgetsItem? = null
        /**
         * initData dereferences pendingItem with !! and reads the item extra only when pendingItem
         * is null, so opening this screen another way, without that extra, fails there.
         */
        fun start(context: Context, bean: WidgetsItem) {
            pendingItem = bean
            // The extra key item must match the key read back in initData.
            ActivityStarter.internalStartActivity(context, WidgetsEditActivity::class.java, arrayOf("item" to Gson().toJson(bean)))
        }
    }

    /**
     * Holds the two pages after loadData and is null before it, so every !! access depends on
     * initData having called loadData first.
     */
    private var widgetsList: MutableList<WidgetsItem>? = null
    /**
     * Index of the page being edited, 0 or 1 as set by loadData or a settled swipe;
     * onActivityResult and the nested action classes all write to widgetsList at this index, so it
     * must track the page on screen.
     */
    private var selectedPosition = 0
    /**
     * Nullable so handlers can use adapter?.; it is assigned in initData only after loadData has
     * built the list it is given.
     */
    private var adapter: WidgetsAdapter ?=null
    override fun setContentLayout(): Int {
        return R.layout.activity_widgets_edit
    }

    override fun initData() {
        // pendingItem lives in the companion, so it outlasts a single activity instance within one
        // process. The JSON extra is parsed only when pendingItem is null, and Gson returns null
        // for a missing string, which makes the !! accesses below throw.
        if (pendingItem == null) pendingItem = Gson().fromJson(intent.getStringExtra("item"), WidgetsItem::class.java)
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        setStatusBarPadding(top, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClicked(it) }
        // Removes every occurrence of the characters 大 and 小 from the name before showing it as
        // the title.
        findViewById<TextView>(R.id.tv_title).text = pendingItem!!.name.replace("大", "").replace("小", "")
        // Must run before the adapter is created, because the adapter is handed widgetsList!!.
        loadData()
        adapter = WidgetsAdapter(widgetsList!!)
        findViewById<RecyclerView>(R.id.view_pager).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.view_pager).adapter = adapter
        // PagerSnapHelper makes a swipe settle on one page, which PageScrollAction needs in order
        // to find the selected item.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.view_pager))
        findViewById<RecyclerView>(R.id.view_pager).addOnScrollListener(PageScrollAction(snapHelper,this))
        // Opens on the page that loadData chose, so the item being edited is the one on screen at
        // start.
        findViewById<RecyclerView>(R.id.view_pager).scrollToPosition(selectedPosition)

        // Seekbar changes go to AlphaSeekBarAction, which writes backgroundAlpha of the current
        // page.
        findViewById<SeekBar>(R.id.seekbar_alpha).onSeekBarChangeListener { 
            onProgressChanged(AlphaSeekBarAction(this@WidgetsEditActivity))
        }
        // Background type 0 is the disabled state. The buttons below set types 2 to 9, while type
        // 1 is set only when a photo comes back in onActivityResult under request 111.
        findViewById<ImageView>(R.id.tv_disable).extClick {
            widgetsList!![selectedPosition].backgroundType = 0
            setColorBg(0)
            adapter?.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_photo).extClick {
            // The picker opens from checkPermisssion's callback, which is given request code 1;
            // the picked photo itself returns under request code 111.
            checkPermisssion(this, 1, *getPermissionExternal()) { PickPhotoResultAction(this).invoke() }
        }
        findViewById<TextView>(R.id.tv_tran).extClick {
            widgetsList!![selectedPosition].backgroundType = 2
            setColorBg(2)
            adapter?.notifyDataSetChanged()
        }

        // Each swatch stores its own code in backgroundType, and setColorBg marks the matching
        // swatch, so the codes 3 to 9 here must match the checks there.
        findViewById<ImageView>(R.id.iv_bai).extClick {
            widgetsList!![selectedPosition].backgroundType = 3
            setColorBg(3)
            adapter?.notifyDataSetChanged()
        }

        findViewById<ImageView>(R.id.iv_hei).extClick {
            widgetsList!![selectedPosition].backgroundType = 4
            setColorBg(4)
            adapter?.notifyDataSetChanged()
        }

        findViewById<ImageView>(R.id.iv_fen).extClick {
            widgetsList!![selectedPosition].backgroundType = 5
            setColorBg(5)
            adapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.iv_lan).extClick {
            widgetsList!![selectedPosition].backgroundType = 6
            setColorBg(6)
            adapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.iv_lv).extClick {
            widgetsList!![selectedPosition].backgroundType = 7
            setColorBg(7)
            adapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.iv_chen).extClick {
            widgetsList!![selectedPosition].backgroundType = 8
            setColorBg(8)
            adapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.iv_zi).extClick {
            widgetsList!![selectedPosition].backgroundType = 9
            setColorBg(9)
            adapter?.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tv_save).extClick {
            // The view holder is used only if findViewHolderForAdapterPosition finds it. When it
            // returns null there is no toast and thumb keeps its previous value, but the item is
            // still inserted and the widget still created below.
            val view = findViewById<RecyclerView>(R.id.view_pager).findViewHolderForAdapterPosition(selectedPosition)?.itemView?.findViewById<RelativeLayout>(R.id.rl_content)
            view?.apply {
                this@WidgetsEditActivity.showShortToast("已保存")
                widgetsList!![selectedPosition].thumb = saveBitmapToFilesDir(this@WidgetsEditActivity, viewToBitmap(this)).absolutePath
            }
            // The thumb path is assigned before this call, so when the view holder was found the
            // inserted item already carries the new image path.
            WidgetUtils.insertWidget(widgetsList!![selectedPosition])
            // createWidget receives the same item object that was just inserted.
            WidgetCreator.createWidget(this,widgetsList!![selectedPosition])
        }
        // Runs last because it reads widgetsList at selectedPosition, both of which loadData sets.
        updateUi()
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. Bitmap.createBitmap throws
     * for a zero width or height, so the view must already be laid out.
     */
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
    /**
     * Writes the bitmap as a PNG into the app's files directory, named by the current millisecond,
     * and returns the file. A second save in the same millisecond reuses the name and replaces the
     * file. PNG is lossless, so the quality value 100 has no effect.
     */
    fun saveBitmapToFilesDir(context: Context, bitmap: Bitmap): File {
        val fileName = "${System.currentTimeMillis()}.png" // 文件名（使用时间戳确保唯一性）
        val file = File(context.filesDir, fileName)       // 保存到应用内部files目录
        val outputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.flush()
        outputStream.close()
        return file
    }
    /**
     * When itemType % 2 is 1 the partner has position + 1, otherwise position - 1. For example,
     * itemType 1 at position 1 gives [item, partner at 2] with selectedPosition 0. itemType 2 at
     * position 2 gives [partner at 1, item] with 1. itemType 1 at position 3 gives [partner at 4,
     * item] with 1. An even itemType at position 4 gives [item, partner at 3] with 0.
     */
    private fun loadData() {
        widgetsList = mutableListOf()
        // Only the passed item is flagged here; onItemSelected moves the flag when a different
        // page settles.
        pendingItem!!.isEditNick = true
        val newWidgetsItem =
            if (pendingItem!!.itemType % 2 == 1)
                WidgetUtils.newWidgetsItem(pendingItem!!.type, pendingItem!!.position + 1)
            else
                WidgetUtils.newWidgetsItem(pendingItem!!.type, pendingItem!!.position - 1)
        // Pair the edited item with its neighbouring variant; the order decides the start page.
        if (
            (pendingItem!!.itemType % 2 == 1 && pendingItem!!.position == 3) ||
            (pendingItem!!.itemType % 2 != 1 && pendingItem!!.position != 4)
        ) {
            selectedPosition = 1
            widgetsList!!.add(newWidgetsItem)
            widgetsList!!.add(pendingItem!!)
        } else if ((pendingItem!!.position == 4)) {
            selectedPosition = 0
            widgetsList!!.add(pendingItem!!)
            widgetsList!!.add(newWidgetsItem)
        } else {
            selectedPosition = 0
            widgetsList!!.add(pendingItem!!)
            widgetsList!!.add(newWidgetsItem)
        }
    }

    // Marks the item at [position] as the one being edited and refreshes the editor.
    fun onItemSelected(position: Int) {
        selectedPosition = position
        // Clearing both pages first leaves exactly one item with isEditNick set afterwards.
        for (item in widgetsList!!) {
            item.isEditNick = false
        }
        widgetsList!![position].isEditNick = true
        adapter?.notifyDataSetChanged()
        // Rebuilds the panels and seeds the defaults for the newly selected item's type.
        updateUi()
    }

    /**
     * Picks panels by the selected item's type. Types 1 and 5 use only the background controls, 4
     * adds ll_fish with themes and its text, 2 adds the text, date and text-colour panels, and 3
     * adds the photo slots. Each of these branches syncs the background selector, seekbar and
     * percent label from the item, and any other type changes nothing.
     */
    private fun updateUi() {
        when (widgetsList!![selectedPosition].type) {
            1, 5-> {
                setColorBg(widgetsList!![selectedPosition].backgroundType)
                // backgroundAlpha is used directly as the seekbar progress and as the number in
                // the percent label.
                findViewById<SeekBar>(R.id.seekbar_alpha).progress = widgetsList!![selectedPosition].backgroundAlpha
                findViewById<TextView>(R.id.tv_alpha_percent).text =
                    "${widgetsList!![selectedPosition].backgroundAlpha}%"
            }
            4->{
                findViewById<LinearLayout>(R.id.ll_fish).visibility = View.VISIBLE

                setColorBg(widgetsList!![selectedPosition].backgroundType)
                findViewById<SeekBar>(R.id.seekbar_alpha).progress = widgetsList!![selectedPosition].backgroundAlpha
                findViewById<TextView>(R.id.tv_alpha_percent).text =
                    "${widgetsList!![selectedPosition].backgroundAlpha}%"

                // A themeType of 0 is replaced by a default that depends on position: 1 or 2 give
                // 2, 3 or 4 give 1, and 5 or 6 give 5. Any other position keeps 0, and
                // setVisibleSelect(0) then hides all the check marks.
                if(widgetsList!![selectedPosition].themeType==0){
                    when (widgetsList!![selectedPosition].position) {
                        1, 2 -> {
                            widgetsList!![selectedPosition].themeType =2
                        }
                        3 ,4-> {
                            widgetsList!![selectedPosition].themeType =1

                        }
                        5,6-> {
                            widgetsList!![selectedPosition].themeType =5
                        }
                    }
                }
                setVisibleSelect(widgetsList!![selectedPosition].themeType)
                // These listeners read selectedPosition when clicked, so they act on whichever
                // page is selected at that moment.
                findViewById<RelativeLayout>(R.id.rl_theme_1).extClick {
                    widgetsList!![selectedPosition].themeType = 1
                    setVisibleSelect(1)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<RelativeLayout>(R.id.rl_theme_2).extClick {
                    widgetsList!![selectedPosition].themeType = 2
                    setVisibleSelect(2)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<RelativeLayout>(R.id.rl_theme_3).extClick {
                    widgetsList!![selectedPosition].themeType = 3
                    setVisibleSelect(3)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<RelativeLayout>(R.id.rl_theme_4).extClick {
                    widgetsList!![selectedPosition].themeType = 4
                    setVisibleSelect(4)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<RelativeLayout>(R.id.rl_theme_5).extClick {
                    widgetsList!![selectedPosition].themeType = 5
                    setVisibleSelect(5)
                    adapter?.notifyDataSetChanged()
                }

                // fishStr is seeded only while it is null. Positions outside 1 to 6 leave it null,
                // and the edit box then shows an empty string.
                if(widgetsList!![selectedPosition].fishStr==null){
                    when (widgetsList!![selectedPosition].position) {
                        1, 2 -> {
                            widgetsList!![selectedPosition].fishStr ="功德无量"
                        }
                        3 ,4-> {
                            widgetsList!![selectedPosition].fishStr ="功德+1"
                        }
                        5,6-> {
                            widgetsList!![selectedPosition].fishStr ="赛博木鱼"
                        }
                    }
                }
                findViewById<EditText>(R.id.et_write_fish).setText(widgetsList!![selectedPosition].fishStr?:"")
                // Typing goes to WriteFishTextAction, which stores the text in fishStr of the
                // selected item.
                findViewById<EditText>(R.id.et_write_fish).textChangedListener{
                    afterTextChanged(WriteFishTextAction(this@WidgetsEditActivity))
                }
            }
            2->{ 
                findViewById<LinearLayout>(R.id.ll_writ_date).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_text_set).visibility = View.VISIBLE

                setColorBg(widgetsList!![selectedPosition].backgroundType)
                findViewById<SeekBar>(R.id.seekbar_alpha).progress = widgetsList!![selectedPosition].backgroundAlpha
                findViewById<TextView>(R.id.tv_alpha_percent).text =
                    "${widgetsList!![selectedPosition].backgroundAlpha}%"

                // Only positions 3 and 4 get a default writeingStr, and only while it is null, so
                // an empty string left by editing is kept.
                when (widgetsList!![selectedPosition].position) {
                    3 ,4-> {
                        if (widgetsList!![selectedPosition].writeingStr == null) {
                            widgetsList!![selectedPosition].writeingStr = "高考倒计时"

                        }
                    }
                }

                findViewById<EditText>(R.id.et_write).setText(widgetsList!![selectedPosition].writeingStr?:"")

                findViewById<EditText>(R.id.et_write).textChangedListener{
                    afterTextChanged(WriteTextAction(this@WidgetsEditActivity))
                }

                // Shows selectDate formatted with the pattern yyyy-MM-dd, the same pattern
                // DatePickedAction uses.
                findViewById<TextView>(R.id.tv_select_date).text = DateUtils.getYearMonthDay("yyyy-MM-dd",widgetsList!![selectedPosition].selectDate)

                findViewById<TextView>(R.id.tv_select_date).extClick{
                    // Positions 1 and 2 limit the dialog to BEFORE_TODAY and any other position to
                    // AFTER_TODAY. The chosen millis come back through DatePickedAction.
                    val type =when (widgetsList!![selectedPosition].position) {
                        1, 2 -> DateSelectDialog.Type.BEFORE_TODAY
                        else -> DateSelectDialog.Type.AFTER_TODAY
                    }
                    DateSelectDialog(this,widgetsList!![selectedPosition].selectDate,type).setOnDateSelectedListener(DatePickedAction(this)).show()
                }

                // Text colour codes 1 to 7 belong to the seven swatches below, each of which
                // writes its code into textColorType.
                setTextColorBg(widgetsList!![selectedPosition].textColorType)

                findViewById<ImageView>(R.id.iv_text_bai).extClick {
                    widgetsList!![selectedPosition].textColorType = 1
                    setTextColorBg(1)
                    adapter?.notifyDataSetChanged()
                }

                findViewById<ImageView>(R.id.iv_text_hei).extClick {
                    widgetsList!![selectedPosition].textColorType = 2
                    setTextColorBg(2)
                    adapter?.notifyDataSetChanged()
                }

                findViewById<ImageView>(R.id.iv_text_fen).extClick {
                    widgetsList!![selectedPosition].textColorType = 3
                    setTextColorBg(3)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<ImageView>(R.id.iv_text_lan).extClick {
                    widgetsList!![selectedPosition].textColorType = 4
                    setTextColorBg(4)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<ImageView>(R.id.iv_text_chen).extClick {
                    widgetsList!![selectedPosition].textColorType = 5
                    setTextColorBg(5)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<ImageView>(R.id.iv_text_zi).extClick {
                    widgetsList!![selectedPosition].textColorType = 6
                    setTextColorBg(6)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<ImageView>(R.id.iv_text_lv).extClick {
                    widgetsList!![selectedPosition].textColorType = 7
                    setTextColorBg(7)
                    adapter?.notifyDataSetChanged()
                }
            }
            3->{ 
                findViewById<LinearLayout>(R.id.ll_take).visibility = View.VISIBLE

                setColorBg(widgetsList!![selectedPosition].backgroundType)
                findViewById<SeekBar>(R.id.seekbar_alpha).progress = widgetsList!![selectedPosition].backgroundAlpha
                findViewById<TextView>(R.id.tv_alpha_percent).text =
                    "${widgetsList!![selectedPosition].backgroundAlpha}%"


                // The second photo slot is offered, and drawn, only for the item at index 1, so it
                // depends on the order loadData gave the list.
                if(selectedPosition==0){
                    findViewById<LinearLayout>(R.id.ll_take_2).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.ll_take_2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_take_2).setBackgroundDrawable(
                        WidgetUtils.getTakeDrawable(2,widgetsList!![selectedPosition])
                    )
                }

                // Slot 1 is drawn on both pages from takeUri1, through WidgetUtils.getTakeDrawable
                // with slot number 1.
                findViewById<LinearLayout>(R.id.ll_take_1).setBackgroundDrawable(
                    WidgetUtils.getTakeDrawable(1,widgetsList!![selectedPosition])
                )

                // The reset icon uses the filled image when either URI passes isNotEmptyOrNull,
                // and the default image otherwise.
                if(isNotEmptyOrNull(widgetsList!![selectedPosition].takeUri1)||isNotEmptyOrNull(widgetsList!![selectedPosition].takeUri2)){
                    findViewById<ImageView>(R.id.iv_take_default).setImageResource(R.mipmap.ic_take_undefault)
                }else{
                    findViewById<ImageView>(R.id.iv_take_default).setImageResource(R.mipmap.ic_take_default)
                }
                
                // Clearing sets both URIs to empty strings and redraws the shown slots so the
                // default drawables return.
                findViewById<LinearLayout>(R.id.ll_take_default).extClick {
                    widgetsList!![selectedPosition].takeUri1 = ""
                    widgetsList!![selectedPosition].takeUri2 = ""
                    findViewById<LinearLayout>(R.id.ll_take_1).setBackgroundDrawable(
                        WidgetUtils.getTakeDrawable(1,widgetsList!![selectedPosition])
                    )
                    // Slot 2 is redrawn only off page 0, because page 0 hides it.
                    if(selectedPosition!=0) findViewById<LinearLayout>(R.id.ll_take_2).setBackgroundDrawable(
                        WidgetUtils.getTakeDrawable(2,widgetsList!![selectedPosition])
                    )
                    findViewById<ImageView>(R.id.iv_take_default).setImageResource(R.mipmap.ic_take_default)
                    adapter?.notifyDataSetChanged()
                }

                // Slot 1 results return under request 112 and slot 2 results under 113, and both
                // pickers are opened with isBig 0.
                findViewById<LinearLayout>(R.id.ll_take_1).extClick {
                    checkPermisssion(this, 1, *getPermissionExternal()) { PermissionResultAction(this).invoke() }
                }
                findViewById<LinearLayout>(R.id.ll_take_2).extClick {
                    checkPermisssion(this, 1, *getPermissionExternal()) { SecondTakePermissionResultAction(this).invoke() }
                }
            }
        }
    }

    /**
     * Shows the check mark only on the theme whose number equals i, so any i outside 1 to 5 hides
     * all five.
     */
    private fun setVisibleSelect(i: Int) {
        findViewById<ImageView>(R.id.iv_theme_1).visibility = if(i==1) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_theme_2).visibility = if(i==2) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_theme_3).visibility = if(i==3) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_theme_4).visibility = if(i==4) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_theme_5).visibility = if(i==5) View.VISIBLE else View.GONE
    }

    /**
     * Gives the select image to the text swatch whose code equals i and resource 0 to the others,
     * which leaves them without an image.
     */
    private fun setTextColorBg(i: Int) {
        findViewById<ImageView>(R.id.iv_text_bai).setImageResource(if(i ==1 ) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_text_hei).setImageResource(if(i ==2 ) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_text_fen).setImageResource(if(i ==3 ) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_text_lan).setImageResource(if(i ==4 ) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_text_chen).setImageResource(if(i ==5 ) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_text_zi).setImageResource(if(i ==6 ) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_text_lv).setImageResource(if(i ==7 ) R.mipmap.widgets_edit_colors_select  else 0)
    }

    /**
     * Reflects a backgroundType in the controls. Code 0 switches the disable icon, 1 and 2 fill
     * the photo or tran button and turn its text white, and 3 to 9 mark one colour swatch. Any
     * code outside 0 to 9 leaves all of them unselected.
     */
    fun setColorBg (type:Int) {
        findViewById<ImageView>(R.id.tv_disable).setImageResource(if(type==0) R.mipmap.widgets_edit_background_disable else R.mipmap.widgets_edit_background_disable_un)
        findViewById<TextView>(R.id.tv_photo).setBackgroundResource(if(type==1) R.drawable.shape_accent_16 else R.drawable.shape_accent_16_w1)
        findViewById<TextView>(R.id.tv_photo).setTextColor(if(type==1) ResourceCompat.getColor(this,R.color.color_ffffff) else ResourceCompat.getColor(this,R.color.colorAccent))
        findViewById<TextView>(R.id.tv_tran).setBackgroundResource(if(type==2) R.drawable.shape_accent_16 else R.drawable.shape_accent_16_w1)
        findViewById<TextView>(R.id.tv_tran).setTextColor(if(type==2) ResourceCompat.getColor(this,R.color.color_ffffff) else ResourceCompat.getColor(this,R.color.colorAccent))

        findViewById<ImageView>(R.id.iv_bai).setImageResource(if(type ==3) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_hei).setImageResource(if(type ==4) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_fen).setImageResource(if(type ==5) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_lan).setImageResource(if(type ==6) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_lv).setImageResource(if(type ==7) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_chen).setImageResource(if(type ==8) R.mipmap.widgets_edit_colors_select  else 0)
        findViewById<ImageView>(R.id.iv_zi).setImageResource(if(type ==9) R.mipmap.widgets_edit_colors_select  else 0)
    }

    /**
     * Closes the screen; nothing is saved on this path.
     */
    private fun onBackClicked(view: View) {
        finish()
    }
    /**
     * Handles the three photo requests started by pickPhoto: 111 sets the background photo and
     * switches backgroundType to 1, 112 fills takeUri1, and 113 fills takeUri2. The path comes
     * from the cropped_uri extra, so a cancelled result or an empty path changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val cropPath = data?.getStringExtra("cropped_uri")
        if(resultCode == Activity.RESULT_OK && isNotEmptyOrNull(cropPath)){
            when (requestCode) {
                111 -> {
                    widgetsList!![selectedPosition].backgroundType = 1
                    widgetsList!![selectedPosition].backgroundUri = cropPath!!
                    setColorBg(1)
                    adapter?.notifyDataSetChanged()
                }
                112 -> {
                    widgetsList!![selectedPosition].takeUri1 = cropPath!!
                    // A photo in either slot switches the reset icon to the filled image, matching
                    // the check in updateUi.
                    findViewById<ImageView>(R.id.iv_take_default).setImageResource(R.mipmap.ic_take_undefault)
                    findViewById<LinearLayout>(R.id.ll_take_1).setBackgroundDrawable(
                        WidgetUtils.getTakeDrawable(1,widgetsList!![selectedPosition])
                    )
                    adapter?.notifyDataSetChanged()
                }
                113 -> {
                    widgetsList!![selectedPosition].takeUri2 = cropPath!!
                    findViewById<ImageView>(R.id.iv_take_default).setImageResource(R.mipmap.ic_take_undefault)
                    findViewById<LinearLayout>(R.id.ll_take_2).setBackgroundDrawable(
                        WidgetUtils.getTakeDrawable(2,widgetsList!![selectedPosition])
                    )
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /** When a swipe settles, the page that snapped in becomes the edited one. */
    class PageScrollAction(private val snapHelper: PagerSnapHelper, private val activity: WidgetsEditActivity) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state counts, so the edited page does not change while a swipe is
            // still moving.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager ?: return
            // findSnapView returns null when no page is laid out, and then no page is selected.
            val page = snapHelper.findSnapView(layoutManager) ?: return
            activity.onItemSelected(layoutManager.getPosition(page))
        }
    }

    /**
     * Stores the seekbar progress as backgroundAlpha of the selected item and shows it with a
     * percent sign; fromUser is not checked.
     */
    class AlphaSeekBarAction(private val activity: WidgetsEditActivity) : (SeekBar?, Int, Boolean) -> Unit {
        override fun invoke(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            with(activity) {
                widgetsList!![selectedPosition].backgroundAlpha = progress
                findViewById<TextView>(R.id.tv_alpha_percent).text = "$progress%"
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Copies the edit box text into writeingStr. A null Editable becomes the string null through
     * Kotlin's toString on a nullable receiver.
     */
    class WriteTextAction(private val activity: WidgetsEditActivity) : (Editable?) -> Unit {
        override fun invoke(text: Editable?) {
            with(activity) {
                widgetsList!![selectedPosition].writeingStr = text.toString()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Like WriteTextAction, but it writes fishStr, the text shown in the ll_fish panel.
     */
    class WriteFishTextAction(private val activity: WidgetsEditActivity) : (Editable?) -> Unit {
        override fun invoke(text: Editable?) {
            with(activity) {
                widgetsList!![selectedPosition].fishStr = text.toString()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the picked millis in selectDate and refreshes the date label with the same pattern
     * updateUi uses.
     */
    class DatePickedAction(private val activity: WidgetsEditActivity) : (Long) -> Unit {
        override fun invoke(millis: Long) {
            with(activity) {
                widgetsList!![selectedPosition].selectDate = millis
                findViewById<TextView>(R.id.tv_select_date).text = DateUtils.getYearMonthDay("yyyy-MM-dd", millis)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /** Opens the photo picker for the background; a big item gets the wide frame. */
    class PickPhotoResultAction(private val activity: WidgetsEditActivity) : () -> Unit {
        override fun invoke() {
            with(activity) {
                // isBig true passes 1 to pickPhoto and false passes 0; the result returns under
                // request 111.
                pickPhoto(111, if (widgetsList!![selectedPosition].isBig) 1 else 0)
            }
        }
    }

    /** Opens the photo picker for the first photo slot. */
    class PermissionResultAction(private val activity: WidgetsEditActivity) : () -> Unit {
        override fun invoke() {
            activity.pickPhoto(112, 0)
        }
    }

    /** Opens the photo picker for the second photo slot. */
    class SecondTakePermissionResultAction(private val activity: WidgetsEditActivity) : () -> Unit {
        override fun invoke() {
            activity.pickPhoto(113, 0)
        }
    }

    /**
     * Starts SelectPhotoActivity with isBig as an int extra. The request code decides which field
     * onActivityResult fills, so a new code needs a matching branch there.
     */
    private fun pickPhoto(requestCode: Int, isBig: Int) =
        startActivityForResult(Intent(this, SelectPhotoActivity::class.java).putExtra("isBig", isBig), requestCode)
}
