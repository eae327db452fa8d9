package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import app.ui.holders.UserRateViewHolder
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

/**
 * searchType is passed to both navigateToSimilar and navigateToPublisher. For type 2 and above the
 * listener serves a UserRateViewHolder row, where target is the holder and item the UserRate.
 */
class TitlePublisherClickListener(val target: Any, val item: Any, val searchType: Int, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0 -> {
                (target as TitleDetailsFragment).navigateToSimilar((item as Title).id!!, searchType)
                AnalyticsLogger.logTapSimilar()
            }
            // Needs at least two publishers and uses the second one's id. A null list or id
            // throws.
            1 -> {
                (target as TitleDetailsFragment).openPublisher(
                    (item as Title).publishers?.get(
                        1
                    )!!.id!!, searchType
                )
                AnalyticsLogger.logTapMoreFromPublisher()
            }
            else -> {
                UserRateViewHolder.onDroppedClick(target as UserRateViewHolder, item as UserRate, searchType, view)
            }
        }
    }
}
