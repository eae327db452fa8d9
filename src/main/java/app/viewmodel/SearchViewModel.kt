/*
 * Runs a single search request and publishes the returned list in results, moving state from
 * CONNECTING to SUCCESS or FAIL. search lets only its first call through to loadSearch. loadSearch
 * launches a coroutine in viewModelScope, picks animes, mangas or ranobes by searchType and posts
 * the outcome. A non-successful response is logged and retried by calling loadSearch again, which
 * starts a fresh coroutine. retryCount is shared by those calls and is reset to 0 after the final
 * failure or an exception, but not after a success.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult

class SearchViewModel : BaseViewModel() {


    val state = MutableLiveData(AuthState.CONNECTING)
    val results = MutableLiveData<List<SearchResult>>()
    val scrollY = MutableLiveData(0)

    private var searched = false
    private var retryCount = 0


    /**
     * Later calls return at once whatever their arguments, so a new search on the same instance
     * has to call loadSearch directly.
     */
    fun search(searchParams: SearchParams, searchType: Int) {

        if (searched) return

        searched = true

        loadSearch(searchParams, searchType)

    }


    fun loadSearch(searchParams: SearchParams, searchType: Int) {

        // CONNECTING is posted before the coroutine starts, so each retry shows CONNECTING again
        // while it waits.
        state.postValue(AuthState.CONNECTING)

        viewModelScope.launch(exceptionHandler) {

            try {

                // Only retries wait before the request.
                if (retryCount > 0) {

                    delay(1100L)

                }

                val solrito = SessionStore.getApi(this)

                // Any searchType other than 1, 2 or 3 calls animes() with its defaults and ignores
                // searchParams.
                val response = when (searchType) {

                    // Always the first page with a limit of 50; censored is fixed to true.
                    1 -> solrito.animes(

                            1L,
                            50,

                            order = searchParams.order,
                            kind = searchParams.kind,
                            status = searchParams.status,
                            season = searchParams.season,
                            duration = searchParams.duration,
                            rating = searchParams.rating,
                            genre = searchParams.genre,
                            studio = searchParams.studio,
                            franchise = searchParams.franchise,

                            censored = true,
                            myList = searchParams.myList,

                            ids = searchParams.idsList,
                            excludeIds = searchParams.excludeIdsList,

                            search = searchParams.search

                    )

                    // Unlike the anime query, mangas gets publisher instead of studio and gets no
                    // rating.
                    2 -> solrito.mangas(

                            1L,
                            50,

                            order = searchParams.order,
                            kind = searchParams.kind,
                            status = searchParams.status,
                            season = searchParams.season,
                            duration = searchParams.duration,
                            genre = searchParams.genre,
                            publisher = searchParams.publisher,
                            franchise = searchParams.franchise,

                            censored = true,
                            myList = searchParams.myList,

                            ids = searchParams.idsList,
                            excludeIds = searchParams.excludeIdsList,

                            search = searchParams.search

                    )

                    // ranobes also takes no kind; its other arguments match mangas.
                    3 -> solrito.ranobes(

                            1L,
                            50,

                            order = searchParams.order,
                            status = searchParams.status,
                            season = searchParams.season,
                            duration = searchParams.duration,
                            genre = searchParams.genre,
                            publisher = searchParams.publisher,
                            franchise = searchParams.franchise,

                            censored = true,
                            myList = searchParams.myList,

                            ids = searchParams.idsList,
                            excludeIds = searchParams.excludeIdsList,

                            search = searchParams.search

                    )

                    else -> solrito.animes()

                }


                // A successful response with a null body counts as a failure and goes through the
                // retry path.
                if (response.isSuccessful && response.body() != null) {

                    // state is posted before results, so a state observer can run before the new
                    // list is delivered.
                    state.postValue(AuthState.SUCCESS)

                    results.postValue(response.body()!!)

                } else {

                    // Logged on every failed attempt, including the ones that go on to retry.
                    AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()}(${retryCount}1) ${response.message()}")

                    // retryCount 0, 1 and 2 give three attempts in all, each retry 1100 ms after
                    // the previous attempt starts.
                    if (retryCount < 2) {

                        retryCount += 1

                        loadSearch(searchParams, searchType)

                        // Returning here skips the FAIL post below and leaves state to the retry
                        // coroutine; with retryCount at 2 the third failure falls through instead.
                        return@launch

                    } else {

                        retryCount = 0

                    }

                    // Reached only after the third failed attempt, whose failure is then logged a
                    // second time.
                    state.postValue(AuthState.FAIL)

                    AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()} ${response.message()}")

                }

            } catch (e: Exception) {

                AnalyticsLogger.logNetworkFailure("E ", "$tag$e")

                state.postValue(AuthState.FAIL)

                // Resetting lets a later loadSearch start without the 1100 ms delay; exceptions
                // are never retried.
                retryCount = 0

            }

        }


    }


}
