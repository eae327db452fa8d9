package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * The index picks the chip class and the action: 0–6 cycle a ChipXRedGreenView, and anything else
 * toggles a ChipXView.
 */
class ChipClickDispatcherC(private val index: Int) : View.OnClickListener {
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
            7 -> (view as ChipXView).toggle()
            8 -> (view as ChipXView).toggle()
            else -> (view as ChipXView).toggle() // 9
        }
    }

    /**
     * Only the index is held, so each shared instance is reusable on many chips.
     */
    companion object {
        val ZERO = ChipClickDispatcherC(0)
        val ONE = ChipClickDispatcherC(1)
        val TWO = ChipClickDispatcherC(2)
        val THREE = ChipClickDispatcherC(3)
        val FOUR = ChipClickDispatcherC(4)
        val FIVE = ChipClickDispatcherC(5)
        val SIX = ChipClickDispatcherC(6)
        val SEVEN = ChipClickDispatcherC(7)
        val EIGHT = ChipClickDispatcherC(8)
        val NINE = ChipClickDispatcherC(9)
        val COMEDY = ZERO
        val DRAMA = ONE
        val HISTORICAL = TWO
        val MECHA = THREE
        val POLICE = FOUR
        val SEINEN = FIVE
        val SLICE_OF_LIFE = SIX
    }
}
