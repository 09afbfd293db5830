/*
 * Kotlin helpers for views and activities: click and toast shortcuts, lambda-based text and seek
 * bar listeners, a permission check that holds an action until the grant, and a launcher that
 * copies Int, Boolean and String pairs into extras.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import com.ralvitec.element.wnldzj.base.BaseActivity
import java.util.WeakHashMap

fun View.extClick(block: (View) -> Unit) = setOnClickListener { block(it) }

fun Context.showShortToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

class TextChangedListener : TextWatcher {
    private var afterChanged: ((Editable?) -> Unit)? = null

    fun afterTextChanged(block: (Editable?) -> Unit) {
        afterChanged = block
    }

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** Sets the field's one text listener; a listener set earlier on the same field is replaced. */
fun EditText.textChangedListener(init: TextChangedListener.() -> Unit) {
    val listener = TextChangedListener().apply(init)
    // put returns the watcher stored earlier for this field, and that watcher is removed, so
    // repeated calls leave a single watcher instead of stacking them.
    textListeners.put(this, listener)?.let { removeTextChangedListener(it) }
    addTextChangedListener(listener)
}

/**
 * Weak keys let a field that is no longer referenced be collected together with its entry.
 */
private val textListeners = WeakHashMap<EditText, TextWatcher>()

class SeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    private var progressChanged: ((SeekBar?, Int, Boolean) -> Unit)? = null

    fun onProgressChanged(block: (SeekBar?, Int, Boolean) -> Unit) {
        progressChanged = block
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        progressChanged?.invoke(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

/**
 * setOnSeekBarChangeListener already replaces any earlier listener, so unlike the text helper this
 * one needs no map.
 */
fun SeekBar.onSeekBarChangeListener(init: SeekBarChangeListener.() -> Unit) =
    setOnSeekBarChangeListener(SeekBarChangeListener().apply(init))

/** The permission that reads the device's images on the running SDK. */
fun getPermissionExternal(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * Runs [granted] when every permission is held; otherwise asks for the missing ones, and a
 * [BaseActivity] runs [granted] once the user has allowed them all.
 */
fun checkPermisssion(activity: Activity, requestCode: Int, vararg permissions: String, granted: () -> Unit) {
    val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
    // When nothing is missing the action runs at once and no request is made.
    if (missing.isEmpty()) return granted()
    (activity as? BaseActivity)?.onPermissionGranted = granted
    activity.requestPermissions(missing.toTypedArray(), requestCode)
}

object ActivityStarter {
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            // Null and values of any other type match no branch and are left out of the intent.
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
            }
        }
        // A start from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
