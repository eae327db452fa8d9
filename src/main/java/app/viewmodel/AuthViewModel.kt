/*
 * Starts the app's session. loadAll reads the saved tokens, then fetches genres, publishers,
 * studios and the calendar in parallel, adding a token refresh only when both tokens exist. It
 * caches each successful list as JSON in SessionStore and reports progress through state. The
 * refresh outcome decides the final state: a good response goes to saveAuthInfo, which stores the
 * new tokens, rebuilds the API and posts SUCCESS. No saved tokens gives CANCELLED, a rejected
 * refresh logs out and gives FAIL, and an exception caught in the coroutine is logged and also
 * gives FAIL.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.AuthInfo
import org.solrito.c7j.rec.data.model.AuthRefreshBody

class AuthViewModel : BaseViewModel() {

    /**
     * Starts at CONNECTING, and each loadAll call resets it to that. The shown code then posts
     * exactly one of SUCCESS, CANCELLED or FAIL.
     */
    val state: MutableLiveData<AuthState?> = MutableLiveData(AuthState.CONNECTING)


    fun loadAll() {

        state.postValue(AuthState.CONNECTING)

        val authToken: String
        val refreshToken: String

        // From API 23 the tokens are read from encrypted preferences, and older devices use plain
        // SessionStore values. saveAuthInfo writes to the same store per version, so reads and
        // writes stay paired. A missing key reads as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authToken = SessionStore.getEncryptedPreferences().getString("KEY_AUTH_TOKEN", "") ?: ""
            refreshToken = SessionStore.getEncryptedPreferences().getString("KEY_REFRESH_TOKEN", "") ?: ""
        } else {
            authToken = SessionStore.getString("KEY_AUTH_TOKEN")
            refreshToken = SessionStore.getString("KEY_REFRESH_TOKEN")
        }

        viewModelScope.launch(exceptionHandler) {

            try {

                // The saved session is refreshed only when both tokens are present
                val body = if (authToken.isNotEmpty() && refreshToken.isNotEmpty()) {
                    AuthRefreshBody(
                        "refresh_token",
                        "YOUR_CLIENT_ID",
                        "YOUR_CLIENT_SECRET",
                        refreshToken
                    )
                } else {
                    null
                }

                // The requests start together, so the total wait is set by the slowest one rather
                // than their sum.
                val genresD = async { SessionStore.getApi(this).genres() }
                val publishersD = async { SessionStore.getApi(this).publishers() }
                val studiosD = async { SessionStore.getApi(this).studios() }
                val calendarD = async { SessionStore.getApi(this).calendar(true) }
                val authD = if (authToken.isNotEmpty() && refreshToken.isNotEmpty() && body != null) {
                    async { SessionStore.getApi(this).refreshToken(body) }
                } else {
                    null
                }

                // Every await comes before any caching, so a request that throws here skips all
                // the cache writes below.
                val authR = authD?.await()
                val publishersR = publishersD.await()
                val genresR = genresD.await()
                val studiosR = studiosD.await()
                val calendarR = calendarD.await()

                val gson = Gson()

                // Each list is cached on its own. A failed one leaves the value already stored
                // under its key in place.
                if (genresR.isSuccessful) {
                    SessionStore.putValue("KEY_GENRES_RESPONSE", gson.toJson(genresR.body()))
                }

                if (publishersR.isSuccessful) {
                    SessionStore.putValue("KEY_PUBLISHERS_RESPONSE", gson.toJson(publishersR.body()))
                }

                if (studiosR.isSuccessful) {
                    SessionStore.putValue("KEY_STUDIOS_RESPONSE", gson.toJson(studiosR.body()))
                }

                if (calendarR.isSuccessful) {
                    SessionStore.putValue("KEY_CALENDAR_RESPONSE", gson.toJson(calendarR.body()))
                    // Only the calendar records when it was last fetched successfully.
                    SessionStore.putValue("KEY_CALENDAR_LAST_SUCCESSFUL_UPDATE", System.currentTimeMillis())
                }

                // authR is null only when no refresh was started, which is why that case is
                // CANCELLED rather than FAIL.
                withContext(Dispatchers.Main) {
                    if (authR != null && authR.isSuccessful) {
                        saveAuthInfo(authR.body()!!)
                    } else if (authR == null) {
                        state.postValue(AuthState.CANCELLED)
                    } else {
                        // A refresh the server rejects clears the session before FAIL is posted.
                        SessionStore.logout(this)
                        state.postValue(AuthState.FAIL)
                    }
                }

            } catch (e: Exception) {
                AnalyticsLogger.logNetworkFailure("E ", tag + e)
                state.postValue(AuthState.FAIL)
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    fun saveAuthInfo(authInfo: AuthInfo) {

        // An empty or null access token counts as failure even when the HTTP call succeeded, and
        // nothing is stored.
        if (authInfo.accessToken.isNullOrEmpty()) {
            SessionStore.logout(this)
            state.postValue(AuthState.FAIL)
            return
        }

        // Tokens are committed synchronously, so both are written before createApi runs. The !!
        // throw on a null field; inside loadAll that is caught and reported as FAIL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SessionStore.getEncryptedPreferences().edit()
                .putString("KEY_AUTH_TOKEN", authInfo.accessToken!!)
                .commit()
            SessionStore.getEncryptedPreferences().edit()
                .putString("KEY_REFRESH_TOKEN", authInfo.refreshToken!!)
                .commit()
        } else {
            SessionStore.putValueSync("KEY_AUTH_TOKEN", authInfo.accessToken!!)
            SessionStore.putValueSync("KEY_REFRESH_TOKEN", authInfo.refreshToken!!)
        }

        SessionStore.putValueSync("KEY_AUTH_TOKEN_TYPE", authInfo.tokenType!!)
        SessionStore.putValue("KEY_AUTH_TOKEN_CREATED_AT", authInfo.createdAt!!)
        SessionStore.putValue("KEY_AUTH_SCOPE", authInfo.scope!!)
        val currentTimeMillis = System.currentTimeMillis()
        // The deadline is stored as an absolute value in milliseconds: an expireIn of 86400 seconds
        // with a current time of 1000000 gives 87400000.
        SessionStore.putValue("KEY_AUTH_DEADLINE", authInfo.expireIn!! * 1000 + currentTimeMillis)

        // Runs after the tokens are stored, so the rebuilt API is created after the new session
        // values are saved.
        SessionStore.createApi()

        state.postValue(AuthState.SUCCESS)
    }
}
