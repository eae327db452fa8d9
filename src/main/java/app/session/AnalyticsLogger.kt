/*
 * Sends fixed-name events to Firebase Analytics from a single process-wide object. init must run
 * first: it creates the FirebaseAnalytics instance and sets the flag that the log methods check,
 * so calls made earlier are dropped without error. Most methods send one constant event name with
 * a shared empty Bundle. screenView, the two trending-search methods and logNetworkFailure each
 * build a fresh Bundle carrying one string. The short methods near the end forward to earlier
 * ones, so one event name can be reached under two method names.
 */
package app.session

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {

    /**
     * Set only by init and never reset. While it is false, every method except screenView and
     * logScreenView returns without sending.
     */
    private var isInitialized = false
    /**
     * Null until init runs, and the safe call on it turns each send into a no-op in that state.
     */
    private var analytics: FirebaseAnalytics? = null

    // Shared empty parameters for events without payload
    private val emptyParams = Bundle()

    /**
     * getInstance is reached only while analytics is null, so a second init keeps the first
     * instance and only sets the flag again.
     */
    fun init(context: Context) {
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(context)
        isInitialized = true
    }

    /**
     * Logs SCREEN_VIEW with the class name under the key name. It skips the isInitialized check
     * and depends only on analytics being non-null, which init sets together with the flag.
     */
    fun screenView(className: String) {
        val bundle = Bundle()
        bundle.putString("name", className)
        analytics?.logEvent("SCREEN_VIEW", bundle)
    }

    /* USER */
    // user / auth
    fun logTapSignInMenu() {
        // This is the pattern for the parameterless events below. The event name is the only data
        // sent, so changing the string literal splits the counts for that action across two event
        // names.
        if (isInitialized) analytics?.logEvent("TAP_SIGN_IN_MENU", emptyParams)
    }

    fun logTapSignInOnDemand() {
        if (isInitialized) analytics?.logEvent("TAP_SIGN_IN_ON_DEMAND", emptyParams)
    }

    fun logTapSignOut() {
        if (isInitialized) analytics?.logEvent("TAP_SIGN_OUT", emptyParams)
    }

    fun logTapSignInOnDemandOpen() {
        if (isInitialized) analytics?.logEvent("TAP_SIGN_IN_ON_DEMAND_OPEN", emptyParams)
    }

    // user rates
    fun logOpenAnimeRates() {
        if (isInitialized) analytics?.logEvent("OPEN_ANIME_RATES", emptyParams)
    }

    fun logOpenMangaRates() {
        if (isInitialized) analytics?.logEvent("OPEN_MANGA_RATES", emptyParams)
    }

    fun logOpenRanobeRates() {
        if (isInitialized) analytics?.logEvent("OPEN_RANOBE_RATES", emptyParams)
    }

    /**
     * Studio and publisher taps send no identifier, only the fact that the tap happened.
     */
    fun logTapMoreFromStudio() {
        if (isInitialized) analytics?.logEvent("TAP_MORE_FROM_STUDIO", emptyParams)
    }

    fun logTapMoreFromPublisher() {
        if (isInitialized) analytics?.logEvent("TAP_MORE_FROM_PUBLISHER", emptyParams)
    }

    fun logTapToShiki() {
        if (isInitialized) analytics?.logEvent("TAP_TO_SHIKI", emptyParams)
    }

    fun logTapDeleteUserRate() {
        if (isInitialized) analytics?.logEvent("TAP_DELETE_USER_RATE", emptyParams)
    }

    fun logTapAddFromSearch() {
        if (isInitialized) analytics?.logEvent("TAP_ADD_FROM_SEARCH", emptyParams)
    }

    fun logTapAddFromTitle() {
        if (isInitialized) analytics?.logEvent("TAP_ADD_FROM_TITLE", emptyParams)
    }

    fun logTapSimilar() {
        if (isInitialized) analytics?.logEvent("TAP_SIMILAR", emptyParams)
    }

    fun logTapTelegram() {
        if (isInitialized) analytics?.logEvent("TAP_TELEGRAM", emptyParams)
    }

    // Tuner
    fun logTapFromMainDeveloperContacts() {
        if (isInitialized) analytics?.logEvent("TAP_FROM_MAIN_DEVELOPER_CONTACTS", emptyParams)
    }

    fun logTapFromTunerToByName() {
        if (isInitialized) analytics?.logEvent("TAP_FROM_TUNER_TO_BY_NAME", emptyParams)
    }

    fun logTapFromTunerToByRandom() {
        if (isInitialized) analytics?.logEvent("TAP_FROM_TUNER_TO_BY_RANDOM", emptyParams)
    }

    // Test Event
    fun logTestEvent() {
        if (isInitialized) analytics?.logEvent("TEST_EVENT", emptyParams)
    }

    // other
    fun logTapDeveloperContacts() {
        if (isInitialized) analytics?.logEvent("TAP_DEVELOPER_CONTACTS", emptyParams)
    }

    fun logTapEmail() {
        if (isInitialized) analytics?.logEvent("TAP_EMAIL", emptyParams)
    }

    fun logTapRateUs() {
        if (isInitialized) analytics?.logEvent("TAP_RATE_US", emptyParams)
    }

    fun logTapShareApp() {
        if (isInitialized) analytics?.logEvent("TAP_SHARE_APP", emptyParams)
    }

    fun logPickedDarkTheme() {
        if (isInitialized) analytics?.logEvent("PICKED_DARK_THEME", emptyParams)
    }

    fun logPickedDefaultTheme() {
        if (isInitialized) analytics?.logEvent("PICKED_DEFAULT_THEME", emptyParams)
    }

    fun logPickedNotRussianNames() {
        if (isInitialized) analytics?.logEvent("PICKED_NOT_RUSSIAN_NAMES", emptyParams)
    }

    fun logPickedDisableAnimations() {
        if (isInitialized) analytics?.logEvent("PICKED_DISABLE_ANIMATIONS", emptyParams)
    }

    fun logTapArtistMikuo() {
        if (isInitialized) analytics?.logEvent("TAP_ARTIST_MIKUO", emptyParams)
    }

    fun logTapArtistLancore() {
        if (isInitialized) analytics?.logEvent("TAP_ARTIST_LANCORE", emptyParams)
    }

    /**
     * The three download events differ only in name; nothing about the failure or the retry count
     * is attached.
     */
    fun logUserRatesDownloadOk() {
        if (isInitialized) analytics?.logEvent("USER_RATES_DOWNLOAD_OK", emptyParams)
    }

    fun logUserRatesDownloadFail() {
        if (isInitialized) analytics?.logEvent("USER_RATES_DOWNLOAD_FAIL", emptyParams)
    }

    fun logUserRatesDownloadFailRetries() {
        if (isInitialized) analytics?.logEvent("USER_RATES_DOWNLOAD_FAIL_RETRIES", emptyParams)
    }

    fun logOpenReportCommentDialog() {
        if (isInitialized) analytics?.logEvent("REPORT_OPEN_REPORT_COMMENT_DIALOG", emptyParams)
    }

    fun logReportSentToModerators() {
        if (isInitialized) analytics?.logEvent("REPORT_SENT_TO_MODERATORS", emptyParams)
    }

    // refresh token
    fun logRefreshTokenWorkManagerStarted() {
        // The refresh-token events carry no payload either, so started, failed and success are
        // told apart only by their names.
        if (isInitialized) analytics?.logEvent("REFRESH_TOKEN_WORK_MANAGER_STARTED", emptyParams)
    }

    fun logRefreshTokenWorkManagerFailed() {
        if (isInitialized) analytics?.logEvent("REFRESH_TOKEN_WORK_MANAGER_FAILED", emptyParams)
    }

    fun logRefreshTokenWorkManagerSuccess() {
        if (isInitialized) analytics?.logEvent("REFRESH_TOKEN_WORK_MANAGER_SUCCESS", emptyParams)
    }

    // Complete Ranobe
    fun logTapCompletedRanobe() {
        if (isInitialized) analytics?.logEvent("TAP_COMPLETED_RANOBE", emptyParams)
    }

    /* SEARCH */
    fun logBrokenSearchTypeAtDataSource() {
        // Where a broken search type was seen, data source versus title, is recorded only in the
        // event name.
        if (isInitialized) analytics?.logEvent("BROKEN_SEARCH_TYPE_AT_DATA_SOURCE", emptyParams)
    }

    fun logBrokenSearchTypeAtTitle() {
        if (isInitialized) analytics?.logEvent("BROKEN_SEARCH_TYPE_AT_TITLE", emptyParams)
    }

    // Tap random search
    fun logTapRandomSearchButton() {
        if (isInitialized) analytics?.logEvent("TAP_RANDOM_SEARCH_BTN", emptyParams)
    }

    /* Browse */
    fun logTapBrowse() {
        if (isInitialized) analytics?.logEvent("TAP_BROWSE", emptyParams)
    }

    fun logTapBrowseButtonAnime() {
        if (isInitialized) analytics?.logEvent("TAP_BROWSE_BUTTON_ANIME", emptyParams)
    }

    fun logTapBrowseButtonManga() {
        if (isInitialized) analytics?.logEvent("TAP_BROWSE_BUTTON_MANGA", emptyParams)
    }

    fun logTapBrowseButtonRanobe() {
        if (isInitialized) analytics?.logEvent("TAP_BROWSE_BUTTON_RANOBE", emptyParams)
    }

    fun logTapAnimeMovies() {
        if (isInitialized) analytics?.logEvent("TAP_ANIME_MOVIES", emptyParams)
    }

    fun logTapComingSoon() {
        if (isInitialized) analytics?.logEvent("TAP_COMING_SOON", emptyParams)
    }

    fun logTapManhua() {
        if (isInitialized) analytics?.logEvent("TAP_MANHUA", emptyParams)
    }

    fun logTapManhwa() {
        if (isInitialized) analytics?.logEvent("TAP_MANHWA", emptyParams)
    }

    // Sends the same event as logTapManhua
    fun logTapManhuaAlternative() {
        // Counts from logTapManhua and this method land in one event.
        if (isInitialized) analytics?.logEvent("TAP_MANHUA", emptyParams)
    }

    /* TITLE (anime, manga, ranobe) */
    fun logOpenedTitleAnime() {
        if (isInitialized) analytics?.logEvent("OPENED_TITLE_ANIME", emptyParams)
    }

    fun logOpenedTitleManga() {
        if (isInitialized) analytics?.logEvent("OPENED_TITLE_MANGA", emptyParams)
    }

    fun logOpenedTitleRanobe() {
        if (isInitialized) analytics?.logEvent("OPENED_TITLE_RANOBE", emptyParams)
    }

    fun logUserRateUpdatedAtTitle() {
        if (isInitialized) analytics?.logEvent("USER_RATE_UPDATED_AT_TITLE", emptyParams)
    }

    fun logTapGenreAtTitle() {
        if (isInitialized) analytics?.logEvent("TAP_GENRE_AT_TITLE", emptyParams)
    }

    fun logTapIsHentaiFound() {
        if (isInitialized) analytics?.logEvent("TAP_IS_HENTAI_FOUND", emptyParams)
    }

    // Other pages
    fun logTapShareTitle() {
        if (isInitialized) analytics?.logEvent("TAP_SHARE_TITLE", emptyParams)
    }

    fun logTapReadFullDescription() {
        if (isInitialized) analytics?.logEvent("TAP_READ_FULL_DESCRIPTION", emptyParams)
    }

    fun logTapInnerLink() {
        if (isInitialized) analytics?.logEvent("TAP_INNER_LINK", emptyParams)
    }

    // Share waifu
    fun logTapShareWaifu() {
        if (isInitialized) analytics?.logEvent("TAP_SHARE_WAIFU", emptyParams)
    }

    // search trending title
    fun logSearchTrendingTitle(name: String) {
        // The Bundle is built before the flag check, so it is created even when nothing is sent.
        // The search text goes under the key content.
        val bundle = Bundle()
        bundle.putString("content", name)
        if (isInitialized) analytics?.logEvent("SEARCH_TRENDING_TITLE", bundle)
    }

    // search trending waifu
    fun logSearchTrendingWaifu(name: String) {
        // Uses the same content key as logSearchTrendingTitle; only the event name tells titles
        // and waifus apart.
        val bundle = Bundle()
        bundle.putString("content", name)
        if (isInitialized) analytics?.logEvent("SEARCH_TRENDING_WAIFU", bundle)
    }

    fun logTapSearchByName() {
        if (isInitialized) analytics?.logEvent("TAP_SEARCH_BY_NAME", emptyParams)
    }

    /**
     * Puts the error text under content in a fresh bundle, and the flag is checked only after the
     * bundle is built.
     */
    fun logNetworkFailure(level: String, error: String) {
        val bundle = Bundle()
        bundle.putString("content", error)
        if (isInitialized) analytics?.logEvent("FAIL_NETWORK_COROUTINE", bundle)
    }

    // Broken search params
    fun logBrokenSearchParams() {
        if (isInitialized) analytics?.logEvent("BROKEN_SEARCH_PARAMS", emptyParams)
    }

    // Names the callers use
    fun log(level: String, error: String) = logNetworkFailure(level, error)

    /**
     * Forwards to screenView, so it also sends without checking isInitialized.
     */
    fun logScreenView(className: String) = screenView(className)

    /**
     * Forwards to logTapManhuaAlternative, which sends TAP_MANHUA, so three method names feed that
     * one event.
     */
    fun logTapManhuaSecond() = logTapManhuaAlternative()

    /**
     * Sends TAP_DEVELOPER_CONTACTS through logTapDeveloperContacts, not the separate
     * TAP_FROM_MAIN_DEVELOPER_CONTACTS event.
     */
    fun logOpenContacts() = logTapDeveloperContacts()

    /**
     * A single event covers any artist link, unlike the two per-artist events above, which carry
     * the artist only in their names.
     */
    fun logTapArtistLink() {
        if (isInitialized) analytics?.logEvent("TAP_ARTIST_LINK", emptyParams)
    }

    /**
     * Same no-payload pattern, dropped silently if init has not run.
     */
    fun logTapAnimeTab() {
        if (isInitialized) analytics?.logEvent("TAP_ANIME_TAB", emptyParams)
    }
}
