/*
 * Shared click listeners for another set of genre chips. Each instance holds only its kind, and
 * onClick casts the tapped view to the chip class that kind expects before changing its state.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

/**
 * kind is public and fixed at construction; in this file instances are created only in the
 * companion object.
 */
class CarsChipListeners(
    val kind: Int,
) : View.OnClickListener {
    /**
     * These are shared instances. Kinds 0 to 6 cycle a ChipXRedGreenView and kind 7 toggles a
     * ChipXView.
     */
    companion object {
        val genreListener0 = CarsChipListeners(0)
        val genreListener1 = CarsChipListeners(1)
        val genreListener2 = CarsChipListeners(2)
        val genreListener3 = CarsChipListeners(3)
        val genreListener4 = CarsChipListeners(4)
        val genreListener5 = CarsChipListeners(5)
        val genreListener6 = CarsChipListeners(6)
        val searchListener7 = CarsChipListeners(7)
        /**
         * The genre names alias genreListener0 to genreListener6; searchListener7 has no genre
         * name.
         */
        val CARS = genreListener0
        val ECCHI = genreListener1
        val HORROR = genreListener2
        val MILITARY = genreListener3
        val PSYCHOLOGICAL = genreListener4
        val SPACE = genreListener5
        val VAMPIRES = genreListener6
    }
    override fun onClick(view: View) {
        // The clicked view must match its kind, or the cast throws. Any kind above 6 is treated as
        // a plain ChipXView.
        when (kind) {
            in 0..6 -> (view as ChipXRedGreenView).cycleState()
            else -> (view as ChipXView).toggle()
        }
    }
}
