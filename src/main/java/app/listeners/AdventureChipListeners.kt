/*
 * Shared click listeners for a set of genre chips. A kind from 0 to 6 cycles a red/green chip, any
 * higher kind toggles a plain chip, and the genre names point at the first seven instances.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * This dispatches like CarsChipListeners but has one more shared instance. Kinds 7 and 8 both
 * toggle a ChipXView.
 */
class AdventureChipListeners(
    val kind: Int,
) : View.OnClickListener {
    companion object {
        val genreListener0 = AdventureChipListeners(0)
        val genreListener1 = AdventureChipListeners(1)
        val genreListener2 = AdventureChipListeners(2)
        val genreListener3 = AdventureChipListeners(3)
        val genreListener4 = AdventureChipListeners(4)
        val genreListener5 = AdventureChipListeners(5)
        val genreListener6 = AdventureChipListeners(6)
        /**
         * searchListener7 and searchListener8 have no genre alias and both take the toggle branch.
         */
        val searchListener7 = AdventureChipListeners(7)
        val searchListener8 = AdventureChipListeners(8)
        /**
         * These are aliases, not copies: ADVENTURE === genreListener0, so identity checks agree
         * under either name.
         */
        val ADVENTURE = genreListener0
        val FANTASY = genreListener1
        val JOSEI = genreListener2
        val ROMANCE = genreListener3
        val SHOUJO = genreListener4
        val SPORTS = genreListener5
        val YAOI = genreListener6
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
