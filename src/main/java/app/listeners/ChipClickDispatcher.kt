package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * This dispatches like GenreChipClickListener but has one more shared instance. Kinds 7 and 8 both
 * toggle a ChipXView.
 */
class ChipClickDispatcher(
    val kind: Int,
) : View.OnClickListener {
    companion object {
        val ADVENTURE = ChipClickDispatcher(0)
        val FANTASY = ChipClickDispatcher(1)
        val JOSEI = ChipClickDispatcher(2)
        val ROMANCE = ChipClickDispatcher(3)
        val SHOUJO = ChipClickDispatcher(4)
        val SPORTS = ChipClickDispatcher(5)
        val YAOI = ChipClickDispatcher(6)
        val searchListener7 = ChipClickDispatcher(7)
        val searchListener8 = ChipClickDispatcher(8)
    }
    override fun onClick(view: View) {
        // Kinds 0 to 6 expect a ChipXRedGreenView and every other kind expects a ChipXView. A
        // mismatched view throws ClassCastException.
        when (kind) {
            in 0..6 -> (view as ChipXRedGreenView).cycleState()
            else -> (view as ChipXView).toggle()
        }
    }
}
