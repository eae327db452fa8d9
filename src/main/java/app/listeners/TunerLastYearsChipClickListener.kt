/*
 * Kind 0 treats the clicked view as the last-years chip. Whatever its new state, the all-time,
 * year and season chips end unchecked, so a click leaves at most last years selected among them.
 * For example, with year checked, a click checks last years and clears year. Any other kind
 * forwards to the ranobe type handler.
 */
package app.listeners

import android.view.View
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView

class TunerLastYearsChipClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            K_TUNER_LAST_YEARS -> {
                fragment.apply {
                    // Toggle the clicked chip and uncheck the all-time, year and season chips
                    with(v as ChipXPlusMinusView) { toggleChecked() }
                    (findCachedViewById(R.id.tunerChipAllTime) as ChipXView).setChecked(false)
                    (findCachedViewById(R.id.tunerChipYear) as ChipXPlusMinusView).setChecked(false)
                    (findCachedViewById(R.id.tunerChipSeason) as ChipXPlusMinusView).setChecked(false)
                }
            }

            else -> SearchTunerFragment.onRanobeTypeClicked(fragment, v)
        }
    }

    companion object {
        private const val K_TUNER_LAST_YEARS = 0
    }
}
