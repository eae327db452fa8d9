/*
 * Loads the detail data for one title (the title itself, its roles, related entries, screenshots
 * and topics) and publishes each result through LiveData for the screen to observe. Each loader
 * checks its arguments, posts CONNECTING, runs the request on the IO dispatcher and hands the
 * Retrofit response to a handler on the main thread. For screenshots, roles and related, a failed
 * HTTP response is retried by calling the same loader again, counted per data kind, with a pause
 * before each retry. A thrown exception ends the attempt at once with FAIL. Screenshots, roles,
 * related and topics share loadState, so whichever finishes last sets it, while title loads report
 * through titleLoadState.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.session.api
import app.titles.AuthState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.Topic
import retrofit2.Response

class TitleDetailsViewModel : BaseViewModel() {

    /**
     * Four loaders post to this one value, so a SUCCESS from one can be overwritten by CONNECTING
     * or FAIL from another that is still running.
     */
    val loadState = MutableLiveData(AuthState.CONNECTING)
    val titleLoadState = MutableLiveData(AuthState.CONNECTING)
    /**
     * Retry counters run from 0 to 2. A nonzero value means the next attempt is a retry and waits
     * 1100 ms first. They return to 0 on success, on giving up, or on an exception.
     */
    var titleRetries = 0
    val title = MutableLiveData<Title>()
    var rolesRetries = 0
    val roles = MutableLiveData<List<Role>>()
    var relatedRetries = 0
    val related = MutableLiveData<List<Related>>()
    var screenshotsRetries = 0
    val screenshots = MutableLiveData<List<ScreenShot>>()
    var topicsRetries = 0
    val topics = MutableLiveData<List<Topic>>()
    val similarTitles = MutableLiveData<List<Title>>()
    val loading = MutableLiveData(false)
    val scrollY = MutableLiveData(0)

    /**
     * Every loader except loadTitles runs with the base class exceptionHandler on the IO
     * dispatcher.
     */
    private val launchContext = exceptionHandler + Dispatchers.IO

    fun loadScreenshots(id: Int?) {
        if (id == null) {
            AnalyticsLogger.logBrokenSearchParams()
            return
        }
        loadState.postValue(AuthState.CONNECTING)
        viewModelScope.launch(launchContext) {
            try {
                if (screenshotsRetries > 0)
                    delay(1100)
                // Screenshots take only the id, so this loader has no type check or endpoint
                // switch.
                val resp = api.screenshots(id)
                // The handler runs on Main. A retry from it launches a new coroutine rather than
                // looping inside this one.
                withContext(Dispatchers.Main) {
                    handleScreenshotsResponse(resp, id)
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e)
                // Resetting here means a later manual call starts without the retry delay.
                screenshotsRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadRoles(type: Int, id: Int?) {
        if (id == null || type !in 1..3) {
            AnalyticsLogger.logBrokenSearchParams()
            return
        }
        loadState.postValue(AuthState.CONNECTING)
        viewModelScope.launch(launchContext) {
            try {
                if (rolesRetries > 0)
                    delay(1100)
                // The guard above limits type to 1..3, which picks the anime, manga or ranobe
                // endpoint in that order.
                val resp = when (type) {
                    1 -> api.animeRoles(id)
                    2 -> api.mangaRoles(id)
                    3 -> api.ranobeRoles(id)
                    else -> {
                        loadState.postValue(AuthState.FAIL)
                        null
                    }
                }
                withContext(Dispatchers.Main) {
                    handleRolesResponse(resp, type, id)
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e)
                rolesRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadRelated(type: Int, id: Int?) {
        if (id == null || type !in 1..3) {
            AnalyticsLogger.logBrokenSearchParams()
            return
        }
        loadState.postValue(AuthState.CONNECTING)
        viewModelScope.launch(launchContext) {
            try {
                if (relatedRetries > 0)
                    delay(1100)
                // Every related request waits 700 ms, so a retry waits 1800 ms in total before the
                // request.
                delay(700)
                val resp = when (type) {
                    1 -> api.animeRelated(id)
                    2 -> api.mangaRelated(id)
                    3 -> api.ranobeRelated(id)
                    else -> {
                        loadState.postValue(AuthState.FAIL)
                        null
                    }
                }
                withContext(Dispatchers.Main) {
                    handleRelatedResponse(resp, type, id)
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e)
                relatedRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadTitle(type: Int, id: Int?) {
        if (id == null || type !in 1..3) {
            AnalyticsLogger.logBrokenSearchParams()
            return
        }
        // Title loads report through titleLoadState, kept apart from the loadState shared by the
        // other loaders.
        titleLoadState.postValue(AuthState.CONNECTING)
        viewModelScope.launch(launchContext) {
            try {
                if (titleRetries > 0)
                    delay(1100)
                val resp = when (type) {
                    1 -> api.anime(id)
                    2 -> api.manga(id)
                    3 -> api.ranobe(id)
                    else -> {
                        titleLoadState.postValue(AuthState.FAIL)
                        null
                    }
                }
                withContext(Dispatchers.Main) {
                    handleTitleResponse(resp, type, id)
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e)
                titleRetries = 0
                titleLoadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadTopics(type: Int, id: Int?) {
        if (id == null || type !in 1..3) {
            AnalyticsLogger.logBrokenSearchParams()
            return
        }
        loadState.postValue(AuthState.CONNECTING)
        viewModelScope.launch(launchContext) {
            try {
                if (topicsRetries > 0)
                    delay(1100)
                val resp = when (type) {
                    1 -> api.animeTopics(id, 1, 30)
                    2 -> api.mangaTopics(id, 1, 30)
                    3 -> api.ranobeTopics(id, 1, 30)
                    else -> {
                        loadState.postValue(AuthState.FAIL)
                        null
                    }
                }
                withContext(Dispatchers.Main) {
                    handleTopicsResponse(resp, type, id)
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e)
                topicsRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadAll(
        type: Int,
        firstId: Int?,
        secondId: Int?,
        thirdId: Int?
    ) {
        // The three ids are titles of the one type, and all must be non-null. Any null aborts the
        // call before any state is posted.
        if (type !in 1..3 ||
            firstId == null || secondId == null || thirdId == null)
        {
            AnalyticsLogger.logBrokenSearchParams()
            return
        }
        // Each call creates fresh holders, which go to FetchTitlesJob together with their matching
        // ids and this view model.
        val firstResponse = Ref.ObjectRef<Response<Title>?>()
        val secondResponse = Ref.ObjectRef<Response<Title>?>()
        val thirdResponse = Ref.ObjectRef<Response<Title>?>()
        titleLoadState.postValue(AuthState.CONNECTING)
        // The job receives the launched coroutine's scope through run(this).
        viewModelScope.launch(launchContext) { FetchTitlesJob(
            type, this@TitleDetailsViewModel,
            firstResponse, firstId,
            secondResponse, secondId,
            thirdResponse, thirdId
        ).run(this) }
    }

    /**
     * Runs without exceptionHandler and without retries. The literal string "null" counts as a
     * missing id, and a non-numeric id makes toInt throw inside the launched coroutine. The call
     * returns the launched Job.
     */
    fun loadTitles(animeId: String?, mangaId: String?, ranobeId: String?) = viewModelScope.launch(Dispatchers.IO) {
        var animeResult: Response<Title>? = null
        var mangaResult: Response<Title>? = null
        var ranobeResult: Response<Title>? = null

        if (animeId != null && animeId != "null") {
            // The three requests run one after another, and each coroutineScope completes before
            // the next id is checked.
            coroutineScope { animeResult = SessionStore.getApi(this).anime(animeId.toInt()) }
        }
        if (mangaId != null && mangaId != "null") {
            coroutineScope { mangaResult = SessionStore.getApi(this).manga(mangaId.toInt()) }
        }
        if (ranobeId != null && ranobeId != "null") {
            coroutineScope { ranobeResult = SessionStore.getApi(this).ranobe(ranobeId.toInt()) }
        }

        // Titles keep the order anime, manga, ranobe, and missing ids and unsuccessful responses
        // are left out.
        val titles = ArrayList<Title>()
        // Example: anime id "5" succeeds, manga id "null" is skipped and ranobe id "7" returns
        // 404, so titles holds only the anime title.
        if (animeResult?.isSuccessful == true) titles.add(animeResult?.body()!!)
        if (mangaResult?.isSuccessful == true) titles.add(mangaResult?.body()!!)
        if (ranobeResult?.isSuccessful == true) titles.add(ranobeResult?.body()!!)

        // SUCCESS is posted even when titles is empty, for example when all three ids are missing.
        similarTitles.postValue(titles)
        titleLoadState.postValue(AuthState.SUCCESS)
    }

    /**
     * The response is asserted non-null, then passed to HandleTitleResponse with this view model,
     * the type and the id.
     */
    private fun handleTitleResponse(resp: Response<Title>?, type: Int, id: Int) =
        HandleTitleResponse(resp!!, this, type, id).run()

    private fun handleTopicsResponse(resp: Response<List<Topic>>?, type: Int, id: Int) =
        HandleTopicsResponse(resp!!, this, type, id).run()

    // The three handlers below follow HandleTitleResponse: post the list and SUCCESS, or retry up
    // to two times with their counter and then post FAIL.
    private fun handleScreenshotsResponse(resp: Response<List<ScreenShot>>, id: Int) {
        if (resp.isSuccessful) {
            screenshots.postValue(resp.body()!!)
            loadState.postValue(AuthState.SUCCESS)
            screenshotsRetries = 0
        } else {
            // The log entry joins the tag with the HTTP status code and message, for example tag
            // followed by "404 Not Found".
            AnalyticsLogger.logNetworkFailure("N ", tag + resp.code() + " " + resp.message())
            // Trace: the first failure moves the counter from 0 to 1 and retries, the second moves
            // it to 2 and retries, and the third resets it to 0 and posts FAIL. That makes at most
            // three requests.
            if (screenshotsRetries < 2) {
                ++screenshotsRetries
                loadScreenshots(id)
            } else {
                screenshotsRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    private fun handleRolesResponse(resp: Response<List<Role>>?, type: Int, id: Int) {
        // Same three-attempt limit as screenshots, tracked in rolesRetries and restarted through
        // loadRoles with the same type and id.
        if (resp!!.isSuccessful) {
            roles.postValue(resp.body()!!)
            loadState.postValue(AuthState.SUCCESS)
            rolesRetries = 0
        } else {
            AnalyticsLogger.logNetworkFailure("N ", tag + resp.code() + " " + resp.message())
            if (rolesRetries < 2) {
                ++rolesRetries
                loadRoles(type, id)
            } else {
                rolesRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    private fun handleRelatedResponse(resp: Response<List<Related>>?, type: Int, id: Int) {
        if (resp!!.isSuccessful) {
            // Related results go to their own LiveData, but the state goes to the loadState shared
            // with screenshots, roles and topics.
            related.postValue(resp.body()!!)
            loadState.postValue(AuthState.SUCCESS)
            relatedRetries = 0
        } else {
            AnalyticsLogger.logNetworkFailure("N ", tag + resp.code() + " " + resp.message())
            if (relatedRetries < 2) {
                ++relatedRetries
                loadRelated(type, id)
            } else {
                relatedRetries = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

}
