package com.torveto.androidclient.ui.contact

import android.Manifest
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.view.*
import android.widget.TextView
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import com.torveto.androidclient.R
import com.torveto.androidclient.app
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.ContactsProviderStandIn

/** A fresh, empty phone book (the contacts provider stand-in), readable and writable by the app. */
fun phoneBook() {
    Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, ContactsContract.AUTHORITY)
    // Both permissions are granted because the tests read contacts and also write them.
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
}

/** A device contact with one raw contact; gives the contact's id. */
fun addDeviceContact(name: String, vararg phones: String): Long {
    // An empty insert makes the raw contact; `parseId` gives its raw-contact id, which is not yet
    // the contact id the function returns.
    val id = ContentUris.parseId(app.contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, contentValuesOf())!!)
    app.contentResolver.insert(Data.CONTENT_URI, contentValuesOf(Data.RAW_CONTACT_ID to id,
        Data.MIMETYPE to StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME to name))
    // Each phone becomes its own data row typed as mobile, so `addDeviceContact("A", "1", "2")`
    // writes one name row and two phone rows.
    for (p in phones) app.contentResolver.insert(Data.CONTENT_URI, contentValuesOf(Data.RAW_CONTACT_ID to id,
        Data.MIMETYPE to Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to p, Phone.TYPE to Phone.TYPE_MOBILE))
    // The aggregate contact id is read back from the raw contact's row; `moveToFirst` is not
    // checked, so it relies on the insert above having made that row.
    return app.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.CONTACT_ID),
        "_id = ?", arrayOf("$id"), null)!!.use { it.moveToFirst(); it.getLong(0) }
}

/** Rows of one data kind of a device contact, as (mimetype, data1). */
fun deviceRows(contactId: Long): List<Pair<String, String?>> =
    app.contentResolver.query(Data.CONTENT_URI, arrayOf(Data.MIMETYPE, Data.DATA1, Data.DATA2), "${Data.CONTACT_ID} = ?", arrayOf("$contactId"), null)!!.use {
        // The sequence ends at the first null, which only comes when the cursor runs out; when
        // DATA1 is null the row falls back to DATA2.
        generateSequence { if (it.moveToNext()) it.getString(0) to (it.getString(1) ?: it.getString(2)) else null }.toList()
    }

/** A customer added on the server directly, as another user of the company would. */
fun serverCustomer(name: String, phone: String) = runBlocking {
    // Name and phone are written into the JSON text exactly as given, next to the logged-in device
    // id and token.
    HttpClient.getApiService<Api>("https://api.app-backend.example:8100/").addCustomer(
        """{"name":"$name","phones":[{"value":"$phone"}],"devid":"${UserManager.getDevId()}","token":"${UserManager.getToken()}"}""".toRequestBody("application/json".toMediaType()))
}

/** Lets the clock run over a frame, so layout passes and short animations happen. */
fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/**
 * Scrolls to a row and clicks it once it is laid out.
 */
fun RecyclerView.clickRow(position: Int) {
    // One frame runs before the scroll, so any layout still pending on the list is done first.
    frame()
    scrollToPosition(position)
    // After `scrollToPosition` the holder only exists after a layout pass, so each poll runs a
    // frame before it looks.
    waitUntil { frame(); findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The names shown by item_contact rows in a list or tree. */
fun ViewGroup.names(): List<String> = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.tv_c_name)?.text?.toString() }

/**
 * Looks only at attached children and throws `NoSuchElementException` when none of them shows the
 * name.
 */
fun ViewGroup.row(name: String): View = (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_c_name)?.text == name }

/** A finger on the index bar at the middle of a letter's drawn row ("#", A–Z, whole pixels each), then (up = true) lifted. */
fun View.touchLetter(letter: String, up: Boolean = false) {
    // The view draws once into a scratch bitmap before the touch, so anything it sets while
    // drawing is ready when the event arrives.
    draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
    // The height is divided by 27 in whole pixels, and the half row centres the touch: for height
    // 540 each row is 20 px, and "C" (index 3) gives 3.5 × 20 = 70. The x coordinate is always 5.
    val y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * (height / 27)
    val now = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(now, now, if (up) MotionEvent.ACTION_UP else MotionEvent.ACTION_DOWN, 5f, y, 0))
}
