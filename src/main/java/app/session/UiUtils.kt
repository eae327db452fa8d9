/*
 * Gathers small UI and device helpers: hiding the soft keyboard, selecting an EditText's text
 * after a delay, opening network settings, opening an external link, checking connectivity and
 * testing the locale. The delayed selection posts a TapAndSelectTask to the main looper. That task
 * simulates a tap through tapAndSelect, which clears the shared selectPending flag so another
 * selection can be scheduled. The connectivity check first asks ConnectivityManager. Only if that
 * says no does it run a ping as a fallback.
 */
package app.session

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.io.IOException
import java.util.Locale

/**
 * Joins each element's toString with bare commas; an empty list gives "".
 */
fun ArrayList<*>.joinWithComma(): String =
    joinToString(",")

object UiUtils {

// Nothing happens when no view has focus, because the window token comes from the focused view.
fun hideKeyboard(act: Activity) {
    val view = act.currentFocus
    if (view != null) (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

// Shared by every EditText: while a selection is pending, further selectTextDelayed calls are
// dropped, even for another view, until tapAndSelect resets it.
private var selectPending = false

@SuppressLint("Recycle")
fun EditText?.selectTextDelayed() {
    // The selection runs 200 ms later on the main thread.
    if (this != null && !selectPending) {
        selectPending = true
        Handler(Looper.getMainLooper()).postDelayed(
            TapAndSelectTask(this),
            200L
        )
    }
}

// Java-friendly form taking the view as a parameter.
@JvmName("selectTextDelayedOf") fun selectTextDelayed(view: EditText?) = view.selectTextDelayed()

// Dispatches a down and then an up event at (0,0), with matching timestamps, to imitate a tap
// before changing the selection.
fun EditText?.tapAndSelect(select: Boolean) {
    if (this != null) {
        dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                0f,
                0f,
                0
            )
        )

        dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                0f,
                0f,
                0
            )
        )
        // Clearing the flag here, not in selectTextDelayed, keeps it set for the whole 200 ms
        // wait.
        selectPending = false
        if (select) {
            selectAll()
        } else {
            // Without select, the cursor goes to the end, after the last character.
            setSelection(text.toString().length)
        }
    }
}

fun openWifiSettings(context: Activity) {
    // On Q and above a settings panel is launched for result with request code 0; older versions
    // open the Wi-Fi picker.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // For Android 10 and above, open the internet connectivity settings panel
        val panelIntent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
        context.startActivityForResult(panelIntent, 0)
    } else {
        // For below Android 10, open the Wi-Fi network picker
        context.startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
    }
}

// A missing handler for the link is swallowed, and the analytics call runs whether or not an
// activity opened.
fun clickOkTelegram(context: Context) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.example/developer")))
    } catch (e: ActivityNotFoundException) {}
    AnalyticsLogger.logTapTelegram()
}

fun isNetworkAvailable(context: Context): Boolean {
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).let {
        var result = false
        // On M and above, Wi-Fi, cellular or Ethernet transport on the active network counts as
        // connected. A null manager or no active network gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = when {
                it == null -> false
                else ->
                    it.getNetworkCapabilities(it.activeNetwork)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
            }
        } else {
            // Before M, only an active network of type Wi-Fi or mobile counts.
            result = when {
                it == null -> false
                else -> {
                    it.activeNetworkInfo?.run {
                        when (type) {
                            ConnectivityManager.TYPE_WIFI -> true
                            ConnectivityManager.TYPE_MOBILE -> true
                            else -> false
                        }
                    } ?: false
                }
            }
        }
        // Only runs when the checks above said no. It blocks the calling thread until ping exits.
        // Exit code 0 means reachable, the process is destroyed in finally, and interruption or
        // I/O failure yields false.
        if (!result) {
            val runtime = Runtime.getRuntime()
            result = try {
                runtime.exec("ping -act 1 google.com").let { ping ->
                    try { ping.waitFor() == 0 } finally { ping.destroy() }
                }
            } catch (e: InterruptedException) {
                false
            } catch (e: IOException) {
                false
            }
        }
        return result
    }
}


// Compares only the language code, so any region with Russian matches.
fun isRussianLocale() = Locale.getDefault().language == "ru"


// Selects all text, then simulates a tap through tapAndSelect(true), which selects all again after
// the tap.
private class TapAndSelectTask(private val view: EditText?) : Runnable {
    override fun run() {
        view?.also {
            it.selectAll()
            it.tapAndSelect(true)
        }
    }
}
}
