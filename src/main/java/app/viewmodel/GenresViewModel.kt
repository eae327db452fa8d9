/*
 * Fetches the genre list once on creation and publishes it through genres, with state moving from
 * CONNECTING to SUCCESS or FAIL. loadGenres launches a coroutine in viewModelScope. A
 * non-successful response is logged and retried by calling loadGenres again, which starts a fresh
 * coroutine. retryCount is shared by those calls and caps the attempts at three, and a thrown
 * exception fails at once without a retry.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.Genre

class GenresViewModel : BaseViewModel() {

    val state = MutableLiveData(AuthState.CONNECTING)
    val genres = MutableLiveData<List<Genre>>()
    var retryCount = 0


    init {

        loadGenres()

    }


    fun loadGenres() {

        state.postValue(AuthState.CONNECTING)

        viewModelScope.launch(exceptionHandler) {

            try {

                if (retryCount > 0) {

                    // Only retries wait, so the first request after creation goes out immediately.
                    delay(1100L)

                }

                val response = SessionStore.getApi(this).genres()


                withContext(Dispatchers.Main) {

                    if (response.isSuccessful) {

                        genres.postValue(response.body()!!)
                        state.postValue(AuthState.SUCCESS)
                        retryCount = 0

                    } else {

                        AnalyticsLogger.logNetworkFailure("N ", "$tag${response.code()} ${response.message()}")

                        // At retryCount 0 or 1 another attempt starts; the third failure resets
                        // the count to 0 and posts FAIL.
                        if (retryCount < 2) {

                            retryCount += 1

                            loadGenres()

                        } else {

                            retryCount = 0
                            state.postValue(AuthState.FAIL)

                        }

                    }

                }

            } catch (e: Exception) {

                AnalyticsLogger.logNetworkFailure("E ", "$tag$e")

                retryCount = 0
                state.postValue(AuthState.FAIL)

            }

        }

    }


}
