package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * This variant has eight red/green chips. Indexes 0–7 cycle a ChipXRedGreenView, and 8 or above
 * toggle a ChipXView.
 */
class ChipClickDispatcherD(private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // The view must match the chip class for its index. A null or mismatched view throws
            // on the cast.
            0 -> (view as ChipXRedGreenView).cycleState()
            1 -> (view as ChipXRedGreenView).cycleState()
            2 -> (view as ChipXRedGreenView).cycleState()
            3 -> (view as ChipXRedGreenView).cycleState()
            4 -> (view as ChipXRedGreenView).cycleState()
            5 -> (view as ChipXRedGreenView).cycleState()
            6 -> (view as ChipXRedGreenView).cycleState()
            7 -> (view as ChipXRedGreenView).cycleState()
            8 -> (view as ChipXView).toggle()
            9 -> (view as ChipXView).toggle()
            else -> (view as ChipXView).toggle() // 10
        }
    }

    /**
     * TEN exists only here and reaches the else branch, toggling like 8 and 9.
     */
    companion object {
        val ZERO = ChipClickDispatcherD(0)
        val ONE = ChipClickDispatcherD(1)
        val TWO = ChipClickDispatcherD(2)
        val THREE = ChipClickDispatcherD(3)
        val FOUR = ChipClickDispatcherD(4)
        val FIVE = ChipClickDispatcherD(5)
        val SIX = ChipClickDispatcherD(6)
        val SEVEN = ChipClickDispatcherD(7)
        val EIGHT = ChipClickDispatcherD(8)
        val NINE = ChipClickDispatcherD(9)
        val TEN = ChipClickDispatcherD(10)
        val ACTION = ZERO
        val GAME = ONE
        val KIDS = TWO
        val MUSIC = THREE
        val SAMURAI = FOUR
        val SHOUJO_AI = FIVE
        val SUPER_POWER = SIX
        val YURI = SEVEN
    }
}
