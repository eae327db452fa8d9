/*
 * Handles taps on the random-search screen. Type 0 clears both random-search lock flags, logs the
 * tap and relaunches the destination, so RandomSearchResultsObserver may pick a new trio. Any
 * other type forwards to the anime chip handler.
 */
package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import app.session.SessionStore
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment

class RandomSearchClickListener(val fragment: RandomSearchFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                SessionStore.putValue("KEY_RANDOM_SEARCH_LOCKED", false)
                SessionStore.putValue("KEY_RANDOM_SEED_LOCKED", false)
                AnalyticsLogger.logTapRandomSearchButton()
                fragment.relaunchDestination(null)
            }
            else -> {
                RandomSearchFragment.onAnimeChipClick(fragment, view)
            }
        }

    }
}
