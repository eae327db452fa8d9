package app.viewmodel

import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.data.model.Title
import retrofit2.Response

/**
 * Loads screenshots, roles, related entries and similar titles for one title, posting results to
 * LiveData from the IO dispatcher.
 */
class TitleDetailsViewModel : BaseViewModel() {

    @JvmField
    val screenshots = liveData<List<ScreenShot>>()

    @JvmField
    val roles = liveData<List<Role>>()

    @JvmField
    val related = liveData<List<Related>>()

    @JvmField
    val similarTitles = liveData<List<Title>>()

    @JvmField
    val titleLoadState = liveData<AuthState>()

    // Retry counter shared by loadRoles and loadRelated
    private var rolesDelay = 0
    /**
     * Retry counter used only by loadScreenshots.
     */
    private var screenshotsDelay = 0

    fun loadScreenshots(id: Int?) = launch(Dispatchers.IO) {
        if (id == null) return@launch
        loadState.postValue(AuthState.LOADING)
        val response = SessionStore.getApi().screenshots(id)
        if (response.isSuccessful) {
            response.body().toString()
            screenshots.postValue(response.body() as List<ScreenShot>)
            loadState.postValue(AuthState.SUCCESS)
        } else {
            AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()} ${response.message()}")
            // On failure the call launches itself again, up to two retries (three attempts in
            // all); the counter resets to 0 before FAIL so the next call starts fresh.
            if (screenshotsDelay < 2) {
                screenshotsDelay++
                loadScreenshots(id)
            } else {
                screenshotsDelay = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadRoles(kind: Int, id: Int?) = launch(Dispatchers.IO) {
        if (id == null) return@launch
        loadState.postValue(AuthState.LOADING)
        // Kinds 3 and 4 reuse the manga and ranobe endpoints, so kind must be 0 to 4 or the
        // response!! below throws.
        val response = when (kind) {
            0 -> SessionStore.getApi().animeRoles(id)
            1 -> SessionStore.getApi().mangaRoles(id)
            2 -> SessionStore.getApi().ranobeRoles(id)
            3 -> SessionStore.getApi().mangaRoles(id)
            4 -> SessionStore.getApi().ranobeRoles(id)
            else -> null
        }
        if (response!!.isSuccessful) {
            response.body().toString()
            roles.postValue(response.body() as List<Role>)
            loadState.postValue(AuthState.SUCCESS)
        } else {
            AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()} ${response.message()}")
            if (rolesDelay < 2) {
                rolesDelay++
                loadRoles(kind, id)
            } else {
                rolesDelay = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadRelated(kind: Int, id: Int?) = launch(Dispatchers.IO) {
        if (id == null) return@launch
        loadState.postValue(AuthState.LOADING)
        val response = when (kind) {
            0 -> SessionStore.getApi().animeRelated(id)
            1 -> SessionStore.getApi().mangaRelated(id)
            2 -> SessionStore.getApi().ranobeRelated(id)
            3 -> SessionStore.getApi().mangaRelated(id)
            4 -> SessionStore.getApi().ranobeRelated(id)
            else -> null
        }
        if (response!!.isSuccessful) {
            response.body().toString()
            related.postValue(response.body() as List<Related>)
            loadState.postValue(AuthState.SUCCESS)
        } else {
            AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()} ${response.message()}")
            if (rolesDelay < 2) {
                rolesDelay++
                loadRelated(kind, id)
            } else {
                rolesDelay = 0
                loadState.postValue(AuthState.FAIL)
            }
        }
    }

    fun loadTitles(animeId: String?, mangaId: String?, ranobeId: String?) = launch(Dispatchers.IO) {
        var animeResult: Response<Title>? = null
        var mangaResult: Response<Title>? = null
        var ranobeResult: Response<Title>? = null

        // The literal string "null" counts as a missing id; any other value must parse as an Int.
        if (animeId != null && animeId != "null") {
            // coroutineScope waits for the request, so the three titles load one after another.
            coroutineScope { animeResult = SessionStore.getApi(this).anime(animeId.toInt()) }
        }
        if (mangaId != null && mangaId != "null") {
            coroutineScope { mangaResult = SessionStore.getApi(this).manga(mangaId.toInt()) }
        }
        if (ranobeId != null && ranobeId != "null") {
            coroutineScope { ranobeResult = SessionStore.getApi(this).ranobe(ranobeId.toInt()) }
        }

        // Titles keep the order anime, manga, ranobe, and unsuccessful responses are left out. All
        // three results are dereferenced with !!, so all three ids must be given.
        val titles = ArrayList<Title>()
        if (animeResult!!.isSuccessful) titles.add(animeResult?.body() as Title)
        if (mangaResult!!.isSuccessful) titles.add(mangaResult?.body() as Title)
        if (ranobeResult!!.isSuccessful) titles.add(ranobeResult?.body() as Title)

        // SUCCESS is posted even when the list is empty.
        similarTitles.postValue(titles)
        titleLoadState.postValue(AuthState.SUCCESS)
    }
}
