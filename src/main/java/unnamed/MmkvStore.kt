/*
 * Stores strings in one private SharedPreferences file; a missing key reads as "", and apply
 * updates memory at once while the disk write follows later.
 */
package unnamed

import android.content.Context
import com.ralvitec.element.wnldzj.app.MyApplication

/** The app's key-value store, kept in its SharedPreferences. */
object MmkvStore {
    private val preferences
        get() = MyApplication.getAppContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun getMmkvString(key: String): String? = preferences.getString(key, "")

    @JvmStatic
    fun setMmkv(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
