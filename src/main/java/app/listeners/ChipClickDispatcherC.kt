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
        val COMEDY = ChipClickDispatcherC(0)
        val DRAMA = ChipClickDispatcherC(1)
        val HISTORICAL = ChipClickDispatcherC(2)
        val MECHA = ChipClickDispatcherC(3)
        val POLICE = ChipClickDispatcherC(4)
        val SEINEN = ChipClickDispatcherC(5)
        val SLICE_OF_LIFE = ChipClickDispatcherC(6)
        val SEVEN = ChipClickDispatcherC(7)
        val EIGHT = ChipClickDispatcherC(8)
        val NINE = ChipClickDispatcherC(9)
    }
}
