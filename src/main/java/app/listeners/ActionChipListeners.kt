/*
 * Click listeners for genre filter chips, shared as companion instances. Each instance keeps only
 * its index, and onClick uses it to decide whether the tapped chip cycles through its red and
 * green states or just toggles. The genre names are aliases of the first eight instances.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * This variant has eight red/green chips. Indexes 0–7 cycle a ChipXRedGreenView, and 8 or above
 * toggle a ChipXView.
 */
class ActionChipListeners(private val index: Int) : View.OnClickListener {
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
            // Indexes 8 and 9 toggle just as the else branch does; for example, NINE on a
            // ChipXView calls toggle() once per tap.
            8 -> (view as ChipXView).toggle()
            9 -> (view as ChipXView).toggle()
            else -> (view as ChipXView).toggle() // 10
        }
    }

    /**
     * TEN exists only here and reaches the else branch, toggling like 8 and 9.
     */
    companion object {
        val ZERO = ActionChipListeners(0)
        val ONE = ActionChipListeners(1)
        val TWO = ActionChipListeners(2)
        val THREE = ActionChipListeners(3)
        val FOUR = ActionChipListeners(4)
        val FIVE = ActionChipListeners(5)
        val SIX = ActionChipListeners(6)
        val SEVEN = ActionChipListeners(7)
        val EIGHT = ActionChipListeners(8)
        val NINE = ActionChipListeners(9)
        val TEN = ActionChipListeners(10)
        /**
         * ACTION and ZERO are the same object, so one listener can be set on a chip under either
         * name.
         */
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
