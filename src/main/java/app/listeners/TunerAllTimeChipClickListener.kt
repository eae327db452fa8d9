/*
 * Handles taps in the search tuner. Kind 0 makes the all-time chip exclusive of the year-based
 * chips, and every other kind starts a search on the fragment.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView

class TunerAllTimeChipClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // apply makes the fragment the receiver, so findCachedViewById and this below both refer
        // to it.
        fragment.apply {
            when (kind) {
                // Kind 0 requires v to be a ChipXView. The three chips looked up by id use
                // non-null casts, so each must exist in the layout. Every other kind runs
                // performSearch.
                K_TUNER_ALL_TIME -> {
                    // Toggle the clicked chip and uncheck the year-based chips
                    (v as ChipXView).toggle()
                    (findCachedViewById(R.id.tunerChipLastYears) as ChipXPlusMinusView).setChecked(false)
                    (findCachedViewById(R.id.tunerChipYear) as ChipXPlusMinusView).setChecked(false)
                    (findCachedViewById(R.id.tunerChipSeason) as ChipXPlusMinusView).setChecked(false)
                }

                else -> SearchTunerFragment.performSearch(this)
            }
        }
    }

    companion object {
        /**
         * This is the only kind with its own branch; for example, kind 1 or kind 5 runs
         * performSearch.
         */
        private const val K_TUNER_ALL_TIME = 0
    }
}
