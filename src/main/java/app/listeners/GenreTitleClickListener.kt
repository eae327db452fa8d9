/*
 * Opens the tapped genre from a title details screen, passing the genre id, position and title
 * kind, then logs the tap.
 */
package app.listeners

import android.view.View
import app.session.AnalyticsLogger
import org.solrito.c7j.rec.data.model.Genre
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

class GenreTitleClickListener(
    private val fragment: TitleDetailsFragment,
    private val genre: Genre?,
    private val position: Int,
    private val title: Title
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null genre passes a null id.
        fragment.openGenre(genre?.id, position, title.kind)
        AnalyticsLogger.logTapGenreAtTitle()
    }
}
