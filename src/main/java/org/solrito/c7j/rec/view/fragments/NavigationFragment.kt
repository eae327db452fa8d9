/*
 * Base fragment that moves the user between screens through the Navigation component, packing
 * search filters and content lists into Bundle arguments as JSON strings. Subclasses call the
 * navigateTo helpers; most of them build a Bundle under keys such as ARG_SEARCH_TYPE, pick one of
 * three animation sets fixed when the fragment is constructed, and call
 * findNavController().navigate. dialogController is filled in onViewCreated from the hosting
 * BaseActivity, so helpers that may show a toast must run only after the view exists. Several
 * helpers log a tap through AnalyticsLogger before navigating.
 */
package org.solrito.c7j.rec.view.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dialog.DialogController
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.Topic
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.BaseActivity
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.session.joinWithComma

open class NavigationFragment(layoutRes: Int) : Fragment(layoutRes) {

    /**
     * One Gson instance serves every helper here, and both accessors below return this same
     * object.
     */
    val gson: Gson = Gson()

    fun gson() = gson

    /**
     * The property already compiles to a JVM getter named getGson, so this function needs another
     * JVM name to avoid a signature clash; Kotlin callers still see getGson.
     */
    @JvmName("gsonOf") fun getGson() = gson

    /**
     * Reading this before onViewCreated has run throws UninitializedPropertyAccessException, and
     * that includes the toast branches of the helpers below.
     */
    lateinit var dialogController: DialogController

    fun dialogController() = dialogController

    /**
     * Renamed on the JVM for the same clash with the property getter as gsonOf.
     */
    @JvmName("dialogControllerOf") fun getDialogController() = dialogController

    /**
     * The disable flag is read once per fragment instance at construction, so changing the setting
     * affects only fragments created afterwards. When it is set, an empty navOptions means
     * transitions run without custom animations. Fade is used for random search, web auth and
     * home.
     */
    private val fadeOptions = if (!SessionStore.getBoolean("KEY_IS_TRANSITION_ANIMATION_DISABLED")) {
        navOptions {
            anim {
                enter = R.anim.fade_in
                exit = R.anim.fade_out
                popEnter = R.anim.fade_in
                popExit = R.anim.fade_out
            }
        }
    } else {
        navOptions { }
    }

    /**
     * A horizontal slide where forward pushes in from the right and back reverses it; most
     * destinations use it.
     */
    val slideOptions = if (!SessionStore.getBoolean("KEY_IS_TRANSITION_ANIMATION_DISABLED")) {
        navOptions {
            anim {
                enter = R.anim.slide_in_right
                exit = R.anim.slide_out_left
                popEnter = R.anim.slide_in_left
                popExit = R.anim.slide_out_right
            }
        }
    } else {
        navOptions { }
    }

