/*
 * Binds a list of WidgetsItem entries into thirty widget preview layouts, one layout for each item
 * type number. The init block pairs each type number with a layout, and convert branches on the
 * holder's itemViewType to fill that layout. Every branch follows the same pattern. The etNickName
 * field shows the item's nickname, or its name when the nickname is empty. Edits in that field are
 * written back into item.nickname, and rl_content gets a background built from the item. Some
 * branches also redraw a month grid for the current date, while others fill dates, countdown
 * numbers, images and captions through DateUtils and WidgetUtils.
 */
package unnamed

import android.icu.util.Calendar
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvitec.element.wnldzj.R
import com.ralvitec.element.wnldzj.widgets.bean.WidgetsItem

/**
 * Type numbers 1 to 30 are the only ones registered here and handled in convert.
 * holder.itemViewType inside convert carries the same number that init pairs with a layout, so the
 * two tables must be changed together.
 */
class WidgetsAdapter(data: List<WidgetsItem>) :
BaseItemAdapter<WidgetsItem, BaseViewHolder>(data) {

    /**
     * The number passed first must match a branch of the when in convert. Small and big layouts do
     * not follow odd/even order. For example, 1 is small and 2 is big, but 3 is big and 4 is
     * small, and the same flip happens at 9, 15, 21 and 27. Read the layout name, not the parity,
     * to tell the size.
     */
    init {
        // Types 1 to 6 use the remen_* layouts: two calendar layouts, two moon layouts and two
        // katong layouts.
        linkItemType2Layout(1, R.layout.item_widgets_remen_cal_sm)
        linkItemType2Layout(2, R.layout.item_widgets_remen_cal_big)
        linkItemType2Layout(3, R.layout.item_widgets_remen_moon_big)
        linkItemType2Layout(4, R.layout.item_widgets_remen_moon_sm)
        linkItemType2Layout(5, R.layout.item_widgets_remen_katong_sm)
        linkItemType2Layout(6, R.layout.item_widgets_remen_katong_big)
        // Types 7 to 12 use the day_* layouts, which show a day count taken from item.selectDate.
        linkItemType2Layout(7, R.layout.item_widgets_day_rab_sm)
        linkItemType2Layout(8, R.layout.item_widgets_day_rab_big)
        linkItemType2Layout(9, R.layout.item_widgets_day_countdown_big)
        linkItemType2Layout(10, R.layout.item_widgets_day_countdown_sm)
        linkItemType2Layout(11, R.layout.item_widgets_day_commemoration_sm)
        linkItemType2Layout(12, R.layout.item_widgets_day_commemoration_big)
        // Types 13 to 18 use the take_* layouts, which show one or two images from
        // WidgetUtils.getTakeDrawable.
        linkItemType2Layout(13, R.layout.item_widgets_take_ins_sm)
        linkItemType2Layout(14, R.layout.item_widgets_take_ins_big)
        linkItemType2Layout(15, R.layout.item_widgets_take_pet_big)
        linkItemType2Layout(16, R.layout.item_widgets_take_pet_sm)
        linkItemType2Layout(17, R.layout.item_widgets_take_good_sm)
        linkItemType2Layout(18, R.layout.item_widgets_take_good_big)
        // Types 19 to 24 use the fish_* layouts, which show a theme image and a caption.
        linkItemType2Layout(19, R.layout.item_widgets_fish_gdwl_sm)
        linkItemType2Layout(20, R.layout.item_widgets_fish_gdwl_big)
        linkItemType2Layout(21, R.layout.item_widgets_fish_gmwz_big)
        linkItemType2Layout(22, R.layout.item_widgets_fish_gmwz_sm)
        linkItemType2Layout(23, R.layout.item_widgets_fish_saibo_sm)
        linkItemType2Layout(24, R.layout.item_widgets_fish_saibo_big)
        // Types 25 to 30 use the cal_* layouts, which show weekday or month views.
        linkItemType2Layout(25, R.layout.item_widgets_cal_dgr_sm)
        linkItemType2Layout(26, R.layout.item_widgets_cal_dgr_big)
        linkItemType2Layout(27, R.layout.item_widgets_cal_keai_big)
        linkItemType2Layout(28, R.layout.item_widgets_cal_keai_sm)
        linkItemType2Layout(29, R.layout.item_widgets_cal_banz_sm)
        linkItemType2Layout(30, R.layout.item_widgets_cal_banz_big)
    }

    /**
     * A recycled holder still carries the name listener of the item bound before; it is detached
     * first, so convert setting the new item's name leaves that earlier item as it was.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The null-tolerant lookup lets holders whose layout has no etNickName pass through
        // without a failure. This line must run before the super call below.
        holder.getViewOrNull<EditText>(R.id.etNickName)?.textChangedListener {}
        super.onBindViewHolder(holder, position)
    }

    /**
     * Every branch does the shared name and background work first or early, then fills only the
     * views its own layout declares. All views are fetched with getView, unlike the getViewOrNull
     * in onBindViewHolder, so each layout mapped in init is expected to contain etNickName and
     * rl_content.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: WidgetsItem
    ) {
        // The when has no else branch, so a holder whose type is not 1 to 30 is left exactly as
        // inflated.
        when (holder.itemViewType) {
            // Type 1 joins year-month and weekday with one space on the top line, and puts the
            // lunar date in tv_lunar.
            1 -> {
                holder.setText(R.id.tv_date_top, DateUtils.getYearMonth() + " " + DateUtils.getWeek())
                holder.setText(R.id.tv_day, DateUtils.getDay())
                holder.setText(R.id.tv_lunar, DateUtils.getLunarDate())
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                // isNotEmptyOrNull makes an empty nickname fall back to the name. For example,
                // nickname "" and name "A" displays "A".
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                // The listener is attached only after setText, so filling the field does not
                // trigger it. Otherwise, for an item with nickname null and name "A", binding
                // alone would store "A" as the nickname. Each later edit stores the whole text, so
                // clearing the field stores "", and the next bind shows the name again.
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                // When isEditNick is false the field cannot be typed into, so the listener above
                // cannot be reached through user edits.
                etNickName.setEnabled(item.isEditNick)
                // The background is rebuilt from the item on every bind, so a recycled holder
                // never keeps the previous item's background.
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
            }
            // Type 2 puts the weekday into tv_lunar instead of the lunar date, and the top line
            // holds only year-month.
            2 -> {
                holder.setText(R.id.tv_date_top, DateUtils.getYearMonth())
                holder.setText(R.id.tv_day, DateUtils.getDay())
                holder.setText(R.id.tv_lunar, DateUtils.getWeek())
                var gridCal = holder.getView<GridLayout>(R.id.gridCal)
                // getInstance returns the current moment. Setting day 1 keeps the current year and
                // month, so the grid always shows this month.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // 获取月初是星期几（周日=1, 周一=2, ..., 周六=7）
                val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                //当前月有多少天
                val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // Cleared first because a recycled holder already holds the 42 cells from its last
                // bind. Without this line, each rebind would append another 42 cells.
                gridCal.removeAllViews()
                // 6行 × 7列
                val dayCount = 42

                // Cell index i runs from 1 to 42. Because DAY_OF_WEEK is 1 for Sunday, index 1
                // sits in the first column, and day 1 of the month lands at index firstDayOfWeek.
                for (i in 1..dayCount) {
                    // A new TextView is created per cell on every bind. Blank cells therefore
                    // never carry a background or color from an earlier bind.
                    val tvday = TextView(context)
                    // Each cell is a fixed 10dp square.
                    val params = ViewGroup.MarginLayoutParams(
                        DisplayUtils.dp2px(10f),
                        DisplayUtils.dp2px(10f)
                    )
                    // With 2.5dp on each side, one column takes 15dp, so a row of seven takes
                    // 105dp. Types 27 and 30 use 5.5dp instead.
                    params.leftMargin = DisplayUtils.dp2px(2.5f)
                    params.rightMargin = DisplayUtils.dp2px(2.5f)
                    // With 0.5dp above and below, one row takes 11dp, so six rows take 66dp.
                    params.topMargin = DisplayUtils.dp2px(0.5f)
                    params.bottomMargin = DisplayUtils.dp2px(0.5f)
                    tvday.layoutParams = params
                    tvday.gravity = Gravity.CENTER
                    // The single-argument setTextSize reads the value as scaled pixels.
                    tvday.textSize = 6f

                    // Only indices from firstDayOfWeek to firstDayOfWeek + maxDayOfMonth - 1 get a
                    // number. Example: a 31-day month starting on Wednesday (4) fills cells 4 to
                    // 34 and leaves 1 to 3 and 35 to 42 blank. The latest possible last cell is 7
                    // + 31 - 1 = 37, so 42 cells always hold the whole month.
                    if (i >= firstDayOfWeek && i < firstDayOfWeek + maxDayOfMonth) {
                        // Turns the cell index back into a day of the month. For example, i = 4
                        // with firstDayOfWeek = 4 gives day 1.
                        val day = i - firstDayOfWeek + 1
                        tvday.text = day.toString()
                        // Because the grid is always the current month, comparing the day of the
                        // month alone is enough to find today. DateUtils.getDay returns text, so
                        // it is converted with toInt.
                        val color = if (day == DateUtils.getDay().toInt()) {
                            ViewUtils.setBackgroundResource(
                                tvday,
                                R.drawable.shape_11adfa_5
                            )
                            // Today gets the filled shape behind white text.
                            R.color.color_ffffff
                        } else {
                            // Every other day gets the accent color without a background.
                            R.color.color_11adfa
                        }

                        ViewUtils.setTextColor(
                            tvday,
                            ResourceCompat.getColor(context, color)
                        )
                    } else {
                        // Padding cells stay empty but are still added, so that later cells keep
                        // their column.
                        tvday.text = ""
                    }
                    // Cells are appended in index order, and the GridLayout wraps them into rows
                    // using the column count from its layout.
                    gridCal.addView(tvday)
                }

                // The name field and background come after the grid here; the order does not
                // matter because they touch different views.
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
            }
            3 -> {
                // Type 3 sets the shared name and background, then writes today's full date on the
                // top line.
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                // The date uses the "yyyy-MM-dd" pattern, unlike the year-month text in types 1
                // and 2.
                holder.setText(R.id.tv_date_top, DateUtils.getYearMonthDay("yyyy-MM-dd"))
            }
            // Types 4, 5 and 6 fill only the name field and background. Everything else in those
            // layouts comes from the layout itself.
            4 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
            }
            5 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
            }
            6 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
            }
            // Type 7 shows a caption, a day count and optional text colors.
            7 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // A null writeingStr leaves the caption empty. Types 9 and 10 fall back to a fixed
                // label instead.
                holder.setText(R.id.tv_write, item.writeingStr?: "")
                val today = Calendar.getInstance()
                // Here today comes first and item.selectDate second, which is the reverse of types
                // 9 to 12. Keep the argument order when copying code between branches, because it
                // is what getDayNumber receives.
                holder.setText(
                    R.id.day_nmuber,
                    DateUtils.getDayNumber(today, item.selectDate).toString()
                )
                // getTextColor turns textColorType into a color, and 0 means no override.
                // Recoloring happens only for a non-zero value, so otherwise the colors set in the
                // layout remain.
                val color = WidgetUtils.getTextColor(item.textColorType)
                if (color != 0) {
                    holder.setTextColor(R.id.tv_write, color)
                    holder.setTextColor(R.id.day_nmuber, color)
                    // day_nmuber_aft and day_nmuber_bef get their text from the layout; only their
                    // color is set here.
                    holder.setTextColor(R.id.day_nmuber_aft, color)
                    holder.setTextColor(R.id.day_nmuber_bef, color)
                }
            }
            // Type 8 is the big twin of type 7 and fills exactly the same views.
            8 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_write, item.writeingStr?: "")
                val today = Calendar.getInstance()
                holder.setText(
                    R.id.day_nmuber,
                    DateUtils.getDayNumber(today, item.selectDate).toString()
                )
                val color = WidgetUtils.getTextColor(item.textColorType)
                if (color != 0) {
                    holder.setTextColor(R.id.tv_write, color)
                    holder.setTextColor(R.id.day_nmuber, color)
                    holder.setTextColor(R.id.day_nmuber_aft, color)
                    holder.setTextColor(R.id.day_nmuber_bef, color)
                }
            }
            // Type 9 adds the target date and today's date to the countdown.
            9 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // The fixed label 高考倒计时 is used only when writeingStr is null. An empty string is
                // shown as empty.
                holder.setText(R.id.tv_write, item.writeingStr?: "高考倒计时")
                val today = Calendar.getInstance()
                // Here item.selectDate comes first and today second, the reverse of types 7 and 8.
                holder.setText(
                    R.id.day_nmuber,
                    DateUtils.getDayNumber(item.selectDate, today).toString()
                )
                // The target date is joined to its own weekday by one space. Type 11 uses two
                // spaces.
                holder.setText(
                    R.id.day_week,
                    DateUtils.getYearMonthDay(
                        "yyyy-MM-dd",
                        item.selectDate
                    ) + " " + DateUtils.getWeek(item.selectDate)
                )
                // Today's date uses the "MM月dd日" pattern, followed by the current weekday.
                holder.setText(
                    R.id.tv_today_date,
                    DateUtils.getYearMonthDay("MM月dd日") + " " + DateUtils.getWeek()
                )
                val color = WidgetUtils.getTextColor(item.textColorType)
                if (color != 0) {
                    holder.setTextColor(R.id.tv_write, color)
                    holder.setTextColor(R.id.day_nmuber, color)
                    holder.setTextColor(R.id.day_week, color)
                    holder.setTextColor(R.id.tv_today_date, color)
                    // R.id.day gets no text here, only the override color.
                    holder.setTextColor(R.id.day, color)
                }
            }
            // Type 10 is type 9 without the today line, so only three views can be recolored.
            10 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_write, item.writeingStr?: "高考倒计时")
                val today = Calendar.getInstance()
                holder.setText(
                    R.id.day_nmuber,
                    DateUtils.getDayNumber(item.selectDate, today).toString()
                )
                holder.setText(
                    R.id.day_week,
                    DateUtils.getYearMonthDay(
                        "yyyy-MM-dd",
                        item.selectDate
                    ) + " " + DateUtils.getWeek(item.selectDate)
                )
                val color = WidgetUtils.getTextColor(item.textColorType)
                if (color != 0) {
                    holder.setTextColor(R.id.tv_write, color)
                    holder.setTextColor(R.id.day_nmuber, color)
                    holder.setTextColor(R.id.day_week, color)
                }
            }
            // Type 11 has no default caption. It shows the target date with its weekday and
            // recolors the two tip texts.
            11 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_write, item.writeingStr?: "")
                val today = Calendar.getInstance()
                holder.setText(
                    R.id.day_nmuber,
                    DateUtils.getDayNumber(item.selectDate, today).toString()
                )
                // Two spaces separate the date and weekday here, against one in types 9 and 10.
                holder.setText(
                    R.id.day_week,
                    DateUtils.getYearMonthDay(
                        "yyyy-MM-dd",
                        item.selectDate
                    ) + "  " + DateUtils.getWeek(item.selectDate)
                )
                val color = WidgetUtils.getTextColor(item.textColorType)
                if (color != 0) {
                    holder.setTextColor(R.id.tv_write, color)
                    holder.setTextColor(R.id.day_nmuber, color)
                    holder.setTextColor(R.id.day_week, color)
                    // tv_tip1 and tv_tip2 keep their layout text; only their color follows
                    // textColorType.
                    holder.setTextColor(R.id.tv_tip1, color)
                    holder.setTextColor(R.id.tv_tip2, color)
                }
            }
            // Type 12 is type 11 without the date-and-weekday line.
            12 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_write, item.writeingStr?: "")
                val today = Calendar.getInstance()
                holder.setText(
                    R.id.day_nmuber,
                    DateUtils.getDayNumber(item.selectDate, today).toString()
                )
                val color = WidgetUtils.getTextColor(item.textColorType)
                if (color != 0) {
                    holder.setTextColor(R.id.tv_write, color)
                    holder.setTextColor(R.id.day_nmuber, color)
                    holder.setTextColor(R.id.tv_tip1, color)
                    holder.setTextColor(R.id.tv_tip2, color)
                }
            }
            // Type 13 shows one image, index 1, from getTakeDrawable. The small take layouts (13,
            // 16, 17) fill only iv_take_1.
            13 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                // The index and the item both go to getTakeDrawable, so the image depends on which
                // slot is asked for.
                holder.getView<ImageView>(R.id.iv_take_1).setImageDrawable(
                    WidgetUtils.getTakeDrawable(1, item)
                )
            }
            // Type 14 fills both image slots, with indices 1 and 2.
            14 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                // Slot 1 and slot 2 are looked up separately, so each image view needs its own
                // index.
                holder.getView<ImageView>(R.id.iv_take_1).setImageDrawable(
                    WidgetUtils.getTakeDrawable(1, item)
                )
                holder.getView<ImageView>(R.id.iv_take_2).setImageDrawable(
                    WidgetUtils.getTakeDrawable(2, item)
                )
            }
            // Type 15 is a big layout, so like 14 and 18 it fills two image slots.
            15 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                holder.getView<ImageView>(R.id.iv_take_1).setImageDrawable(
                    WidgetUtils.getTakeDrawable(1, item)
                )
                holder.getView<ImageView>(R.id.iv_take_2).setImageDrawable(
                    WidgetUtils.getTakeDrawable(2, item)
                )
            }
            // Type 16 is the small pet layout and fills only slot 1.
            16 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                holder.getView<ImageView>(R.id.iv_take_1).setImageDrawable(
                    WidgetUtils.getTakeDrawable(1, item)
                )
            }
            // Type 17 fills one slot.
            17 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                holder.getView<ImageView>(R.id.iv_take_1).setImageDrawable(
                    WidgetUtils.getTakeDrawable(1, item)
                )
            }
            // Type 18 fills two slots.
            18 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)

                holder.getView<ImageView>(R.id.iv_take_1).setImageDrawable(
                    WidgetUtils.getTakeDrawable(1, item)
                )
                holder.getView<ImageView>(R.id.iv_take_2).setImageDrawable(
                    WidgetUtils.getTakeDrawable(2, item)
                )
            }
            // Type 19 shows a theme image and a caption.
            19 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // themeType 0 picks this family's default image. Any other value goes through
                // getThemeResId. For example, themeType 0 here shows the gdwl theme_2 mipmap.
                holder.setImageResource(R.id.iv_theme, if (item.themeType == 0) R.mipmap.widgets_edit_fish_gdwl_theme_2 else WidgetUtils.getThemeResId(item.themeType))
                // Only null falls back to the default caption; an empty fishStr shows an empty
                // caption.
                holder.setText(R.id.tv_fish, if (item.fishStr != null) item.fishStr else "功德无量")
            }
            // Type 20 is the big gdwl layout, with the same defaults as 19.
            20 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setImageResource(R.id.iv_theme, if (item.themeType == 0) R.mipmap.widgets_edit_fish_gdwl_theme_2 else WidgetUtils.getThemeResId(item.themeType))
                holder.setText(R.id.tv_fish, if (item.fishStr != null) item.fishStr else "功德无量")
            }
            // Types 21 and 22 use the gmwz layouts, with their own default image and caption.
            21 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // When themeType is 0, the gmwz theme_1 mipmap is the default image.
                holder.setImageResource(R.id.iv_theme, if (item.themeType == 0) R.mipmap.widgets_edit_fish_gmwz_theme_1 else WidgetUtils.getThemeResId(item.themeType))
                holder.setText(R.id.tv_fish, if (item.fishStr != null) item.fishStr else "功德+1")
            }
            22 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setImageResource(R.id.iv_theme, if (item.themeType == 0) R.mipmap.widgets_edit_fish_gmwz_theme_1 else WidgetUtils.getThemeResId(item.themeType))
                holder.setText(R.id.tv_fish, if (item.fishStr != null) item.fishStr else "功德+1")
            }
            // Types 23 and 24 use the saibo layouts, with the saibo theme_5 image and caption as
            // defaults.
            23 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // A non-zero themeType goes through the same getThemeResId lookup as the other
                // fish types. Only the themeType 0 default differs by family.
                holder.setImageResource(R.id.iv_theme, if (item.themeType == 0) R.mipmap.widgets_edit_fish_saibo_theme_5 else WidgetUtils.getThemeResId(item.themeType))
                holder.setText(R.id.tv_fish, if (item.fishStr != null) item.fishStr else "赛博木鱼")
            }
            24 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setImageResource(R.id.iv_theme, if (item.themeType == 0) R.mipmap.widgets_edit_fish_saibo_theme_5 else WidgetUtils.getThemeResId(item.themeType))
                holder.setText(R.id.tv_fish, if (item.fishStr != null) item.fishStr else "赛博木鱼")
            }
            // Type 25 shows one weekday caption and one matching image.
            25 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // getWeek2 output is followed directly by the 打工 suffix with no space.
                holder.setText(R.id.tv_week, DateUtils.getWeek2() + "打工")
                // The image key is the same getWeek2 text, called a second time, so the caption
                // and image stay paired.
                holder.setImageResource(R.id.iv_week, WidgetUtils.getWeekResId(DateUtils.getWeek2()))
            }
            // Type 26 shows a countdown to Friday plus five day slots.
            26 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // The number from getDaysToFriday is placed inside a fixed sentence. For example,
                // 3 gives 距离周五还有3天.
                holder.setText(R.id.tv_week_days, "距离周五还有" + DateUtils.getDaysToFriday() + "天")

                // The slots named monday to friday are filled with offsets 0 to 4 from
                // getWeekDayAfter and getMonthDayAfter. What each slot shows depends on those
                // results, not on the slot's id.
                holder.setImageResource(R.id.iv_monday, WidgetUtils.getWeekResId(DateUtils.getWeekDayAfter(0)))
                holder.setText(R.id.tv_monday_week, DateUtils.getWeekDayAfter(0))
                holder.setText(R.id.tv_monday_date, DateUtils.getMonthDayAfter(0))
                // Each slot calls getWeekDayAfter twice with the same offset, once for the image
                // key and once for the label.
                holder.setImageResource(R.id.iv_tuesday, WidgetUtils.getWeekResId(DateUtils.getWeekDayAfter(1)))
                holder.setText(R.id.tv_tuesday_week, DateUtils.getWeekDayAfter(1))
                holder.setText(R.id.tv_tuesday_date, DateUtils.getMonthDayAfter(1))
                holder.setImageResource(R.id.iv_wednesday, WidgetUtils.getWeekResId(DateUtils.getWeekDayAfter(2)))
                holder.setText(R.id.tv_wednesday_week, DateUtils.getWeekDayAfter(2))
                holder.setText(R.id.tv_wednesday_date, DateUtils.getMonthDayAfter(2))
                holder.setImageResource(R.id.iv_thursday, WidgetUtils.getWeekResId(DateUtils.getWeekDayAfter(3)))
                holder.setText(R.id.tv_thursday_week, DateUtils.getWeekDayAfter(3))
                holder.setText(R.id.tv_thursday_date, DateUtils.getMonthDayAfter(3))
                // The last slot uses offset 4, the fifth day counted from offset 0.
                holder.setImageResource(R.id.iv_friday, WidgetUtils.getWeekResId(DateUtils.getWeekDayAfter(4)))
                holder.setText(R.id.tv_friday_week, DateUtils.getWeekDayAfter(4))
                holder.setText(R.id.tv_friday_date, DateUtils.getMonthDayAfter(4))
            }
            // Type 27 shows the top date line and the same month grid as type 2, with wider
            // spacing and an orange highlight.
            27 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                // Unlike type 2, year-month and weekday share the top line, and there is no
                // separate day number.
                holder.setText(R.id.tv_date_top, DateUtils.getYearMonth() + " " + DateUtils.getWeek())
                var gridCal = holder.getView<GridLayout>(R.id.gridCal)
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // 获取月初是星期几（周日=1, 周一=2, ..., 周六=7）
                val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                //当前月有多少天
                val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // Cleared for the same reason as in type 2: the recycled grid still holds the
                // previous 42 cells.
                gridCal.removeAllViews()
                // 6行 × 7列
                val dayCount = 42

                for (i in 1..dayCount) {
                    val tvday = TextView(context)
                    val params = ViewGroup.MarginLayoutParams(
                        DisplayUtils.dp2px(10f),
                        DisplayUtils.dp2px(10f)
                    )
                    // With 5.5dp per side, one column takes 10 + 11 = 21dp, so a row of seven
                    // takes 147dp.
                    params.leftMargin = DisplayUtils.dp2px(5.5f)
                    params.rightMargin = DisplayUtils.dp2px(5.5f)
                    params.topMargin = DisplayUtils.dp2px(0.5f)
                    params.bottomMargin = DisplayUtils.dp2px(0.5f)
                    tvday.layoutParams = params
                    tvday.gravity = Gravity.CENTER
                    tvday.textSize = 6f

                    // The same index-range rule as type 2 decides which of the 42 cells show a
                    // number.
                    if (i >= firstDayOfWeek && i < firstDayOfWeek + maxDayOfMonth) {
                        val day = i - firstDayOfWeek + 1
                        tvday.text = day.toString()
                        // Today's cell uses the e97e32 shape with white text. Other days use the
                        // e97e32 color.
                        val color = if (day == DateUtils.getDay().toInt()) {
                            ViewUtils.setBackgroundResource(
                                tvday,
                                R.drawable.shape_e97e32_5
                            )
                            R.color.color_ffffff
                        } else {
                            R.color.color_e97e32
                        }

                        ViewUtils.setTextColor(
                            tvday,
                            ResourceCompat.getColor(context, color)
                        )
                    } else {
                        // Padding cells keep their place in the grid with empty text.
                        tvday.text = ""
                    }
                    gridCal.addView(tvday)
                }
            }
            // Type 28 shows only text: year-month, day and weekday in three separate views.
            28 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_date_top, DateUtils.getYearMonth())
                holder.setText(R.id.tv_day, DateUtils.getDay())
                holder.setText(R.id.tv_week, DateUtils.getWeek())
            }
            // Type 29 shows a single caption made of getWeek2 text plus the 搬砖坚持不懈 suffix, with no
            // space.
            29 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_week, DateUtils.getWeek2() + "搬砖坚持不懈")
            }
            // Type 30 repeats type 27's grid exactly, including the 5.5dp margins and orange
            // highlight, so a change to one should be made to both.
            30 -> {
                var etNickName = holder.getView<EditText>(R.id.etNickName)
                etNickName.setText(
                    if (DisplayUtils.isNotEmptyOrNull(item.nickname))
                        item.nickname else item.name
                )
                etNickName.textChangedListener {
                    afterTextChanged { item.nickname = it.toString() }
                }
                etNickName.setEnabled(item.isEditNick)
                holder.getView<RelativeLayout>(R.id.rl_content).background = WidgetUtils.getDrawable(item)
                holder.setText(R.id.tv_date_top, DateUtils.getYearMonth() + " " + DateUtils.getWeek())
                var gridCal = holder.getView<GridLayout>(R.id.gridCal)
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // 获取月初是星期几（周日=1, 周一=2, ..., 周六=7）
                val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                //当前月有多少天
                val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // Removing the old cells keeps the grid at exactly 42 children on every bind.
                gridCal.removeAllViews()
                // 6行 × 7列
                val dayCount = 42

                for (i in 1..dayCount) {
                    val tvday = TextView(context)
                    val params = ViewGroup.MarginLayoutParams(
                        DisplayUtils.dp2px(10f),
                        DisplayUtils.dp2px(10f)
                    )
                    params.leftMargin = DisplayUtils.dp2px(5.5f)
                    params.rightMargin = DisplayUtils.dp2px(5.5f)
                    params.topMargin = DisplayUtils.dp2px(0.5f)
                    params.bottomMargin = DisplayUtils.dp2px(0.5f)
                    tvday.layoutParams = params
                    tvday.gravity = Gravity.CENTER
                    tvday.textSize = 6f

                    // Cells outside the range from firstDayOfWeek to firstDayOfWeek +
                    // maxDayOfMonth - 1 stay blank, as in type 2.
                    if (i >= firstDayOfWeek && i < firstDayOfWeek + maxDayOfMonth) {
                        val day = i - firstDayOfWeek + 1
                        tvday.text = day.toString()
                        // The month is always the current one, so matching DateUtils.getDay picks
                        // out exactly one cell.
                        val color = if (day == DateUtils.getDay().toInt()) {
                            ViewUtils.setBackgroundResource(
                                tvday,
                                R.drawable.shape_e97e32_5
                            )
                            R.color.color_ffffff
                        } else {
                            R.color.color_e97e32
                        }

                        ViewUtils.setTextColor(
                            tvday,
                            ResourceCompat.getColor(context, color)
                        )
                    } else {
                        tvday.text = ""
                    }
                    // Cells are added in index order, so Sunday-first column alignment depends on
                    // that order.
                    gridCal.addView(tvday)
                }
            }
        }
    }
}
