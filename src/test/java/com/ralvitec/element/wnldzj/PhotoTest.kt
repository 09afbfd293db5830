/*
 * Robolectric tests of how a background photo reaches a widget preview. The editor's photo button
 * either asks for the images permission or starts the picker with request 111. The picker lists
 * images from the media store and hands the chosen one to the uCrop activity, and the cropped file
 * Uri comes back to the editor as the preview background. Results never travel on their own: each
 * test passes them back with receiveResult, from editor to picker to crop and back. The last test
 * covers the two photo slots (requests 112 and 113) and their reset.
 */
package com.ralvitec.element.wnldzj

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.element.wnldzj.widgets.activity.SelectPhotoActivity
import com.ralvitec.element.wnldzj.widgets.activity.WidgetsEditActivity
import com.yalantis.ucrop.UCrop
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.WidgetUtils

/** The host's media store: one image row per file in [paths] (its `_data` column). */
class TestMediaProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores projection, selection and sort: every query gets a fresh one-column cursor with a
     * row for each entry in paths, and the cursor is kept in cursors so a test can check that the
     * caller closed it.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }.also { cursors += it }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val paths = mutableListOf<String>()
        val cursors = mutableListOf<Cursor>()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun mediaStore() {
        val photo = File(app.cacheDir, "photo.png")
        // The photo is 300x200 so a square crop shows in the result: it is 200 wide after cropping
        // and 300 wide when a slot takes the file unchanged (see take).
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestMediaProvider.paths.clear()
        // The second row points at a file that is never written, yet selectFirst expects only one
        // item in the picker.
        TestMediaProvider.paths += listOf(photo.path, File(app.cacheDir, "gone.png").path)
        Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Runs the tasks posted to the main looper, for work the screens post rather than do during a
     * click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openEditor(grant: Boolean, type: Int = 1, position: Int = 1): WidgetsEditActivity {
        // The permission is granted before the editor starts, so a tap on the photo button opens
        // the picker instead of asking.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        WidgetsEditActivity.start(app, WidgetUtils.newWidgetsItem(type, position))
        // start() is expected to launch through the application. The started intent is taken back
        // and used to build the editor, so the editor carries the new item.
        return Robolectric.buildActivity(WidgetsEditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun openPicker(editor: WidgetsEditActivity): Pair<SelectPhotoActivity, android.content.Intent> {
        editor.findViewById<TextView>(R.id.tv_photo).performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(111, request.requestCode)
        // The picker is built from the editor's own request intent, which receiveResult later
        // needs to route the picker's result back.
        val picker = Robolectric.buildActivity(SelectPhotoActivity::class.java, request.intent).setup().get()
        idle()
        return picker to request.intent
    }

    private fun SelectPhotoActivity.selectFirst(): View {
        val list = findViewById<RecyclerView>(R.id.rv_photo_album)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        findViewById<TextView>(R.id.tv_sure).performClick()
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun pickedPhotoIsCroppedAndBecomesTheBackground() {
        val editor = openEditor(grant = true)
        val (picker, pickerIntent) = openPicker(editor)
        // Every cursor the picker asked for must be closed by the time its list is shown.
        assertTrue(TestMediaProvider.cursors.all { it.isClosed })
        assertEquals(View.VISIBLE, picker.selectFirst().findViewById<View>(R.id.iv_select).visibility)

        val cropRequest = shadowOf(picker).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode)
        // The crop screen's class is read from the intent. setup() runs it, leaving its result
        // code and intent on its shadow for the picker to receive.
        val crop = Robolectric.buildActivity(cropRequest.intent.component!!.className.let { Class.forName(it).asSubclass(Activity::class.java) }, cropRequest.intent).setup().get()
        shadowOf(picker).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        assertTrue(picker.isFinishing)

        val result = shadowOf(picker).resultIntent
        shadowOf(editor).receiveResult(pickerIntent, shadowOf(picker).resultCode, result)
        idle()
        val cropped = File(Uri.parse(result.getStringExtra("cropped_uri")).path!!)
        assertTrue(cropped.exists())
        // Position 0 of the editor's pager shows the edited item's preview, and its content
        // background must now be a rounded bitmap.
        val preview = editor.findViewById<RecyclerView>(R.id.view_pager).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RelativeLayout>(R.id.rl_content).background as RoundedBitmapDrawable
        // The small item's square frame: 300x200 cropped to 200x200.
        assertEquals(200, preview.bitmap!!.width)
        assertEquals(200, preview.bitmap!!.height)
        assertEquals(Color.WHITE, editor.findViewById<TextView>(R.id.tv_photo).currentTextColor)
    }

    @Test
    fun pickerKeepsOpenWithoutAChoiceOrAfterACancelledCrop() {
        val (picker, _) = openPicker(openEditor(grant = true))
        // Confirming with nothing selected must only show the toast and start no crop. There may
        // be no request at all, so the request code is read through ?.
        picker.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast())
        assertNotEquals(UCrop.REQUEST_CROP, shadowOf(picker).nextStartedActivityForResult?.requestCode)

        picker.selectFirst()
        val cropRequest = shadowOf(picker).nextStartedActivityForResult
        // A cancelled crop with no data must leave the picker open so that another image can be
        // chosen.
        shadowOf(picker).receiveResult(cropRequest.intent, Activity.RESULT_CANCELED, null)
        assertFalse(picker.isFinishing)
    }

    @Test
    fun withoutPermissionItIsRequestedAndThePickerOpensOnceAllowed() {
        val editor = openEditor(grant = false)
        val asked = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        // The user taps "图片" and answers the system's permission screen.
        fun tapAndAnswer(result: Int) {
            editor.findViewById<TextView>(R.id.tv_photo).performClick()
            assertTrue(shadowOf(editor).lastRequestedPermission.requestedPermissions.contains(asked[0]))
            // The permission is also granted in the shadow because the app's later permission
            // checks read the shadow's grants, not this answer.
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*asked)
            // Robolectric records the permission request as an activity started for result.
            // Answering it with the platform's names and results extras delivers the user's choice
            // to the activity's permission callback.
            shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        }
        tapAndAnswer(PackageManager.PERMISSION_DENIED)
        // After a denial nothing is started with request 111. peek leaves any other request in
        // place.
        assertNotEquals(111, shadowOf(editor).peekNextStartedActivityForResult()?.requestCode)

        tapAndAnswer(PackageManager.PERMISSION_GRANTED)
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(111, request.requestCode)
        assertEquals(SelectPhotoActivity::class.java.name, request.intent.component!!.className)
    }

    /**
     * Taps a photo slot, checks its request code and answers straight away with the store's first
     * photo, skipping picker and crop. The slot's background must therefore be the uncropped,
     * 300-wide bitmap.
     */
    private fun WidgetsEditActivity.take(slot: Int, requestCode: Int): LinearLayout {
        val view = findViewById<LinearLayout>(slot).apply { performClick() }
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(requestCode, request.requestCode)
        val photo = Uri.fromFile(File(TestMediaProvider.paths[0])).toString()
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("cropped_uri", photo))
        assertEquals(300, (view.background as RoundedBitmapDrawable).bitmap!!.width)
        return view
    }

    @Test
    fun photoSlotsTakeThePickedPhotoAndResetClearsThem() {
        // ins风小 opens as the first page, which has one slot only.
        val small = openEditor(grant = true, type = 3, position = 1)
        assertEquals(View.GONE, small.findViewById<View>(R.id.ll_take_2).visibility)
        val only = small.take(R.id.ll_take_1, 112)
        small.findViewById<TextView>(R.id.tv_save).performClick()
        // Saving stores the item. Entry 0 of the stored list is the newest, so it must hold the
        // photo's Uri.
        assertTrue(WidgetUtils.getWidgetList()[0].takeUri1.endsWith("photo.png"))
        // The reset button takes the photo background off the slot again.
        small.findViewById<LinearLayout>(R.id.ll_take_default).performClick()
        assertFalse(only.background is RoundedBitmapDrawable)

        // ins风大 opens as the second page, which offers the second slot.
        val editor = openEditor(grant = true, type = 3, position = 2)
        val slot = editor.take(R.id.ll_take_2, 113)
        editor.findViewById<LinearLayout>(R.id.ll_take_default).performClick()
        assertFalse(slot.background is RoundedBitmapDrawable)
        // Reset clears both slots, not only the one just filled.
        assertFalse(editor.findViewById<LinearLayout>(R.id.ll_take_1).background is RoundedBitmapDrawable)
    }
}
