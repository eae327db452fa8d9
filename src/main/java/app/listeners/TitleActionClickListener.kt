/*
 * Dispatches clicks by kind. Kind 0 opens the publisher screen for a title, passing the first
 * publisher's id together with value, and logs the tap. Any other kind is a completed click on a
 * UserRateViewHolder row.
 */
package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import app.ui.holders.UserRateViewHolder
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

class TitleActionClickListener(
    private val target: Any,
    private val item: Any,
    private val value: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Only the first entry of the title's publishers is used.
            K_TITLE_DETAILS -> {
                (target as TitleDetailsFragment).goToPublisher(
                    (item as Title).publishers?.get(0)?.id as Int,
                    value
                )
                AnalyticsLogger.logTapMoreFromPublisher()
            }

            else -> UserRateViewHolder.onCompletedClick(target as UserRateViewHolder, item as UserRate, value, v)
        }
    }

    companion object {
        private const val K_TITLE_DETAILS = 0
    }
}
