/*
 * Holds another set of genre chip listeners as shared companion instances. onClick reads the fixed
 * index to cast the tapped view, then either cycles a red/green chip or toggles a plain one.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * Shared click listener for filter chips; the index picks which chip type the clicked view must
 * be. Indexes 0–6 cycle a ChipXRedGreenView, and all others toggle a ChipXView.
 */
class DementiaChipListeners(private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // The cast throws if the view is null or of the other chip type.
            0 -> (view as ChipXRedGreenView).cycleState()
            1 -> (view as ChipXRedGreenView).cycleState()
            2 -> (view as ChipXRedGreenView).cycleState()
            3 -> (view as ChipXRedGreenView).cycleState()
            4 -> (view as ChipXRedGreenView).cycleState()
            5 -> (view as ChipXRedGreenView).cycleState()
            6 -> (view as ChipXRedGreenView).cycleState()
            // A negative index also lands in the else branch and toggles, because only 0 to 6 are
            // listed for cycling.
            7 -> (view as ChipXView).toggle()
            8 -> (view as ChipXView).toggle()
            else -> (view as ChipXView).toggle() // 9
        }
    }

    /**
     * Instances hold only the index, so one instance can serve any number of views.
     */
    companion object {
        val ZERO = DementiaChipListeners(0)
        val ONE = DementiaChipListeners(1)
        val TWO = DementiaChipListeners(2)
        val THREE = DementiaChipListeners(3)
        val FOUR = DementiaChipListeners(4)
        val FIVE = DementiaChipListeners(5)
        val SIX = DementiaChipListeners(6)
        val SEVEN = DementiaChipListeners(7)
        val EIGHT = DementiaChipListeners(8)
        val NINE = DementiaChipListeners(9)
        /**
         * DEMENTIA through SUPER_THRILLER point at ZERO through SIX; SEVEN to NINE have no genre
         * alias.
         */
        val DEMENTIA = ZERO
        val HAREM = ONE
        val MAGIC = TWO
        val MYSTERY = THREE
        val SCHOOL = FOUR
        val SHOUNEN = FIVE
        val SUPER_THRILLER = SIX
    }
}
