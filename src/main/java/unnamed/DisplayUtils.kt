/*
 * Converts dp to whole pixels by the app's density, adding 0.5 to round, so 10 dp at 2.75 gives
 * 28.
 */
package unnamed

import com.ralvitec.element.wnldzj.app.MyApplication

object DisplayUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int =
        (dp * MyApplication.getAppContext().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun isNotEmptyOrNull(str: String?): Boolean = !str.isNullOrEmpty()
}
