package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import org.solrito.c7j.rec.view.ui.view.ChipXView

class GenreChipClickListener(
    val kind: Int,
) : View.OnClickListener {
    /**
     * These are shared instances. Kinds 0 to 6 cycle a ChipXRedGreenView and kind 7 toggles a
     * ChipXView.
     */
    companion object {
        val CARS = GenreChipClickListener(0)
        val ECCHI = GenreChipClickListener(1)
        val HORROR = GenreChipClickListener(2)
        val MILITARY = GenreChipClickListener(3)
        val PSYCHOLOGICAL = GenreChipClickListener(4)
        val SPACE = GenreChipClickListener(5)
        val VAMPIRES = GenreChipClickListener(6)
        val searchListener7 = GenreChipClickListener(7)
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
