/*
 * Opens a publisher from the title details screen, then logs the tap.
 */
package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

class PublisherClickListener(
    private val fragment: TitleDetailsFragment,
    private val title: Title,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Uses the third publisher, so publishers must hold at least three entries and that one
        // must have a non-null id, or the call throws before anything is logged.
        fragment.openPublisher(title.publishers?.get(2)?.id as Int, position)
        AnalyticsLogger.logTapMoreFromPublisher()
    }
}
