/*
 * Routes a tap on a title page section to one of two TitleDetailsFragment handlers, chosen by the
 * kind fixed at construction. The tapped view is ignored.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

/**
 * Kind 0 opens the characters gallery, any other kind the reviews (behind the sign-in check).
 */
class TitleSectionClickListener(
    private val fragment: TitleDetailsFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.onCharactersOpenClick()
            else -> fragment.onReviewsClick()
        }
    }
}
