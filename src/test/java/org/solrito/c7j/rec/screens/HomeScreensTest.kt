/*
 * Runs Home and the screens it leads to as a user would, under Robolectric against the stub
 * server: the tabs and the search button, the calendar cache, each tab's buttons and their search
 * params, the Menu rows and external links, the theme and language switches, the offline dialogs,
 * and data that arrives after a tab's view is gone. The activity field is reassigned whenever a
 * relaunch or a theme change puts a new activity in front, and every helper reads it anew. opens()
 * is the common round trip: click, wait for the destination, check its arguments, then go Back and
 * wait until Home is rebuilt.
 */
package org.solrito.c7j.rec.screens

import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.session.SessionStore
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.solrito.c7j.rec.AppDriver
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.fragments.TabAnimeFragment
import org.solrito.c7j.rec.view.fragments.TabMangaFragment
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.TabRanobeFragment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.lang.ref.WeakReference

/** The start, Home and its tabs, About and the dialogs, as a user runs them against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    /**
     * Set by start, by relaunch, by the direct launch in the English dialog test and by the theme
     * loop, since each of them can leave a different activity in front.
     */
    private lateinit var activity: BaseActivity

    private fun start(): BaseActivity {
        SessionStore.putValue("KEY_ENGLISH_DIALOG_ONCE_SHOWN", true)
        // The installer package is passed so that the Menu can show where the app was installed
        // from, as the menu test checks.
        return AppDriver.launch(installer = "com.android.vending").also { activity = it }
    }

    /**
     * Builds a second activity over the same stored session, as a restart would, and waits until
     * navigation reaches Home.
     */
    private fun relaunch() = Robolectric.buildActivity(BaseActivity::class.java).setup().get().also {
        activity = it
        AppDriver.waitFor { AppDriver.destination(it) == R.id.home_dest }
    }

    private fun texts() = AppDriver.texts(activity.window.decorView)
    private fun waitForText(text: String) = AppDriver.waitFor { texts().contains(text) }
    /**
     * A label can be a plain text view inside a clickable row; when it has no click listener of
     * its own, its parent is clicked instead.
     */
    private fun tap(text: String) = AppDriver.find(activity.window.decorView, text)!!.let { if (it.hasOnClickListeners()) it else it.parent as View }.performClick()
    /**
     * Acts on the newest dialog, the one on top.
     */
    private fun dialogOption(id: Int) = activity.dialogController.dialogs.last().findViewById<View>(id).performClick()
    private fun pager() = activity.findViewById<ViewPager2>(R.id.homePager)
    private fun token() = SessionStore.getEncryptedPreferences().getString("KEY_AUTH_TOKEN", "")

    /** Signs in on the server, storing the tokens and the user as the app does. */
    private fun signIn() {
        AppDriver.signIn()
        SessionStore.putValue("KEY_WHO_AM_I", """{"id":1,"nickname":"demo_user"}""")
    }

    /** The Intent of the next activity the app started. */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Taps the button [id] and checks that it opens [dest] with search params holding [param]; runs [there]; then Back. */
    private fun opens(id: Int, dest: Int, param: String? = null, there: () -> Unit = {}) {
        activity.findViewById<View>(id).performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == dest }
        there()
        // The arguments are read from the back stack entry of the destination just opened, before
        // Back pops it.
        val args = activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments
        // The search params are stored as a JSON string, so a piece such as "kind":"movie" is
        // matched as text.
        if (param != null) assertTrue(args!!.getString("ARG_SEARCH_PARAMS")!!.contains(param))
        activity.onBackPressed()
        // Also waits for the button itself, because Home's view is rebuilt after Back and can be
        // missing when the destination has already changed.
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest && activity.findViewById<View>(id) != null }
    }

    /** Runs [click], which opens Home again, on the Menu tab. */
    private fun reopensMenu(click: () -> Unit) {
        val home = pager()
        click()
        // The identity check (!==) proves that Home was really rebuilt; currentItem 0 together
        // with Rate us shows that it came back on the Menu page.
        AppDriver.waitFor { pager() !== home && pager().currentItem == 0 && texts().contains("Rate us") }
    }

    @Test
    fun startsAsAGuestThenRefreshesTheSavedSessionAndLoadsTheLists() {
        start()
        // Start fetches and stores these responses; requiring a length above 2 rules out an empty
        // stored value such as [] or {}.
        for (key in listOf("KEY_GENRES_RESPONSE", "KEY_PUBLISHERS_RESPONSE", "KEY_STUDIOS_RESPONSE", "KEY_CALENDAR_RESPONSE"))
            assertTrue(key, SessionStore.getString(key).length > 2)

        signIn()
        val before = token()
        // The relaunch finds the saved session and refreshes it, so the access token changes, and
        // it then loads the lists: 4 anime rates and 2 ranobe rates.
        relaunch()
        assertNotEquals(before, token())
        assertEquals(4, SessionStore.getUserRates().animes.size)
        assertEquals(2, SessionStore.getUserRates().ranobe.size)
    }

    @Test
    fun aRefusedRefreshIsToldAndTheAppGoesOnAsAGuest() {
        // commit() writes synchronously, so both tokens are stored before start reads them; the
        // server refuses this refresh token.
        SessionStore.getEncryptedPreferences().edit().putString("KEY_AUTH_TOKEN", "old").putString("KEY_REFRESH_TOKEN", "spent").commit()
        start()
        assertTrue(texts().contains("Could not sign you in. Please try again later."))
        tap("OK")
        assertFalse(texts().contains("Could not sign you in. Please try again later."))
        assertFalse(SessionStore.isLoggedIn(null))
    }

    @Test
    fun homeHasFourTabsAndHidesSearchOnMenu() {
        start()
        // Home opens on page 1, Anime; page 0 is Menu.
        assertEquals(1, pager().currentItem)
        assertTrue(texts().containsAll(listOf("Menu", "Anime", "Manga", "Ranobe")))
        val fab = activity.findViewById<View>(R.id.fabSearch)
        assertEquals(View.VISIBLE, fab.visibility)
        tap("Menu")
        AppDriver.waitFor { pager().currentItem == 0 }
        assertEquals(View.GONE, fab.visibility)
        tap("Ranobe")
        AppDriver.waitFor { pager().currentItem == 3 }
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.search_tuner_dest }
        activity.onBackPressed()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest }
        // Returning from the search tuner must restore page 3 and keep the tab bar in step with
        // it.
        assertEquals(3, pager().currentItem)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.homeTabs).selectedTabPosition)

        // back on Menu from About: the tab bar and the search button follow the page, and the tabs still switch
        tap("Menu")
        AppDriver.waitFor { pager().currentItem == 0 }
        opens(R.id.layoutBtnFeedBack, R.id.about_dest)
        assertEquals(0, pager().currentItem)
        assertEquals(0, activity.findViewById<TabLayout>(R.id.homeTabs).selectedTabPosition)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fabSearch).visibility)
        tap("Anime")
        AppDriver.waitFor { pager().currentItem == 1 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fabSearch).visibility)
    }

    @Test
    fun theEnglishDialogShowsOnceAndOpensTheLanguageSettings() {
        // Launched without start(), so the English dialog flag is unset and the dialog shows.
        activity = AppDriver.launch()
        assertTrue(texts().containsAll(listOf("Limited English support", "Language settings", "Close")))
        tap("Language settings")
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, started().action)
        assertFalse(texts().contains("Limited English support"))
        // The flag stored at the first showing keeps the dialog hidden after a restart.
        relaunch()
        assertFalse(texts().contains("Limited English support"))
    }

    @Test
    fun animeTabShowsTheCalendarAndItsButtonsOpenWhatTheySay() {
        start()
        waitForText("Багровая книга")
        val anime = tab<TabAnimeFragment>()
        opens(R.id.layoutBtnMovies, R.id.search_result_dest, "\"kind\":\"movie\"") {
            // While the result screen is open, the Anime tab, whose view is gone, must have left
            // no observers on its calendar data or status.
            AppDriver.assertObserversGone(anime, anime.calendarViewModel.calendar, anime.calendarViewModel.status)
        }
        opens(R.id.layoutBtnAnnounced, R.id.search_result_dest, "\"status\":\"anons\"")
        opens(R.id.layoutBtnSearchBy1, R.id.search_tuner_dest)
        opens(R.id.layoutBtnStudios, R.id.about_dest)
        // the stored calendar is shown again for five minutes, then asked for anew
        SessionStore.putValue("KEY_CALENDAR_RESPONSE", "[" + JsonParser.parseString(SessionStore.getString("KEY_CALENDAR_RESPONSE")).asJsonArray.last() + "]")
        opens(R.id.layoutBtnStudios, R.id.about_dest)
        // Within five minutes of the last update the trimmed cache is shown, so the title from the
        // full calendar is absent.
        AppDriver.waitFor { (activity.findViewById<RecyclerView>(R.id.rvTabAnime).adapter?.itemCount ?: 0) > 0 }
        assertFalse(texts().contains("Багровая книга"))
        // 301,000 ms is 301 seconds, one second past five minutes, so the next return to Home
        // finds the cache stale and asks the server, whose answer puts the title back into the
        // stored response.
        SessionStore.putValue("KEY_CALENDAR_LAST_SUCCESSFUL_UPDATE", System.currentTimeMillis() - 301_000)
        opens(R.id.layoutBtnStudios, R.id.about_dest)
        AppDriver.waitFor { SessionStore.getString("KEY_CALENDAR_RESPONSE").contains("Багровая книга") }
    }

    @Test
    fun mangaTabShowsOngoingMangaOrItsErrorAndItsButtonsOpenWhatTheySay() {
        start()
        // With the server stopped, the manga request fails, and the tab shows its zero-data view
        // with the progress bar hidden.
        StubServer.stop()
        tap("Manga")
        AppDriver.waitFor { activity.findViewById<View>(R.id.zeroDataMangaTab)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbTabManga).visibility)
        // StubServer.start returns the address it listens on; the host and the API are set from it
        // before Retry is pressed.
        SessionStore.host = StubServer.start()
        SessionStore.createApi()
        activity.findViewById<View>(R.id.zeroDataMangaTab).findViewById<View>(R.id.tvZeroDataRetry).performClick()
        waitForText("Летняя рамэн-война")
        // The retry keeps the pager on the Manga page, 2.
        assertEquals(2, pager().currentItem)
        assertFalse(texts().contains("Последний трамвай домой"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.zeroDataMangaTab).visibility)
        val manga = tab<TabMangaFragment>()
        opens(R.id.layoutBtnManhwa, R.id.search_result_dest, "\"kind\":\"manhwa\"") {
            AppDriver.assertObserversGone(manga, manga.searchViewModel.results, manga.searchViewModel.state)
        }
        opens(R.id.layoutBtnManhua, R.id.search_result_dest, "\"kind\":\"manhua\"")
        opens(R.id.layoutBtnOneshot, R.id.search_result_dest, "\"kind\":\"one_shot\"")
        opens(R.id.layoutBtnSearchBy2, R.id.search_tuner_dest)
    }

    @Test
    fun ranobeTabShowsOngoingRanobeAndItsButtonsOpenWhatTheySay() {
        start()
        tap("Ranobe")
        waitForText("Ученица картографа")
        assertFalse(texts().contains("Башня семи ветров"))
        opens(R.id.layoutBtnComplete, R.id.search_result_dest, "\"kind\":\"novel\"")
        opens(R.id.layoutBtnSearchBy3, R.id.search_tuner_dest)
    }

    @Test
    fun menuRowsOpenTheListsTheSignInTheLinksAndFeedback() {
        start()
        tap("Menu")
        waitForText("Sign in")
        // The Menu shows the installer package that start passed to launch.
        assertTrue(texts().contains("installed from: com.android.vending"))
        assertFalse(texts().contains("My anime"))
        opens(R.id.layoutMenuBtnSignIn, R.id.web_auth_dest)
        activity.findViewById<View>(R.id.layoutBtnRateUs).performClick()
        assertEquals("market://details?id=org.solrito.c7j.rec", started().dataString)
        // with no app for the store's links, the tap does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.findViewById<View>(R.id.layoutBtnRateUs).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
        activity.findViewById<View>(R.id.layoutBtnShareApp).performClick()
        // Share goes through a chooser, so the shared text sits in the chooser Intent's
        // EXTRA_INTENT.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=org.solrito.c7j.rec&hl=ru"))
        activity.findViewById<View>(R.id.layoutBtnLancore).performClick()
        assertEquals("http://artist.example", started().dataString)
        activity.findViewById<View>(R.id.layoutBtnMikuo).performClick()
        assertEquals("https://artist.example/gallery", started().dataString)
        opens(R.id.layoutBtnFeedBack, R.id.about_dest)

        // signed in, the lists' rows show and open the user's lists
        SessionStore.putValue("KEY_WHO_AM_I", """{"id":1,"nickname":"demo_user"}""")
        relaunch()
        tap("Menu")
        waitForText("Sign out")
        for ((row, type) in listOf("My anime" to 1, "My manga" to 2, "My ranobe" to 3)) {
            tap(row)
            AppDriver.waitFor { AppDriver.destination(activity) == R.id.user_rates_dest }
            // ARG_SEARCH_TYPE is 1, 2 or 3 for anime, manga or ranobe, as paired in the loop
            // above.
            assertEquals(type, activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments!!.getInt("ARG_SEARCH_TYPE"))
            activity.onBackPressed()
            AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest && texts().contains(row) }
        }
    }

    @Test
    fun menuSwitchesThemeTitlesLanguageAndAnimations() {
        start()
        tap("Menu")
        waitForText("Theme: follow system")
        // Robolectric keeps earlier tests' activities, which AppCompat would recreate with this one
        @Suppress("UNCHECKED_CAST")
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null) as MutableCollection<WeakReference<AppCompatDelegate>>
        // Keeps only the delegate that is, by identity, the current activity's own.
        delegates.removeIf { it.get() !== activity.delegate }
        // (the night of the last two depends on the clock and on the system, which here shares the app's configuration)
        for ((theme, night) in listOf("Theme: light" to UI_MODE_NIGHT_NO, "Theme: dark" to UI_MODE_NIGHT_YES,
                "Theme: by time of day" to null, "Theme: follow system" to null)) {
            activity.findViewById<View>(R.id.layoutMenuBtnTheme).performClick()
            AppDriver.waitFor {
                // Each theme change recreates the activity, so every poll looks up the one resumed
                // activity again and makes it the one the helpers read.
                activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as BaseActivity
                // For Theme: dark, night is UI_MODE_NIGHT_YES and the resumed configuration must
                // have that night bit; for the last two themes night is null, the ?.equals call
                // yields null, null != false is true, and only the label is checked.
                texts().contains(theme) && night?.equals(activity.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) != false
            }
        }
        // The cycle ends on follow system, which must also be the process-wide default night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // The switch rebuilds Home on the Menu page, and the stored titles language becomes
        // ENGLISH, so the Anime tab then shows the English title of a calendar entry.
        reopensMenu { activity.findViewById<View>(R.id.layoutMenuBtnRussianTitles).performClick() }
        assertEquals("ENGLISH", SessionStore.getString("KEY_TITLES_LANGUAGE"))
        tap("Anime")
        waitForText("Crimson Ledger")

        tap("Menu")
        waitForText("Rate us")
        reopensMenu { activity.findViewById<View>(R.id.layoutMenuBtnEnableAnimations).performClick() }
        // After the tap the stored transition-disabled flag reads true.
        assertTrue(SessionStore.getBoolean("KEY_IS_TRANSITION_ANIMATION_DISABLED"))
    }

    @Test
    fun aboutOpensTelegramAndWritesAMailOrTellsThereIsNoMailApp() {
        start()
        tap("Menu")
        waitForText("Rate us")
        activity.findViewById<View>(R.id.layoutBtnFeedBack).performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.about_dest }
        activity.findViewById<View>(R.id.aboutBtnTelegram).performClick()
        assertEquals("https://telegram.example/developer", started().dataString)
        activity.findViewById<View>(R.id.aboutBtnEmail).performClick()
        // Only the prefix is compared; whatever follows the address is not checked.
        assertTrue(started().dataString!!.startsWith("mailto:developer@mail.example"))
        // Opening the mail app leaves the About screen in place.
        assertEquals(R.id.about_dest, AppDriver.destination(activity))

        // one toast at a time
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.findViewById<View>(R.id.aboutBtnEmail).performClick()
        val first = ShadowToast.getLatestToast()
        activity.findViewById<View>(R.id.aboutBtnEmail).performClick()
        assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast())
        // The second toast cancels the first, so only the newest one is still uncancelled.
        assertTrue(shadowOf(first).isCancelled)
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled)
    }

    @Test
    fun withoutInternetADialogOffersRetryAndBackClosesTheTopDialogFirst() {
        start()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork
        val online = cm.getNetworkCapabilities(network)
        // Null capabilities for the active network make the app see no internet; the capabilities
        // saved above bring it back later.
        shadowOf(cm).setNetworkCapabilities(network, null)
        tap("Menu")
        AppDriver.waitFor { activity.dialogController.dialogs.size == 1 }
        assertTrue(texts().contains("No internet connection"))
        // Option 2 rebuilds Home on the Menu page; still offline, a fresh dialog takes the place
        // of the old one, leaving exactly one.
        reopensMenu { dialogOption(R.id.btnDialogWindowOption2) }
        assertEquals(1, activity.dialogController.dialogs.size)
        shadowOf(cm).setNetworkCapabilities(network, online)
        reopensMenu { dialogOption(R.id.btnDialogWindowOption2) }
        // Back online, the same option leaves no dialog.
        assertEquals(0, activity.dialogController.dialogs.size)

        // offline again, the way to Ranobe passes other tabs: a dialog for each, and Back closes the top one first
        shadowOf(cm).setNetworkCapabilities(network, null)
        tap("Ranobe")
        // Paging from 1 to 3 passes page 2, so each tab that loads while offline adds a dialog of
        // its own, hence at least two.
        AppDriver.waitFor { pager().currentItem == 3 && texts().contains("Ученица картографа") }
        val shown = activity.dialogController.dialogs.size
        assertTrue(shown >= 2)
        // Each Back removes one dialog from the top: with 3 shown the counts go 2, 1, 0, and Home
        // stays current because every press went to a dialog.
        repeat(shown) {
            activity.onBackPressed()
            assertEquals(shown - 1 - it, activity.dialogController.dialogs.size)
        }
        assertEquals(R.id.home_dest, AppDriver.destination(activity))
    }

    @Test
    fun tabsLeftWhileTheirDataLoadsDoNotCrashWhenItArrives() {
        start()
        signIn()
        relaunch()
        tap("Menu")
        waitForText("Sign out")
        val menu = tab<TabMenuFragment>()
        activity.findViewById<View>(R.id.layoutBtnFeedBack).performClick()
        // A null view means the Menu tab's view was destroyed while the fragment and its view
        // model stayed alive.
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.about_dest && menu.view == null }
        // asked again, the user arrives while the menu is away
        val user = menu.whoAmIViewModel.user.value
        // Loading again while the view is gone makes the user value change with no view to show
        // it; returning to Home must then not crash.
        menu.whoAmIViewModel.loadUser()
        AppDriver.waitFor { menu.whoAmIViewModel.user.value !== user }
        activity.onBackPressed()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest }

        tap("Ranobe")
        waitForText("Ученица картографа")
        val ranobe = tab<TabRanobeFragment>()
        activity.findViewById<View>(R.id.fabSearch).performClick()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.search_tuner_dest && ranobe.view == null }
        val results = ranobe.searchViewModel.results.value
        // The same check for the ranobe search: type 3 with default params, changing the results
        // while the tab's view is gone.
        ranobe.searchViewModel.loadSearch(SearchParams(), 3)
        AppDriver.waitFor { ranobe.searchViewModel.results.value !== results }
        activity.onBackPressed()
        AppDriver.waitFor { AppDriver.destination(activity) == R.id.home_dest }
    }

    /**
     * The nav host holds Home as its single child fragment, whose own child fragments are the
     * tabs; the reified type picks the one tab of class T.
     */
    private inline fun <reified T> tab() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<T>().single()
}
