/*
 * Drives the signed-in user's saved lists and the title page's list button through the real
 * screens under Robolectric, and checks both what the screens show and what the stub server then
 * stores. Each test starts the app, reaches a screen through taps and waits with AppDriver.waitFor
 * for the expected destination, rows or server state before going on. serverStatus reads the
 * user's rates back over HTTP from SessionStore.host, so list changes are confirmed on the server
 * and not only on screen. touch and swipeLeft build raw MotionEvents for gestures that
 * performClick can't stand in for.
 */
package org.solrito.c7j.rec.screens

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.TitleDetailsViewModel
import app.viewmodel.UserRatesViewModel
import app.session.SessionStore
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.solrito.c7j.rec.AppDriver
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.screens.AccountScreensTest.Companion.signIn
import org.solrito.c7j.rec.screens.AccountScreensTest.Companion.start
import org.solrito.c7j.rec.screens.AccountScreensTest.Companion.webSignIn
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.ui.view.ChipXView
import java.net.URL

/** The user's lists from the Menu, and adding a title to the list from its page. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    @Test
    fun myAnimeListChangesStatusAndFilters() {
        // openList signs in and waits until the list has laid-out rows, so getChildAt(0) below
        // always has a row to tap.
        val activity = openList("My anime")
        val rows = activity.findViewById<RecyclerView>(R.id.rvSavedList)
        // The stub server's anime list holds four rates; itemCount counts every adapter item, not
        // only the rows laid out.
        assertEquals(4, rows.adapter!!.itemCount)
        assertTrue(AppDriver.texts(rows).contains("Багровая книга"))
        // The watched button on the first row must turn the rate with id 1004 into completed on
        // the server; here serverStatus matches the rate's own "id", not the title's "target_id".
        rows.getChildAt(0).findViewById<View>(R.id.btnVhUserRateWatched).performClick()
        AppDriver.waitFor { serverStatus("anime", "id", 1004) == "completed" }
        // a title opened from the list leaves the list's observers behind with its view
        val list = AppDriver.page(activity)
        rows.getChildAt(0).performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.title_details_dest }
        // ViewModelProvider on the same fragment hands back its existing UserRatesViewModel, so
        // this checks that its update and delete states keep no observers tied to the list page
        // once it is left.
        ViewModelProvider(list)[UserRatesViewModel::class.java].run { AppDriver.assertObserversGone(list, updateState, deleteState) }
        // Back must land on the list again before the filter button below is looked up in the
        // window.
        activity.onBackPressed()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.user_rates_dest }

        activity.findViewById<View>(R.id.fabUserRatesFilter).performClick()
        var sheet = ShadowDialog.getLatestDialog()
        // Three kind chips are tapped in the filter sheet; the final assertion shows tv, movie and
        // ona then read unchecked while ova stays checked.
        for (chip in listOf(R.id.userRateChipKindTv, R.id.userRateChipKindMovie, R.id.userRateChipKindOna))
            sheet.findViewById<View>(chip).performClick()
        // The filter is kept in SessionStore, so it outlives the sheet and is read again when the
        // sheet reopens.
        assertTrue(SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHWA"))
        sheet.cancel()
        // With these filters none of the four rates is shown, and the empty-state text appears
        // instead.
        AppDriver.waitFor { AppDriver.texts(activity.window.decorView).contains("Your list is empty") }

        // a finger on the filter button reaches it over the empty list
        touch(activity, activity.findViewById(R.id.fabUserRatesFilter))
        // touch goes through the window's own hit test rather than performClick, so the sheet
        // opens only if the finger really reaches the button; the latest dialog must then be
        // showing.
        sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The reopened sheet shows the stored filter: tv, movie and ona off, ova on.
        assertEquals(listOf(false, false, false, true), listOf(R.id.userRateChipKindTv, R.id.userRateChipKindMovie,
            R.id.userRateChipKindOna, R.id.userRateChipKindOva).map { sheet.findViewById<ChipXView>(it).isChecked() })
    }

    @Test
    fun mySwipeDeletesOnlyWhenUnlocked() {
        // The ranobe list has two rows in the stub data.
        val activity = openList("My ranobe")
        val rows = activity.findViewById<RecyclerView>(R.id.rvSavedList)
        assertEquals(2, rows.adapter!!.itemCount)
        // Locked, the list has no swipe handler (a swipe would be a tap on the row).
        assertEquals(0, rows.itemDecorationCount)

        // The lock button turns swiping on; the swipe below then reaches the touch handler instead
        // of acting as a tap.
        activity.findViewById<View>(R.id.fabLockSwipe).performClick()
        swipeLeft(rows)
        // Both the row and the server are awaited: one row left, and no manga rate with id 1008,
        // since ranobe rates are read from the server's manga rates.
        AppDriver.waitFor { rows.adapter!!.itemCount == 1 && serverStatus("manga", "id", 1008) == null }
        // The rates cached in SessionStore must drop the title as well, not just the screen.
        assertTrue(SessionStore.getUserRates().ranobe.none { it.id == 1008 })
    }

    @Test
    fun addsToTheListFromTheTitlePage() {
        // start() opens the app without signing in, so the title page's list button first asks for
        // sign-in.
        val activity = start()
        openTitle(activity, "Гостиница бумажных фонарей")
        activity.findViewById<View>(R.id.btnTitleUserRate).performClick()
        AppDriver.waitFor { AppDriver.texts(activity.window.decorView).contains("Sign in to use your lists and comments.") }
        AppDriver.find(activity.window.decorView, "Sign in")!!.performClick()
        webSignIn(activity)
        // After webSignIn the title page must still be on top, not Home.
        assertEquals(R.id.title_details_dest, AppDriver.destination(activity))

        activity.findViewById<View>(R.id.btnTitleUserRate).performClick()
        // Signed in, the first tap adds the title at once as planned; serverStatus matches on
        // "target_id", which is the title id 14.
        AppDriver.waitFor { serverStatus("anime", "target_id", 14) == "planned" }
        AppDriver.waitFor { activity.findViewById<TextView>(R.id.btnTitleUserRate).text.toString() == "Planned" }
        // The local cache holds the new rate too, found through its anime's id.
        assertTrue(SessionStore.getUserRates().animes.any { it.anime?.id == 14 })
        // With a rate in place, the same button opens a status sheet instead, and picking watching
        // updates that rate.
        activity.findViewById<View>(R.id.btnTitleUserRate).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnBsUserRateWatching).performClick()
        AppDriver.waitFor { serverStatus("anime", "target_id", 14) == "watching" }
        AppDriver.waitFor { activity.findViewById<TextView>(R.id.btnTitleUserRate).text.toString() == "Watching" }
    }

    /**
     * Starts the app, signs in and opens the named list from the Menu by its label text; returns
     * only once at least one row is laid out.
     */
    private fun openList(name: String): BaseActivity {
        val activity = start()
        signIn(activity)
        AppDriver.find(activity.window.decorView, name)!!.performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.user_rates_dest }
        AppDriver.waitFor { activity.findViewById<RecyclerView>(R.id.rvSavedList).childCount > 0 }
        return activity
    }

    private fun openTitle(activity: BaseActivity, title: String) {
        // The title text must show before its row can be searched for in the calendar list.
        AppDriver.waitFor { AppDriver.find(activity.window.decorView, title) != null }
        val calendar = activity.findViewById<RecyclerView>(R.id.rvTabAnime)
        // find returns the text view inside the row, and findContainingItemView climbs to the
        // row's item view, which carries the click.
        calendar.findContainingItemView(AppDriver.find(calendar, title)!!)!!.performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.title_details_dest }
        val page = AppDriver.page(activity)
        // The title page's view model must hold its title before the caller taps the list button.
        AppDriver.waitFor { ViewModelProvider(page)[TitleDetailsViewModel::class.java].title.value != null }
    }

    /** The status of the user's [type] ("anime" or "manga") rate whose [key] is [value] on the server, or null. */
    private fun serverStatus(type: String, key: String, value: Int) =
        JsonParser.parseString(URL("${SessionStore.host}/api/users/1/${type}_rates?limit=100").readText()).asJsonArray
            .map { it.asJsonObject }.firstOrNull { it[key].asInt == value }?.get("status")?.asString

    /** A finger's tap on the middle of [view], given to the window as the screen gives it. */
    private fun touch(activity: BaseActivity, view: View) {
        // getLocationInWindow gives the view's top-left in window coordinates, the frame the decor
        // view dispatches in; adding half the size hits the middle, so a 56 by 56 button at (100,
        // 200) is touched at (128, 228).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Both events share one down time and the up comes 50 ms later at the same point, so the
        // view sees a short tap rather than a drag.
        val down = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        // View posts its click after the up event, so the main looper is idled to run it before
        // the caller looks for the sheet.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger drawn from right to left across the first row. */
    private fun swipeLeft(list: RecyclerView) {
        // Only the first laid-out row is swiped; y is its vertical middle in the list's
        // coordinates.
        val row = list.getChildAt(0)
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.width * 0.9f, y, 0))
        // The finger starts at 90% of the row's width and moves left 8% of it every 20 ms for ten
        // steps, ending at 10%: a row 1000 wide is crossed at 900, 820, 740 and so on down to 100.
        for (step in 1..10)
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                row.width * (0.9f - step * 0.08f), y, 0))
        // The up event at 220 ms follows the last move at 200 ms, at the same 10% point.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, row.width * 0.1f, y, 0))
        // Waits until the list's item animations have finished.
        AppDriver.waitFor(2) { !list.isAnimating }
    }
}
