package app.listeners

import android.view.View
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView

class TunerSeasonChipClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The season chip is set from the year chip before v is toggled. If v is the season
            // chip, the toggle flips that value. Example: year unchecked, season set true, then
            // toggled to false. Other kinds go to onStatusChipClicked.
            K_TUNER_SEASON -> {
                fragment.apply {
                    // Season chip gets checked only while the year chip is unchecked
                    if (!(findCachedViewById(R.id.tunerChipYear) as ChipXPlusMinusView).isChecked())
                        (findCachedViewById(R.id.tunerChipSeason) as ChipXPlusMinusView).setChecked(true)
                    else (findCachedViewById(R.id.tunerChipSeason) as ChipXPlusMinusView).setChecked(false)
                    // Toggle the clicked chip and uncheck the all-time and last-years chips
                    (v as ChipXPlusMinusView).toggleChecked()
                    (findCachedViewById(R.id.tunerChipAllTime) as ChipXView).setChecked(false)
                    (findCachedViewById(R.id.tunerChipLastYears) as ChipXPlusMinusView).setChecked(false)
                }
            }

            else -> SearchTunerFragment.onStatusChipClicked(fragment, v)
        }
    }

    companion object {
        private const val K_TUNER_SEASON = 0
    }
}
