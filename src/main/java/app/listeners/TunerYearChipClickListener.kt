package app.listeners

import android.view.View
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView

class TunerYearChipClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // v is the year chip. The season chip is set from the year chip before v is toggled,
            // so both end the same. Example: year unchecked, season set true, then year toggled to
            // true. Other kinds go to onStatusChipClicked.
            K_TUNER_YEAR -> {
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
        private const val K_TUNER_YEAR = 0
    }
}
