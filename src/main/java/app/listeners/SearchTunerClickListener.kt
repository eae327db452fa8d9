/*
 * Handles tuner clicks by kind: 0 forwards an anime type click and 1 the all-genres click. Any
 * other kind opens search by name with the last picked search type stored in SessionStore, then
 * logs the tap.
 */
package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment

class SearchTunerClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            K_ANIME_TYPE -> SearchTunerFragment.onAnimeTypeClicked(fragment, v)

            K_ALL_GENRES -> SearchTunerFragment.onAllGenresClicked(fragment, v)

            else -> {
                fragment.goToSearchByName(SessionStore.getInt("KEY_LAST_PICKED_SEARCH_TYPE"))
                AnalyticsLogger.logTapFromTunerToByName()
            }
        }
    }

    companion object {
        private const val K_ANIME_TYPE = 0
        private const val K_ALL_GENRES = 1
    }
}
