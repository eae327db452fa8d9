package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.network.ApiSolrito
import retrofit2.Response

/**
 * Drives a similar-titles screen: the outcome of each request goes into state, and any list it
 * returns goes into results.
 */
class SimilarViewModel : BaseViewModel() {
    val state = MutableLiveData(AuthState.CONNECTING)
    val results = MutableLiveData<List<SearchResult>>()

    /**
     * Makes load fetch only on its first call; fetchSimilar itself has no such guard.
     */
    private var started = false
    /**
     * Counts retries after a non-successful response, and is reset to zero on success, on giving
     * up, or on any exception.
     */
    private var retryCount = 0

    fun load(id: Int, kind: Int) {
        if (started) return
        started = true
        fetchSimilar(id, kind)
    }

    fun fetchSimilar(id: Int, kind: Int) {
        state.postValue(AuthState.CONNECTING)

        viewModelScope.launch(exceptionHandler) {
            val response: Response<List<SearchResult>>? = try {
                // Only retries wait 1.1 seconds; the first attempt goes out at once.
                if (retryCount > 0) {
                    delay(1_100)
                }
                val api: ApiSolrito = SessionStore.getApi(this)
                // Kind 1 asks for anime, 2 for manga and 3 for ranobe; any other value falls back
                // to anime.
                if (kind == 1) {
                    api.animeSimilar(id)
                } else if (kind == 2) {
                    api.mangaSimilar(id)
                } else if (kind == 3) {
                    api.ranobeSimilar(id)
                } else {
                    api.animeSimilar(id)
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e.toString())
                state.postValue(AuthState.FAIL)
                retryCount = 0
                // A null response makes the let block below do nothing, so FAIL stays posted.
                null
            }

            try {
                response?.let { resp ->
                    if (resp.isSuccessful && resp.body() != null) {
                        state.postValue(AuthState.SUCCESS)
                        retryCount = 0
                        results.postValue(resp.body()!!)
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", tag + resp.code() + " " + retryCount + "1 " + resp.message())
                        // Retries start at count 0, so it goes 0→1→2 and fails at 2: three
                        // requests in all. Each retry launches a new coroutine and posts
                        // CONNECTING again.
                        if (retryCount < 2) {
                            retryCount++
                            fetchSimilar(id, kind)
                        } else {
                            retryCount = 0
                            state.postValue(AuthState.FAIL)
                            AnalyticsLogger.logNetworkFailure("N ", tag + resp.code() + " " + resp.message())
                        }
                    }
                }
            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e.toString())
                state.postValue(AuthState.FAIL)
                retryCount = 0
            }
        }
    }
}
