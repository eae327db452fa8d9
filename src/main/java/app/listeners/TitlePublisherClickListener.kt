package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import app.ui.holders.UserRateViewHolder
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

/**
 * status is passed to both navigateToSimilar and navigateToPublisher. For type 2 and above the
 * listener serves a UserRateViewHolder row, where title is the UserRate.
 */
class TitlePublisherClickListener(val fragment: Any, val title: Any, val status: Int, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0 -> {
                (fragment as TitleDetailsFragment).navigateToSimilar((title as Title).id!!, status)
                AnalyticsLogger.logTapSimilar()
            }
            // Needs at least two publishers and uses the second one's id. A null list or id
            // throws.
            1 -> {
                (fragment as TitleDetailsFragment).openPublisher(
                    (title as Title).publishers?.get(
                        1
                    )!!.id!!, status
                )
                AnalyticsLogger.logTapMoreFromPublisher()
            }
            else -> {
                UserRateViewHolder.onDroppedClick(fragment as UserRateViewHolder, title as UserRate, status, view)
            }
        }
    }
}
