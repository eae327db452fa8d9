/*
 * Click listeners for another set of genre chips, shared through the companion object. The index
 * fixed at construction decides in onClick whether the tapped chip cycles its red/green state or
 * toggles.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * The index picks the chip class and the action: 0–6 cycle a ChipXRedGreenView, and anything else
 * toggles a ChipXView.
 */
class ComedyChipListeners(private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // Casting a null view, or a mismatched one, throws.
            0 -> (view as ChipXRedGreenView).cycleState()
            1 -> (view as ChipXRedGreenView).cycleState()
            2 -> (view as ChipXRedGreenView).cycleState()
            3 -> (view as ChipXRedGreenView).cycleState()
            4 -> (view as ChipXRedGreenView).cycleState()
            5 -> (view as ChipXRedGreenView).cycleState()
            6 -> (view as ChipXRedGreenView).cycleState()
            // Index 7, index 8 and the else branch all do the same thing, so an index of 12
            // toggles a ChipXView just as SEVEN does.
            7 -> (view as ChipXView).toggle()
            8 -> (view as ChipXView).toggle()
            else -> (view as ChipXView).toggle() // 9
        }
    }

    /**
     * Only the index is held, so each shared instance is reusable on many chips.
     */
    companion object {
        val ZERO = ComedyChipListeners(0)
        val ONE = ComedyChipListeners(1)
        val TWO = ComedyChipListeners(2)
        val THREE = ComedyChipListeners(3)
        val FOUR = ComedyChipListeners(4)
        val FIVE = ComedyChipListeners(5)
        val SIX = ComedyChipListeners(6)
        val SEVEN = ComedyChipListeners(7)
        val EIGHT = ComedyChipListeners(8)
        val NINE = ComedyChipListeners(9)
        /**
         * The genre names alias ZERO to SIX; SEVEN, EIGHT and NINE have no genre name and take the
         * toggle branch.
         */
        val COMEDY = ZERO
        val DRAMA = ONE
        val HISTORICAL = TWO
        val MECHA = THREE
        val POLICE = FOUR
        val SEINEN = FIVE
        val SLICE_OF_LIFE = SIX
    }
}
