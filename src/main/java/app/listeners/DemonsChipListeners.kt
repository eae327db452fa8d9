/*
 * Shared click listeners for another set of genre chips. The index stored in each instance
 * selects, in onClick, which chip class the tapped view is cast to and whether it cycles or
 * toggles.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * The index decides the expected chip class. Indexes 0–6 cycle a ChipXRedGreenView, and 7 upward
 * toggle a ChipXView. Passing the wrong view type throws ClassCastException.
 */
class DemonsChipListeners(private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // A null view also throws here, because it is cast to a non-null type.
            0 -> (view as ChipXRedGreenView).cycleState()
            1 -> (view as ChipXRedGreenView).cycleState()
            2 -> (view as ChipXRedGreenView).cycleState()
            3 -> (view as ChipXRedGreenView).cycleState()
            4 -> (view as ChipXRedGreenView).cycleState()
            5 -> (view as ChipXRedGreenView).cycleState()
            6 -> (view as ChipXRedGreenView).cycleState()
            // This is the same toggle as the else branch, so EIGHT and an index of 42 act alike.
            7 -> (view as ChipXView).toggle()
            8 -> (view as ChipXView).toggle()
            else -> (view as ChipXView).toggle() // 9
        }
    }

    /**
     * These are stateless shared instances, so they can be reused across views.
     */
    companion object {
        val ZERO = DemonsChipListeners(0)
        val ONE = DemonsChipListeners(1)
        val TWO = DemonsChipListeners(2)
        val THREE = DemonsChipListeners(3)
        val FOUR = DemonsChipListeners(4)
        val FIVE = DemonsChipListeners(5)
        val SIX = DemonsChipListeners(6)
        val SEVEN = DemonsChipListeners(7)
        val EIGHT = DemonsChipListeners(8)
        val NINE = DemonsChipListeners(9)
        /**
         * The genre names alias ZERO to SIX, the cycling indexes; SEVEN to NINE stay unnamed.
         */
        val DEMONS = ZERO
        val HENTAI = ONE
        val MARTIAL_ARTS = TWO
        val PARODY = THREE
        val SCI_FI = FOUR
        val SHOUNEN_AI = FIVE
        val SUPERNATURAL = SIX
    }
}
