/*
 * Adds a title to the signed-in user's list as planned and publishes the created rate.
 * createUserRate builds the request body from the stored user JSON and from either a Title or a
 * SearchResult, then sends it in viewModelScope. On success it attaches the target to the anime or
 * manga field of the response. Unsuccessful responses are logged and retried by relaunching the
 * same call with a shared retryCount, while exceptions post FAIL without a retry.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.shared.AppUtils
import app.titles.AuthState
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.User
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.data.model.UserRateBody

class UserRateViewModel : BaseViewModel() {

    /**
     * Counts repeats after unsuccessful responses. It goes back to 0 after a success, the final
     * failure or an exception.
     */
    var retryCount = 0

    /**
     * Starts as CANCELLED rather than CONNECTING, because nothing is requested until
     * createUserRate runs.
     */
    val status = MutableLiveData(AuthState.CANCELLED)
    val userRate = MutableLiveData<UserRate>()

    /**
     * A type of 1 means anime and any other value means manga. At least one of title and
     * searchResult must be non-null, and title is used when both are given.
     */
    fun createUserRate(title: Title?, type: Int, gson: Gson, searchResult: SearchResult?) {
        status.postValue(AuthState.CONNECTING)
        viewModelScope.launch(exceptionHandler) {
            try {
                // Wait a little before a repeated attempt
                if (retryCount > 0) {
                    delay(1_100)
                }
                val body = UserRateBody()
                body.status = "planned"
                body.targetType = if (type == 1) "Anime" else "Manga"
                // If the stored user JSON is missing, reading user.id throws, and the catch block
                // posts FAIL.
                val user = gson.fromJson(
                    SessionStore.getString("KEY_WHO_AM_I"),
                    User::class.java
                )
                body.userId = user.id.toString()
                // When both title and searchResult are null this throws, and the catch turns that
                // into a logged FAIL without a retry.
                title?.let {
                    body.targetId = title.id.toString()
                } ?: run {
                    searchResult?.let {
                        body.targetId = searchResult.id.toString()
                    } ?: throw RuntimeException("one of: title or searchResult should be passed as NOT NULL")
                }
                val response = SessionStore.getApi(this).userRateCreate(body)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // This may be null when the body is empty; the safe calls then skip
                        // attaching, and null is posted to userRate together with SUCCESS.
                        val createdUserRate: UserRate? =
                            response.body()
                        if (type == 1) {
                            // The title is converted with toSearchResult, so the field gets the
                            // same kind of value whichever input was passed.
                            title?.let {
                                createdUserRate?.anime = AppUtils().toSearchResult(title)
                            } ?: run {
                                searchResult?.let {
                                    createdUserRate?.anime = searchResult
                                }
                            }
                        } else {
                            title?.let {
                                createdUserRate?.manga = AppUtils().toSearchResult(title)
                            } ?: run {
                                searchResult?.let {
                                    createdUserRate?.manga = searchResult
                                }
                            }
                        }
                        status.postValue(AuthState.SUCCESS)
                        userRate.postValue(createdUserRate)
                        retryCount = 0
                    } else {
                        AnalyticsLogger.logNetworkFailure("N ", "$tag${response?.code()} ${response?.message()}")
                        if (retryCount < 2) {
                            retryCount += 1
                            // Relaunches with the same arguments after the pause. With the limit
                            // of 2 repeats, one rate creation makes at most three requests.
                            createUserRate(title, type, gson, searchResult)
                        } else {
                            retryCount = 0
                            status.postValue(AuthState.FAIL)
                        }
                    }
                }
            } catch (exception: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", "$tag$exception")
                retryCount = 0
                status.postValue(AuthState.FAIL)
            }
        }
    }
}
