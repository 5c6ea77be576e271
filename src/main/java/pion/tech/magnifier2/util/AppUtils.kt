/*
 * Gathers extension helpers used across the app: keyboard control on EditText, network and
 * permission checks on Context, visibility and tint changes on views, and click listeners that
 * pass a repeat interval to SafeClickListener or SafeTouchListener. It also holds a MediaStore
 * query for the app's saved pictures and a saving dialog the user cannot close. The helpers keep
 * no shared state. loadAllSavedFiles runs getAllFileSaved on a background coroutine, and
 * showDialogSavingBitmap uses dpToPx for its padding.
 */
package pion.tech.magnifier2.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pion.tech.magnifier2.R
import java.util.ArrayList

fun EditText.toggleKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When the keyboard is hidden it is shown with SHOW_FORCED; when shown, HIDE_IMPLICIT_ONLY
    // hides it only if it had been opened implicitly.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Context.isNetworkConnected(): Boolean {
    // Starts false and turns true if any network whose type name is WIFI or MOBILE, compared
    // without case, reports connected; every other type name is ignored.
    var connected = false
    try {
        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nInfo: Array<NetworkInfo> = cm.allNetworkInfo
        for (n in nInfo) {
            if (n.typeName.equals("WIFI", ignoreCase = true) && n.isConnected) connected = true
            if (n.typeName.equals("MOBILE", ignoreCase = true) && n.isConnected) connected = true
        }
    } catch (e: java.lang.Exception) {
        System.err.println(e.toString())
    }
    return connected
}


fun EditText.hideKeyboard() {
    val inputMethodManager =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}


fun Context.hasCameraPermission() =
    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * A null state changes neither text color nor background tint; true applies the selected text
 * color and tint, false the unselected text color with a transparent tint.
 */
fun TextView.setSelectedState(state: Boolean?){
    state?.let {
        if (it) {
            setTextColor(Color.parseColor("#FFFFFF"))
            val colorState = ColorStateList.valueOf(Color.parseColor("#2B84ED"))
            backgroundTintList = colorState
        } else {
            setTextColor(Color.parseColor("#575757"))
            val colorState = ColorStateList.valueOf(Color.TRANSPARENT)
            backgroundTintList = colorState
        }
    }
}

/**
 * A null state changes nothing; false dims the icon to 70% opacity and tints it with appColor_60
 * instead of tabLayout.
 */
fun ImageView.setIconState(state: Boolean?){
    state?.let{
        val colorState : ColorStateList
        if (it){
            this.alpha = 1f
            colorState = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.tabLayout))
        } else{
            this.alpha = 0.70f
            colorState = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.appColor_60))
        }
        imageTintList = colorState
    }
}

fun Context.openUrl(url: String){
    var link = url
    if (!link.startsWith("http://") && !link.startsWith("https://"))
        link = "http://$link"

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    try {
        this.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Wraps the action in a SafeClickListener with an interval of 500L; setting it replaces any click
 * listener already on the view, and the same holds for setOnSingleClickListener and
 * setPreventDoubleClick.
 */
fun View.setOnSafeClickListener(action: () -> Unit) {
    this.setOnClickListener(SafeClickListener(500L, action))
}

fun View.setOnSingleClickListener(action: () -> Unit) = setOnSafeClickListener(action)

/**
 * setOnTouchListener replaces any earlier touch listener, including the one set by
 * setPreventDoubleClickScaleView.
 */
fun View.setOnSafeTouchListener(action: () -> Unit) {
    this.setOnTouchListener(SafeTouchListener(500L, action))
}

fun View.gone() = hide()

fun View.setPreventDoubleClick(interval: Long = 500L, action: () -> Unit) = setOnClickListener(SafeClickListener(interval, action))

/** A click that ignores repeats within the interval; the view shrinks a little while pressed. */
@SuppressLint("ClickableViewAccessibility")
fun View.setPreventDoubleClickScaleView(interval: Long = 500L, action: () -> Unit) {
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }
        // Returning false leaves the event unconsumed, so the view still performs its click and
        // the listener set below fires; returning true would block the click.
        false
    }
    setOnClickListener(SafeClickListener(interval, action))
}

/** Lists the pictures saved under Pictures/Pion Magnifier, newest first. */
fun Context.getAllFileSaved(listOfFile: MutableList<String> = ArrayList(), onGetDone: (List<String>) -> Unit) {
    // Only the DATA column is requested, so index 0 below is the file path. The pattern ends in %,
    // so subfolders also match. Rows are appended to listOfFile, so a list passed in keeps its
    // earlier entries first, and a null cursor passes the list on unchanged.
    contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media.DATA),
        MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?",
        arrayOf(Environment.DIRECTORY_PICTURES + "/Pion Magnifier%"),
        MediaStore.Images.Media.DATE_ADDED + " DESC"
    )?.use { cursor ->
        while (cursor.moveToNext()) listOfFile.add(cursor.getString(0))
    }
    // Runs on the caller's thread; called from loadAllSavedFiles that is an IO thread, so the
    // callback must switch to the main thread before touching views.
    onGetDone(listOfFile)
}

fun Context.loadAllSavedFiles(onGetDone: (List<String>) -> Unit) {
    val listOfFile: MutableList<String> = ArrayList()
    // A new scope is made on each call and tied to no lifecycle, so the query runs to the end even
    // after the screen that asked for it is gone.
    CoroutineScope(Dispatchers.IO).launch {
        getAllFileSaved(listOfFile, onGetDone)
    }
}

fun Context.dpToPx(dp: Int): Int {
    // The float result is truncated, not rounded: 24 dp at density 2.625 gives 63.0, while 10 dp
    // at density 1.75 gives 17.5, which becomes 17.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

fun EditText.showKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** The permissions the result picture asks before saving: READ_MEDIA_IMAGES from API 33, else read and write storage. */
fun Context.hasExternalStoragePermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) ==
                PackageManager.PERMISSION_GRANTED
    } else {
        // Below API 33 both read and write storage must be granted for the result to be true.
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

/** A "Saving..." dialog the user cannot close; it is dismissed with the screen at the latest. */
fun showDialogSavingBitmap(context: Context, lifecycle: Lifecycle): Dialog {
    val dialog = Dialog(context)
    dialog.setContentView(LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.dpToPx(24)
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context))
        addView(TextView(context).apply {
            text = context.getString(R.string.saving)
            setPadding(padding, 0, 0, 0)
        })
    })
    // Back presses and outside taps cannot close it, so the caller must dismiss the returned
    // dialog when saving ends.
    dialog.setCancelable(false)
    // Dismissing on ON_DESTROY keeps a dialog that is still showing from outliving the activity
    // window it is attached to.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
    })
    dialog.show()
    return dialog
}
