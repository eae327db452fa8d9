/*
 * Creates a "planned" user rate for an anime or manga on the server and reports the outcome
 * through the given UserRatesViewModel. The request body is built from the stored current-user
 * JSON and the id of the supplied title or search result. On success the returned rate is filled
 * with that local item and posted to rateLiveData. HTTP errors go back through the view model's
 * createPlannedRate, with updateRetries counting attempts, and exceptions post FAIL.
 */
package app.viewmodel

import app.session.AnalyticsLogger
import app.session.SessionStore
import app.shared.AppUtils
import app.titles.AuthState
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.User
import org.solrito.c7j.rec.data.model.UserRateBody

suspend fun createRate(
    scope: CoroutineScope,
    viewModel: UserRatesViewModel,
    kind: Int,
    gson: Gson,
    title: Title?,
    searchResult: SearchResult?
) {
    try {
        // A retry waits 1.1 seconds; the first attempt, with updateRetries at 0, goes straight
        // through.
        if (viewModel.updateRetries > 0) delay(1100)

        val userRateBody = UserRateBody()
        userRateBody.status = "planned"
        // Only kind 1 means anime; every other value is sent as manga.
        userRateBody.targetType = if (kind == 1) "Anime" else "Manga"
        // A missing or unparsable stored user throws here and lands in the catch below, which
        // posts FAIL.
        val user = gson.fromJson(SessionStore.getString("KEY_WHO_AM_I"), User::class.java)
        userRateBody.userId = user.id.toString()
        // When both are given, title wins.
        userRateBody.targetId = when {
            title != null -> title.id.toString()
            searchResult != null -> searchResult.id.toString()
            else -> throw RuntimeException(
                "one of: title or searchResult should be passed as NOT NULL"
            )
        }

        val api = SessionStore.getApi(scope)
        val response = api.userRateCreate(userRateBody)
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                val rate = response.body()

                // The created rate gets the local item attached, so observers receive the title
                // details with it; a null body leaves nothing to fill and null is posted.
                if (kind == 1) {
                    if (title != null) {
                        rate?.anime = AppUtils().toSearchResult(title)
                    } else if (searchResult != null) {
                        rate?.anime = searchResult
                    }
                } else {
                    if (title != null) {
                        rate?.manga = AppUtils().toSearchResult(title)
                    } else if (searchResult != null) {
                        rate?.manga = searchResult
                    }
                }
                viewModel.createState.postValue(AuthState.SUCCESS)
                viewModel.updateRetries = 0
                viewModel.rateLiveData.postValue(rate)
            } else {
                AnalyticsLogger.logNetworkFailure(
                    "N ",
                    "${viewModel.tag}${response.code()} ${response.message()}"
                )
                // Worked through: the counter going 0 to 1 and 1 to 2 triggers retries, and a
                // failure at 2 resets it and posts FAIL, so at most three requests are sent.
                if (viewModel.updateRetries < 2) {
                    ++viewModel.updateRetries
                    viewModel.createPlannedRate(title, kind, gson)
                } else {
                    viewModel.updateRetries = 0
                    viewModel.createState.postValue(AuthState.FAIL)
                }
            }
        }

    } catch (e: Exception) {
        AnalyticsLogger.logNetworkFailure("E ", viewModel.tag + e.toString())
        // Resetting here lets the next independent call start without the retry delay.
        viewModel.updateRetries = 0
        viewModel.createState.postValue(AuthState.FAIL)
    }
}
