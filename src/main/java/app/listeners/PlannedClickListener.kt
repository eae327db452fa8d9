/*
 * Passes a filter chip tap to a static toggle on UserRatesFragment chosen by kind. Negative kinds
 * also fall through to the manhwa toggle, and the tapped view is never read.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

/**
 * Filter chips of the user's list: 0 toggles planned, 1 dropped, any other kind the manhwa kind.
 */
class PlannedClickListener(
    private val fragment: UserRatesFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> UserRatesFragment.togglePlanned(fragment)
            1 -> UserRatesFragment.toggleDropped(fragment)
            else -> UserRatesFragment.toggleManhwaKind(fragment)
        }
    }
}
