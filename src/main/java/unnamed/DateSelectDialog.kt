package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.icu.util.Calendar

/**
 * Picks a day starting at [millis] (0: today): up to today for [Type.BEFORE_TODAY], from today
 * on for [Type.AFTER_TODAY]. The listener gets the chosen day's millis.
 */
class DateSelectDialog(context: Context, millis: Long, type: Type) : DatePickerDialog(context) {
    enum class Type { BEFORE_TODAY, AFTER_TODAY }

    private var onDateSelected: ((Long) -> Unit)? = null

    init {
        val calendar = Calendar.getInstance()
        if (millis != 0L) calendar.timeInMillis = millis
        val today = Calendar.getInstance().timeInMillis
        if (type == Type.BEFORE_TODAY) datePicker.maxDate = today else datePicker.minDate = today
        updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        setOnDateSetListener { _, year, month, day ->
            calendar.set(year, month, day)
            onDateSelected?.invoke(calendar.timeInMillis)
        }
    }

    fun setOnDateSelectedListener(listener: (Long) -> Unit): DateSelectDialog {
        onDateSelected = listener
        return this
    }
}