    /**
     * A vertical slide that only navigateToSearchTuner uses.
     */
    val crawlOptions = if (!SessionStore.getBoolean("KEY_IS_TRANSITION_ANIMATION_DISABLED")) {
        navOptions {
            anim {
                enter = R.anim.slide_in_up
                exit = R.anim.slide_out_down
                popEnter = R.anim.slide_in_down
                popExit = R.anim.slide_out_up
            }
        }
    } else {
        navOptions { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be a BaseActivity, or this cast fails when the view is created.
        dialogController = (activity as BaseActivity).dialogController
    }

    /**
     * Does nothing when the fragment is detached (activity is null). When no installed app handles
     * the VIEW intent, the exception is swallowed and the user gets no feedback.
     */
    fun openUrl(url: String?) {
        activity?.let {
            try {
                it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // No app can open the link
            }
        }
    }

    fun navigateToAbout() {
        findNavController().navigate(R.id.about_dest, null, slideOptions)
    }

    fun navigateToSearchTuner() {
        AnalyticsLogger.logTapBrowse()
        findNavController().navigate(R.id.search_tuner_dest, null, crawlOptions)
    }

    /**
     * Gson by default leaves out null fields, so only the fields set here reach the result screen.
     * For example, this filter serialises to {"status":"anons","order":"popularity"} if those are
     * the only non-null fields of SearchParams.
     */
    fun navigateToAnons() {
        AnalyticsLogger.logTapComingSoon()
        val searchParams = SearchParams().apply {
            status = "anons"
            order = "popularity"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", ANIME)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToMovies() {
        AnalyticsLogger.logTapAnimeMovies()
        val searchParams = SearchParams().apply {
            kind = "movie"
            order = "popularity"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", ANIME)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToNovels() {
        AnalyticsLogger.logTapCompletedRanobe()
        val searchParams = SearchParams().apply {
            kind = "novel"
            order = "popularity"
            // Several statuses travel as one comma-separated string.
            status = "released,latest"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", NOVEL)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToOneShots() {
        AnalyticsLogger.logTapManhuaSecond()
        val searchParams = SearchParams().apply {
            kind = "one_shot"
            order = "popularity"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            // One-shots, manhua and manhwa all open the result screen with the MANGA search type
            // and differ only in kind.
            putInt("ARG_SEARCH_TYPE", MANGA)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToManhua() {
        AnalyticsLogger.logTapManhua()
        val searchParams = SearchParams().apply {
            kind = "manhua"
            order = "popularity"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", MANGA)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToManhwa() {
        AnalyticsLogger.logTapManhwa()
        val searchParams = SearchParams().apply {
            kind = "manhwa"
            order = "popularity"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", MANGA)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    /**
     * Generic form of the preset helpers above, where the caller supplies the filter and the type.
     */
    fun navigateToSearchResult(searchParams: SearchParams, searchType: Int) {
        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", searchType)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToTitleDetails(titleId: Int?, searchType: Int) {
        val args = Bundle().apply {
            putInt("ARG_SEARCH_TYPE", searchType)
            // A null id is stored as 0, so the details screen always receives an int.
            putInt("ARG_TITLE_ID", titleId ?: 0)
        }
        findNavController().navigate(R.id.title_details_dest, args, slideOptions)
    }

    fun navigateToWaifuDetails(waifuId: Int?) {
        val args = Bundle().apply { putInt("ARG_WAIFU_ID", waifuId ?: 0) }
        findNavController().navigate(R.id.waifu_details_dest, args, slideOptions)
    }

    fun navigateToSearchByName(searchType: Int) {
        AnalyticsLogger.logTapSearchByName()
        val args = Bundle().apply { putInt("ARG_SEARCH_TYPE", searchType) }
        findNavController().navigate(R.id.search_by_name_dest, args, slideOptions)
    }

    fun navigateToSearchByRandom(searchType: Int) {
        val args = Bundle().apply { putInt("ARG_SEARCH_TYPE", searchType) }
        // This helper uses fade instead of slide and logs no analytics event, unlike
        // navigateToSearchByName.
        findNavController().navigate(R.id.search_by_random_dest, args, fadeOptions)
    }

    fun navigateToGenresPicker() {
        findNavController().navigate(R.id.genres_picker_dest, null, slideOptions)
    }

    fun navigateToWebAuth() {
        val args = Bundle().apply { putBoolean("ARG_SIGN_OUT", false) }
        findNavController().navigate(R.id.web_auth_dest, args, fadeOptions)
    }

    /**
     * The order matters: the API is recreated first, then the current destination is popped so
     * home replaces it instead of stacking on top. Afterwards the launch counter is incremented
     * from a Long read with default 0, so the first call stores 1 and a stored 4 becomes 5.
     */
    fun navigateToHome() {
        SessionStore.createApi()
        findNavController().popBackStack()
        findNavController().navigate(R.id.home_dest, null, fadeOptions)
        SessionStore.putValue(
            "KEY_TIMES_LAUNCHED",
            SessionStore.prefs.getLong("KEY_TIMES_LAUNCHED", 0L) + 1L
        )
    }

    fun navigateToStudio(studioId: Int) {
        val searchParams = SearchParams().apply {
            studio = studioId.toString()
            order = "popularity"
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", ANIME)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToPublisher(publisherId: Int, searchType: Int) {
        val searchParams = SearchParams().apply {
            publisher = publisherId.toString()
            order = "popularity"
        }
        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", searchType)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    /**
     * A null genre shows a toast and navigates nowhere.
     */
    fun navigateToGenre(genreId: Int?, searchType: Int, kind: String?) {
        if (genreId == null) {
            dialogController.showToast(getString(R.string.toast_nothing_found))
            return
        }

        // The single id is wrapped in a list so that the genre filter is built through
        // joinWithComma.
        val genres = arrayListOf(genreId)
        val searchParams = SearchParams().apply {
            genre = genres.joinWithComma()
            order = "popularity"
        }
        // kind is applied only for MANGA; for any other type the passed kind is ignored and left
        // unset.
        if (searchType == MANGA) {
            searchParams.kind = kind
        }

        val args = Bundle().apply {
            putString("ARG_SEARCH_PARAMS", gson.toJson(searchParams))
            putInt("ARG_SEARCH_TYPE", searchType)
        }
        findNavController().navigate(R.id.search_result_dest, args, slideOptions)
    }

    fun navigateToUserRates(searchType: Int) {
        val args = Bundle().apply { putInt("ARG_SEARCH_TYPE", searchType) }
        findNavController().navigate(R.id.user_rates_dest, args, slideOptions)
    }

    fun navigateToSimilar(titleId: Int, searchType: Int) {
        val args = Bundle().apply {
            putInt("ARG_TITLE_ID", titleId)
            putInt("ARG_SEARCH_TYPE", searchType)
        }
        findNavController().navigate(R.id.similar_dest, args, slideOptions)
    }

    /**
     * An empty list shows a toast instead of opening an empty gallery.
     */
    fun navigateToPersonas(personas: List<Role>) {
        if (personas.isEmpty()) {
            dialogController.showToast(getString(R.string.toast_authors_absent))
            return
        }

        // The TypeToken keeps the List<Role> element type, which would otherwise be erased at
        // runtime, so Gson serialises with the declared type.
        val personasGson = gson.toJson(personas, object : TypeToken<List<Role>>() {}.type)
        val args = Bundle().apply { putString("ARG_ROLES", personasGson) }
        findNavController().navigate(R.id.personas_gallery_dest, args, slideOptions)
    }

    fun navigateToScreenShots(screenShots: List<ScreenShot>) {
        if (screenShots.isEmpty()) {
            dialogController.showToast(getString(R.string.toast_nothing_found))
            return
        }

        val screenShotGson = gson.toJson(screenShots, object : TypeToken<List<ScreenShot>>() {}.type)
        val args = Bundle().apply { putString("ARG_SCREENSHOTS", screenShotGson) }
        findNavController().navigate(R.id.screenshots_gallery_dest, args, slideOptions)
    }

    /**
     * Uses the same ARG_ROLES key as navigateToPersonas but opens a different gallery destination.
     */
    fun navigateToWaifus(waifus: List<Role>) {
        if (waifus.isEmpty()) {
            dialogController.showToast(getString(R.string.toast_nothing_found))
            return
        }

        val type = object : TypeToken<List<Role>>() {}.type
        val args = Bundle().apply { putString("ARG_ROLES", gson.toJson(waifus, type)) }
        findNavController().navigate(R.id.waifus_gallery_dest, args, slideOptions)
    }

    /**
     * reviews_dest is reached in two ways: here with a serialised topic list under ARG_TOPICS, and
     * from navigateToWaifuReviews with only ARG_TOPIC_ID. The receiving screen must therefore
     * handle either key being absent.
     */
    fun navigateToReviews(topics: List<Topic>) {
        if (topics.isEmpty()) {
            dialogController.showToast(getString(R.string.toast_reviews_absent))
            return
        }

        val type = object : TypeToken<List<Topic>>() {}.type
        val args = Bundle().apply { putString("ARG_TOPICS", gson.toJson(topics, type)) }
        findNavController().navigate(R.id.reviews_dest, args, slideOptions)
    }

    fun navigateToWaifuReviews(waifu: Waifu?) {
        // The toast branch covers both a null waifu and a waifu without a threadId.
        if (waifu?.threadId != null) {
            val args = Bundle().apply { putInt("ARG_TOPIC_ID", waifu.threadId as Int) }
            findNavController().navigate(R.id.reviews_dest, args, slideOptions)
        } else {
            dialogController.showToast(getString(R.string.toast_reviews_absent))
        }
    }

    /**
     * The values stored under ARG_SEARCH_TYPE: 1 for anime, 2 for manga (including one-shots,
     * manhua and manhwa) and 3 for novels. navigateToGenre compares against MANGA to decide
     * whether kind is applied.
     */
    companion object {
        // Values passed as ARG_SEARCH_TYPE
        const val ANIME = 1
        const val MANGA = 2
        const val NOVEL = 3
    }
}
