/*
 * Handles tuner navigation clicks: kind 0 forwards to the genre picker handler. Any other kind
 * opens random search with the last picked search type from SessionStore and logs the tap.
 */
package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment

class SearchTunerNavClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            K_PICK_GENRES -> SearchTunerFragment.onPickGenresClicked(fragment, v)

            else -> {
                fragment.goToSearchByRandom(SessionStore.getInt("KEY_LAST_PICKED_SEARCH_TYPE"))
                AnalyticsLogger.logTapFromTunerToByRandom()
            }
        }
    }

    companion object {
        private const val K_PICK_GENRES = 0
    }
}
