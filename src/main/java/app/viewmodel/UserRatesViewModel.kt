/*
 * Keeps a user's anime, manga and ranobe rate lists in step with the server API obtained from
 * SessionStore, and reports each operation's progress through LiveData. Each public method posts
 * CONNECTING, launches a coroutine in viewModelScope, and ends by posting SUCCESS or FAIL to its
 * own state LiveData. Delete and update retry an unsuccessful HTTP response by calling themselves
 * again after a 1.1 s pause, counting in fields shared by all calls of that kind. loadRates
 * instead retries the whole paged download in a loop. Successful status updates are also written
 * into the rate lists held by SessionStore, and a completed load is published through
 * ratesLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson


import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.data.model.UserRateBody
import org.solrito.c7j.rec.data.model.UserRatesContainer

class UserRatesViewModel : BaseViewModel() {

    /**
     * Replaced with a fresh container at the start of every load attempt, so pages from a failed
     * attempt are not mixed into the next one; after a final failure it still holds that last
     * attempt's partial data.
     */
    var rates = UserRatesContainer()
    val loadState = MutableLiveData(AuthState.CANCELLED)
    val updateState = MutableLiveData(AuthState.CANCELLED)
    val deleteState = MutableLiveData(UiState())
    val createState = MutableLiveData(AuthState.CANCELLED)
    val rateLiveData = MutableLiveData<UserRate>()
    val ratesLiveData = MutableLiveData<UserRatesContainer>()

    /**
     * Retry counters live on the view model rather than per call, so overlapping updates or
     * deletes share one count; each goes no higher than 2 and is reset to 0 on success, final
     * failure or exception.
     */
    var updateRetries = 0
    var deleteRetries = 0

    fun deleteRate(rateId: Int) {
        deleteState.postValue(UiState(AuthState.CONNECTING))

        viewModelScope.launch(exceptionHandler) {
            try {
                // Only re-entries from the retry path below have a count above 0, so the first
                // request goes out at once and each retry waits 1100 ms.
                if (deleteRetries > 0) {
                    delay(1100)
                }
                val api = SessionStore.getApi(this)
                val response = api.userRateDelete(rateId)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        deleteState.postValue(UiState(AuthState.SUCCESS))
                        deleteRetries = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", tag + response.code() + " " + response.message())
                        // Allows three requests in total: failures at counts 0 and 1 raise the
                        // count and re-enter deleteRate, which posts CONNECTING again and launches
                        // a new coroutine; a failure at count 2 resets it and posts FAIL.
                        if (deleteRetries < 2) {
                            deleteRetries++
                            deleteRate(rateId)
                        } else {
                            deleteRetries = 0
                            deleteState.postValue(UiState(AuthState.FAIL))
                        }
                    }
                }
            } catch (ex: Exception) {
                // An exception ends the sequence with no retry, unlike an unsuccessful HTTP
                // response.
                AnalyticsLogger.logNetworkFailure("E ", tag + ex)
                deleteRetries = 0
                deleteState.postValue(UiState(AuthState.FAIL))
            }
        }
    }

    fun loadRates(userId: Int?) {
        loadState.postValue(AuthState.CONNECTING)

        viewModelScope.launch(exceptionHandler) {
            var attempt = 0
            var isAnimeLoaded = true
            var isMangaLoaded = true
            try {
                // Pages through anime and manga rates until an empty page; the whole download is retried up to three times
                while (true) {
                    attempt++
                    rates = UserRatesContainer()

                    // Pages are 1-based and hold up to 500 rates; page 1 is read before the loop,
                    // so an empty first page ends paging at once.
                    var response = SessionStore.getApi(this).getAnimeRates(userId, 1, 500)

                    response.body()?.let { rates.animes.addAll(it) }
                    var animePage = 1
                    // Stops on an empty page or a failed response; for example 1,200 rates arrive
                    // as 500, 500 and 200, and a fourth, empty request is needed before the loop
                    // ends.
                    while (response.isSuccessful && response.body()?.isNotEmpty() == true) {
                        delay(300)
                        response = SessionStore.getApi(this).getAnimeRates(userId, ++animePage, 500)
                        response.body()?.let { rates.animes.addAll(it) }
                    }
                    // Only the last response decides success, so a failure on a later page fails
                    // the attempt even though earlier pages were already added.
                    isAnimeLoaded = response.isSuccessful

                    // Manga are fetched only when every anime page succeeded; if anime fails,
                    // isMangaLoaded keeps its earlier value but the combined check is false
                    // anyway.
                    if (isAnimeLoaded) {
                        response = SessionStore.getApi(this).getMangaRates(userId, 1, 500)
                        response.body()?.let { rates.mangas.addAll(it) }
                        var mangaPage = 1
                        while (response.isSuccessful && response.body()?.isNotEmpty() == true) {
                            delay(300)
                            response = SessionStore.getApi(this).getMangaRates(userId, ++mangaPage, 500)
                            response.body()?.let { rates.mangas.addAll(it) }
                        }
                        isMangaLoaded = response.isSuccessful
                    }
                    if (isAnimeLoaded && isMangaLoaded) {
                        // Ranobe are split out of the manga list by kind "novel"; entries whose
                        // manga is null stay in mangas, because null != "novel" is true.
                        rates.ranobe = ArrayList(rates.mangas.filter { it.manga?.kind == "novel" })
                        rates.mangas = ArrayList(rates.mangas.filter { it.manga?.kind != "novel" })
                    }
                    // Failure is only reported after the third attempt, because the loop breaks on
                    // success or once attempt exceeds 2.
                    if ((isAnimeLoaded && isMangaLoaded) || attempt > 2) {
                        withContext(Dispatchers.Main) {
                            if (isAnimeLoaded && isMangaLoaded) {
                                // Each list is sorted by UserRate's natural ordering, reversed.
                                rates.animes.sortDescending()
                                rates.mangas.sortDescending()
                                rates.ranobe.sortDescending()
                                AnalyticsLogger.logUserRatesDownloadOk()
                                ratesLiveData.postValue(rates)
                                loadState.postValue(AuthState.SUCCESS)
                            } else if (attempt >= 2) {
                                loadState.postValue(AuthState.FAIL)
                                AnalyticsLogger.logUserRatesDownloadFailRetries()
                            } else {
                                loadState.postValue(AuthState.FAIL)
                                AnalyticsLogger.logUserRatesDownloadFail()
                            }
                        }
                        break
                    }
                }
            } catch (ex: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + ex)
                loadState.postValue(AuthState.FAIL)
            }
        }

    }

    /**
     * animeMangaType picks the cached list below: 1 for anime, 2 for manga, 3 for ranobe.
     */
    fun updateRate(status: String, rateId: Int?, animeMangaType: Int) {
        updateState.postValue(AuthState.CONNECTING)

        viewModelScope.launch(exceptionHandler) {
            try {
                if (updateRetries > 0) {
                    delay(1100)
                }
                val body = UserRateBody()
                body.status = status
                // Every value other than 1, including 3 for ranobe, is sent as "Manga".
                body.targetType = if (animeMangaType == 1) "Anime" else "Manga"
                val api = SessionStore.getApi(this)
                val response = api.userRateUpdate(body, rateId)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        var rate: UserRate? = null
                        // On success the cached rate with the same id in the matching SessionStore
                        // list gets the new status; if no id matches, or the type is not 1 to 3,
                        // the cache is left as is and SUCCESS is still posted.
                        when (animeMangaType) {
                            1 -> {
                                for (r in SessionStore.getUserRates().animes) {
                                    if (r.id == rateId) {
                                        rate = r
                                        break
                                    }
                                }
                                rate?.status = status
                            }
                            2 -> {
                                for (r in SessionStore.getUserRates().mangas) {
                                    if (r.id == rateId) {
                                        rate = r
                                        break
                                    }
                                }
                                rate?.status = status
                            }
                            3 -> {
                                for (r in SessionStore.getUserRates().ranobe) {
                                    if (r.id == rateId) {
                                        rate = r
                                        break
                                    }
                                }
                                rate?.status = status
                            }
                        }
                        updateState.postValue(AuthState.SUCCESS)
                        updateRetries = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", tag + response.code() + " " + response.message())
                        // Same three-request scheme as deleteRate, using updateRetries and
                        // re-entering with the same arguments.
                        if (updateRetries < 2) {
                            updateRetries++
                            updateRate(status, rateId, animeMangaType)
                        } else {
                            updateRetries = 0
                            updateState.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (ex: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + ex)
                updateRetries = 0
                updateState.postValue(AuthState.FAIL)
            }
        }
    }

    fun createPlannedRate(title: Title?, targetType: Int, gson: Gson) {
        createState.postValue(AuthState.CONNECTING)

        // createRate sends the whole body (user, title, type, "planned") and retries through here.
        viewModelScope.launch(exceptionHandler) {
            // Inside launch, this is the coroutine scope and this@UserRatesViewModel is the view
            // model, so both are passed separately.
            createRate(this, this@UserRatesViewModel, targetType, gson, title, null)
        }
    }

    /**
     * Wraps an AuthState so deleteState holds an object rather than the bare value; it defaults to
     * CANCELLED, the same start value as the other state LiveData.
     */
    class UiState(val state: AuthState = AuthState.CANCELLED)
}
