/*
 * Robolectric tests for deep-link handling and random-search parameters. A view intent for the
 * site's root page must pass through DeepLinkRouter with a bare Fragment without throwing. With
 * the not-ongoing flag set, the manga search parameters must list every manga kind and only the
 * latest and released statuses.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.session.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import v1.PreferencesWrapper

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun linkToTheSiteRootDoesNothing() {
        DeepLinkRouter().handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://solrito.one/")), Fragment())
    }

    @Test
    fun randomMangaSearchAsksForEveryKindAndSkipsOngoingWhenSet() {
        // Gives SessionStore a preferences backend before any value is written through it.
        SessionStore.prefs = PreferencesWrapper(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0))
        SessionStore.putValueSync("KEY_RANDOM_NOT_ONGOING", true)
        val params = SearchParamsFactory().buildSearchParams(SearchParamsFactory.SEARCH_TYPE_MANGA)
        assertEquals(listOf("manga", "manhwa", "manhua", "one_shot"), params.kind!!.split(","))
        assertEquals("latest,released", params.status)
    }
}
