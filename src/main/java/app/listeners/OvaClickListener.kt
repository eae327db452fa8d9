/*
 * Passes a chip tap to one of two static toggles on UserRatesFragment, picked by kind. The view
 * argument is never read, so it may be null.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

/**
 * Filter chips of the user's list: 0 toggles the one-shot kind, any other kind the OVA kind.
 */
class OvaClickListener(
    private val fragment: UserRatesFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> UserRatesFragment.toggleOneShotKind(fragment)
            else -> UserRatesFragment.toggleOvaKind(fragment)
        }
    }
}
