/*
 * Click listener that passes a chip tap to a static toggle on UserRatesFragment, chosen by kind.
 * The tapped view itself is never read.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

/**
 * Filter chips of the user's list: 0 toggles completed, any other kind the manga kind.
 */
class CompletedClickListener(
    private val fragment: UserRatesFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> UserRatesFragment.toggleCompleted(fragment)
            else -> UserRatesFragment.toggleMangaKind(fragment)
        }
    }
}
