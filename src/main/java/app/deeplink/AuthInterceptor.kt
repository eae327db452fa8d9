/*
 * OkHttp interceptor that rebuilds each outgoing request with a JSON Content-type header and a
 * fixed User-Agent. When a stored auth token exists, it also adds an Authorization header. The
 * token is read from SessionStore on every call: from encrypted preferences on API 23 and up, and
 * from plain preferences below that. The token type always comes from plain preferences.
 */
package app.deeplink

import android.os.Build
import app.session.SessionStore
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SessionStore.encryptedPreferences.getString("KEY_AUTH_TOKEN", "") ?: ""
        } else {
            SessionStore.prefs.getString("KEY_AUTH_TOKEN", "") ?: ""
        }
        val tokenType = SessionStore.prefs.getString("KEY_AUTH_TOKEN_TYPE", "") ?: ""
        // Only an empty or missing token leaves out the Authorization header; the token type alone
        // never adds it.
        val userToken = authToken.isNotEmpty()
        val request = if (userToken) {
            chain.request().newBuilder()
                .header("Content-type", "application/json")
                .header("User-Agent", "Anime Recommendations")
                .header("Authorization", "$tokenType $authToken")
                .build()
        } else {
            chain.request().newBuilder()
                .header("Content-type", "application/json")
                .header("User-Agent", "Anime Recommendations")
                .build()
        }
        return chain.proceed(request)
    }

}
