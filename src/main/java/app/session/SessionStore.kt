/*
 * Holds the process-wide session state: a preferences wrapper, an encrypted preferences store, the
 * cached user rates and one Retrofit client for the site in host. prefs and encryptedPreferences
 * are lateinit, so they must be assigned before any getter, put, isLoggedIn or logout call. The
 * API client is built on the first getApi call, reused afterwards, and rebuilt by logout. logout
 * then clears the stored tokens and resets the user rates.
 */
package app.session

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Build
import app.deeplink.AuthInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.solrito.c7j.rec.data.model.UserRatesContainer
import org.solrito.c7j.rec.data.network.ApiSolrito
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import v1.PreferencesWrapper
import java.util.concurrent.TimeUnit

/**
 * Process-wide store of the preferences, the cached user rates and the API client.
 */
object SessionStore {

/**
 * The site the API, images and sign-in/sign-out pages are served from, with no trailing slash.
 */
@JvmField var host = "https://solrito.one"

lateinit var prefs: PreferencesWrapper

/**
 * Null until createApi first runs; each later createApi call replaces the cached instance.
 */
private var api: ApiSolrito? = null

/**
 * logout swaps in a new empty container, so callers holding the old reference still see the old
 * data.
 */
var userRates: UserRatesContainer = UserRatesContainer()

/**
 * The var already generates a JVM getter named getUserRates, so this function needs another JVM
 * name to avoid a signature clash; Java sees it as userRates().
 */
@JvmName("userRates") fun getUserRates() = userRates


/**
 * A missing key and a stored false, 0 or "" give the same result in these three getters; a null
 * string also becomes "".
 */
fun getBoolean(key: String) =
    prefs.getBoolean(key, false)

fun getInt(key: String) =
    prefs.getInt(key, 0)

fun getString(key: String) =
    prefs.getString(key, "") ?: ""

fun getPreferences() = prefs



lateinit var encryptedPreferences: SharedPreferences

/**
 * Renamed on the JVM for the same reason as userRates(), since the property already owns
 * getEncryptedPreferences.
 */
@JvmName("encryptedPreferences") fun getEncryptedPreferences() = encryptedPreferences
fun isLoggedIn(context: Any?): Boolean {
    // On M and above only the encrypted store counts. A token left only in the plain preferences
    // on such a device yields false.
    val encryptedAuthToken = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        encryptedPreferences.getString("KEY_AUTH_TOKEN", "") ?: ""
    } else {
        ""
    }
    // Before Android M the token is kept in the plain preferences only.
    val authToken = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) getString("KEY_AUTH_TOKEN") else ""
    return encryptedAuthToken.isNotEmpty() || authToken.isNotEmpty()
}

 /**
  * Returns the cached client, or builds one on first use.
  */
 fun getApi(context: Any? = null): ApiSolrito {
    return api ?: createApi()
}

/**
 * host is read here at build time, so a changed host only applies after the next createApi. The
 * slash is appended because Retrofit needs a base URL ending in one.
 */
fun createApi(): ApiSolrito {
    api = Retrofit.Builder()
        .baseUrl("$host/")
        .client(
            OkHttpClient.Builder()
                .apply {
                    // OkHttp runs application interceptors in the order they are added, so this
                    // BASIC logger sees each request before AuthInterceptor does.
                    val logInt = HttpLoggingInterceptor()
                    logInt.level = HttpLoggingInterceptor.Level.BASIC
                    addInterceptor(logInt)
                    // Connect, read and write each get a 30-second limit.
                    connectTimeout(30, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                    writeTimeout(30, TimeUnit.SECONDS)
                    addInterceptor(AuthInterceptor())
               }
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiSolrito::class.java)

    // api was assigned just above, so the non-null assertion cannot fail here.
    return api!!
}

/**
 * commit writes synchronously and blocks until the change is stored. A null or any type not listed
 * falls to the else branch and throws.
 */
fun putValueSync(key: String, value: Any?) {
    when(value) {
        is String -> {
            val editor = prefs.edit()
            editor.putString(key, value)
            editor.commit()
        }
        is Int -> {
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.commit()
        }
        is Long -> {
            val editor = prefs.edit()
            editor.putLong(key, value)
            editor.commit()
        }
        is Float -> {
            val editor = prefs.edit()
            editor.putFloat(key, value)
            editor.commit()
        }
        is Double -> {
            val editor = prefs.edit()
            editor.putDouble(key, value)
            editor.commit()
        }
        is Boolean -> {
            val editor = prefs.edit()
            editor.putBoolean(key, value)
            editor.commit()
        }
        else -> throw Exception()
    }
}


/**
 * Same type dispatch as putValueSync, but apply updates memory at once and writes to disk in the
 * background.
 */
fun putValue(key: String, value: Any?) {
    when(value) {
        is String -> {
            val editor = prefs.edit()
            editor.putString(key, value)
            editor.apply()
        }
        is Int -> {
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.apply()
        }
        is Long -> {
            val editor = prefs.edit()
            editor.putLong(key, value)
            editor.apply()
        }
        is Float -> {
            val editor = prefs.edit()
            editor.putFloat(key, value)
            editor.apply()
        }
        is Double -> {
            val editor = prefs.edit()
            editor.putDouble(key, value)
            editor.apply()
        }
        is Boolean -> {
            val editor = prefs.edit()
            editor.putBoolean(key, value)
            editor.apply()
        }
        else -> throw Exception()
    }
}

/**
 * The lint suppression covers the deliberate synchronous commit calls below.
 */
@SuppressLint("ApplySharedPref")
fun logout(context: Any?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        encryptedPreferences.edit().putString("KEY_AUTH_TOKEN", "").commit()
        encryptedPreferences.edit().putString("KEY_REFRESH_TOKEN", "").commit()
    }

    // Token values go through putValueSync so they are cleared on disk before logout returns. The
    // remaining fields use the asynchronous putValue.
    putValueSync("KEY_AUTH_TOKEN", "")
    putValueSync("KEY_REFRESH_TOKEN", "")
    putValueSync("KEY_AUTH_TOKEN_TYPE", "")
    putValue("KEY_AUTH_TOKEN_CREATED_AT", 0L)
    putValue("KEY_AUTH_SCOPE", "")
    putValue("KEY_AUTH_DEADLINE", 0L)
    putValue("KEY_WHO_AM_I", "")


    // Rebuilt after the tokens are cleared, so later getApi calls receive a fresh client instance.
    createApi()
    userRates = UserRatesContainer()
}
}

/** The same client as SessionStore.getApi(). */
val api: ApiSolrito get() = SessionStore.getApi()

/**
 * Top-level shortcut returning the same cached client as the api property.
 */
fun solritoApi() = SessionStore.getApi()
